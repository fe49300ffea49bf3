/*
 * Describes one resource to load: its id, optional URL, version, parser, request, byte cache
 * loader, fallback and increment flag, plus a slot for the parsed result. Outside the class,
 * instances come only from the nested Builder, whose chained setters collect settings that build
 * copies into a fresh Res.
 */
package com.velreren.qyui.res

class Res<V> private constructor(id: String) : Cloneable {



    var id: String = id
    var url: String? = null
    /**
     * Stays MIN_VERSION unless the builder's setVersion supplied another.
     */
    var resVersion: ResVersion = ResVersion.MIN_VERSION
    var resParser: IResParser<V>? = null
    var resRequest: IResRequest<V>? = null
    /**
     * The builder never sets this, so it starts null.
     */
    var result: V? = null
    var cacheResLoader: ICacheResLoader<ByteArray>? = null
    var mFallback: IResFallback? = null
    var isOpenIncrement: Boolean? = null

    override fun toString(): String {
        return "Res(id='$id', resVersion=$resVersion, url=$url, resParser=$resParser, resRequest=$resRequest, result=$result)"
    }

    /**
     * Object.clone is shallow, so the copy shares parser, request, cache loader, fallback and
     * result objects with this one.
     */
    public override fun clone(): Res<V> {
        return super.clone() as Res<V>
    }

    class Builder<V>(var id: String) {
        private var url: String? = null
        private var resVersion: ResVersion = ResVersion.MIN_VERSION
        private var resParser: IResParser<V>? = null
        private var cacheResLoader: ICacheResLoader<ByteArray>? = null
        private var mFallback: IResFallback? = null
        private var isOpenIncrement: Boolean? = null
        private var resRequest: IResRequest<V>? = null

        fun setUrl(url: String?): Builder<V> {
            this.url = url
            return this
        }

        fun setVersion(compare: ResVersion): Builder<V> {
            resVersion = compare
            return this
        }

        fun setParser(resParser: IResParser<V>): Builder<V> {
            this.resParser = resParser
            return this
        }

        fun setCacheResLoader(cacheResLoader: ICacheResLoader<ByteArray>?): Builder<V> {
            this.cacheResLoader = cacheResLoader
            return this
        }

        fun setFallback(fallback: IResFallback) :Builder<V>{
            mFallback = fallback
            return this
        }

        fun setOpenIncrement(value: Boolean) :Builder<V>{
            isOpenIncrement = value
            return this
        }

        fun setRequest(request: AbsResRequest<V>) :Builder<V>{
            // Only AbsResRequest is accepted, but it is stored under the IResRequest type that Res
            // exposes.
            resRequest = request as IResRequest<V>
            return this
        }

        /**
         * Each call returns a new Res, so one builder can produce several instances.
         */
        fun build(): Res<V> {
            val res = Res<V>(id)
            res.resVersion = resVersion
            res.id = id
            res.url = url
            res.resParser = resParser
            res.cacheResLoader = cacheResLoader
            res.mFallback = mFallback
            res.resRequest = resRequest
            // Stays null unless setOpenIncrement ran, so "never set" is kept apart from false.
            res.isOpenIncrement = isOpenIncrement
            return res
        }
    }
}
