/*
 * Declares the Retrofit endpoints the app calls: video library lists and albums, search tips and
 * hot words, home task configuration, play history on two services, coupon and purchase checks,
 * device binding and OTA configuration. Fixed parameters are written into each annotation's path,
 * while per-call values arrive as @Query, @Header or @Path arguments; postHistoryData and
 * postDeleteHistoryData pass their data entirely in headers. Calls typed to AlbumInfo,
 * BillboardInfo, IqiyiAlbumInfo or IqiyiHistroyInfo need a converter on the Retrofit instance to
 * parse the body, while ResponseBody calls hand back the raw stream for the caller to read and
 * close.
 */
package com.telledex.tvguophoneapp.interfaces;

import com.telledex.tvguophoneapp.model.AlbumInfo;
import com.telledex.tvguophoneapp.model.BillboardInfo;
import com.telledex.tvguophoneapp.model.IqiyiAlbumInfo;
import com.telledex.tvguophoneapp.model.IqiyiHistroyInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface IApiService {
    //获取榜单列表数据
    @GET("m?if=video_library&video_library_type=billboard")
    Call<BillboardInfo> getBillboardInfo(@Query("key") String key);

    //获取搜索提示数据
    @GET("?rltnum=10&cb=&uid=123&ppuid=1312321&version=&from=tvguo&platform=11")
    Call<ResponseBody> downloadSearchTip(@Query("key") String key);

    //对于LIST接口(电影，电视剧，少儿，综艺，动漫)
    @GET("o?if=common&type=list&p=22&p1=222&pf=2&&pos=1&mode=10&data_type=1&content_type=1&from=vip")
    Call<AlbumInfo> getAlbumForKey(@Query("key") String key, @Query("channel_name") String name, @Query("pageSize") String pageSize, @Query("pageNum") String pageNum);

    //对于单集的节目
    @GET("o?if=mobile&p=22&p1=222&pf=2")
    Call<AlbumInfo> getSingleAlbumForKey(@Query("key") String key, @Query("pageSize") String pageSize, @Query("pageNum") String pageNum);

    //对应主页焦点图，广告位，弹窗的接口
    @GET("tvg/runTaskCnf?channelId=1&isNew=0&deviceId=HK")
    Call<ResponseBody> getIndexFocusInfo(@Query("ver") String ver);

    //播放记录
    @POST("his/up")
    Call<ResponseBody> postHistoryData(@Header("Content-Type") String type, @Header("v") String ver, @Header("deviceId") String deviceId,
                                       @Header("url") String url, @Header("title") String title, @Header("site") String site,
                                       @Header("id1") String id, @Header("id2") String ids, @Header("progress") String progress, @Header("totalTime") String totleTime);

    //获取播放记录
    @GET("his/list")
    Call<ResponseBody> getHistoryInfo(@Query("deviceId") String deviceId, @Query("pageSize") String pageSize, @Query("pageNo") String pageNo);

    //删除播放记录
    @POST("his/del")
    Call<ResponseBody> postDeleteHistoryData(@Header("Content-Type") String type, @Header("deviceId") String deviceId, @Header("url") String url, @Header("v") String ver);

    //获取爱奇艺搜索
    @GET("m?if=video_library&video_library_type=play_source&platform=3&from=landerel")
    Call<IqiyiAlbumInfo> getIqiyiAlbumForKey(@Query("key") String key, @Query("site") String site);

    /**
     * Same path as the overload above, with pageSize and pageNum added for paging through play
     * sources.
     */
    @GET("m?if=video_library&video_library_type=play_source&platform=3&from=landerel")
    Call<IqiyiAlbumInfo> getIqiyiAlbumForKey(@Query("key") String key, @Query("site") String site, @Query("pageSize") String pageSize, @Query("pageNum") String pageNum);

    //获取硬件信息
    @GET("mobile/getHardwareInfo?")
    Call<ResponseBody> getConfigLanderelInfo(@Query("mac") String mac);

    //获取搜索热词的数据
    @GET("m?if=hotQuery&p=global&pageSize=10&from=landerel")
    Call<ResponseBody> getHotQueryData();

    //获取直播信息
    @GET("tvg/getLiveLineUrl")
    Call<ResponseBody> getNewLiveUrl(@Query("vid") String vid, @Query("v") String ver);

    //获取广告位的信息
    @GET("tvg/runTaskCnf?isNew=0&channelId=1")
    Call<ResponseBody> getPopData(@Query("deviceId") String deviceId, @Query("ver") String ver);

    ///获取热词详情
    @GET("list.action")
    Call<ResponseBody> getHotDetailData(@Query("device_id") String deviceId, @Query("agent_type") String type, @Query("page") String page,
                                        @Query("pagesize") String pagesize, @Query("source") String source);

    //通过VRS获取用户影视信息
    @GET("vodcouponInfo.action")
    Call<ResponseBody> requestUserInfo(@Query("messageId") String id, @Query("status") String status, @Query("P00001") String cookies,
                                       @Query("version") String version, @Query("device_id") String deviceId, @Query("platform") String platform,
                                       @Query("app_version") String app_version);

    //通过VRS查询片子是否可以付费
    @GET("contentBuy.action")
    Call<ResponseBody> vrsRequestVideoTypeInfo(@Query("aid") String aid, @Query("platform") String platform, @Query("version") String version, @Query("lang") String lang);

    //通过VRS查询片子是否可以付费
    @GET("contentBuy.action")
    Call<ResponseBody> vrsRequestVideoTypeInfoCookies(@Query("aid") String aid, @Query("platform") String platform, @Query("version") String version, @Query("lang") String lang,
                                                      @Query("P00001") String cookies);

    //绑定设备
    @GET("tvg/setDeviceRelation?os=android")
    Call<ResponseBody> bindDevice(@Query("deviceId") String deviceId, @Query("ybId") String ybId);

    //获取爱奇艺历史记录
    @GET("qiyirc/getallrc?agent_type=187")
    Call<IqiyiHistroyInfo> getIqiyiLoginedHistroy(@Query("auth") String auth, @Query("ckuid") String ckuid, @Query("pageNum") int pageNum,
                                                  @Query("pageSize") int pageSize, @Query("terminalId") String terminalId);

    //更新历史记录
    @GET("qiyirc/setrc?com=1&agent_type=187")
    Call<ResponseBody> updateIqiyiLoginedHistroy(@Query("auth") String auth, @Query("ckuid") String ckuid, @Query("tvId") String tvId,
                                                 @Query("videoPlayTime") String playTime, @Query("terminalId") String terminalId);

    //更新未登录历史记录
    @GET("urc/setrc?com=1&agent_type=187")
    Call<ResponseBody> updateIqiyiNotLoginHistroy(@Query("ckuid") String ckuid, @Query("tvId") String tvId,
                                                  @Query("videoPlayTime") String playTime, @Query("terminalId") String terminalId);

    /**
     * Deletes one logged-in history entry by tvId, identified by auth plus ckuid; the body is
     * parsed as IqiyiHistroyInfo, like the other delete calls.
     */
    @GET("qiyirc/delrc?agent_type=187")
    Call<IqiyiHistroyInfo> deleteSingleLoginedHistory(@Query("auth") String auth, @Query("ckuid") String ckuid, @Query("tvId") String tvId);

    /**
     * Clears all logged-in history; the urc variants below take only ckuid, without auth.
     */
    @GET("qiyirc/delall?agent_type=187")
    Call<IqiyiHistroyInfo> deleteAllLoginedHistory(@Query("auth") String auth, @Query("ckuid") String ckuid);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, unlike the sibling urc calls.
     */
    @GET("/urc/delrc?agent_type=187")
    Call<IqiyiHistroyInfo> deleteSingleNotLoginedHistory(@Query("ckuid") String ckuid, @Query("tvId") String tvId);

    @GET("urc/delall?agent_type=187")
    Call<IqiyiHistroyInfo> deleteAllNotLoginedHistory(@Query("ckuid") String ckuid);

    /**
     * Sends both the auth and the ckuid to the urc merge path and returns the raw body.
     */
    @GET("urc/merge?agent_type=187")
    Call<ResponseBody> megerIqiyiHistory(@Query("auth") String auth, @Query("ckuid") String cukid);

    /**
     * The whole request URL is supplied at call time, so the base URL is used only if the argument
     * is relative.
     */
    @GET
    Call<ResponseBody> requestVideoInfo(@Url String url);

    /**
     * The three arguments fill the path segments in order, and the same fixed src value is sent on
     * every call.
     */
    @GET("{albumId}/{pageNo}/{pageNum}/?src=6b5458e4c8ae4946aac6def452c24b35")
    Call<ResponseBody> getVideoList(@Path("albumId") String albumId, @Path("pageNo") String pageNo, @Path("pageNum") String pageNum);

    //启用vod消费有效接口
    @POST("use_vodcoupon.action")
    Call<ResponseBody> consumeTicket(@Query("aid") String albumId, @Query("platform") String platform, @Query("version") String version, @Query("P00001") String P00001);


    //获取ota升级版本信息
    @GET("tvg/wildcardCnf?prod=1&millis=0")
    Call<ResponseBody> getOTAConfig(@Query("v") String version);
}
