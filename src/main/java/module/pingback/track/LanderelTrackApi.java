/*
 * Builds the string maps sent as pingbacks and hands them to LanderelTrackCore, which does the
 * sending. Page, block and seat maps record the current rpage, block and rseat in static fields.
 * They also store "rpage|block|rseat" source chains in fromMap, keyed by an rseat key or by the
 * page about to open. getCommonTrackMap later splits the chain stored for a page into s2, s3 and
 * s4, and reuses one ce per page. Remote-control events keep a separate ce per position in
 * ceRecorder, so trackShowRemoteControl for a position must run before seat events for it.
 * initTrackApi must run first to fill model.
 */
package module.pingback.track;

import android.os.Build;
import android.util.SparseArray;

import common.manager.ControlPointManager;
import common.utils.tool.DeviceUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nonnull;

import module.qimo.aidl.Device;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Landerel 设备端接口  管理逻辑
 *
 */
public class LanderelTrackApi {

    /**
     * Maps an rpage to its event id ce; getCommonTrackMap fills it lazily and updateTrackEventId
     * replaces it, so all maps for one page share a ce until then.
     */
    private static Map<String, String> rPageEventIdMap = new HashMap<>();
    /**
     * Maps a target rpage or an rseat key to the "rpage|block|rseat" string of where the user came
     * from; getSources splits it into the s2, s3 and s4 segments.
     */
    private static Map<String, String> fromMap = new HashMap<>();
    /**
     * Maps an rpage to its own latest "rpage|block|rseat" triple, which
     * updateTrackFromSourceForBack copies back to the previous page.
     */
    private static Map<String, String> curSourceMap = new HashMap<>();
    /**
     * Last rpage, block and rseat passed to updateCurSourceMap; block and rseat are null after a
     * page map, and getFcForPingBack and updateTrackFromSource read these.
     */
    private static String curRpage = "";
    private static String curBlock = "";
    private static String curRseat = "";

    /**
     * Build.MODEL followed directly by Build.BRAND, set in initTrackApi and empty until then.
     */
    private static String model = "";
    /**
     * Fallback for s2 when a page has no recorded source; getCommonTrackMap clears it whenever it
     * is not used as s2.
     */
    public static String tmpS2 = "";

    /**
     * Remote-control ce per POS_ value, written by trackShowRemoteControl and read by wrapCE.
     */
    private static SparseArray<String> ceRecorder = new SparseArray<>(5);

    /**
     * Remote positions; getBlockName turns them into block names, and POS_UNKNOWN_GLOBAL maps to
     * an empty block.
     */
    public static final int POS_APP_REMOTE = 0;
    public static final int POS_CAST_HALF = 1;
    public static final int POS_CAST_FULL = 2;
    public static final int POS_NOTICE_REMOTE = 3;
    public static final int POS_LOCK_REMOTE = 4;
    public static final int POS_UNKNOWN_GLOBAL = 5;
    public static final int POS_H5_CAST_HALF = 6;
    public static final int POS_H5_CAST_FULL = 7;
    public static final int POS_BOTTOM_BAR = 8;

