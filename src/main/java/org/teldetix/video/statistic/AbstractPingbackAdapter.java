/*
 * Builds flat string-to-string parameter maps for statistics events and hands each one to the
 * abstract sendPingback, together with a PingbackUrlType that picks the destination, so subclasses
 * decide how a map is actually delivered. The class keeps no instance state of its own. It reads
 * shared global state instead: PlayerGlobalStatus.playerGlobalContext, QyContext.sAppContext, the
 * passport user id and PlayerDataCenter. Most builders follow one pattern: an optional "stime"
 * timestamp first, then optional fields added only when non-null or non-empty, fixed fields, and
 * finally the send. The rpage value can be rewritten to a live variant by getRpage or getRpageNew
 * before it is stored.
 */
package org.teldetix.video.statistic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.player.PlayerDataCenter;
import org.velreren.android.coreplayer.utils.PlayerPassportUtils;
import org.velreren.basecore.card.model.Card;
import org.velreren.basecore.card.model.Page;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.card.model.statistics.CardStatistics;
import org.velreren.basecore.card.model.statistics.EventStatistics;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.DeviceUtils;

public abstract class AbstractPingbackAdapter {
    /**
     * Destination passed to sendPingback; each of the six constants is used by at least one method
     * here, for example CAST only by pingback4CastFailed and OUTSITE only by
     * sendLongyuanNativeVVPingback.
     */
    public enum PingbackUrlType {
        LONGYUAN,
        PAOPAO,
        OUTSITE,
        RECOMMEND,
        LONGYUAN_ALT,
        CAST;
    }

    /**
     * Single delivery hook for every concrete builder in this class; params may hold null values
     * (HashMap permits them, e.g. rseat below), so handling of nulls is up to the implementation.
     */
    public abstract void sendPingback(PingbackUrlType pgType, HashMap<String, String> params);

    /**
     * These four Page/Card/Object variants are left entirely to subclasses; nothing in this class
     * calls them or builds a map for them.
     */
    public abstract void sendLongyuanNewPingbackPageShow(Page page, Bundle result);
    public abstract void sendLongyuanNewPingbackCardShow(Card card, Bundle result);
    public abstract void sendLongyuanNewPingbackClick(Object child, Bundle result);
    public abstract void sendLongyuanNewPingbackExterEventClick(Object child, Bundle result);

