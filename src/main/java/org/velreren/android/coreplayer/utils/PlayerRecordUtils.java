/*
 * Reads and writes play records through the play-record module from ModuleManager, each call
 * wrapping its request in a PlayRecordExBean. Lookups use action code 103 with a key taken from a
 * source id, album id or video id. Saves use action code 207 and carry a Context and an RC. To
 * save from a PlayerExtraObject, getPlayRecordFromEObj first flattens its album (getA) and video
 * (getT) data into a new RC, derives the key type and clears the saved position when playback is
 * near the end.
 */
package org.velreren.android.coreplayer.utils;

import android.content.Context;

import org.teldetix.video.mode.PlayerExtraObject;
import org.velreren.android.corejar.factory.TerminalFactory;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.playrecord.exbean.PlayRecordExBean;
import org.velreren.video.module.playrecord.exbean.RC;

public class PlayerRecordUtils {
    private static final long DEFAULT_END_TIME = 5;
    
    /**
     * Channels 9 and 11 are looked up by video id and every other channel by album id. Both paths
     * send the same query and differ only in the key.
     */
    public static RC getRc(final int _cid, final String aid, final String tid) {
        RC rc = null;
        switch (_cid) {
            case 9:
            case 11:
                rc = getRcByTvId(tid);
                break;
            default:
                rc = getRcByAlbumId(aid);
        }
        return rc;
    }

    private static RC getRcByAlbumId(final String aid) {
        ICommunication<PlayRecordExBean> collectActionModule = ModuleManager.getInstance().getPlayRecordModule();
        PlayRecordExBean bean = PlayRecordExBean.obtain(103);
        bean.key = aid;
        RC rc = collectActionModule.getDataFromModule(bean);
        return rc;
    }

    private static RC getRcByTvId(final String tvid) {
        ICommunication<PlayRecordExBean> collectActionModule = ModuleManager.getInstance().getPlayRecordModule();
        PlayRecordExBean bean = PlayRecordExBean.obtain(103);
        bean.key = tvid;
        RC rc = collectActionModule.getDataFromModule(bean);
        return rc;
    }

    public static void saveRC(final PlayerExtraObject extraObject, final Context context) {
        // When the extra object, its album or its video is null, the built record is null, and
        // that null is what gets sent.
        RC rc = getPlayRecordFromEObj(extraObject);
        saveRC(rc, context);
    }

    public static void saveRC(final RC rc, final Context context) {
        ICommunication<PlayRecordExBean> collectActionModule = ModuleManager.getInstance().getPlayRecordModule();
        // The module receives the record and context by a one-way send, so nothing comes back to
        // the caller.
        PlayRecordExBean bean = PlayRecordExBean.obtain(207);
        bean.mContext = context;
        bean.mRc = rc;
        collectActionModule.sendDataToModule(bean);
    }
    
    private static RC getPlayRecordFromEObj(final PlayerExtraObject eObj) {
        RC rc = null;
        // A record is built only when the object and both its album and video parts exist;
        // otherwise null is returned.
        if (eObj != null && eObj.getA() != null && eObj.getT() != null) {
            rc = new RC();
            long playtime = eObj.getPlayTime();
            rc.feedId = eObj.feedId;
            rc.userId = (PlayerPassportUtils.getUserId() != null) ? PlayerPassportUtils.getUserId() : "";
            // Seconds since the epoch.
            rc.addtime = System.currentTimeMillis() / 1000;
            rc.tvId = eObj.getT()._id;
            rc.videoName = eObj.getT()._n;
            rc.videoDuration = StringUtils.toLong(eObj.getT()._dn, 0);
            rc.albumId = eObj.getA()._id;
            rc.albumName = eObj.getA()._t;
            rc.terminalId = TerminalFactory.IPHONE_CLIENT.id;
            rc.channelId = eObj.getA()._cid;
            rc.nextVideoUrl = eObj.getPlayAddr();
            // Divides by 1000 with a floor of 1: 65432 gives 65, while any value up to 1000,
            // including 0 or a negative value, gives 1.
            rc.videoPlayTime = (playtime > 1000) ? (playtime * 1L / 1000L) : 1l;
            rc._img = eObj.getA()._img;
            rc._sc = eObj.getA()._sc;
            rc.tvfcs = eObj.getA().tvfcs;
            rc.isSeries = (eObj.getA().solo == 0) ? 1 : 0;
            rc.videoOrder = StringUtils.toStr(eObj.getT()._od, "");
            rc.is3D = eObj.is3DSource() ? 1 : 0;
            rc.videoType = eObj.getT().video_ctype;
            rc.sourceId = eObj.getT().source_id;
            rc._pc = eObj.getA()._pc;
            rc.t_pc = eObj.getA().t_pc;
            rc.ctype = eObj.getA().ctype + "";

            // A video of type 1 with a real source id (not empty and not "0") gets key type 2.
            // Otherwise channels 9, 11 and 12 get type 1 and every other channel gets type 0.
            if (rc.videoType == 1 && !StringUtils.isEmpty(rc.sourceId) && !rc.sourceId.equals("0")) {
                rc.keyType = 2;
            } else {
                switch (rc.channelId) {
                    case 9:
                    case 11:
                    case 12:
                        rc.keyType = 1;
                        break;
                    default:
                        rc.keyType = 0;
                }
            }

            // The saved position resets to 0 near the end. With e_t at 600, any play time from 595
            // resets. Otherwise it resets within 1 of a known (non-zero) videoDuration.
            if (StringUtils.toInt(eObj.getT().e_t, 0) > 0 && rc.videoPlayTime >= (StringUtils.toInt(eObj.getT().e_t, 0) - DEFAULT_END_TIME)) {
                rc.videoPlayTime = 0;
            } else if (rc.videoDuration > 0 && rc.videoPlayTime + 1 >= rc.videoDuration) {
                rc.videoPlayTime = 0;
            } else if ("-1".equals(StringUtils.isEmpty(eObj.getT().e_t) ? "-1" : eObj.getT().e_t)
                    && rc.videoDuration != 0 && rc.videoPlayTime + DEFAULT_END_TIME >= rc.videoDuration) {
                rc.videoPlayTime = 0;
            }

            rc.nextTvid = StringUtils.toStr(eObj.getNextTvid(), "");
            if (rc.channelId == 3) { // 频道 3：source_name 赋值为专辑名
                rc.sourceName = eObj.getA()._t;
            } else if (rc.videoType == 1) { // source_name 赋值为 clm，同时记录年份
                rc.sourceName = eObj.getA().clm;
                rc.tvYear = eObj.getA().cn_year;
            }

            rc.isVR = eObj.getVideo_type();
        }
        return rc;
    }

    /**
     * Tries the source id as the lookup key first. It falls back to the channel-based lookup when
     * the source id is empty or no record is found for it.
     */
    public static RC getRc(final int _cid, final String aid, final String tid, final String source_id) {
        RC rc = null;
        if (!StringUtils.isEmpty(source_id)) {
            ICommunication<PlayRecordExBean> collectActionModule = ModuleManager.getInstance().getPlayRecordModule();
            PlayRecordExBean bean = PlayRecordExBean.obtain(103);
            bean.key = source_id;
            rc = (RC) collectActionModule.getDataFromModule(bean);
            if (rc != null) {
                return rc;
            }
        }
        rc = getRc(_cid, aid, tid);
        return rc;
    }

}