    /**
     * Remote actions for getSeatMap; the value 1 is not defined, so it and any other unlisted
     * value give an empty rseat.
     */
    public static final int PLAY_OR_PAUSE = 0;
    public static final int FAST_FORWARD = 2;
    public static final int FAST_BACKWARD = 3;
    public static final int VOLUME_UP = 4;
    public static final int VOLUME_DOWN = 5;
    public static final int DRAG = 6;
    public static final int STOP = 7;
    public static final int SWITCH_DEVICE = 8;
    public static final int SPEED = 9;
    public static final int NEXT = 10;
    public static final int SWITCH_RA = 11;
    public static final int DM = 12;
    public static final int AI_VOICE = 13;
    public static final int EARPHONE = 14;
    public static final int WIFI_DISPLAY = 15;
    public static final int SWITCH_TRACK = 16;
    public static final int PICTURE_SET = 17;
    public static final int TIMED_OFF = 18;
    public static final int ISOT = 19;
    public static final int SCREEN_SHOT = 20;
    public static final int CYCLE = 21;
    public static final int SUBTITLE = 22;
    public static final int SOUND_EFFECT = 23;
    public static final int DB = 24;
    public static final int JUMP = 25;
    public static final int SWITCH_LINE = 26;
    public static final int HDMI = 27;
    public static final int DEVICE_SET = 28;
    public static final int TITLE_CLICK = 29;
    public static final int OPEN_APP = 30;
    public static final int SERIES_VIDEO = 31;
    public static final int SEND_DANMU = 32;
    public static final int SET_DANMU = 33;
    public static final int GOTO_HOT_QUEUE = 34;
    public static final int VOICE_INPUT = 35;
    public static final int VOICE_INPUT_SWITCH = 36;
    public static final int VOICE_INPUT_CLEAN = 37;
    public static final int KEYBOARD_INPUT_SWITCH = 38;
    public static final int CAST_PUSH = 39;
    public static final int REMOTE_ENTR = 40; // 遥控器入口
    public static final int LIST_ENTR = 41; // 影视列表入口

    /**
     * Returns a builder holding only rseat, so callers add rpage, block and the other fields
     * themselves.
     */
    public static MapBuilder getSeatMap(int seat) {
        String rseat = "";

        switch (seat) {
            case PLAY_OR_PAUSE:
                // The state before the tap picks the label: a playing device gives "pause",
                // otherwise "resumeply".
                rseat = (DeviceUtil.isDevicePlaying()) ? "pause" : "resumeply";
                break;
            case FAST_FORWARD:
                rseat = "fast_forward";
                break;
            case FAST_BACKWARD:
                rseat = "fast_backward";
                break;
            case VOLUME_UP:
                rseat = "volumeup";
                break;
            case VOLUME_DOWN:
                rseat = "volumedown";
                break;
            case DRAG:
                rseat = "drag";
                break;
            case STOP:
                rseat = "stop";
                break;
            case SWITCH_DEVICE:
                rseat = "switchdevice";
                break;
            case SPEED:
                rseat = "speed";
                break;
            case NEXT:
                rseat = "next";
                break;
            case SWITCH_RA:
                rseat = "switchra";
                break;
            case DM:
                rseat = "dm";
                break;
            case AI_VOICE:
                rseat = "aivoice";
                break;
            case EARPHONE:
                rseat = "earphone";
                break;
            case WIFI_DISPLAY:
                rseat = "wifidisplay";
                break;
            case SWITCH_TRACK:
                rseat = "switchtrack";
                break;
            case PICTURE_SET:
                rseat = "pictureset";
                break;
            case TIMED_OFF:
                rseat = "timedoff";
                break;
            case ISOT:
                rseat = "isot";
                break;
            case SCREEN_SHOT:
                rseat = "screenshot";
                break;
            case CYCLE:
                rseat = "cycle";
                break;
            case SUBTITLE:
                rseat = "subtitle";
                break;
            case SOUND_EFFECT:
                rseat = "soundeffect";
                break;
            case DB:
                rseat = "db";
                break;
            case JUMP:
                rseat = "jump";
                break;
            case SWITCH_LINE:
                rseat = "switchline";
                break;
            case HDMI:
                rseat = "hdmi";
                break;
            case DEVICE_SET:
                rseat = "deviceset";
                break;
            case TITLE_CLICK:
                rseat = "titleclick";
                break;
            case OPEN_APP:
                rseat = "openapp";
                break;
            case SERIES_VIDEO:
                rseat = "switchvideo";
                break;
            case SEND_DANMU:
                rseat = "senddm";
                break;
            case SET_DANMU:
                rseat = "setdm";
                break;
            case GOTO_HOT_QUEUE:
                rseat = "goto_list_remote";
                break;
            case VOICE_INPUT:
                rseat = "voice_input";
                break;
            case VOICE_INPUT_SWITCH:
                rseat = "voice_input_switch";
                break;
            case VOICE_INPUT_CLEAN:
                rseat = "voice_input_clean";
                break;
            case KEYBOARD_INPUT_SWITCH:
                rseat = "keyboard_input_switch";
                break;
            case CAST_PUSH:
                rseat = "cast";
                break;
            case REMOTE_ENTR:
                rseat = "remote_entr";
                break;
            case LIST_ENTR:
                rseat = "list_entr";
                break;
        }

        MapBuilder mb = new MapBuilder();
        mb.put("rseat", rseat);
        return mb;
    }


