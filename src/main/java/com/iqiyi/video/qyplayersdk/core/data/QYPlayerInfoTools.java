/*
 * Translates the SDK's own player models into the parameter objects the mcto player core consumes.
 * Passport state becomes a user info, a PlayerSetting becomes core settings with a decoder choice,
 * and a QYPlayerMovie becomes movie params. builderMovieParams does most of the work: it merges a
 * settings block and an HDR flag into the movie's extend-info JSON, and assembles the vrs query
 * string from the movie's own parameters, its k_from value and a device fingerprint. Codec
 * bitrates are translated through BitRateConstants, and stored preferences read via
 * QyContext.sAppContext steer both the decoder choice and the HDR flag. Each builder returns a new
 * object and keeps no state between calls.
 */
package com.iqiyi.video.qyplayersdk.core.data;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.core.data.constants.BitRateConstants;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.util.FingerPrintUtils;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerSettings;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import org.teldetix.video.statistic.StatisticsAnchorTool;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.Utility;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;

public class QYPlayerInfoTools {
    private static final String DFP = "dfp";
    private static final String AND = "&";
    private static final String EQ = "=";

    /**
     * When the user is not logged in, the fields keep the defaults of a fresh MctoPlayerUserInfo;
     * only a logged-in user gets an id, auth cookie and membership level.
     */
    public static MctoPlayerUserInfo builderUserInfo(IPassportAdapter passportAdapter) {

        boolean isLogin = passportAdapter.isLogin();
        MctoPlayerUserInfo mBigCoreUserInfo = new MctoPlayerUserInfo();
        if (isLogin) {

            mBigCoreUserInfo.passport_id = passportAdapter.getUserId();
            mBigCoreUserInfo.passport_cookie = passportAdapter.getAuthCookie();

            // 1 - 非会员
            // 2 - 白银会员
            // 3 - VIP/网球会员
            mBigCoreUserInfo.user_state = 1;
            // VIP and tennis VIP are checked first, so a user flagged both VIP and silver gets 3,
            // not 2.
            if (passportAdapter.isVip() || passportAdapter.isTennisVip()) {
                mBigCoreUserInfo.user_state = 3;
            } else if (passportAdapter.isSilverVip()) {
                mBigCoreUserInfo.user_state = 2;
            }
        }
        return mBigCoreUserInfo;
    }

    public static MctoPlayerSettings builderSetting(PlayerSetting playerSetting) {
        MctoPlayerSettings mctoPlayerSettings = new MctoPlayerSettings();
        // Both skip flags come from the one setting, so titles and trailers are always skipped or
        // kept together.
        mctoPlayerSettings.skip_titles = playerSetting.isSkipTitlesAndTrails();
        mctoPlayerSettings.skip_trailer = playerSetting.isSkipTitlesAndTrails();

        mctoPlayerSettings.subtitle_render = playerSetting.getSubtitleRender();
        mctoPlayerSettings.subtitle_lang = playerSetting.getSubtitleLang();

        // A stored USER_DECODE_TYPE of 0 forces decoder info 0 and overrides the setting's codec
        // type; the default -1 or any other stored value falls through to the setting.
        if (SharedPreferencesFactory.get(QyContext.sAppContext, "USER_DECODE_TYPE", -1) == 0) {
            mctoPlayerSettings.decoder_type = DLController.getInstance().getCodecRuntimeStatus().getDecoderInfo(0);
        } else {
            // Codec type -1 lets the codec runtime status pick the decoder; any other value is
            // passed through, so a setting built with the no-arg Builder asks for decoder 0.
            if (playerSetting.getCodecType() == -1) {
                mctoPlayerSettings.decoder_type = DLController.getInstance().getCodecRuntimeStatus().getDecoderInfo();
            } else {
                mctoPlayerSettings.decoder_type = DLController.getInstance().getCodecRuntimeStatus().getDecoderInfo(playerSetting.getCodecType());
            }
        }

        return mctoPlayerSettings;
    }

