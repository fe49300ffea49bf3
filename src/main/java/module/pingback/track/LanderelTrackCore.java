/*
 * Assembles common tracking parameters and hands each event map to one of two sending queues. A
 * single instance holds a shared parameter map: initParams fills the fixed entries once (phone id,
 * device ids, version, p1 and de), and createAllMap refreshes the per-event entries, such as login
 * id, random rn and send time, before copying the whole map into the caller's event map. track
 * queues the merged map on LanderelTrackThread, while longyuanTrack swaps in a second p1 value and
 * queues it on LongyuanTrackThread. initParams should run before the first event, or the fixed
 * entries are absent from every event.
 */
package module.pingback.track;

import android.os.Build;

import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.velreren.video.DeviceId;

import support.iqiyi.login.QiyiLoginManager;
import support.iqiyi.login.QiyiPassportUtils;
import support.iqiyi.traffic.QiyiTrafficManager;

public class LanderelTrackCore {
    private static final String U = "u";
    private static final String P1 = "p1";
    private static final String IQID = "iqid";
    private static final String BIQID = "biqid";
    private static final String PU = "pu";
    private static final String RID = "rid";
    private static final String V = "v";
    private static final String DE = "de";
    private static final String RN = "rn";
    private static final String STIME = "stime";
    private static final String IS_DCDU = "isdcdu";
    private static final String OPERATOR = "operator";
    private static final String FAKE_ID = "fakeid";
    private static final String HU = "hu";

    private static volatile LanderelTrackCore mInstance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two racing threads from each
     * creating one.
     */
    public static LanderelTrackCore getInstance(){
        if(mInstance == null){
            synchronized (LanderelTrackCore.class){
                if(mInstance == null){
                    mInstance = new LanderelTrackCore();
                }
            }
        }
        return mInstance;
    }

    /**
     * Shared by every event; after merging, its non-null values overwrite same-named keys that the
     * caller put in the event map.
     */
    private Map<String,String> commParamsMap = new HashMap<>();
    /**
     * Each queue is a separate instance with its own handler: track uses the first and
     * longyuanTrack the second.
     */
    private LanderelTrackThread handlerThread = new LanderelTrackThread();
    private LongyuanTrackThread lyHandlerThread = new LongyuanTrackThread();

    private LanderelTrackCore(){
        Utils.getDfp();
    }

    /**
     * Can be called repeatedly: the iqid step runs while the map is empty or holds an empty iqid,
     * and the rest returns early once u and p1 exist. On the first call both parts run, so iqid is
     * written twice and the second read overwrites the first.
     */
    public void initParams(){
        if(isEmptyForIqid()){
            String iqid = DeviceId.getIQID(Utils.getAppContext());
            if(Utils.isEmptyOrNull(iqid)){
                // The empty value is still stored below, so a later initParams call, where
                // isEmptyForIqid is true again, reads the iqid once more.
                DeviceId.fetchIqid(Utils.getAppContext());
            }
            commParamsMap.put(IQID,iqid);
            LogUtil.i("trackmsg:","IQID:"+iqid);
        }
        if(commParamsMap.containsKey(U)
                && commParamsMap.containsKey(P1)){
            LogUtil.i("track init params has inited");
            return;
        }
        //u=手机id; iqid; biqid=base_iqid; rid=redirectId;v=versionName;
        //de=md5(s)	防重参数
        commParamsMap.put(U, Utils.getPhoneId());
        commParamsMap.put(P1,"2_22_467");
        commParamsMap.put(IQID, DeviceId.getIQID(Utils.getAppContext()));
        commParamsMap.put(BIQID,DeviceId.getBaseIQID(Utils.getAppContext()));
        commParamsMap.put(RID, DeviceId.getRID(Utils.getAppContext()));
        commParamsMap.put(V, Utils.getV());
        // de is computed once here and then reused unchanged in every event for the life of this
        // instance.
        commParamsMap.put(DE, Utils.md5(U+System.currentTimeMillis()));

    }