    /**
     * Must run before any track map is built, since model stays empty until here; e.g. MODEL "X1"
     * and BRAND "Foo" give "X1Foo", with no separator.
     */
    public static void initTrackApi() {
        LanderelTrackCore.getInstance().initParams();

        StringBuilder sb = new StringBuilder(Build.MODEL);
        sb.append(Build.BRAND);
        model = sb.toString();
    }

    public static void trackCommon(Map<String, String> params) {
        LanderelTrackCore.getInstance().track(params);
    }

    /**
     * 隆源专用......
     */
    public static void trackLongyuan(Map<String, String> params) {
        LanderelTrackCore.getInstance().longyuanTrack(params);
    }


    /**
     * Marks rpage as current with null block and rseat, so curSourceMap stores e.g.
     * "tab_movie|null|null", as string concatenation writes null as "null"; page maps carry t
     * "22".
     */
    public static MapBuilder getPageTrackMap(@NotNull String rpage) {
        updateCurSourceMap(rpage,null,null);
        return getCommonTrackMap(rpage)
                .put("rpage", rpage)
                .put("t", "22");
    }

    /**
     * Like the page map but with t "21", block and itemlist; the current rseat becomes null.
     */
    public static MapBuilder getBlockTrackMap(@NotNull String rpage, @NotNull String block,@NotNull String itemlist) {
        updateCurSourceMap(rpage,block,null);
        return getCommonTrackMap(rpage)
                .put("rpage", rpage)
                .put("t", "21")
                .put("block", block).put("itemlist",itemlist);
    }


    /**
     * Numeric seats get an "r_" prefix, so "3" becomes "r_3" in both the chain and the sent rseat.
     * With a non-empty rseatKey, the chain "rpage|block|r_3" is stored under that key, and a page
     * later tracked under that key reports this seat as s2 to s4. The explicit yb_src replaces the
     * device source put by getCommonTrackMap.
     */
    public static MapBuilder getSeartTrackMap(@NotNull String rpage, @NotNull String block, @NotNull String rseat, @NotNull String r, @NotNull String ybSrc,@Nullable String rseatKey) {
        if (Utils.isNumeric(rseat)){
            rseat = "r_" +rseat;
        }
        String from = rpage + "|" + block + "|" + rseat;
        if (!Utils.isEmptyOrNull(rseatKey)) {
            fromMap.put(rseatKey, from);
        }
        updateCurSourceMap(rpage,block,rseat);
        return getCommonTrackMap(rpage)
                .put("rpage", rpage).put("t", "20").put("block", block).put("rseat", rseat).put("r", r).put("yb_src", ybSrc);
    }

    /**
     * Records an explicit source chain under rseatKey without touching the current page fields.
     */
    public static void updateTrackFromSource(@NotNull String rseatKey, @NotNull String rpage, @NotNull String block, @NotNull String rseat) {
        String from = rpage + "|" + block + "|" + rseat;
        fromMap.put(rseatKey, from);
    }

    /**
     * Makes the current rpage, block and rseat the source of toRpage; e.g. after a seat map for
     * "tab_movie", "list", "r_2", a later getCommonTrackMap("play_native") sends s2 "tab_movie",
     * s3 "list" and s4 "r_2".
     */
    public static void updateTrackFromSource(@NotNull String toRpage) {
        String from = curRpage + "|" + curBlock + "|" + curRseat;
        fromMap.put(toRpage, from);
    }

    /**
     * On going back, the page this one came from gets the last triple tracked on this page as its
     * new source. The parameter, not the static curRpage, is used; with no recorded source
     * getPreRpage returns null, and the entry is stored under a null key, which HashMap accepts.
     */
    public static void updateTrackFromSourceForBack(@NotNull String curRpage){
        String preRpage =getPreRpage(curRpage);
        String from = curSourceMap.get(curRpage);
        fromMap.put(preRpage, from);
    }