    public static MctoPlayerMovieParams builderMovieParams(QYPlayerMovie movie) {
        MctoPlayerMovieParams mctoPlayerMovieParams = new MctoPlayerMovieParams();
        mctoPlayerMovieParams.type = movie.getType();

        mctoPlayerMovieParams.is_video_offline = movie.isVideoOffline();

        // Only exact key type values match; KEY_TYPE_ADDR or a combination of flags hits the
        // default, and tvid and vid are not set here.
        switch (movie.getKeyType()) {
            case QYPlayerMovie.KEY_TYPE_TVID:
                mctoPlayerMovieParams.tvid = movie.getTvid();
                mctoPlayerMovieParams.vid = "";
                break;
            case QYPlayerMovie.KEY_TYPE_VID:
                // For VID keys the movie's tvid field holds the vid.
                mctoPlayerMovieParams.vid = movie.getTvid();
                mctoPlayerMovieParams.tvid = "";
                break;
            case QYPlayerMovie.KEY_TYPE_UNION:
                // Union keys carry the album id in tvid and the movie's tvid value in vid.
                mctoPlayerMovieParams.tvid = movie.getAlbumid();
                mctoPlayerMovieParams.vid = movie.getTvid();
                break;
            default:
                break;
        }
        mctoPlayerMovieParams.filename = movie.getAddr();
        mctoPlayerMovieParams.start_time = movie.getStartime();
        mctoPlayerMovieParams.cupid_vvid = movie.getCupidVVid();
        mctoPlayerMovieParams.extend_info = movie.getExtendInfo();
        try {
            // 未指定码流时默认使用 4
            int bigCoreRate = movie.getBitStream() <= 0 ? 4 : movie.getBitStream();
            JSONObject extendInfo;
            // Existing extend info must be a JSON object; if it fails to parse, the catch below
            // leaves extend_info as the movie's raw string without settings or hdr_type.
            if (TextUtils.isEmpty(mctoPlayerMovieParams.extend_info)) {
                extendInfo = new JSONObject();
            } else {
                extendInfo = new JSONObject(mctoPlayerMovieParams.extend_info);
            }

            JSONObject settings = new JSONObject();
            JSONObject audioTrackLanguage = new JSONObject();
            audioTrackLanguage.put("lang", 0);
            audioTrackLanguage.put("channel_type", 1);
            audioTrackLanguage.put("type", movie.getAudioType());
            // Audio type 1 also records a statistics event.
            if (movie.getAudioType() == 1) {
                StatisticsAnchorTool.onStatisticAutoOpenDolby();
            }
            settings.put("sigt", movie.getSigt());
            settings.put("atl", audioTrackLanguage);
            // SparseIntArray returns 0 for a key not in the table, so an unlisted bitStream such
            // as 64 sends bitstream 0.
            settings.put("bitstream", BitRateConstants.V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.get(bigCoreRate));
            // Any "settings" entry already in the movie's extend info is replaced, not merged.
            extendInfo.put("settings", settings);
            // The HDR state stored from an earlier playback is what the core receives, defaulting
            // to 0 when never stored.
            boolean lastIsHdr = SharedPreferencesFactory.get(QyContext.sAppContext, "last_hdr_state", false);
            extendInfo.put("hdr_type", lastIsHdr ? 1 : 0);
            mctoPlayerMovieParams.extend_info = extendInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String k_from = movie.getK_from();
        String vrsParam = movie.getVrsParam();
        // k_from is joined with an ampersand only when vrsParam already has content; example:
        // "a=1" with k_from "x" becomes "a=1&k_from=x", and a null vrsParam becomes "k_from=x".
        if (!TextUtils.isEmpty(k_from)) {
            if (!TextUtils.isEmpty(vrsParam)) {
                vrsParam += AND;
            } else {
                vrsParam = "";
            }
            vrsParam += "k_from" + EQ + k_from;
        }
        // 非台湾模式下追加 dfp 参数，已带 dfp 时不重复追加
        if (!ModeContext.isTaiwanMode()) {
            boolean shouldAppendDfp = true;
            if (null != vrsParam) {
                // dfp counts as present only as the first key or right after an ampersand, so a
                // key such as "xdfp=" does not stop the append.
                if (vrsParam.startsWith(DFP + "=") || vrsParam.contains(AND + DFP + "=")) {
                    shouldAppendDfp = false;
                } else {
                    // An ampersand is added only between existing content and the new pair; "a=1&"
                    // stays as is and becomes "a=1&dfp=..." after the append.
                    if (!vrsParam.isEmpty() && !vrsParam.endsWith(AND)) {
                        vrsParam += AND;
                    }
                }
            } else {
                vrsParam = "";
            }
            if (shouldAppendDfp) {
                vrsParam += DFP + EQ + FingerPrintUtils.getDfp();
            }
        }
        // In Taiwan mode vrs_param is passed on as built above and is null when the movie had
        // neither vrs params nor k_from.
        mctoPlayerMovieParams.vrs_param = vrsParam;

        DebugLog.d("PLAY_SDK_CORE", " builderMovieParams MctoPlayerMovieParams:"
                , mctoPlayerMovieParams.tvid
                ,mctoPlayerMovieParams.vid,mctoPlayerMovieParams.vid
                ,
                mctoPlayerMovieParams.filename
                , mctoPlayerMovieParams.start_time
                , mctoPlayerMovieParams.type
                , mctoPlayerMovieParams.is_video_offline
                , mctoPlayerMovieParams.extend_info
                , mctoPlayerMovieParams.vrs_param
                , mctoPlayerMovieParams.vrs_vd_data);

        return mctoPlayerMovieParams;
    }

    /**
     * Resolves the platform code from the application context held in QyContext.sAppContext.
     */
    public static String getPlatformCode() {
        return Utility.getPlatformCode(QyContext.sAppContext);
    }
}