    /**
     * The caller's map is changed in place and queued for another handler, so the caller should
     * not reuse or modify it after this call.
     */
    public void track(Map<String,String> pbMap){
        handlerThread.sendMsg(createAllMap(pbMap));
    }

    public void longyuanTrack(Map<String,String> pbMap){
        // Callers must pass a non-null map, because createAllMap returns null for null input and
        // the next step dereferences it. On API 24 and later Map.replace only changes p1 when the
        // key already exists, so without initParams the entry stays absent there, while put on
        // older releases always adds it.
        Map<String,String> allMap=createAllMap(pbMap);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            allMap.replace(P1, "202_22_222");
        }else{
            allMap.put(P1,"202_22_222");
        }
        lyHandlerThread.sendMsg(allMap);
    }

    /**
     * True when nothing has been stored yet, or when an iqid entry exists but is null or empty; a
     * missing iqid key in a non-empty map counts as not empty.
     */
    private boolean isEmptyForIqid(){
        return  commParamsMap.isEmpty()
                ||(commParamsMap.containsKey(IQID)
                && Utils.isEmptyOrNull(commParamsMap.get(IQID)));
    }

    /**
     * Returns the same map it was given, after pruning and merging, or null for null input.
     * Entries whose key or value is null are removed through the iterator, which is the only way
     * to delete during iteration without a ConcurrentModificationException.
     */
    private Map<String,String> createAllMap(Map<String,String> pbParamsMap){
        if(pbParamsMap!=null){
            Iterator<String> it = pbParamsMap.keySet().iterator();
            while(it.hasNext()){
                String key = it.next();
                if(key == null
                        || pbParamsMap.get(key)==null){
                    it.remove();
                }
            }
            //判断是否登录是否带上pu参数
            if(QiyiLoginManager.getInstance().isLogin()){
                String puStr = QiyiLoginManager.getInstance().getUserInfo().getLoginResponse().getUserId();
                commParamsMap.put(PU,puStr);
            }else{
                // pu is removed when logged out, so a user id from an earlier login is never
                // carried into a later event.
                commParamsMap.remove(PU);
            }
            // rn differs per event: it is the md5 of the current millis plus a random UUID, so two
            // events in the same millisecond still differ by their UUIDs.
            commParamsMap.put(RN,Utils.md5(System.currentTimeMillis()+ UUID.randomUUID().toString()));
            commParamsMap.put(STIME,System.currentTimeMillis()+"");
            // By now the map already holds rn and stime, so this retry only fires when an iqid
            // entry exists but is empty, not when initParams never ran.
            if(isEmptyForIqid()){
                commParamsMap.put(IQID, DeviceId.getIQID(Utils.getAppContext()));
            }
            commParamsMap.put(IS_DCDU,QiyiTrafficManager.INSTANCE.getInitLoginPingbackValue() +"");
            commParamsMap.put(OPERATOR,QiyiTrafficManager.INSTANCE.getOperatorPingback());
            commParamsMap.put(FAKE_ID,QiyiTrafficManager.INSTANCE.getFakeId());
            commParamsMap.put(HU,getHuValue());
            // Common values win over caller keys of the same name; a null common value, such as an
            // operator or fake id the traffic manager returned as null, is skipped and logged
            // instead of being put.
            for(String key:commParamsMap.keySet()){
                String value = commParamsMap.get(key);
                if(value!=null){
                    pbParamsMap.put(key,value);
                }else{
                    LogUtil.e("track key："+key+" value is null and don't add request params");
                }
            }
        }
        return pbParamsMap;
    }

    /**
     * 所有VIP类型，没有时为 -1
     * **/
    private static String getHuValue() {
        // Because the fallback is non-null, hu always passes the null filter in createAllMap.
        String huValue = QiyiPassportUtils.getAllVipTypes();
        return Utils.isEmptyOrNull(huValue)?"-1":huValue;
    }

}
