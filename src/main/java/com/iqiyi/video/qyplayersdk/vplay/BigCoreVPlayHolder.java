/*
 * Requests the vPlay interface and turns its JSON into a VPlayResponse holding album and video
 * info. requestVPlay builds the request, records which content groups to parse, and sends it
 * through PlayerRequestManager. The response adapter routes string data to parseVPlayResonpse. The
 * stored mContentType picks the JSON groups read: "1" ids, "2" live and extra info, "3" full album
 * and video details. cancel acts on the last request sent, and each new call replaces both
 * instance fields.
 */
package com.iqiyi.video.qyplayersdk.vplay;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.teldetix.video.data.PlayErrorMessageMgr;
import org.teldetix.video.mode.PlayerDataSizeInfo;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PreviewImage;
import org.teldetix.video.mode.StarViewPoint;
import org.teldetix.video.mode.StarViewPointParser;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.teldetix.video.tools.PlayerTools;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.utils.StringUtils;

/**
 * 请求并解析vPlay接口返回的数据
 */
final class BigCoreVPlayHolder extends VPlayHolder {

    private static final String TAG = "BigCoreVPlayHolder";

    /**
     * Holds the most recent request; cancel only affects this one.
     */
    private BigCoreVPlayRequest mBigCoreVPlayRequest;

    @Override
    void requestVPlay(@NonNull VPlayParam vPlayParam, @NonNull IPlayerRequestCallBack<VPlayResponse> callBack, boolean needComonParam,
                      IPassportAdapter passportAdapter) {
        DebugLog.d("PLAY_SDK_V_PLAY", TAG, "; step: requestVPlay, Thread=", Thread.currentThread().getName());

        mBigCoreVPlayRequest = new BigCoreVPlayRequest(passportAdapter, needComonParam);
        // Three retries, each with a 3 * 1000 = 3000 ms connection timeout.
        mBigCoreVPlayRequest.setMaxRetries(3);
        mBigCoreVPlayRequest.setConnectionTimeout(3 * 1000);

        //防止上层创建VPlayParam时，contentType为空
        final String contentType = vPlayParam.getContentType();
        VPlayParam vPlayParamNew;
        // With no content type, all three groups are requested. The rebuilt param copies only
        // album id, tv id and h5 url from the original.
        if (TextUtils.isEmpty(contentType)) {
            // mContentType must be set before sending, because the parser reads it when the
            // response arrives.
            mContentType = "1,2,3";
            vPlayParamNew = new VPlayParam.Builder()
                    .albumId(vPlayParam.getAlbumId())
                    .tvId(vPlayParam.getTvId())
                    .contentType("1,2,3")
                    .h5Url(vPlayParam.getH5Url())
                    .build();
        } else {
            mContentType = contentType;
            vPlayParamNew = vPlayParam;
        }

        // Only the string parse is implemented. The JSON parse and byte conversion return null,
        // and isSuccessData always returns false.
        BaseResponseAdapter<VPlayResponse> adapter = new BaseResponseAdapter<VPlayResponse>() {
            @Override
            public VPlayResponse parse(String data) {
                return parseVPlayResonpse(data);
            }

            @Override
            public VPlayResponse parse(JSONObject jsonData) {
                return null;
            }

            @Override
            public VPlayResponse convert(byte[] bytes, String s) {
                return null;
            }

            @Override
            public boolean isSuccessData(VPlayResponse vPlayResponse) {
                return false;
            }
        };

        // vPlayParamNew and 0 travel to the request as its argument array.
        PlayerRequestManager.getInstance().requestWorkThreadCallback(mBigCoreVPlayRequest)
                .sendRequest(PlayerGlobalStatus.playerGlobalContext, mBigCoreVPlayRequest, callBack, adapter, new Object[]{vPlayParamNew, 0});
    }

