/*
 * Holds four nullable Sizing edges, each starting as Sizing.UNSUPPORT, and exposes each edge's
 * size as an Int through left, top, right and bottom. Equality and hash code are both built from
 * all four edge fields.
 */
package com.velreren.qyui.style.unit

import java.io.Serializable

class Spacing : Serializable {

    public var sizeLeft: Sizing? = Sizing.UNSUPPORT
    public var sizeTop: Sizing? = Sizing.UNSUPPORT
    public var sizeRight: Sizing? = Sizing.UNSUPPORT
    public var sizeBottom: Sizing? = Sizing.UNSUPPORT

    /**
     * The !! throws NullPointerException once sizeLeft has been set to null, and the other three
     * getters behave the same way.
     */
    val left: Int
        get() = sizeLeft!!.size.toInt()

    val right: Int
        get() = sizeRight!!.size.toInt()

    val bottom: Int
        get() = sizeBottom!!.size.toInt()

    val top: Int
        get() = sizeTop!!.size.toInt()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Spacing

        if (sizeLeft != other.sizeLeft) return false
        if (sizeTop != other.sizeTop) return false
        if (sizeRight != other.sizeRight) return false
        if (sizeBottom != other.sizeBottom) return false

        return true
    }

    /**
     * Combines the edges in the same order that equals checks them, with multiplier 31 and null
     * counted as 0, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = sizeLeft?.hashCode() ?: 0
        result = 31 * result + (sizeTop?.hashCode() ?: 0)
        result = 31 * result + (sizeRight?.hashCode() ?: 0)
        result = 31 * result + (sizeBottom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Spacing(sizeLeft=$sizeLeft, sizeTop=$sizeTop, sizeRight=$sizeRight, sizeBottom=$sizeBottom)"
    }

    companion object {
        /**
         * Pins the serialization version so the JVM does not derive one from the class shape.
         */
        private const val serialVersionUID: Long = 1
    }
}
