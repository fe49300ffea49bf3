/*
 * Declares the Retrofit HTTP endpoints the app calls: channel listings, search, recommendations,
 * watch history, subscriptions, the push queue, account binding, reward tasks, VIP, OTA, logging,
 * feedback and device config. Retrofit turns each annotated method into a request. Fixed
 * parameters are written into the path string, and @Query, @Field, @FieldMap, @Part and @Body
 * arguments supply the rest. All but three methods return Call, which the caller must execute or
 * enqueue, and each Call runs only once. The other three return RxJava Single, which runs on
 * subscription. ResponseBody results come back raw for the caller to parse and close; other types
 * go through the instance's converter.
 */
package common.interfaces;

import common.manager.ApiServiceManager;
import common.model.JsLiveDataInfo;
import common.model.OptimizeVideoInfo;
import common.model.OptimizeVideoListInfo;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.controller.model.PreviewImageData;
import module.history.model.BaseIqiyiHistoryInfo;
import module.history.model.HistoryRecommendData;
import module.history.model.IqiyiNotloginHistroyInfo;
import module.home.model.AlbumData;
import module.home.model.CollectionInfo;
import module.home.model.FallChannelInfo;
import module.home.model.HomeConfigInfo;
import module.home.model.HotRecommendInfo;
import module.home.model.PositionInfo;
import module.home.model.PushAppInfo;
import module.pushscreen.model.DocInfo;
import module.queue.model.PushQueueInfo;
import module.quickapp.model.QuickAppInfo;
import module.rewardVideoTask.model.RewardVideoAllTaskInfo;
import module.rewardVideoTask.model.RewardVideoTaskInfo;
import module.rewardVideoTask.model.TaskActivateInfo;
import module.setting.model.AccountBindInfo;
import module.setting.model.ConfigWrapInfo;
import module.setting.model.HelpItemInfo;
import module.web.model.AlbumInfo;
import module.web.model.HotVideoInfo;
import module.web.model.IqiyiAlbumInfo;
import module.web.model.IqiyiHistroyInfo;
import module.web.model.LeadLockAuthResult;
import module.web.model.ShortVideoInfo;
import module.web.model.VideoDetailInfo;
import module.web.model.VideoListInfo;
import module.web.model.VideoOrderInfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IApiService {

    /**
     * Paged channel listing. Retrofit leaves a null String argument out of the query string rather
     * than sending it empty, so optional values such as threeCategory or mode can be skipped by
     * passing null.
     */
    @GET("tvg/onetreeList?")
    Call<AlbumData> getChannelInfos(@Query("channelName") String channel,
                                    @Query("pageSize") String pageSize,
                                    @Query("pageNum") String pageNum,
                                    @Query("deviceId") String deviceId,
                                    @Query("platForm") String platForm,
                                    @Query("ver") String verCode,
                                    @Query("threeCategory") String threeCategory,
                                    @Query("mode") String mode
    );

    /**
     * Uses the same endpoint as getChannelInfos with three more filters. With isExclusive,
     * isPurchase and releaseDate all null, the request is identical to getChannelInfos with the
     * same other arguments.
     */
    @GET("tvg/onetreeList?")
    Call<AlbumData> getFilterInfos(@Query("channelName") String channel,
                                   @Query("pageSize") String pageSize,
                                   @Query("pageNum") String pageNum,
                                   @Query("deviceId") String deviceId,
                                   @Query("platForm") String platForm,
                                   @Query("ver") String verCode,
                                   @Query("threeCategory") String threeCategory,
                                   @Query("mode") String mode,
                                   @Query("isExclusive") String isExclusive,
                                   @Query("isPurchase") String isPurchase,
                                   @Query("releaseDate") String releaseDate);

    /**
     * Variant of getChannelInfos whose path fixes chargeControl and site. Every request carries
     * those two values, and no argument can change them.
     */
    @GET("tvg/onetreeList?chargeControl=21&site=iqiyi")
    Call<AlbumData> getTWChannelInfos(@Query("channelName") String channel,
                                      @Query("pageSize") String pageSize,
                                      @Query("pageNum") String pageNum,
                                      @Query("deviceId") String deviceId,
                                      @Query("platForm") String platForm,
                                      @Query("ver") String verCode,
                                      @Query("threeCategory") String threeCategory,
                                      @Query("mode") String mode
    );


    /**
     * Filter counterpart of getTWChannelInfos. It relates to that method exactly as getFilterInfos
     * relates to getChannelInfos.
     */
    @GET("tvg/onetreeList?chargeControl=21&site=iqiyi")
    Call<AlbumData> getTWFilterInfos(@Query("channelName") String channel,
                                     @Query("pageSize") String pageSize,
                                     @Query("pageNum") String pageNum,
                                     @Query("deviceId") String deviceId,
                                     @Query("platForm") String platForm,
                                     @Query("ver") String verCode,
                                     @Query("threeCategory") String threeCategory,
                                     @Query("mode") String mode,
                                     @Query("isExclusive") String isExclusive,
                                     @Query("isPurchase") String isPurchase,
                                     @Query("releaseDate") String releaseDate);

    /**
     * Takes no arguments, so every request carries the same fixed parameters. The raw body is left
     * for the caller to parse.
     */
    @GET("m?if=hotQuery&p=10&is_qipu_platform=1")
    Call<ResponseBody> getHotQueryData();

    /**
     * Same request as getHotQueryData, plus fixed charge_control and language parameters.
     */
    @GET("m?if=hotQuery&p=10&is_qipu_platform=1&charge_control=21&language=1")
    Call<ResponseBody> getHotQueryDataTW();

    /**
     * The path starts with '?', so the request targets the base URL's own path with these query
     * parameters. cb and version are sent as empty values, and only key varies per call.
     */
    @GET("?rltnum=10&cb=&uid=123&ppuid=1312321&version=&from=tvguo&platform=11")
    Call<ResponseBody> downloadSearchTip(@Query("key") String key);

    /**
     * Same request as downloadSearchTip, with a different from value plus charge_control and
     * language.
     */
    @GET("?rltnum=10&cb=&uid=123&ppuid=1312321&version=&from=landerel&platform=11&charge_control=21&language=1")
    Call<ResponseBody> downloadSearchTipTW(@Query("key") String key);

    /**
     * pageSize and pageNum are ints, so they are always sent, while a null String argument is
     * omitted. The p1 query parameter takes its value from the argument named pc.
     */
    @GET("o?if=html5&from=landerel")
    Call<ResponseBody> getSearchResultInfo(@Query("key") String key,
                                           @Query("pageSize") int pageSize,
                                           @Query("pageNum") int pageNum,
                                           @Query("mode") String mode,
                                           @Query("duration_level") String duration_level,
                                           @Query("site_publish_date_level") String site_publish_date_level,
                                           @Query("bitrate") String bitrate,
                                           @Query("need_qc") String needQc,
                                           @Query("p1") String pc);

    /**
     * Same as getSearchResultInfo, with fixed charge_control and language added.
     */
    @GET("o?if=html5&from=landerel&charge_control=21&language=1")
    Call<ResponseBody> getSearchResultInfoTW(@Query("key") String key,
                                             @Query("pageSize") int pageSize,
                                             @Query("pageNum") int pageNum,
                                             @Query("mode") String mode,
                                             @Query("duration_level") String duration_level,
                                             @Query("site_publish_date_level") String site_publish_date_level,
                                             @Query("bitrate") String bitrate,
                                             @Query("need_qc") String needQc,
                                             @Query("p1") String pc);

    /**
     * This overload sends no paging parameters; the overload below adds pageSize and pageNum. The
     * response is parsed into IqiyiAlbumInfo by the instance's converter.
     */
    @GET("m?if=video_library&video_library_type=play_source&platform=3&from=landerel")
    Call<IqiyiAlbumInfo> getIqiyiAlbumForKey(@Query("key") String key,
                                             @Query("site") String site);

    /**
     * Passing null for both pageSize and pageNum sends the same request as the two-argument
     * overload.
     */
    @GET("m?if=video_library&video_library_type=play_source&platform=3&from=landerel")
    Call<IqiyiAlbumInfo> getIqiyiAlbumForKey(@Query("key") String key,
                                             @Query("site") String site,
                                             @Query("pageSize") String pageSize,
                                             @Query("pageNum") String pageNum);

    @GET("m?if=related_query&from=landerel")
    Call<ResponseBody> getRelativeInfo(@Query("key") String key);

    /**
     * Differs from getRelativeInfo only by the fixed form parameter in the path.
     */
    @GET("m?if=related_query&from=landerel&form=Taiwan")
    Call<ResponseBody> getRelativeInfoTW(@Query("key") String key);

    /**
     * Same path as getIqiyiAlbumForKey, but with a different fixed platform value and a raw
     * ResponseBody instead of a parsed model.
     */
    @GET("m?if=video_library&video_library_type=play_source&platform=5&from=landerel")
    Call<ResponseBody> getThirdSiteVideoInfo(@Query("key") String key,
                                             @Query("site") String site);

    /**
     * Arguments run site then key, the reverse of getIqiyiAlbumForKey, so positional calls cannot
     * be copied between the two.
     */
    @GET("o?if=html5&p=20&p1=201&pf=2&from=tvguo&platform=3")
    Call<AlbumInfo> getSingleAlbumForKey(@Query("site") String site,
                                         @Query("key") String key,
                                         @Query("pageSize") String pageSize,
                                         @Query("pageNum") String pageNum);

    /**
     * Same as getSingleAlbumForKey, with charge_control fixed in the path.
     */
    @GET("o?if=html5&p=20&p1=201&pf=2&from=tvguo&platform=3&charge_control=21")
    Call<AlbumInfo> getTWSingleAlbumForKey(@Query("site") String site,
                                           @Query("key") String key,
                                           @Query("pageSize") String pageSize,
                                           @Query("pageNum") String pageNum);

    @GET
    Call<ResponseBody> getVideoInfoFull(@Url String url);

    /**
     * The caller builds the RequestBody, so its bytes must already be JSON. The static header only
     * labels the content type and encodes nothing.
     */
    @Headers("Content-Type: application/json")
    @POST("cms/o/tv/collaborate")
    Call<HotVideoInfo> getHotLikeList(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json")
    @POST("cms/o/tv/list")
    Call<HotVideoInfo> getHotList(@Body RequestBody requestBody);

    /**
     * Short videos of an album: the body holds qipuId and count.
     */
    @Headers("Content-Type: application/json")
    @POST("cms/o/short/video/list")
    Call<ShortVideoInfo> getShortVideoList(@Body RequestBody requestBody);

    /**
     * This method and getChannelFall both parse into FallChannelInfo but post to different paths.
     */
    @Headers("Content-Type: application/json")
    @POST("cms/o/hot/list")
    Call<FallChannelInfo> getHotListFall(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json")
    @POST("cms/o/fall/query")
    Call<FallChannelInfo> getChannelFall(@Body RequestBody requestBody);

    /**
     * This method and the next two post a caller-built JSON body and return the raw response.
     */
    @Headers("Content-Type: application/json")
    @POST("cms/o/tv/dislike")
    Call<ResponseBody> hotDislikeReason(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json")
    @POST("cms/o/tv/like")
    Call<ResponseBody> setHotLike(@Body RequestBody requestBody);

    /**
     * Posts to the like-cancel path.
     */
    @Headers("Content-Type: application/json")
    @POST("cms/o/tv/like/cancel")
    Call<ResponseBody> setHotDislike(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json")
    @POST("cms/o/content/detail/list")
    Call<VideoListInfo> requestVideoListInfo(@Body RequestBody requestBody);

    /**
     * Posts to the ftl counterpart of requestVideoListInfo's path and parses the same
     * VideoListInfo type.
     */
    @Headers("Content-Type: application/json")
    @POST("cms/o/ftl/content/detail/list")
    Call<VideoListInfo> requestVideoListInfoForWeb(@Body RequestBody requestBody);

    /**
     * The detail, more, and ftl variants that follow all parse into VideoDetailInfo, so a single
     * model must fit all four responses.
     */
    @Headers("Content-Type: application/json")
    @POST("cms/o/content/detail")
    Call<VideoDetailInfo> requestVideoDetailInfo(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json")
    @POST("cms/o/ftl/content/detail")
    Call<VideoDetailInfo> requestVideoDetailInfoForWeb(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json")
    @POST("cms/o/content/detail/more")
    Call<VideoDetailInfo> requestVideoMoreInfo(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json")
    @POST("cms/o/ftl/content/detail/more")
    Call<VideoDetailInfo> requestVideoMoreInfoForWeb(@Body RequestBody requestBody);

    /**
     * Parses into VideoOrderInfo.
     */
    @Headers("Content-Type: application/json")
    @POST("cms/o/content/order")
    Call<VideoOrderInfo> requestVideoOrderInfo(@Body RequestBody requestBody);

    /**
     * Posts to the recommend/dislike path and returns the raw body.
     */
    @Headers("Content-Type: application/json")
    @POST("cms/o/recommend/dislike")
    Call<ResponseBody> getLikeItemInfo(@Body RequestBody requestBody);

    /**
     * Shares its path with getSpecTopic. This method takes a prebuilt RequestBody and returns a
     * Call.
     */
    @Headers("Content-Type: application/json")
    @POST("cms/o/resource/group/query")
    Call<HotRecommendInfo> getHotRecommendInfos(@Body RequestBody requestBody);

    /**
     * Same endpoint as getHotRecommendInfos, but the Map body is serialized by the instance's
     * converter. The Single return type needs an RxJava call adapter on that instance. The request
     * runs only when the Single is subscribed, and runs again on each new subscription.
     */
    @Headers("Content-Type: application/json")
    @POST("cms/o/resource/group/query")
    Single<HotRecommendInfo> getSpecTopic(@Body Map<String, String> request);

    /**
     * The leading slash resolves this path against the host root, dropping any path in the base
     * URL, unlike the relative cms/o/... paths above. The Map body is serialized by the converter.
     */
    @Headers("Content-Type: application/json")
    @POST("/cms/o/subscribe")
    Call<ResponseBody> setCollection(@Body Map<String, Object> requestBody);

    /**
     * Like the other /cms/o/ paths here, this one ignores the base URL's path because of its
     * leading slash.
     */
    @Headers("Content-Type: application/json")
    @POST("/cms/o/unsubscribe/batch")
    Call<ResponseBody> cancelCollection(@Body Map<String, Object> requestBody);

    @Headers("Content-Type: application/json")
    @POST("/cms/o/subscribe/group")
    Call<CollectionInfo> getCollectionData(@Body Map<String, Object> requestBody);

    @Headers("Content-Type: application/json")
    @POST("/cms/o/issubscribed/batch")
    Call<ResponseBody> getCollectionStatus(@Body Map<String, Object> requestBody);

    /**
     * Identifies the user by ckuid alone, with agent_type fixed in the path. limit and only_long
     * are ints, so both are always sent.
     */
    @GET("urc/getrc?agent_type=187")
    Call<IqiyiNotloginHistroyInfo> getIqiyiNotLoginedHistroy(@Query("limit") int limit,
                                                             @Query("ckuid") String ckuid,
                                                             @Query("only_long") int only_long,
                                                             @Query("terminalId") String terminalId);

    /**
     * Adds auth to ckuid. pageNum comes before pageSize, and only_long comes last, so the argument
     * order differs from getIqiyiNotLoginedHistroy.
     */
    @GET("qiyirc/getallrc?agent_type=187")
    Call<IqiyiHistroyInfo> getIqiyiLoginedHistroy(@Query("auth") String auth,
                                                  @Query("ckuid") String ckuid,
                                                  @Query("pageNum") int pageNum,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("terminalId") String terminalId,
                                                  @Query("only_long") int only_long);

    @GET("urc/delall?agent_type=187")
    Call<BaseIqiyiHistoryInfo> deleteAllNotLoginedHistory(@Query("ckuid") String ckuid);

    /**
     * Same as deleteAllNotLoginedHistory, plus auth.
     */
    @GET("qiyirc/delall?agent_type=187")
    Call<BaseIqiyiHistoryInfo> deleteAllLoginedHistory(@Query("auth") String auth,
                                                       @Query("ckuid") String ckuid);

    /**
     * Unlike the other history calls, this is a form POST. agent_type travels as a form field
     * rather than in the path, and the caller supplies the Content-Type header value itself.
     */
    @FormUrlEncoded
    @POST("urc/delrc")
    Call<BaseIqiyiHistoryInfo> deleteSingleNotLoginedHistory(@Header("Content-Type") String type,
                                                             @Field("agent_type") String agentType,
                                                             @Field("ckuid") String ckuid,
                                                             @Field("tvId") String id,
                                                             @Field("com") String com);

    /**
     * GET counterpart for the auth case. The tvId query parameter takes its value from the
     * argument named id.
     */
    @GET("qiyirc/delrc?agent_type=187")
    Call<BaseIqiyiHistoryInfo> deleteSingleLoginedHistory(@Query("auth") String auth,
                                                          @Query("ckuid") String ckuid,
                                                          @Query("tvId") String id);

    /**
     * Writes a record of tvId with videoPlayTime for the auth case. com and agent_type are fixed
     * in the path.
     */
    @GET("qiyirc/setrc?com=1&agent_type=187")
    Call<ResponseBody> updateIqiyiLoginedHistroy(@Query("auth") String auth,
                                                 @Query("ckuid") String ckuid,
                                                 @Query("tvId") String id,
                                                 @Query("videoPlayTime") String videoPlayTime,
                                                 @Query("terminalId") String terminalId);

    /**
     * Counterpart of updateIqiyiLoginedHistroy without auth. The ckuid query parameter takes its
     * value from the argument named rctoken.
     */
    @GET("urc/setrc?com=1&agent_type=187")
    Call<ResponseBody> updateIqiyiNotLoginHistroy(@Query("ckuid") String rctoken,
                                                  @Query("tvId") String id,
                                                  @Query("videoPlayTime") String videoPlayTime,
                                                  @Query("terminalId") String terminalId);

    /**
     * os is fixed in the path; deviceId and ybId are the only values that vary per call.
     */
    @GET("tvg/setDeviceRelation?os=android")
    Call<ResponseBody> bindDevice(@Query("deviceId") String deviceId,
                                  @Query("ybId") String ybId);

    /**
     * Sends auth and ckuid together to the urc merge path.
     */
    @GET("urc/merge?agent_type=187")
    Call<ResponseBody> megerIqiyiHistory(@Query("auth") String auth,
                                         @Query("ckuid") String ckuid);

    /**
     * Like getVideoInfoFull, this method and getLongUrl take their whole target from url.
     */
    @GET
    Call<ResponseBody> getBiliJumpInfo(@Url String url);

    @GET
    Call<ResponseBody> getLongUrl(@Url String url);

    /**
     * The response is parsed into DocInfo by the converter.
     */
    @GET("m?if=docinfo")
    Call<DocInfo> requestDocinfo(@Query("key") String key,
                                 @Query("site") String site);

    @GET("cms/o/quick/app")
    Call<QuickAppInfo> getQuickAppQueryData();

    /**
     * P00001 is sent under exactly that query name. Any of the eight String arguments left null is
     * omitted.
     */
    @GET("vodcouponInfo.action")
    Call<ResponseBody> queryVodCouponInfo(@Query("bizType") String bizType,
                                          @Query("messageId") String messageId,
                                          @Query("status") String status,
                                          @Query("P00001") String P00001,
                                          @Query("version") String version,
                                          @Query("device_id") String deviceId,
                                          @Query("platform") String platform,
                                          @Query("app_version") String appVersion
    );

    /**
     * Sends the same P00001 parameter as queryVodCouponInfo, plus aid.
     */
    @GET("use_vodcoupon.action")
    Call<ResponseBody> useVodCouponInfo(@Query("P00001") String P00001,
                                        @Query("aid") String aid,
                                        @Query("platform") String platform,
                                        @Query("version") String version
    );

    /**
     * Every map entry becomes a query parameter. Retrofit throws IllegalArgumentException on a
     * null key or value, so callers must drop such entries first.
     */
    @GET("user_data")
    Call<ResponseBody> trackCommon(@QueryMap Map<String, String> params);

    /**
     * Follows the same map rule as trackCommon, sent to the act path.
     */
    @GET("act")
    Call<ResponseBody> trackLongyuan(@QueryMap Map<String, String> params);

    /**
     * Takes the same mac parameter as getConfigLanderelInfo but uses the ota/o/ path prefix.
     */
    @GET("ota/o/mobile/getHardwareInfo?")
    Call<ResponseBody> getConfigLanderelInfoNew(@Query("mac") String mac);

    @GET("mobile/getHardwareInfo?")
    Call<ResponseBody> getConfigLanderelInfo(@Query("mac") String mac);

    @GET("mobile/cnf?osType=1")
    Call<ResponseBody> getPushAppInfo(@Query("modVer") String modVer);

    /**
     * osType is fixed in the path; millis and modVer are passed as strings.
     */
    @GET("mobile/help?osType=1")
    Call<ResponseBody> getHelpInfo(@Query("millis") String millis, @Query("modVer") String modVer);

    @GET("cms/o/tvg/starInfo")
    Call<ResponseBody> downloadOnlyHeInfo(@Query("qipuId") String qipuId);

    @FormUrlEncoded
    @POST("open/o/queue/sd/query")
    Call<ApiServiceManager.ResponseData<List<PushQueueInfo>>> requestPushQueueList(@FieldMap Map<String, String> params);

    /**
     * The add, remove, reorder and cover methods follow requestPushQueueList's form-map pattern
     * but declare ResponseData<Object>, leaving their payload untyped.
     */
    @FormUrlEncoded
    @POST("open/o/queue/sd/add")
    Call<ApiServiceManager.ResponseData<Object>> addPushQueueItem(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("open/o/queue/sd/remove")
    Call<ApiServiceManager.ResponseData<Object>> removePushQueueItem(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("open/o/queue/sd/reorder")
    Call<ApiServiceManager.ResponseData<Object>> reorderQueueList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("open/o/queue/sd/cover")
    Call<ApiServiceManager.ResponseData<Object>> copyPushQueueList(@FieldMap Map<String, String> params);

    /**
     * Returns a Single, so the same adapter and subscription rules as getSpecTopic apply.
     */
    @GET("vrs/o/p/tv/next")
    Single<OptimizeVideoListInfo> requestPushVideoList(@Query("id") String id,
                                                       @Query("lang") String lang);

    /**
     * order is sent as a string; a null order or lang is omitted.
     */
    @GET("vrs/o/v2/p/tv")
    Single<OptimizeVideoInfo> requestPushVideoInfo(@Query("id") String id,
                                                   @Query("order") String order,
                                                   @Query("lang") String lang);

    @GET("ip")
    Call<PositionInfo> getPositionInfo();

    /**
     * Form-map POST whose raw response body the caller must parse.
     */
    @FormUrlEncoded
    @POST("open/o/cloud/sd/rv/sds")
    Call<ResponseBody> getBindPhoneListForNewApi(@FieldMap Map<String, String> params);

    /**
     * The register, query and release methods all parse into AccountBindInfo, so one model must
     * fit all three responses.
     */
    @FormUrlEncoded
    @POST("open/o/cloud/auth/relation/register")
    Call<AccountBindInfo> bindAccountRegister(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("open/o/cloud/auth/relation/query")
    Call<AccountBindInfo> bindAccountQuery(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("open/o/cloud/auth/relation/release")
    Call<AccountBindInfo> bindAccountRelease(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("open/o/cloud/sd/unbind")
    Call<ResponseBody> unBind(@FieldMap Map<String, String> params);

    /**
     * Uses a leading-slash path with a caller-built JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("/cms/o/feedback/you/dislike")
    Call<ResponseBody> deleteRecommendHistoryData(@Body RequestBody frd);

    /**
     * Parses into LeadLockAuthResult.
     */
    @Headers("Content-Type: application/json")
    @POST("/cms/o/vip/batch/auth")
    Call<LeadLockAuthResult> getLeadToUnlockVideos(@Body RequestBody frd);

    /**
     * Activation is a form POST wrapped in ResponseData. The matching activate/query call is a
     * JSON POST whose TaskActivateInfo is not wrapped, so the two responses parse differently.
     */
    @FormUrlEncoded
    @POST("incentive/o/task/activate")
    Call<ApiServiceManager.ResponseData<TaskActivateInfo>> goToActivateTask(@FieldMap Map<String, String> params);

    @Headers("Content-Type: application/json")
    @POST("incentive/o/task/activate/query")
    Call<TaskActivateInfo> queryActivateTask(@Body RequestBody requestBody);

    /**
     * The detail and complete-detail methods share RewardVideoTaskInfo, while the batch path
     * returns RewardVideoAllTaskInfo.
     */
    @Headers("Content-Type: application/json")
    @POST("incentive/o/task/detail")
    Call<RewardVideoTaskInfo> queryRewardTaskDetails(@Body RequestBody frd);

    @Headers("Content-Type: application/json")
    @POST("incentive/o/task/complete/detail")
    Call<RewardVideoTaskInfo> queryCompleteTaskDetails(@Body RequestBody frd);

    @Headers("Content-Type: application/json")
    @POST("incentive/o/task/complete/detail/batch")
    Call<RewardVideoAllTaskInfo> queryCompleteAllTaskDetails(@Body RequestBody frd);

    /**
     * Sends a single form field. The resetVip and chargeVip methods below each send one param
     * field that the caller prepares.
     */
    @FormUrlEncoded
    @POST("vip/o/code")
    Call<ResponseBody> getVerificationCode(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("vip/o/reset")
    Call<ResponseBody> resetVip(@Field("param") String param);

    @FormUrlEncoded
    @POST("vip/o/charge")
    Call<ResponseBody> chargeVip(@Field("param") String param);

    /**
     * A null value for any of the four String arguments is omitted from the query.
     */
    @GET("ota/o/update")
    Call<ResponseBody> otaUpdate(
            @Query("versionType") String versionType,
            @Query("hardwareType") String hardwareType,
            @Query("currentSoftVersion") String currentSoftVersion,
            @Query("softId") String softId
    );

    @Headers("Content-Type: application/json")
    @POST("ota/o/download/count")
    Call<ResponseBody> otaAck(@Body RequestBody frd);

    /**
     * The Map body is serialized by the converter and sent to a leading-slash path.
     */
    @Headers("Content-Type: application/json")
    @POST("/cms/o/recommend/you/like")
    Call<HistoryRecommendData> getRecommendHistoryData(@Body Map<String, Object> frd);

    /**
     * Uploads a caller-built JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("naja/log/collect_log")
    Call<ResponseBody> uploadTrackerLog(@Body RequestBody frd);
    /**
     * Same path as uploadTrackerLog. The header only declares gzip encoding; OkHttp does not
     * compress request bodies on its own, so the RequestBody must already hold gzip bytes. No
     * Content-Type is set here, so the body's own media type applies.
     */
    @Headers("Content-Encoding: gzip")
    @POST("naja/log/collect_log")
    Call<ResponseBody> uploadTrackerZippedLog(@Body RequestBody frd);

    @Multipart
    @POST("feedbacks/")
    Call<ResponseBody> requestFeedbackId(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("activity/o/joinActivity")
    Call<ResponseBody> startNewUserTask(
            @Query("tvgId") String tvgId,
            @Query("activityId") String activityId,
            @Query("appVersion") String appVersion
    );

    /**
     * Same query-string pattern as startNewUserTask, with four identifiers.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("activity/o/finishSubTask")
    Call<ResponseBody> finishSubTask(
            @Query("tvgId") String tvgId,
            @Query("activityId") String activityId,
            @Query("taskId") String taskId,
            @Query("subTaskId") String subTaskId
    );

    /**
     * Same query-string pattern, with only tvgId and activityId.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("activity/o/statusOverview")
    Call<ResponseBody> requestNewUserOverview(
            @Query("tvgId") String tvgId,
            @Query("activityId") String activityId
    );

    /**
     * Four methods share this path and differ in declared response type, and getHomeConfigData
     * also in its parameters. The converter parses into whichever type the called method declares,
     * so the caller must pick the method whose type matches the response for the arguments it
     * sends.
     */
    @GET("ccs/o/c/device/configs?")
    Call<ConfigWrapInfo<JsLiveDataInfo>> getNetConfigData(
            @Query("groupCode") String groupCode,
            @Query("deviceId") String deviceId,
            @Query("sn") String sn,
            @Query("appPlatform") String appPlatform,
            @Query("version") String version
    );

    /**
     * Parses into ConfigWrapInfo holding HelpItemInfo.
     */
    @GET("ccs/o/c/device/configs?")
    Call<ConfigWrapInfo<HelpItemInfo>> getHelpData(
            @Query("groupCode") String groupCode,
            @Query("deviceId") String deviceId,
            @Query("sn") String sn,
            @Query("appPlatform") String appPlatform,
            @Query("version") String version
    );

    /**
     * Sends qyid where the other config calls send deviceId. firstInstallTime and lastStartTime
     * are longs, so both are always sent.
     */
    @GET("ccs/o/c/device/configs?")
    Call<HomeConfigInfo> getHomeConfigData(
            @Query("groupCode") String groupCode,
            @Query("qyid") String qyid,
            @Query("sn") String sn,
            @Query("appPlatform") String appPlatform,
            @Query("version") String version,
            @Query("hardwareType") String hardwareType,
            @Query("firstInstallTime") long firstInstallTime,
            @Query("lastStartTime") long lastStartTime,
            @Query("authCookie") String authCookie,
            @Query("installedApps") String installedApps
    );

    /**
     * Parses into PushAppInfo, which, unlike the other config calls' ConfigWrapInfo types, is not
     * declared as a generic wrapper.
     */
    @GET("ccs/o/c/device/configs?")
    Call<PushAppInfo> getPushAppData(
            @Query("groupCode") String groupCode,
            @Query("deviceId") String deviceId,
            @Query("sn") String sn,
            @Query("appPlatform") String appPlatform,
            @Query("version") String version
    );

    /**
     * The String map is serialized by the converter, and the result comes wrapped in
     * ApiServiceManager.ResponseData.
     */
    @Headers("Content-Type: application/json")
    @POST("cms/o/content/preview/image")
    Call<ApiServiceManager.ResponseData<PreviewImageData>> getContentPreviewImage(@Body Map<String, String> frd);

}