    /**
     * @param result
     *         data字段对应的字符串
     *
     * @return VPlayResponse
     */
    private VPlayResponse parseVPlayResonpse(String result) {
        DebugLog.i("PLAY_SDK_V_PLAY", TAG, "; begin to parse vPlay resonpse, Thread=", Thread.currentThread().getName());
        JSONObject job;
        try {
            // Malformed JSON prints the stack trace and yields a null response.
            job = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        VPlayResponse vPlayResponse = null;
        // optInt gives 0 when "code" is missing. Any code above 0 leaves the response null; 0,
        // negative or missing is treated as success.
        final int code = job.optInt("code");

        if (code > 0) {
        } else {//成功
            // An empty mContentType also leaves the response null.
            if (!TextUtils.isEmpty(mContentType)) {
                vPlayResponse = new VPlayResponse();
                PlayerAlbumInfo.Builder aBuilder = new PlayerAlbumInfo.Builder();
                PlayerVideoInfo.Builder tBuilder = new PlayerVideoInfo.Builder();

                // These ids serve group 1 and also build the preview-image serial in group 3.
                String albumId = job.optString("play_aid");
                String tvId = job.optString("play_tvid");
                // contains is a substring test: "1,2,3" enables all three groups, while "2"
                // enables only group 2.
                if(mContentType.contains("1") ){
                    tBuilder.tvId(tvId);
                    aBuilder.albumId(albumId);
                    vPlayResponse.setSwitchEpg(job.optInt("switch_epg"));
                }
                if (mContentType.contains("2")) {

                    JSONObject jobAlbum = job.optJSONObject("album");
                    if (jobAlbum != null) {
                        aBuilder._pc(jobAlbum.optInt("_pc", 0))
                                .ctype(jobAlbum.optInt("ctype", 0))
                                .isShowWaterMark(jobAlbum.optInt("logo")==1)
                                .waterMarkPosition(jobAlbum.optInt("logo_position", 1));
                    }

                    // Any value other than "notStart" or "living", including a missing one, maps
                    // to 2 (ended).
                    String playStatus = job.optString("live_status","");
                    if ("notStart".equals(playStatus)) {
                        aBuilder.playStatus(0);    // 0:直播未开始
                    } else if ("living".equals(playStatus)) {

                        aBuilder.playStatus(1);    // 1:直播正在进行
                    } else {
                        aBuilder.playStatus(2);    //2：直播已结束
                    }
                    aBuilder.liveSubState(job.optString("live_sub_state"));

                    JSONObject jobVideo = job.optJSONObject("video");
                    if (jobVideo != null) {
                        tBuilder.commentSwtich(jobVideo.optInt("comment_on"))
                                .votePointId(jobVideo.optLong("vote_point_id"))
                                .votePointFile(jobVideo.optString("vote_point_file"))
                                .liveType(jobVideo.optString("provider"))
                                .viewPointUrl(jobVideo.optString("viewpoint_url"))
                                .viewPointType(jobVideo.optString("viewpoint_type"))
                                .segment(jobVideo.optInt("cut_video"));

                        JSONObject jsonobjViewpointDoc = jobVideo.optJSONObject("viewpoint_doc");
                        if (jsonobjViewpointDoc != null) {
                            tBuilder.videoPointClick1(jsonobjViewpointDoc.optString("player_video_point_click_1"))
                                    .videoPointClick2(jsonobjViewpointDoc.optString("player_video_point_click_2"))
                                    .videoPointClick3(jsonobjViewpointDoc.optString("player_video_point_click_3"))
                                    .videoPointClickH5Url(jsonobjViewpointDoc.optString("player_video_point_click_h5_url"))
                                    .videoPointPic(jsonobjViewpointDoc.optString("player_video_point_pic"));
                        }

                        JSONObject jobSize = jobVideo.optJSONObject("res_info");
                        // Keys of res_info are rate-type codes. For example,
                        // {"4":{"len":1000,"dolby_len":0}} gives rateType 4 and length 1000. A
                        // non-numeric key becomes rate type 0.
                        if (jobSize != null && jobSize.keys() != null) {

                            ArrayList<PlayerDataSizeInfo> resInfos = new ArrayList<PlayerDataSizeInfo>();
                            Iterator<String> videoCodes = jobSize.keys();
                            while (videoCodes.hasNext()) {
                                String videoCode = videoCodes.next();
                                JSONObject obj = jobSize.optJSONObject(videoCode);
                                if (obj != null) {
                                    PlayerDataSizeInfo resInfo = new PlayerDataSizeInfo();
                                    resInfo.rateType(StringUtils.toInt(videoCode, 0))
                                            .length(obj.optLong("len"))
                                            .dolbyLength(obj.optLong("dolby_len"));
                                    resInfos.add(resInfo);
                                }
                            }

                            tBuilder.playDataSizeInfos(resInfos);
                        }

                        // -1 stands in when cut_limit_status is absent.
                        tBuilder.videoCaptureLimitState(jobVideo.optInt("cut_limit_status", -1));
                        String catpureTimeRange = jobVideo.optString("cut_allow_time_range");
                        paraseCaptureTimeList(catpureTimeRange, tBuilder);
                    }
                    vPlayResponse.setNetDoctor(job.optInt("net_doctor"));
                }

                if (mContentType.contains("3")) { // 3:视频信息


                    JSONObject jobAlbum = job.optJSONObject("album");
                    if (jobAlbum != null) {
                        // Only _blk equal to 1 gives true; any other value or a missing key gives
                        // false. logo and logo_position are read again from the same fields as in
                        // group 2.
                        boolean isBlk = jobAlbum.optInt("_blk") == 1 ? true : false;
                        aBuilder.isBlk(isBlk)
                                .totalTvs(jobAlbum.optInt("_tvs"))
                                .isSolo(jobAlbum.optInt("solo")==1)
                                .pid(jobAlbum.optInt("_pid"))
                                .year(jobAlbum.optString("year"))
                                .qyYear(jobAlbum.optString("qiyi_year"))
                                .cnYear(jobAlbum.optString("cn_year"))
                                .desc(jobAlbum.optString("desc"))
                                .duration(jobAlbum.optString("_dn"))
                                .tvType(jobAlbum.optInt("_tvct"))
                                .ps(jobAlbum.optInt("p_s"))
                                .v2Img(jobAlbum.optString("v2_img"))
                                .title(jobAlbum.optString("_t"))
                                .img(jobAlbum.optString("_img"))
                                .tvfcs(jobAlbum.optString("tvfcs"))
                                .tPc(jobAlbum.optInt("t_pc"))
                                .sourceText(jobAlbum.optString("clm"))
                                .cId(jobAlbum.optInt("_cid"))
                                .isPadCopyRight(jobAlbum.optInt("p_av")==1)
                                .isMobileCopyRight(jobAlbum.optInt("m_av")==1)
                                .isQiyiPro(jobAlbum.optInt("qiyi_pro") ==1)
                                .isExclusivePlay(jobAlbum.optInt("is_zb")==1)
                                .isShowWaterMark(jobAlbum.optInt("logo")==1)
                                .language(jobAlbum.optInt("language"))
                                .coAlbumId(jobAlbum.optString("co_album_id","0"))
                                .shortTitle(jobAlbum.optString("sht_t"))
                                .waterMarkPosition(jobAlbum.optInt("logo_position", 1))
                                .flowBgImg(jobAlbum.optString("flow_bg_img"));
                    }

                    JSONObject jobVideo = job.optJSONObject("video");
                    if (jobVideo != null) {
                        // segment is set again from the same cut_video field that group 2 reads.
                        tBuilder.duration(jobVideo.optString("_dn"))
                                .videoCtype(jobVideo.optInt("video_ctype"))
                                .sourceId(jobVideo.optString("source_id"))
                                .startTime(jobVideo.optString("s_t"))
                                .endTime(jobVideo.optString("e_t"))
                                .voteId(jobVideo.optString("vote_id"))
                                .title(jobVideo.optString("_n"))
                                .order(jobVideo.optInt("_od"))
                                .img(jobVideo.optString("_img"))
                                .subtitle(jobVideo.optString("subtitle"))
                                .description(jobVideo.optString("desc"))
                                .webUrl(jobVideo.optString("web_url"))
                                .isOpenDanmaku(jobVideo.optInt("bullet_hell"))
                                .isShowDanmakuContent(jobVideo.optInt("bullet_content"))
                                .isShowDanmakuSend(jobVideo.optInt("bullet_icon"))
                                .isSupportDanmakuFake(jobVideo.optInt("bullet_fack"))
                                .anchorName(jobVideo.optString("nick_name"))
                                .segment(jobVideo.optInt("cut_video"));

                        JSONObject jobPremg = jobVideo.optJSONObject("pre_img");
                        if (jobPremg != null) {

                            // Example: albumId "100" and tvId "200" give serial "100_200".
                            String serial = albumId + "_" + tvId;
                            PreviewImage previewImage = PreviewImage.parse(serial, jobPremg);
                            String duration = jobVideo.optString("_dn");
                            // Duration is parsed with a default of 0. Index size is initialized
                            // only after a duration has been set.
                            if(!TextUtils.isEmpty(duration)) {
                                previewImage.duration(StringUtils.getInt(duration, 0));
                                previewImage.initIndexSize();
                            }
                            tBuilder.previewImage(previewImage);
                        }


                        JSONObject taJsonObj = jobVideo.optJSONObject("ta");
                        if (taJsonObj != null) {
                            // null is passed as the existing info, and the "ta" object is
                            // re-serialized to a string for the parser.
                            StarViewPoint starViewPoint = StarViewPointParser.updateStarsInfo(null, taJsonObj.toString());
                            tBuilder.starViewPoint(starViewPoint);
                        }

                    }

                    // feed_id defaults to "" and adid to 0 when absent.
                    vPlayResponse.setFeedId(job.optString("feed_id", ""));                //获取feedId
                    vPlayResponse.setAdid(job.optInt("adid", 0));                    //获取adid

                    // The whole response object goes to DLController along with the wifi-only
                    // flag. This happens only when group 3 is requested.
                    DLController.getInstance().updateKernelInfoFromServer(job, true, PlayerTools.isOnlyWifiAllow(PlayerGlobalStatus.playerGlobalContext));
                }


                // Both builders are built even when their groups did not run, giving infos that
                // hold only default values.
                PlayerAlbumInfo playerAlbumInfo = aBuilder.build();
                PlayerVideoInfo playerVideoInfo = tBuilder.build();

                vPlayResponse.setPlayerAlbumInfo(playerAlbumInfo);
                vPlayResponse.setPlayerVideoInfo(playerVideoInfo);

                //更新错误信息
                PlayErrorMessageMgr.getInstance().updateMessage(result);
            }
        }
        return vPlayResponse;
    }

    /*解析可截取时间列表*/
    private void paraseCaptureTimeList(String capTimeStr, PlayerVideoInfo.Builder tBuilder) {

        // A null or empty string, or a null builder, leaves the capture list unset.
        if (StringUtils.isEmpty(capTimeStr) || tBuilder == null) {
            return;
        }

        // The expected format is "start-end,start-end". For example, "10-20,30-45" gives the pairs
        // (10,20) and (30,45).
        String[] valuePairStr = capTimeStr.split(",");
        ArrayList<Pair> captureVideoTimeList = new ArrayList();

        for (int i = 0; !StringUtils.isEmpty(valuePairStr) && i < valuePairStr.length; i++) {
            String[] pairStr = valuePairStr[i].split("-");

            // An item without "-" or with non-numeric parts throws here, and this method does not
            // catch it.
            int start = Integer.valueOf(pairStr[0]);
            int end = Integer.valueOf(pairStr[1]);
            Pair<Integer, Integer> pair = new Pair<>(start, end);

            captureVideoTimeList.add(pair);

        }

        tBuilder.captureVideoTimeList(captureVideoTimeList);
    }

    @Override
    public void cancel() {
        // Before the first requestVPlay there is no request, so cancel does nothing.
        if (mBigCoreVPlayRequest != null) {
            PlayerRequestManager.getInstance().cancleRequest(mBigCoreVPlayRequest);
        }
    }
}
