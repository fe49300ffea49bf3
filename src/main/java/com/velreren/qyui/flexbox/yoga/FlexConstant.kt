/*
 * String constants for flexbox layout attributes. K holds attribute keys, and the other nested
 * objects hold allowed values for display, wrap, direction, justify, align, position type and
 * overflow.
 */
package com.velreren.qyui.flexbox.yoga

class FlexConstant {
    object K {
        const val ASPECT_RATIO = "aspect-ratio"

        const val BASIS = "basis"

        const val DISPLAY = "display"

        const val GROW = "grow"

        const val SHRINK = "shrink"

        const val WRAP = "wrap"

        const val ORDER = "order"

        const val JUSTIFY_CONTENT = "justify-content"

        /**
         * Unlike most keys in K, these two use an underscore rather than a hyphen.
         */
        const val MAX_HEIGHT = "max_height"

        const val MIN_HEIGHT = "min_height"

        const val ALIGN_SELF = "align-self"

        const val ALIGN_CONTENT = "align-content"

        const val ALIGN_ITEM = "align-items"

        const val POSITION_TYPE = "position-type"

        const val POSITION_LEFT = "position-left"

        const val POSITION_RIGHT = "position-right"

        const val POSITION_TOP = "position-top"

        const val POSITION_BOTTOM = "position-bottom"

        const val OVER_FLOW = "over-flow"

        const val DIRECTION = "direction"
    }
    object Display {
        const val FLEX = "flex"

        const val NONE = "none"
    }

    object Wrap {
        /**
         * Holds the same string "wrap" as the key K.WRAP; one names the attribute and the other is
         * one of its values.
         */
        const val WRAP = "wrap"

        const val NO_WROP = "no_wrap"
    }

    /**
     * The reversed directions are written with an underscore, as in column_reverse.
     */
    object Direction {
        const val COLUMN = "column"

        const val ROW = "row"

        const val COLUMN_REVERSE = "column_reverse"

        const val ROW_REVERSE = "row_reverse"
    }

    object Justify {
        const val FLEX_START = "flex_start"
        const val CENTER = "center"
        const val FLEX_END = "flex_end"
        const val SPACE_AROUND = "space_around"
        const val SPACE_BETWEEN = "space_between"
    }

    /**
     * FLEX_START, CENTER and FLEX_END hold the same strings as in Justify; Align adds STRETCH,
     * BASELINE and AUTO.
     */
    object Align {
        const val FLEX_START = "flex_start"
        const val CENTER = "center"

        const val FLEX_END = "flex_end"
        const val STRETCH = "stretch"
        const val BASELINE = "baseline"
        const val AUTO = "auto"
    }

    object PositionTyle {
        const val ABSOLUTE = "absolute"
        const val RELATIVE = "relative"
    }

    object OverFlow {
        const val HIDDEN = "hidden"
        const val VISIBLE = "visible"
        const val SCROLL = "scroll"
    }


}
