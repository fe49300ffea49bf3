/*
 * Describes a box's corner rounding from Sizing values, as one shared radius or one per corner.
 * Each constructor stores the four corner Sizings and builds an eight-float radii array holding an
 * x and a y value per corner, in the order top-left, top-right, bottom-right, bottom-left. radius
 * is set only when all four corners resolve to the same size. Equality and hashing use the four
 * corner Sizings alone.
 */
package com.velreren.qyui.style.unit

import java.io.Serializable

class Cornering : Serializable {
    /**
     * Set only by the single-radius constructor; equals and hashCode ignore it.
     */
    private var mCorner = Sizing.UNSUPPORT;
    private var mTopLeft = Sizing.UNSUPPORT;
    private var mTopRight = Sizing.UNSUPPORT;
    private var mBottomRight = Sizing.UNSUPPORT;
    private var mBottomLeft = Sizing.UNSUPPORT;

    /**
     * circle radius
     * [0] topLeft:x, [1] topLeft:y
     * [2] topRight:x, [3] topRight:y
     * [4] bottomRight:x, [5] bottomRight:y,
     * [6] bottomLeft:x, [7] bottomLeft:y
     */
    private var radius: Float? = null
    /**
     * Indexed through the companion constants; each corner's y entry copies its x entry, so x and
     * y never differ for a corner.
     */
    private var radii: FloatArray? = null

    constructor(radius: Sizing) {
        mCorner = radius
        this.radius = radius.size
        // radius was assigned from radius.size just above, so the non-null assertion holds.
        this.radii = FloatArray(8).apply { fill(this@Cornering.radius!!)}

        mTopLeft = radius
        mTopRight = radius
        mBottomRight = radius
        mBottomLeft = radius
    }

    constructor(topLeft: Sizing, topRight: Sizing,
                bottomRight: Sizing, bottomLeft: Sizing) {
        mTopLeft = topLeft;
        mTopRight = topRight;
        mBottomRight = bottomRight;
        mBottomLeft = bottomLeft;

        this.radii = FloatArray(8).apply {
            this[TL_X] = topLeft.size; this[TL_Y] = this[TL_X]
            this[TR_X] = topRight.size; this[TR_Y] = this[TR_X]
            this[BR_X] = bottomRight.size; this[BR_Y] = this[BR_X]
            this[BL_X] = bottomLeft.size; this[BL_Y] = this[BL_X]
        }

        // Compares resolved sizes, not Sizing objects: corners 8, 8, 8, 8 give radius 8, while 8,
        // 8, 0, 0 leave radius null.
        if (this.radii!![TL_X] == this.radii!![TR_X]
                && this.radii!![BR_X] == this.radii!![TL_X]
                && this.radii!![BL_X] == this.radii!![TL_X]) {
            this.radius = this.radii!![TL_X]
        }
    }

    fun getRadius(): Float? {
        return radius
    }

    fun getRadii(): FloatArray? {
        return radii
    }

    fun isValid(): Boolean {
        return radii != null || radius != null
    }

    /**
     * True only when a single radius was resolved, in either constructor.
     */
    fun isCornersIdentical(): Boolean {
        return radius != null
    }

    /**
     * Truncates the resolved size toward zero, so 7.9 becomes 7.
     */
    fun getTopLeft(): Int {
        return mTopLeft.size.toInt()
    }

    fun getBottomRight(): Int {
        return mBottomRight.size.toInt()
    }

    fun getBottomLeft(): Int {
        return mBottomLeft.size.toInt()
    }

    fun getTopRight(): Int {
        return mTopRight.size.toInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val cornering = other as Cornering
        if (mTopLeft != cornering.mTopLeft) return false
        if (mTopRight != cornering.mTopRight) return false
        return if (mBottomRight != cornering.mBottomRight) false else mBottomLeft == cornering.mBottomLeft
    }

    override fun hashCode(): Int {
        var result: Int = mTopLeft.hashCode()
        result = 31 * result + mTopRight.hashCode()
        result = 31 * result + mBottomRight.hashCode()
        result = 31 * result + mBottomLeft.hashCode()
        return result
    }

    companion object {

        private const val serialVersionUID = 1L
        private const val TL_X = 0
        private var TL_Y = 1
        private var TR_X = 2
        private var TR_Y = 3
        private var BR_X = 4
        private var BR_Y = 5
        private var BL_X = 6
        private var BL_Y = 7
    }
}
