/*
 * Fetches v_play data for the system core. requestVPlay builds a SysCoreVPlayRequest and hands it
 * to PlayerRequestManager with a response adapter. The adapter turns the string body into a
 * VPlayResponse through parseVPlayResponse. That parser fills album and video builders from the
 * JSON, uses parseJsonForRes for the mp4 and ts rate lists, and passes the whole JSON to
 * DLController for kernel info. The latest request is kept in a field so cancel can stop it, and
 * each new requestVPlay call replaces it.
 */
package com.iqiyi.video.qyplayersdk.vplay;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.playernetwork.httpManagerAdapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httpRequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.response.BaseResponseAdapter;
import org.teldetix.video.tools.PlayerTools;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.utils.StringUtils;

final class SysCoreVPlayHolder extends VPlayHolder {
    private static final String TAG = "BigCoreVPlayHolder";
    /**
     * Holds only the most recent request and is null until the first requestVPlay call, which is
     * why cancel checks it.
     */
    private SysCoreVPlayRequest mSysCoreVPlayRequest;

    @Override
    void requestVPlay(@NonNull final VPlayParam vPlayParam, @NonNull final IPlayerRequestCallBack<VPlayResponse> callBack,
                      boolean needComonParam, IPassportAdapter passportAdapter) {
        // A new request object is made on every call, so cancel only reaches the request made
        // last.
        mSysCoreVPlayRequest = new SysCoreVPlayRequest(passportAdapter, needComonParam);
        mSysCoreVPlayRequest.setMaxRetriesAndTimeout(3, 3 * 1000);
        // Of the adapter methods, only parse(String) produces a response, through
        // parseVPlayResponse. This fits VPlayRequest setting String.class as its generic type.
        BaseResponseAdapter<VPlayResponse> adapter = new BaseResponseAdapter<VPlayResponse>() {
            @Override
            public VPlayResponse parse(JSONObject json) {
                return null;
            }

            @Override
            public VPlayResponse parse(String data) {
                return parseVPlayResponse(data);
            }

            @Override
            public VPlayResponse convert(byte[] data, String encode) {
                return null;
            }

            @Override
            public boolean isSuccessData(VPlayResponse response) {
                return false;
            }
        };
        // The request is registered for a worker-thread callback before it is sent. The trailing
        // arguments, vPlayParam then 0, are in the order SysCoreVPlayRequest.buildRequestUrl reads
        // from params: the VPlayParam first, then the value written as res_type.
        PlayerRequestManager.getInstance()
                .requestWorkThreadCallback(mSysCoreVPlayRequest)
                .sendRequest(PlayerGlobalStatus.playerGlobalContext, mSysCoreVPlayRequest, callBack, adapter, vPlayParam, 0);
    }

