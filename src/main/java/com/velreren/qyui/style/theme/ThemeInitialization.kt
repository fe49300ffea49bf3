/*
 * Holds the resource settings for a theme: fallback, parser, cache loader and request. These are
 * gathered through Builder and read by ThemeLoader. Each getter reads from the current builder on
 * every access, so it reflects later changes to the builder or its fields. Unless they are set,
 * the fallback and cache loader are null, the parser is a ResThemeParser, and the request returns
 * no bytes.
 */
package com.velreren.qyui.style.theme

import com.velreren.qyui.res.AbsResRequest
import com.velreren.qyui.res.ICacheResLoader
import com.velreren.qyui.res.IResFallback
import com.velreren.qyui.res.IResParser
import com.velreren.qyui.res.Res

class ThemeInitialization(builder: Builder) {
    /**
     * This is mutable and the getters read through it, so assigning a new builder changes
     * everything this initialization reports.
     */
    var builder: Builder = builder

    internal val fallback: IResFallback?
        get() {
            return builder.mFallback
        }

    internal val parser: IResParser<Theme>?
        get() {
            return builder.parser
        }

    internal val cacheResLoader: ICacheResLoader<ByteArray>?
        get() {
            return builder.cacheResLoader
        }

    internal val request: AbsResRequest<Theme>?
        get() {
            return builder.request
        }

    class Builder {
        internal var cacheResLoader: ICacheResLoader<ByteArray>? = null
        internal var mFallback: IResFallback? = null
        /**
         * This is the default request. It always yields null bytes, so a theme gets data only
         * through a cache, a fallback or a request that is set.
         */
        internal var request: AbsResRequest<Theme>? = object : AbsResRequest<Theme>() {
            override fun request(res: Res<Theme>): ByteArray? {
                return null
            }
        }
        /**
         * Keeps its default ResThemeParser unless setParser replaces it; setParser takes no null.
         */
        internal var parser: IResParser<Theme>? = ResThemeParser()
        fun setFallback(fallback: IResFallback): Builder {
            mFallback = fallback
            return this
        }

        fun setParser(parser: IResParser<Theme>): Builder {
            this.parser = parser
            return this
        }

        fun setCacheResLoader(cacheResLoader: ICacheResLoader<ByteArray>?): Builder {
            this.cacheResLoader = cacheResLoader
            return this
        }

        fun setRequest(request: AbsResRequest<Theme>?): Builder {
            this.request = request
            return this
        }

        fun build(): ThemeInitialization {
            return ThemeInitialization(this)
        }
    }

    companion object {
        const val TAG = "ThemeInitialization"
    }
}