    /**
     * Only the subset of fields that are present is sent: rpage only when non-empty (rewritten by
     * getRpage with ctype), qpid only when non-empty, while rseat and t are always put, rseat even
     * when null.
     */
    @Deprecated
    public final void sendLongyuanPingback(int t, String rpage, String rseat, String qpid, int ctype) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stime", "" + System.currentTimeMillis());
        /**
         *  半屏:这个字段传half_ply
         *  全屏:这个字段传full_ply
         *  直播半屏:这个字段传live_half_ply
         *  直播全屏:这个字段传live_full_ply
         *  */
        if (!StringUtils.isEmpty(rpage)) {
            params.put("rpage", getRpage(rpage, ctype));
        }
        if (!TextUtils.isEmpty(qpid)) {
            params.put("qpid", qpid);
        }
        params.put("rseat", rseat);
        params.put("t", "" + t);
        sendPingback(PingbackUrlType.LONGYUAN, params);
    }
    /**
     * Rewrites rpage for live content by comparing ctype itself to 3, without consulting player
     * state; e.g. ("full_ply", 3) gives "live_full_ply", ("full_ply", 1) stays "full_ply", and any
     * other page name passes through unchanged; empty input yields "".
     */
    private String getRpageNew(String param, int ctype) {
        String result = "";
        if (StringUtils.isEmpty(param)) {
            return result;
        }
        result = param;
        // ctype 3 为直播
        if (ctype == 3) {
            if ("half_ply".equals(param)) {
                result = "live_half_ply";
            } else if ("full_ply".equals(param)) {
                result = "live_full_ply";
            }
        }

        return result;
    }
    /**
     * Same mapping as getRpageNew, but whether content is live is asked of the PlayerDataCenter
     * instance selected by ctype, so the result depends on current player state rather than on the
     * value of ctype; e.g. "half_ply" becomes "live_half_ply" only while that instance reports
     * isLIVE().
     */
    private String getRpage(String param, int ctype) {
        String result = "";
        if (StringUtils.isEmpty(param)) {
            return result;
        }
        result = param;
        if (PlayerDataCenter.getInstance(ctype).isLIVE()) {
            if ("half_ply".equals(param)) {
                result = "live_half_ply";
            } else if ("full_ply".equals(param)) {
                result = "live_full_ply";
            }
        }

        return result;
    }

    /**
     * Same shape as the five-argument sendLongyuanPingback plus "mcnt", which is added only when
     * non-empty.
     */
    @Deprecated
    public final void sendDownloadALLYLongyuanPingback(int t, String rpage, String rseat, String qpid, String mcnt, int ctype) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stime", "" + System.currentTimeMillis());
        if (!StringUtils.isEmpty(rpage)) {
            params.put("rpage", getRpage(rpage, ctype));
        }
        if (!TextUtils.isEmpty(qpid)) {
            params.put("qpid", qpid);
        }
        if (!TextUtils.isEmpty(mcnt)) {
            params.put("mcnt", mcnt);
        }
        params.put("rseat", rseat);
        params.put("t", "" + t);
        sendPingback(PingbackUrlType.LONGYUAN, params);
    }

    /**
     * 增加rpage,支持直播、视频的填充
     *
     * @param t
     * @param rpage
     * @param block
     * @param rseat
     * @param ctype
     */
    @Deprecated
    public final void sendLongyuanPingback(int t, String position, String rpage, String block,
                                           String rseat, int ctype) {
        // Builds a fresh map on each call; position and block are skipped only when null, so empty
        // strings are still sent, while rpage is skipped when empty.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stime", "" + System.currentTimeMillis());
        if (position != null) {
            params.put("position", position);
        }
        if (!StringUtils.isEmpty(rpage)) {
            params.put("rpage", getRpage(rpage, ctype));
        }
        if (block != null) {
            params.put("block", block);
        }
        params.put("rseat", rseat);
        params.put("t", "" + t);
        sendPingback(PingbackUrlType.LONGYUAN, params);
    }

    /**
     * 支持直播、视频的填充
     *
     * @param t
     * @param rpage
     * @param block
     * @param rseat
     * @param ctype
     */
    public final void sendLongyuanPingbackNew(int t, String position, String rpage, String block,
                                              String rseat, int ctype) {
        // Identical to the deprecated six-argument sendLongyuanPingback except that rpage goes
        // through getRpageNew, so live detection depends on ctype == 3 instead of PlayerDataCenter
        // state.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stime", "" + System.currentTimeMillis());
        if (position != null) {
            params.put("position", position);
        }
        if (!StringUtils.isEmpty(rpage)) {
            params.put("rpage", getRpageNew(rpage, ctype));
        }
        if (block != null) {
            params.put("block", block);
        }
        params.put("rseat", rseat);
        params.put("t", "" + t);
        sendPingback(PingbackUrlType.LONGYUAN, params);
    }

    /**
     * 发送到 LONGYUAN_ALT 的打点，rpage区分直播与点播 */
    public final void sendLongyuanAltPingback(int t, String position, String rpage, String block,
                                              String rseat, int ctype) {
        // Same field set and getRpage rewriting as the deprecated six-argument overload; only the
        // destination differs, using LONGYUAN_ALT.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stime", "" + System.currentTimeMillis());
        if (position != null) {
            params.put("position", position);
        }
        if (!StringUtils.isEmpty(rpage)) {
            params.put("rpage", getRpage(rpage, ctype));
        }
        if (block != null) {
            params.put("block", block);
        }
        params.put("rseat", rseat);
        params.put("t", "" + t);
        sendPingback(PingbackUrlType.LONGYUAN_ALT, params);
    }

    /**
     * Unlike the other overloads, rpage is put unconditionally (getRpage returns "" for empty
     * input), and block is sent under the key "ext" rather than "block".
     */
    @Deprecated
    public final void sendLongyuanPingback(int t, String rpage, int bstp, String block, int ctype) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stime", "" + System.currentTimeMillis());
        params.put("rpage", getRpage(rpage, ctype));
        params.put("bstp", "" + bstp);
        params.put("ext", block);
        params.put("t", "" + t);
        sendPingback(PingbackUrlType.LONGYUAN, params);
    }


    /**
     * Convenience overload that fixes usract to "show".
     */
    @Deprecated
    public final void prepearData(List<_B> bArray, String areaidevent, String aid, int ctype) {
        this.prepearData(bArray, areaidevent, aid, ctype, "show");
    }

    /**
     * 播控信息区域打点数据整理
     */
    @Deprecated
    public final void prepearData(List<_B> bArray, String areaidevent, String aid,
                                  int ctype, String usract) {
        // Collects each item's album id into a comma-joined list and each non-empty "rec_src"
        // entry of the item's other map into a second list; every item adds a comma to the album
        // list even if its id is empty, but the source list only grows for items that have a
        // source, so the two lists need not line up by position.
        String aObjidStr = "";
        String sourceStr = "";

        if (bArray != null) {
            for (int i = 0; i < bArray.size(); i++) {
                _B bObject = bArray.get(i);
                aObjidStr = aObjidStr.concat(StringUtils.toStr(bObject.click_event.data.album_id, ""))
                        .concat(",");

                String listOtherInfo = "";
                if (bObject.other != null && bObject.other.get("rec_src") != null) {
                    listOtherInfo = (String) bObject.other.get("rec_src");
                }
                if (!StringUtils.isEmpty(listOtherInfo)) {
                    sourceStr = sourceStr.concat(listOtherInfo)
                            .concat(",");
                }
            }
        }

        // Example: items with album ids 11 and 22 build "11,22,", and trimming the final character
        // leaves "11,22".
        if (!StringUtils.isEmpty(aObjidStr)) {
            // remove the last `,`
            if (aObjidStr.substring(aObjidStr.length() - 1).equals(",")) {
                aObjidStr = aObjidStr.substring(0, aObjidStr.length() - 1);
            }
        }
        if (!StringUtils.isEmpty(sourceStr)) {
            // remove the last `,`
            if (sourceStr.substring(sourceStr.length() - 1).equals(",")) {
                sourceStr = sourceStr.substring(0, sourceStr.length() - 1);
            }
        }

        // Nothing is sent when areaidevent is empty, even if album ids were collected.
        if (!StringUtils.isEmpty(areaidevent)) {
            // areaidevent holds the params and values, like
            // event_id=3145481300711110&bkt=&area=0&srt=1&rec_num=5&rec_srt=1
            HashMap<String, String> params = getCreatMainUIDisplayPingbackData(
                    areaidevent, aObjidStr,
                    getPlatformId(PlayerGlobalStatus.playerGlobalContext),
                    aid, ctype, usract, sourceStr);
            sendPingback(PingbackUrlType.RECOMMEND, params);
        }
    }

    /**
     * Extracts event_id, bkt and area from the first three '&'-separated pieces of areaidevent,
     * but only when there are exactly six pieces; otherwise all three stay "".
     */
    private HashMap<String, String> getCreatMainUIDisplayPingbackData(
            String areaidevent,
            String aObjidStr, int platform, String aid, int ctype, String usract, String sourStr) {
        HashMap<String, String> params = new HashMap<String, String>();
        String eventid = "";
        String bkt = "";
        String area = "";

        if (!StringUtils.isEmpty(areaidevent)) {
            String[] sarray = areaidevent.split("&");
            if (sarray.length == 6) {
                eventid = sarray[0];
                // Example: "event_id=42&bkt=b1&area=0&srt=1&rec_num=5&rec_srt=1" splits into six
                // pieces and yields eventid "42", bkt "b1", area "0"; a piece without its expected
                // prefix is kept whole.
                if (null != eventid && eventid.indexOf("event_id=") == 0) {
                    eventid = eventid.substring(9);
                }
                bkt = sarray[1];
                if (null != bkt && bkt.indexOf("bkt=") == 0) {
                    bkt = bkt.substring(4);
                }

                area = sarray[2];
                if (null != area && area.indexOf("area=") == 0) {
                    area = area.substring(5);
                }
            }
        }

        params.put("type", "recctplay20121226");
        params.put("usract", usract);
        params.put("ppuid", PlayerPassportUtils.getUserId());
        // This path reads the id from QyContext.sAppContext, whereas the other builders use
        // PlayerGlobalStatus.playerGlobalContext.
        Context context = QyContext.sAppContext;
        params.put("uid", StringUtils.encoding(QyContext.getQiyiId(context)));
        params.put("event_id", eventid);
        // cid carries the ctype argument as a number string.
        params.put("cid", "" + ctype);
        params.put("bkt", bkt);
        params.put("area", area);
        params.put("platform", "" + platform);
        params.put("albumlist", aObjidStr);
        params.put("mkey", AppConstants.param_mkey_phone);
        params.put("source", sourStr);
        params.put("aid", aid);

        return params;
    }


    /**
     * 获取platform
     *
     * @return
     */
    private int getPlatformId(Context context) {
        // Returns 2033 when ApkInfoUtil.isPpsPackage reports true for the context, otherwise 33;
        // the result is sent as the "platform" field.
        return ApkInfoUtil.isPpsPackage(context) ? 2033 : 33;
    }

    /**
     * 焦点图打点，第一个参数为 key=value 形式
     */
    @Deprecated
    public final void detailCardFocusPingback(String rpage, String usract,
                                              String itemid, String rank, String aid) {
        // Fields left null by the caller are sent as "", except aid, which is put as given.
        HashMap<String, String> params = new HashMap<String, String>();
        String m_usract = "";
        String m_itemid = "";
        String m_rank = "";
        String r_type = "videopage";
        String userId = PlayerPassportUtils.getUserId();

        // rpage is expected in key=value form and is split at its first '='; e.g. "rpage=half_ply"
        // adds key "rpage" with value "half_ply". Because the fixed fields are put afterwards, a
        // key such as "type" or "uid" taken from rpage is overwritten.
        if (rpage != null) {
            int mindex = rpage.indexOf('=');
            String k = rpage.substring(0, mindex);
            String v = rpage.substring(mindex + 1);
            params.put(k, v);
        }

        if (usract != null) {
            m_usract = usract;
        }

        if (itemid != null) {
            m_itemid = itemid;
        }

        if (rank != null) {
            m_rank = rank;
        }

        Context context = PlayerGlobalStatus.playerGlobalContext;
        params.put("platform", "" + getPlatformId(PlayerGlobalStatus.playerGlobalContext));
        params.put("type", r_type);
        params.put("usract", m_usract);
        params.put("uid", StringUtils.encoding(QyContext.getQiyiId(context)));
        params.put("ppuid", userId);
        params.put("aid", aid);
        params.put("itemid", m_itemid);
        params.put("rank", m_rank);

        sendPingback(PingbackUrlType.RECOMMEND, params);
    }

    /**投屏失败打点*/
    public final void pingback4CastFailed(String xytp, String psdetp, String ecd,
                                          String errordesc, String ma, String na,
                                          String aId, String tvId, String t) {
        // The caller's t is sent under "type", while the "t" field is fixed to "-2"; result and ec
        // are always "1". The other values are put as given, nulls included.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("xytp", xytp);
        params.put("psdetp", psdetp);
        params.put("result", "1");
        params.put("ec", "1");
        params.put("ecd", ecd);
        params.put("errordesc", errordesc);
        params.put("ma", ma);
        params.put("na", na);

        params.put("type", t);
        params.put("aid", aId);
        params.put("qpid", tvId);
        params.put("t", "-2");

        sendPingback(PingbackUrlType.CAST, params);
    }

    /**
     * iShow模块卡片展现打点
     *
     * @param purl
     * @param rpage
     * @param block
     * @param position
     * @param c1
     */
    @Deprecated
    public final void pingback4iShowCardShow(String purl, String rpage, String block,
                                             String position, String c1) {
        // Card show event: t is "21" and bstp "3"; purl, rpage and block default to "" when null,
        // while position and c1 are put as given.
        HashMap<String, String> params = new HashMap<String, String>();
        String m_purl = "";
        String m_rpage = "";
        String m_block = "";
        if (purl != null) {
            m_purl = purl;
        }

        if (rpage != null) {
            m_rpage = rpage;
        }

        if (block != null) {
            m_block = block;
        }

        String userId = PlayerPassportUtils.getUserId();
        params.put("t", "21");
        //bstp
        params.put("bstp", "3");
        params.put("pu", userId);
        //block
        params.put("block", m_block);
        params.put("position", position);
        params.put("purl", m_purl);
        params.put("rpage", m_rpage);
        params.put("c1", c1);
        params.put("aqyid", DeviceUtils.getOriginIds(PlayerGlobalStatus.playerGlobalContext));
        sendPingback(PingbackUrlType.LONGYUAN, params);
    }

    /**
     * iShow模块卡片点击打点
     *
     * @param purl
     * @param rpage
     * @param block
     * @param position
     * @param c1
     */
    @Deprecated
    public final void pingback4iShowCardClick(String purl, String rpage, String block,
                                              String position, String c1) {
        // Click counterpart of pingback4iShowCardShow: t is "20" and rseat is always the fixed
        // "507013_55", so the caller cannot choose it.
        HashMap<String, String> params = new HashMap<String, String>();
        String m_purl = "";
        String m_rpage = "";
        String m_block = "";
        String m_rseat = "507013_55";
        if (purl != null) {
            m_purl = purl;
        }

        if (rpage != null) {
            m_rpage = rpage;
        }

        if (block != null) {
            m_block = block;
        }

        String userId = PlayerPassportUtils.getUserId();
        params.put("t", "20");
        //bstp
        params.put("bstp", "3");
        params.put("pu", userId);
        //block
        params.put("block", m_block);
        params.put("position", position);
        params.put("purl", m_purl);
        params.put("rpage", m_rpage);
        params.put("c1", c1);
        params.put("rseat", m_rseat);
        params.put("aqyid", DeviceUtils.getOriginIds(PlayerGlobalStatus.playerGlobalContext));
        sendPingback(PingbackUrlType.LONGYUAN, params);
    }


    /**
     * 关注
     *
     * @param purl
     * @param rpage
     * @param block
     * @param position
     * @param mRseat
     * @param c1
     */
    @Deprecated
    public final void pingbackForSubscribeClick(
            String purl, String rpage, String block, String position, String mRseat, String c1) {
        // Same click layout as pingback4iShowCardClick, except that rseat comes from mRseat and
        // defaults to "" when null.
        HashMap<String, String> params = new HashMap<String, String>();
        String min_purl = "";
        String min_rpage = "";
        String min_block = "";
        String min_rseat = "";
        if (purl != null) {
            min_purl = purl;
        }

        if (rpage != null) {
            min_rpage = rpage;
        }

        if (block != null) {
            min_block = block;
        }
        if (mRseat != null) {
            min_rseat = mRseat;
        }
        String userId = PlayerPassportUtils.getUserId();
        params.put("t", "20");
        //bstp
        params.put("bstp", "3");
        params.put("pu", userId);
        //block
        params.put("block", min_block);
        params.put("position", position);
        params.put("purl", min_purl);
        params.put("rpage", min_rpage);
        params.put("c1", c1);
        params.put("rseat", min_rseat);
        params.put("aqyid", DeviceUtils.getOriginIds(PlayerGlobalStatus.playerGlobalContext));
        sendPingback(PingbackUrlType.LONGYUAN, params);

    }

    /**
     * 阅读卡片展现打点
     *
     * @param purl
     * @param rpage
     * @param block
     * @param position
     */
    @Deprecated
    public final void pingbackForReadCardShow(String purl, String rpage, String block, String position, String rseat, String c1) {
        // Show event (t "21") with a caller-supplied rseat that defaults to ""; otherwise it
        // matches pingback4iShowCardShow.
        HashMap<String, String> params = new HashMap<String, String>();
        String m_purl = "";
        String m_rpage = "";
        String m_block = "";
        String m_rseat = "";
        if (purl != null) {
            m_purl = purl;
        }

        if (rpage != null) {
            m_rpage = rpage;
        }

        if (block != null) {
            m_block = block;
        }
        if (rseat != null) {
            m_rseat = rseat;
        }
        String userId = PlayerPassportUtils.getUserId();
        params.put("t", "21");
        //bstp
        params.put("bstp", "3");
        params.put("pu", userId);
        //block
        params.put("block", m_block);
        params.put("position", position);
        params.put("purl", m_purl);
        params.put("rpage", m_rpage);
        params.put("c1", c1);
        params.put("rseat", m_rseat);
        params.put("aqyid", DeviceUtils.getOriginIds(PlayerGlobalStatus.playerGlobalContext));
        sendPingback(PingbackUrlType.LONGYUAN, params);
    }

    /**
     * 阅读卡片点击打点
     *
     * @param purl
     * @param rpage
     * @param block
     * @param position
     * @param rseat
     * @param c1
     */
    @Deprecated
    public final void pingbackForReadCardClick(String purl, String rpage, String block, String position, String rseat, String c1) {
        // Click event (t "20") with the same fields as pingbackForReadCardShow; only the t value
        // differs.
        HashMap<String, String> params = new HashMap<String, String>();
        String m_purl = "";
        String m_rpage = "";
        String m_block = "";
        String m_rseat = "";
        if (purl != null) {
            m_purl = purl;
        }

        if (rpage != null) {
            m_rpage = rpage;
        }

        if (block != null) {
            m_block = block;
        }
        if (rseat != null) {
            m_rseat = rseat;
        }
        String userId = PlayerPassportUtils.getUserId();
        params.put("t", "20");
        //bstp
        params.put("bstp", "3");
        params.put("pu", userId);
        //block
        params.put("block", m_block);
        params.put("position", position);
        params.put("purl", m_purl);
        params.put("rpage", m_rpage);
        params.put("c1", c1);
        params.put("rseat", m_rseat);
        params.put("aqyid", DeviceUtils.getOriginIds(PlayerGlobalStatus.playerGlobalContext));
        sendPingback(PingbackUrlType.LONGYUAN, params);
    }

    /**
     * 泡泡的打点
     *
     * @param t
     * @param block
     * @param rseat
     * @param aid
     * @param itemlocatlist
     * @param itemposlist
     * @param itemsourcelist
     */
    @Deprecated
    public final void sendPaopaoLongyuanPingback(String t, String block, String rseat, String usract, String eidlist, String area,
                                                 String bktlist, String aid, String itemlocatlist, String itemposlist, String itemsourcelist, String cardlist, String cardposlist) {

        // Each optional field is added only when non-empty, not just non-null; note that
        // itemlocatlist is sent under the key "itemlist".
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(t)) {
            params.put("t", t);
        }

        if (!TextUtils.isEmpty(block)) {
            params.put("block", block);
        }

        if (!TextUtils.isEmpty(rseat)) {
            params.put("rseat", rseat);
        }
        if (!TextUtils.isEmpty(usract)) {
            params.put("usract", usract);
        }
        if (!TextUtils.isEmpty(eidlist)) {
            params.put("eidlist", eidlist);
        }
        if (!TextUtils.isEmpty(area)) {
            params.put("area", area);
        }
        if (!TextUtils.isEmpty(bktlist)) {
            params.put("bktlist", bktlist);
        }
        if (!TextUtils.isEmpty(aid)) {
            params.put("aid", aid);
        }
        if (!TextUtils.isEmpty(itemlocatlist)) {
            params.put("itemlist", itemlocatlist);
        }
        if (!TextUtils.isEmpty(itemposlist)) {
            params.put("itemposlist", itemposlist);
        }
        if (!TextUtils.isEmpty(itemsourcelist)) {
            params.put("itemsourcelist", itemsourcelist);
        }
        if (!TextUtils.isEmpty(cardlist)) {
            params.put("cardlist", cardlist);
        }
        if (!TextUtils.isEmpty(cardposlist)) {
            params.put("cardposlist", cardposlist);
        }
        // The device and user fields here are a subset of those added by AddPaoPaoCommonParams;
        // this path does not add qyidv2 or u.
        Context context = PlayerGlobalStatus.playerGlobalContext;
        params.put("type", "bubblerec");
        //qyid就是uid
        params.put("uid", StringUtils.encoding(QyContext.getQiyiId(context)));
        params.put("pu", StringUtils.toStr(PlayerPassportUtils.getUserId(), ""));
        params.put("imei", QyContext.getIMEI(context));
        params.put("macid", QyContext.getEncodedMacAddress(context));
        params.put("openudid", QyContext.getOpenUDID(context));
        params.put("popv", QyContext.getClientVersion(context));
        params.put("s1", "playpg1");
        params.put("s2", "playpg2");
        sendPingback(PingbackUrlType.PAOPAO, params);
    }

    /**
     * 通用方法实现 话题
     *
     * @param t
     * @param rPage
     * @param wallid
     * @param eventid
     * @param feedid
     * @param statistics
     */
    public final void sendPaopaoLongyuanPingbackTopic(String t, String rPage, String wallid, String eventid,
                                                      String feedid, CardStatistics statistics) {
        // From CardStatistics only cardposlist is taken, and only when non-empty; the remaining
        // fields come from AddPaoPaoCommonParams.
        HashMap<String, String> params = new HashMap<String, String>();
        if (statistics != null) {
            String chapterlist = statistics.cardposlist;
            if (!TextUtils.isEmpty(chapterlist)) {
                params.put("cardposlist", chapterlist);
            }
        }
        AddPaoPaoCommonParams(params, t, rPage, wallid, eventid, feedid);
        sendPingback(PingbackUrlType.PAOPAO, params);
    }

    /**
     * From EventStatistics, cardlist, aid and itemsourcelist are each added only when non-empty,
     * before the common fields are appended.
     */
    public final void sendPaopaoLongyuanPingbackTopic(String t, String rPage, String wallid, String eventid,
                                                      String feedid, EventStatistics statistics) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (statistics != null) {
            if (!TextUtils.isEmpty(statistics.cardlist)) {
                params.put("cardlist", statistics.cardlist);
            }

            if (!TextUtils.isEmpty(statistics.aid)) {
                params.put("aid", statistics.aid);
            }

            if (!TextUtils.isEmpty(statistics.itemsourcelist)) {
                params.put("itemsourcelist", statistics.itemsourcelist);
            }
        }
        AddPaoPaoCommonParams(params, t, rPage, wallid, eventid, feedid);
        sendPingback(PingbackUrlType.PAOPAO, params);
    }

    /**
     * Fills params in place. Caller-supplied values are skipped only when null, so empty strings
     * are still sent, unlike the isEmpty checks in sendPaopaoLongyuanPingback. Type, device ids
     * and the fixed s1/s2 markers are always put, and "u" carries the same IMEI value as "imei".
     */
    private static void AddPaoPaoCommonParams(HashMap<String, String> params, String t, String rPage, String wallid, String eventid,
                                              String feedid) {
        if (t != null) {
            params.put("t", t);
        }
        if (rPage != null) {
            params.put("rpage", rPage);
        }

        if (wallid != null) {
            params.put("wallid", wallid);
        }
        if (eventid != null) {
            params.put("eventid", eventid);
        }
        if (feedid != null) {
            params.put("feedid", feedid);
        }
        Context context = PlayerGlobalStatus.playerGlobalContext;
        params.put("type", "bubblerec");
        //qyid就是uid
        params.put("uid", StringUtils.encoding(QyContext.getQiyiId(context)));
        params.put("pu", StringUtils.toStr(PlayerPassportUtils.getUserId(), ""));
        params.put("imei", QyContext.getIMEI(context));
        params.put("macid", QyContext.getEncodedMacAddress(context));
        params.put("openudid", QyContext.getOpenUDID(context));
        params.put("popv", QyContext.getClientVersion(context));
        params.put("qyidv2", DeviceUtils.getQyIdV2(context));
        params.put("u", QyContext.getIMEI(context));
        params.put("s1", "playpg1");
        params.put("s2", "playpg2");
    }

    /**
     * When inParams is given, that caller's map itself is filled and sent rather than a copy, and
     * stime, rseat, t and any present position, rpage or block overwrite values the caller already
     * put under those keys.
     */
    @Deprecated
    public final void sendLongyuanPingback(int t, String position, String rpage, String block, String rseat,
                                           HashMap<String, String> inParams, int ctype) {
        HashMap<String, String> params;
        if (inParams == null) {
            params = new HashMap<String, String>();
        } else {
            params = inParams;
        }
        params.put("stime", "" + System.currentTimeMillis());
        if (position != null) {
            params.put("position", position);
        }
        if (!StringUtils.isEmpty(rpage)) {
            params.put("rpage", getRpage(rpage, ctype));
        }
        if (block != null) {
            params.put("block", block);
        }
        params.put("rseat", rseat);
        params.put("t", "" + t);
        sendPingback(PingbackUrlType.LONGYUAN, params);
    }

    /**
     * rpage is stored as given without live rewriting, and there is no ctype argument. tcid is
     * sent as "c1" and qipu as "qipuid". bstp is fixed to "0" and pu is the passport user id.
     */
    @Deprecated
    public final void sendLongyuanPingback(int t, String position, String rpage, String block, String rseat, String tcid, String purl, String qipu, String s3) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stime", "" + System.currentTimeMillis());
        if (position != null) {
            params.put("position", position);
        }

        if (rpage != null) {
            params.put("rpage", rpage);
        }
        if (block != null) {
            params.put("block", block);
        }

        if (tcid != null) {
            params.put("c1", tcid);
        }
        if (purl != null) {
            params.put("purl", purl);
        }
        if (qipu != null) {
            params.put("qipuid", qipu);
        }
        if (rseat != null) {
            params.put("rseat", rseat);
        }
        if (s3 != null) {
            params.put("s3", s3);
        }
        params.put("bstp", "0");
        String userId = PlayerPassportUtils.getUserId();
        params.put("pu", userId);
        params.put("t", "" + t);
        sendPingback(PingbackUrlType.LONGYUAN, params);
    }

    /**
     * Forwards the caller's map unchanged to the OUTSITE destination, adding no timestamp or
     * common fields.
     */
    public final void sendLongyuanNativeVVPingback(HashMap<String, String> params) {
        sendPingback(PingbackUrlType.OUTSITE, params);
    }
}
