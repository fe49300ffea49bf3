/*
 * Maps a video scale setting onto one of two string codes. A private Parser supplies a shared
 * concurrent map as its pool, builds instances from a name and content, and passes them to
 * StyleSet.setVideoScaleType. obtainParser exposes the single parser.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.parser.AbsAttributeParser
import com.velreren.qyui.style.provider.IStyleProvider
import java.util.concurrent.ConcurrentHashMap

class VideoScaleType(
        name: String,
        cssValueText: String,
        styleProvider: IStyleProvider?
) : AbsStyle<String>(name, cssValueText, styleProvider) {

    /**
     * Only an exact "1" selects FIT_END. "0", an empty string, " 1" with a leading space and any
     * other text all fall back to DEFAULT, so the result is always one of these two codes.
     */
    override fun parse(cssValueText: String): String {
        return when (cssValueText) {
            FIT_END -> FIT_END
            DEFAULT -> DEFAULT
            else -> {
                DEFAULT
            }
        }
    }

    private class Parser : AbsAttributeParser<VideoScaleType>() {

        override fun getPool(): MutableMap<String, VideoScaleType>? {
            return POOL
        }

        override fun newInstance(name: String, content: String, styleProvider: IStyleProvider?): VideoScaleType {
            return VideoScaleType(name, content, styleProvider)
        }

        override fun loadAttribute(styleSet: StyleSet, videoScaleType: VideoScaleType) {
            styleSet.setVideoScaleType(videoScaleType)
        }

        companion object {
            internal var sParser = Parser()
        }
    }

    companion object {
        const val DEFAULT = "0"
        const val FIT_END = "1"
        private val POOL: ConcurrentHashMap<String, VideoScaleType> = ConcurrentHashMap()

        @JvmStatic
        fun obtainParser(): AbsAttributeParser<*> {
            return Parser.sParser
        }
    }
}