    /**
     * Same as the one-argument form but for the static current page, and does nothing before any
     * page has been tracked.
     */
    public static void updateTrackFromSourceForBack() {
        if (Utils.isEmptyOrNull(curRpage)) return;
        LogUtil.i("track: curRpage" + curRpage);

        String preRpage =getPreRpage(curRpage);
        String from = curSourceMap.get(curRpage);
        fromMap.put(preRpage, from);
    }

    /**
     * Starts a new event id for rpage, so later maps for it carry a fresh ce.
     */
    public static void updateTrackEventId(@NotNull String rpage) {
        rPageEventIdMap.put(rpage, getCe());
    }

    /**
     * The first segment of the page's source chain, the page it was opened from; getSources gives
     * a one-element array holding null when nothing is recorded, so the result is then null, not
     * an empty string.
     */
    public static String getPreRpage(@NotNull String curRpage){
        String[] sources = getSources(curRpage);
        if (sources.length > 0) {
            return sources[0];
        }else {
            return "";
        }
    }


    public static MapBuilder createMapBuilder(){
        return new MapBuilder();
    }

    /**
     * Sets all three current fields together, so a page map clears the block and rseat left by an
     * earlier seat map.
     */
    private static void updateCurSourceMap(String rpage,String block,String seat){
        curRpage = rpage ;
        curBlock = block;
        curRseat = seat;
        String curSource = rpage + "|" + block + "|" + seat;
        curSourceMap.put(rpage,curSource);
    }

    // 获取from字段
    public static String getFcForPingBack() {
        // Looks up the chain recorded for the current rpage, falling back to an empty string when
        // none is stored.
        String from = fromMap.get(curRpage);
        if (Utils.isEmptyOrNull(from)) {
            return "";
        }
        return from;
    }

    /**
     * Builds the fields shared by page, block and seat maps: ce, model, yb_src, psdetp when a
     * control device exists, and s2 to s4.
     */
    public static MapBuilder getCommonTrackMap(@NotNull String rpage) {
        MapBuilder mb = createMapBuilder();

        String ce = rPageEventIdMap.get(rpage);
        if (Utils.isEmptyOrNull(ce)) {
            ce = getCe();
            rPageEventIdMap.put(rpage, ce);
        }
        mb.put("ce", ce)
                .put("model", model)
                .put("yb_src", DeviceUtil.getDeviceSource());

        if (!Utils.isEmptyOrNull(DeviceUtil.getDeviceSource())) {
            mb.put("yb_src",DeviceUtil.getDeviceSource());
        }

        Device device = Utils.getControlDevice();
        if (device != null) {
            // Device type 2 gives 5 when its version is 0 and 3 otherwise, type 3 gives 4, and any
            // other type gives 6.
            int psdetp = device.getDeviceType() == 2 ? (device.getQiyiDeviceVersion() == 0 ? 5 : 3) : (device
                    .getDeviceType() == 3 ? 4 : 6);
            mb.put("psdetp", psdetp + "");
        }

        // getSources never returns null and has at least one element, so s2, s3 and s4 are always
        // sent, empty when missing.
        String froms[] = getSources(rpage);

        if (null != froms) {

            String s2 = "";
            String s3 = "";
            String s4 = "";

            if (froms.length > 0) {
                // An empty first segment falls back to tmpS2, which is not cleared then and keeps
                // filling s2 for later pages without a source; every other case clears tmpS2.
                s2 = Utils.isEmptyOrNull(froms[0]) ? "" : froms[0];
                if(Utils.isEmptyOrNull(s2) && !Utils.isEmptyOrNull(tmpS2)){
                    s2 = tmpS2;
                }else{
                    tmpS2 = "";
                }
            }

            if (froms.length > 1) {
                s3 = Utils.isEmptyOrNull(froms[1]) ? "" : froms[1];
            }

            if (froms.length > 2) {
                s4 = Utils.isEmptyOrNull(froms[2]) ? "" : froms[2];
            }

            mb.put("s2", s2);
            mb.put("s3", s3);
            mb.put("s4",s4);

        }

        return mb;
    }


