/*
 * Collects the parameters of a video-detail data request through chained setters, each storing one
 * value and returning the same instance. The constructor is private, so instances come from
 * createBuilder, which seeds the variety flag that setVariety can later change. Every property can
 * be read publicly but set only through these methods, so a caller configures the builder and then
 * passes it on for other code to read.
 */
package module.videodetail

import common.utils.generic.Action0

class ParamsBuilder private constructor(isVariety: Boolean) {
    var isVariety: Boolean = isVariety
        private set
    var videoType: String? = null
        private set
    var qipuId: String? = null
        private set
    var tvId: String? = null
        private set
    var docId: String? = null
        private set
    var vurl: String? = null
        private set
    /**
     * Stays -1 until setPageNo is called; pageSize, by contrast, starts at 50.
     */
    var pageNo: Int = -1
        private set
    var pageSize: Int = 50
        private set
    var year: String? = null
        private set
    var loadNextPager: Boolean = false
        private set
    /**
     * Null unless setSuccessDataAction is called; nothing in this class invokes it, so running it
     * is up to whoever reads the builder.
     */
    var successDataAction: Action0? = null
        private set
    var site: String? = null
        private set
    var isFindEp: Boolean = false
        private set
    /**
     * Like pageNo, the selected episode stays -1 until setSelectEp supplies one.
     */
    var selectEp: Int = -1
        private set
    var forceLocationEp: Boolean = false
        private set
    var isAddTvIdForVariety: Boolean = false
        private set
    var seriesDetailDataManager: DetailDataManager? = null
        private set

    fun setVideoType(videoType: String?): ParamsBuilder {
        this.videoType = videoType
        return this
    }

    fun setQipuId(qipuId: String?): ParamsBuilder {
        this.qipuId = qipuId
        return this
    }

    fun setTvId(tvId: String?): ParamsBuilder {
        this.tvId = tvId
        return this
    }

    fun setDocId(docId: String?): ParamsBuilder {
        this.docId = docId
        return this
    }

    fun setVurl(vurl: String?): ParamsBuilder {
        this.vurl = vurl
        return this
    }

    fun setPageNo(pageNo: Int): ParamsBuilder {
        this.pageNo = pageNo
        return this
    }

    fun setPageSize(pageSize: Int): ParamsBuilder {
        this.pageSize = pageSize
        return this
    }

    fun setYear(year: String?): ParamsBuilder {
        this.year = year
        return this
    }

    fun setLoadNextPager(isLoadNextPager: Boolean): ParamsBuilder {
        this.loadNextPager = isLoadNextPager
        return this
    }
    fun setSuccessDataAction(action0: Action0): ParamsBuilder {
        this.successDataAction = action0
        return this
    }

    fun setSite(site: String?): ParamsBuilder {
        this.site = site
        return this
    }

    fun setVariety(variety: Boolean): ParamsBuilder {
        isVariety = variety
        return this
    }

    fun setIsFindEp(isFindeEp: Boolean): ParamsBuilder {
        this.isFindEp = isFindeEp
        return this
    }

    fun setSelectEp(ep: Int): ParamsBuilder {
        this.selectEp = ep
        return this
    }
    fun setForceLocationEp(force: Boolean): ParamsBuilder {
        this.forceLocationEp = force
        return this
    }

    fun setAddTvIdForVariety(isAddTvIdForVariety: Boolean): ParamsBuilder {
        this.isAddTvIdForVariety = isAddTvIdForVariety
        return this
    }
    fun setSeriesDetailDataManager(seriesDetailDataManager: DetailDataManager): ParamsBuilder {
        this.seriesDetailDataManager = seriesDetailDataManager
        return this
    }

    /**
     * Prints only a subset of the state: videoType, loadNextPager, the callback,
     * isAddTvIdForVariety and the data manager are not included.
     */
    override fun toString(): String {
        return "ParamsBuilder(isVarity=$isVariety, qipuId=$qipuId, tvId=$tvId, docId=$docId, vurl=$vurl, pageNo=$pageNo, pageSize=$pageSize, year=$year, site=$site, isFindEp=$isFindEp, selectEp=$selectEp, forceLocationEp=$forceLocationEp)"
    }

    companion object {
        /**
         * The only way to get an instance, since the constructor is private; the argument becomes
         * the initial isVariety.
         */
        fun createBuilder(variety: Boolean): ParamsBuilder {
            return ParamsBuilder(variety)
        }
    }
}
