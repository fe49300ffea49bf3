/*
 * Declares nine callbacks, one per ad placement kind (pre-roll, render, pause, corner, view point,
 * common overlayer, rate, banner cache and banner episode). Each one is told that the data source
 * for that kind is ready. Each receives a source-type string and an ILoadCupidADCallback, whose
 * onCupidADLoaded takes a QYAdDataSource.
 */
package com.iqiyi.video.qyplayersdk.cupid.data;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;

public interface ICupidAdDataSource {
    void onPreAdDataSourceReady(
            String sourceType,
            ILoadCupidADCallback callback);

    void onRenderAdDataSourceReady(
            String sourceType,
            ILoadCupidADCallback callback);

    void onPauseAdDataSourceReady(
            String sourceType,
            ILoadCupidADCallback callback);

    void onCornerAdDataSourceReady(
            String sourceType,
            ILoadCupidADCallback callback);

    void onViewPointAdDataSourceReady(
            String sourceType,
            ILoadCupidADCallback callback);

    void onCommonOverlayerAdDataSourceReady(
            String sourceType,
            ILoadCupidADCallback callback);

    void onRateAdDataSourceReady(
            String sourceType,
            ILoadCupidADCallback callback);

    void onBannerCacheAdDataSourceReady(
            String sourceType,
            ILoadCupidADCallback callback);

    void onBannerEpisodeAdDataSourceReady(
            String sourceType,
            ILoadCupidADCallback callback);

    /**
     * 获得广告数据
     *
     * @param <T> 广告类型
     */
    interface ILoadCupidADCallback<T> {
        /**
         * The data always arrives as a QYAdDataSource, so the type parameter T does not affect
         * what this method receives.
         */
        void onCupidADLoaded(QYAdDataSource adDataSource);
    }

}