    /**
     * Combines the phone id, the current millisecond and a random number, so calls in the same
     * millisecond still give different ids.
     */
    private static String getCe() {
        Random random = new Random();
        long number = random.nextLong();
        return Utils.md5(Utils.getPhoneId() + System.currentTimeMillis() + number);
    }


    private static String[] getSources(@NotNull String rPage) {
        final String recordFrom = fromMap.get(rPage);
        String[] tmpSources = new String[1];
        if (!Utils.isEmptyOrNull(recordFrom) && recordFrom.contains("|")) {
            // split drops trailing empty strings: "tab_movie|list|r_2" gives three segments,
            // "tab_movie||" only one; chains without "|" are ignored.
            String[] sources = recordFrom.split("\\|");
            if (sources != null) {
                return sources;
            }
        }
        return tmpSources;
    }




    /*************************************************  PingBack  ************************************************/

    public static class MapBuilder {

        /**
         * build returns this same map, not a copy, so puts made after build still show in it.
         */
        Map<String, String> map = new HashMap<String, String>();

        public MapBuilder put(String k, String v) {
            map.put(k, v);
            return this;
        }

        public Map<String, String> build() {
            return map;
        }

    }

    public static void trackShowRemoteControl(int pos){
        // A fresh ce per position each time the remote is shown; seat events for that position
        // reuse it through wrapCE.
        ceRecorder.put(pos, getCe());

        MapBuilder mb = wrapSysTime(wrapCE(pos, createMapBuilder()));

        // block comes from the position, and no s_site or s_content is added here, unlike seat
        // events.
        mb.put("t", "21")
                .put("block", getBlockName(pos))
                .put("model", model)
                .put("yb_src", DeviceUtil.getDeviceSource());
        trackCommon(mb.build());
    }

    /**
     * Writes block, model and yb_src into the caller's map; trackSeat copies data after the
     * wrapped fields, so these keys and any t or ce in data override them.
     */
    public static void trackTypedSeat(int pos, @Nonnull Map<String, String> data){
        data.put("block", getBlockName(pos));
        data.put("model", model);
        data.put("yb_src", DeviceUtil.getDeviceSource());

        trackSeat(pos, data);
    }

    /**
     * Here the wrapped ce, s_site, stime and t "20" are put after the caller's entries, so they
     * win over same-named keys in the builder.
     */
    public static void trackTypedSeat(int pos, MapBuilder builder){
        builder.put("block", getBlockName(pos));
        builder.put("model", model);
        builder.put("yb_src", DeviceUtil.getDeviceSource());

        trackSeat(pos, builder);
    }

    /**
     * Clears the three maps only; ceRecorder, tmpS2 and the current rpage, block and rseat keep
     * their values.
     */
    public static void releaseTrack(){
        rPageEventIdMap.clear();
        fromMap.clear();
        curSourceMap.clear();
    }

    private static void trackSeat(int pos, @Nonnull Map<String, String> data){
        MapBuilder mb = wrapSysTime(wrapS(wrapCE(pos, createMapBuilder())));
        mb.put("t","20");
        for (String key : data.keySet()) {
            mb.put(key, data.get(key));
        }
        trackCommon(mb.build());
    }

    private static void trackSeat(int pos, @Nonnull MapBuilder builder){
        builder = wrapSysTime(wrapS(wrapCE(pos, builder)));
        builder.put("t","20");
        trackCommon(builder.build());
    }

    private static MapBuilder wrapSysTime(MapBuilder builder){
        builder.put("stime", System.currentTimeMillis() + "");
        return builder;
    }