    /**
     * Returns null when the text is not valid JSON or when "code" is above zero.
     */
    private VPlayResponse parseVPlayResponse(String result) {
        JSONObject vPlayJson;
        try {
            vPlayJson = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        VPlayResponse vPlayResponse = null;
        // A missing code reads as 0 through optInt, so it is treated as a usable response.
        if (vPlayJson.optInt("code") <= 0) {
            vPlayResponse = new VPlayResponse();
            PlayerAlbumInfo.Builder aBuilder = new PlayerAlbumInfo.Builder();
            PlayerVideoInfo.Builder tBuilder = new PlayerVideoInfo.Builder();
            tBuilder.tvId(vPlayJson.optString("play_tvid"));
            aBuilder.albumId(vPlayJson.optString("play_aid"));
            vPlayResponse.setSwitchEpg(vPlayJson.optInt("switch_epg"));

            // live_status maps "notStart" to play status 0 and "living" to 1. Anything else,
            // including a missing field, gives 2.
            String liveStatus = vPlayJson.optString("live_status", "");
            if ("notStart".equals(liveStatus)) {
                aBuilder.playStatus(0);
            } else if ("living".equals(liveStatus)) {
                aBuilder.playStatus(1);
            } else {
                aBuilder.playStatus(2);
            }
            // album and video are optional. Without them the builders keep only the ids and play
            // status set above, and build() still runs.
            JSONObject albumInfo = vPlayJson.optJSONObject("album");
            // net_doctor, like switch_epg, defaults to 0 when absent.
            vPlayResponse.setNetDoctor(vPlayJson.optInt("net_doctor"));
            if (albumInfo != null) {
                // Flag fields such as logo, _blk, solo, p_av, m_av and qiyi_pro become true only
                // when the value is exactly 1. Any other number or a missing key gives false.
                aBuilder._pc(albumInfo.optInt("_pc"))
                        .ctype(albumInfo.optInt("ctype", 0))
                        .isShowWaterMark(1 == albumInfo.optInt("logo"))
                        .isBlk(1 == albumInfo.optInt("_blk"))
                        .totalTvs(albumInfo.optInt("_tvs"))
                        .isSolo(1 == albumInfo.optInt("solo"))
                        .pid(albumInfo.optInt("_pid"))
                        .year(albumInfo.optString("year"))
                        .qyYear(albumInfo.optString("qiyi_year"))
                        .cnYear(albumInfo.optString("cn_year"))
                        .desc(albumInfo.optString("desc"))
                        .duration(albumInfo.optString("_dn"))
                        .tvType(albumInfo.optInt("_tvct"))
                        .ps(albumInfo.optInt("p_s"))
                        .v2Img(albumInfo.optString("v2_img"))
                        .title(albumInfo.optString("_t"))
                        .img(albumInfo.optString("_img"))
                        .tvfcs(albumInfo.optString("tvfcs"))
                        .tPc(albumInfo.optInt("t_pc"))
                        .sourceText(albumInfo.optString("clm"))
                        .cId(albumInfo.optInt("_cid"))
                        .isPadCopyRight(1 == albumInfo.optInt("p_av"))
                        .isMobileCopyRight(1 == albumInfo.optInt("m_av"))
                        .isQiyiPro(1 == albumInfo.optInt("qiyi_pro"));
            }

            JSONObject videoInfo = vPlayJson.optJSONObject("video");
            // doc stays null unless the video object exists and holds viewpoint_doc, so the
            // viewpoint block below runs only in that case.
            JSONObject doc = null;
            if (videoInfo != null) {
                tBuilder.commentSwtich(videoInfo.optInt("comment_on"))
                        .votePointId(videoInfo.optLong("vote_point_id"))
                        .votePointFile(videoInfo.optString("vote_point_file"))
                        .duration(videoInfo.optString("_dn"))
                        .startTime(videoInfo.optString("s_t"))
                        .endTime(videoInfo.optString("e_t"))
                        .voteId(videoInfo.optString("vote_id"))
                        .title(videoInfo.optString("_n"))
                        .order(videoInfo.optInt("_od"))
                        .img(videoInfo.optString("_img"))
                        .subtitle(videoInfo.optString("subtitle"))
                        .description(videoInfo.optString("desc"))
                        .webUrl(videoInfo.optString("web_url"))
                        .isOpenDanmaku(videoInfo.optInt("bullet_hell"))
                        .isShowDanmakuContent(videoInfo.optInt("bullet_content"))
                        .isShowDanmakuSend(videoInfo.optInt("bullet_icon"))
                        .isSupportDanmakuFake(videoInfo.optInt("bullet_fack"))
                        .segment(videoInfo.optInt("cut_video"));

                // mp4_res and ts_res are parsed the same way. An absent object leaves that list
                // unset on the builder, while an empty object yields an empty list.
                JSONObject resJsonObj = videoInfo.optJSONObject("mp4_res");
                if (resJsonObj != null) {
                    List<PlayerRate> mp4Res = parseJsonForRes(resJsonObj, resJsonObj.names());
                    tBuilder.mp4Res(mp4Res);
                }
                resJsonObj = videoInfo.optJSONObject("ts_res");
                if (resJsonObj != null) {
                    List<PlayerRate> tsRes = parseJsonForRes(resJsonObj, resJsonObj.names());
                    tBuilder.tsRes(tsRes);
                }

                tBuilder.authState(videoInfo.optInt("auth"))
                        .authError(videoInfo.optInt("auth_error"))
                        .viewPointUrl(videoInfo.optString("viewpoint_url"))
                        .viewPointType(videoInfo.optString("viewpoint_type"));
                doc = videoInfo.optJSONObject("viewpoint_doc");
            }

            if (doc != null) {
                tBuilder.videoPointClick1(doc.optString("player_video_point_click_1"))
                        .videoPointClick2(doc.optString("player_video_point_click_2"))
                        .videoPointClick3(doc.optString("player_video_point_click_3"))
                        .videoPointClickH5Url(doc.optString("player_video_point_click_h5_url"))
                        .videoPointPic(doc.optString("player_video_point_pic"));
            }
            // Kernel info is updated from the full response JSON only on the success path, before
            // the builders are built. The PlayerTools.isOnlyWifiAllow result is read from the
            // global context at this moment.
            DLController.getInstance().updateKernelInfoFromServer(vPlayJson, false,
                    PlayerTools.isOnlyWifiAllow(PlayerGlobalStatus.playerGlobalContext));
            vPlayResponse.setPlayerAlbumInfo(aBuilder.build());
            vPlayResponse.setPlayerVideoInfo(tBuilder.build());
        }
        return vPlayResponse;
    }

    /**
     * Turns each key of a rate object into a PlayerRate whose rate value is the key parsed as an
     * int, with 0 passed to StringUtils.toInt as the fallback. For example, {"4": {"url": "a",
     * "vid": "v"}} gives one rate 4 with url "a" and vid "v". Keys that are empty, or whose value
     * is not a JSON object, are skipped, and list order follows names().
     */
    private List<PlayerRate> parseJsonForRes(JSONObject resJson,
                                             JSONArray names) {
        List<PlayerRate> rList = new ArrayList<>();
        // names() is null for an empty JSON object
        if (names == null) {
            return rList;
        }
        for (int i = 0; i < names.length(); i++) {
            String name = names.optString(i);
            if (!TextUtils.isEmpty(name)) {
                JSONObject resObj = resJson.optJSONObject(name);
                if (resObj != null) {
                    int rateValue = StringUtils.toInt(name, 0);
                    PlayerRate rate = new PlayerRate(rateValue);
                    String url = resObj.optString("url");
                    // When url is absent or empty, m3u8_url is used instead, and either one is
                    // stored through setMp4Url.
                    if (TextUtils.isEmpty(url)) {
                        url = resObj.optString("m3u8_url");
                    }
                    rate.setMp4Url(url)
                            .setVid(resObj.optString("vid"));
                    rList.add(rate);
                }
            }
        }
        return rList;
    }

    @Override
    public void cancel() {
        // Does nothing before the first request; otherwise only the request from the latest
        // requestVPlay is cancelled.
        if (mSysCoreVPlayRequest != null) {
            PlayerRequestManager.getInstance().cancleRequest(mSysCoreVPlayRequest);
        }
    }
}