    private static MapBuilder wrapS(MapBuilder builder){
        final Device device = Utils.getControlDevice();
        final String mac = DeviceUtil.getDeviceSource(device);
        final String session = DeviceUtil.getDeviceSession(device);
        // A missing session, one containing "tvguoapp#", or an active wifi display sends s_site
        // "tvguoapp" plus s_content; otherwise s_site is the control device's source, omitted when
        // null.
        if (session == null || session.contains("tvguoapp#") || DeviceUtil.isOpenWifiDisplaying()) {
            builder.put("s_site", "tvguoapp");
            wrapSContent(builder);
        }else {
            if (mac != null) {
                builder.put("s_site", mac);
            }
        }
        return builder;
    }

    private static MapBuilder wrapSContent(MapBuilder builder){
        String srcContent = DeviceUtil.getDeviceSource();
        // Wifi display takes precedence over player type; e.g. player type 4 without wifi display
        // sends "tvguoapp_mirror", and other types keep the device source.
        if (DeviceUtil.isOpenWifiDisplaying()) {
            srcContent = "wfd";
        } else if (DeviceUtil.getPlayerType() == 3){
            srcContent = "picture";
        } else if (DeviceUtil.getPlayerType() == 4){
            srcContent = "mirror";
        }
        builder.put("s_content", "tvguoapp_" + srcContent);
        return builder;
    }

    private static MapBuilder wrapCE(int pos, MapBuilder builder){
        // SparseArray.get returns null for a position never shown, so ce is then null.
        return builder.put("ce", ceRecorder.get(pos));
    }

    /**
     * Unlisted positions, including POS_UNKNOWN_GLOBAL, give an empty block.
     */
    private static String getBlockName(int pos){
        String blockName="";
        switch (pos){
            case POS_APP_REMOTE:
                blockName="app_remote";
                break;
            case POS_CAST_HALF:
                blockName="player_v_remote";
                break;
            case POS_CAST_FULL:
                blockName="player_h_remote";
                break;
            case POS_H5_CAST_HALF:
                blockName="h5player_v_remote";
                break;
            case POS_H5_CAST_FULL:
                blockName="h5player_h_remote";
                break;
            case POS_NOTICE_REMOTE:
                blockName="notice_remote";
                break;
            case POS_LOCK_REMOTE:
                blockName="lock_remote";
                break;
            case POS_BOTTOM_BAR:
                blockName="bottom_bar";
                break;
        }
        return blockName;
    }


    /**
     * ispush is "1" when any listed device reports being casted. Arguments go to keys not named
     * after them: ntv_mtd to c1, ch to r, isfs to ra, isfy to ve and ra to pt; ht, isdm and duby
     * are fixed at "0".
     */
    public static MapBuilder getPlayBuilder(String ct, String ntv_mtd, String ch, String isfs, String isfy, int ra) {
        boolean isPush = false;
        List<Device> list = ControlPointManager.getmInstance().getDeviceList();
        if (list != null) {
            for (Device device : list) {
                if (DeviceUtil.isDeviceCasted(device)) {
                    isPush = true;
                    break;
                }
            }
        }
        MapBuilder builder = createMapBuilder();
        builder.put("t", ct)
                .put("c1", ntv_mtd)
                .put("r", ch)
                .put("ra", isfs)
                .put("ve", isfy)
                .put("ht", "0")
                .put("isdm", "0")
                .put("duby", "0")
                .put("ispush", (isPush ? "1" : "0"))
                .put("pt", ra + "");
        return builder;
    }

    public static MapBuilder getLongYuanBuilder(String t, String operationType) {
        //获取网络方式
        int net_work = 0;
        // Wifi is tested first, so net_work is 1 on wifi, 7 on another connection and 0 with none.
        if (Utils.isConnectWifi()) {
            net_work = 1;
        } else if (Utils.isConnectNetWork()) {
            net_work = 7;
        }
        MapBuilder builder = createMapBuilder();
        // rpage, block and bstp are fixed here, unlike the page maps above, which take them from
        // the caller.
        builder.put("t", t)
                .put("position", operationType)
                .put("rpage", "category_home.8196")
                .put("block", "O:0281960010")
                .put("bstp", "3")
                .put("wsc_sm", Utils.getMAC())
                .put("dfp", Utils.getDfp())
                .put("net_work", String.valueOf(net_work));
        return builder;
    }

}
