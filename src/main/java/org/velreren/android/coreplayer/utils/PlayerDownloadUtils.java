/*
 * Wraps calls to the download module that ModuleManager returns: each public method builds a
 * DownloadExBean tagged with a numeric code and fills only the fields that call needs (sValue1,
 * sValue2, iValue, iVlue2, mContext, mObj, mBList). It then either sends the message with
 * sendDataToModule or sends a query with getDataFromModule and checks or casts the reply. Batch
 * adds turn card blocks into _SD records, send them with a result callback, and report a task
 * count. Single adds first check that the service is initialized and, if it is not, bind it and
 * add the tasks from the bind callback. Other helpers open the download screen by intent action
 * and report error statistics; the class keeps no state beyond its static fields.
 */
package org.velreren.android.coreplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecard.v3.data.component.Block;
import org.velreren.basecard.v3.data.element.Image;
import org.velreren.basecard.v3.data.event.Event;
import org.velreren.basecore.card.model.item._B;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.storage.StorageItem;
import org.velreren.basecore.utils.IntentUtils;
import org.velreren.basecore.utils.StringUtils;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.deliver.exbean.DeliverDownloadStatistics;
import org.velreren.video.module.download.exbean.AutoEntity;
import org.velreren.video.module.download.exbean.DownloadExBean;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean._SD;
import org.velreren.video.module.download.exbean._SSD;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public class PlayerDownloadUtils {


    /**
     * Holds 200 MiB in bytes: 200 * 1024 * 1024 = 209,715,200. The product is computed in int and
     * then widened to long, and it stays below Integer.MAX_VALUE, so it does not overflow;
     * hasChoiceFor200M passes it as the size to search storage for.
     */
    public static long STORAGE_200M = 200 * 1024 * 1024 ;

    private static final String TAG = "PlayerDownloadUtils";

    /**
     * Implicit action used to open the download screen; no component is set, so the start only
     * succeeds if some activity is registered for this action.
     */
    private static final String ACTION_DOWNLOAD_UI = "com.velreren.video.download.offlineui";
    /**
     * Error code reported through deliverErrorCode when either getSDList meets a null element in
     * its input list.
     */
    private static final String PLAYER_OBJECT_B_IS_NULL = "5011";

    
    /**
     * 设置下载速度
     * @param downloadRate 下载速度
     */
    public static void setDownloadRate(int downloadRate) {
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        // The rate travels in iValue; nothing comes back, so the caller cannot tell whether the
        // module applied it.
        DownloadExBean message = new DownloadExBean(77);
        message.iValue = downloadRate;
        downloader.sendDataToModule(message);
    }

    /**
     * 为下载业务设置一个handler
     * @param downloadHandler 由外部传进来的handler
     */
    public static void setDownloadHandler(@Nullable Handler downloadHandler) {
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        DownloadExBean handleMsg = new DownloadExBean(210);
        // The handler is forwarded as given, including null.
        handleMsg.mObj = downloadHandler;
        downloader.sendDataToModule(handleMsg);
    }

    public static Handler getVideoUIHandler() {
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        // The reply is cast straight to Handler: a null reply returns null, and a reply of another
        // type would throw ClassCastException.
        return (Handler) downloader.getDataFromModule(new DownloadExBean(212));
    }

    /**
     * 设置自动下载开关
     * 
     * @param albumId 根据albumid对该视频进行自动下载设置。
     * @param clm 专辑频道
     * @param value 自动下载状态值
     */
    public static void setWifiAutoDownload(@NonNull String albumId, @NonNull String clm, int value)
    {
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        // Album id goes in sValue1, channel in sValue2 and state in iValue; addOrRemoveSwitch and
        // isOpenSwitch use the same field layout and differ only in message code.
        DownloadExBean message = new DownloadExBean(72);
        message.sValue1 = albumId;
        message.sValue2 = clm;
        message.iValue = value;
        downloader.sendDataToModule(message);
    }

    /**
     * 增加或移除自动下载的专辑<br>
     * 自动下载状态值参见 {@link #setWifiAutoDownload(String, String, int)}
     * 
     * @param albumId 根据albumid对该视频进行自动下载设置。
     * @param clm 专辑频道
     * @param value 自动下载状态值
     */
    public static void addOrRemoveSwitch(@NonNull String albumId, @NonNull String clm, int value)
    {
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        DownloadExBean message = new DownloadExBean(76);
        message.sValue1 = albumId;
        message.sValue2 = clm;
        message.iValue = value;
        downloader.sendDataToModule(message);
    }

    /**
     * 取消下载，只支持单个下载
     * 
     * @param downloadKey download key
     */
    public static void cancelDownload(@NonNull String downloadKey) {
        // Only one key fits in sValue1, so each call can cancel at most one task.
        DownloadExBean message = new DownloadExBean(102);
        message.sValue1 = downloadKey;
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        downloader.sendDataToModule(message);
    }

    /**
     * 获取下载进度
     * 
     * @param downloadKey key
     * @return 下载的进度，未获取到下载对象时返回-1
     */
    public static float getDownloadProgress(@NonNull String downloadKey){
        // An empty or null key skips the query, and so does a reply without mVideoObj; both fall
        // through to -1, e.g. getDownloadProgress("") returns -1 without contacting the module.
        if(!TextUtils.isEmpty(downloadKey)) {
            final DownloadExBean message = new DownloadExBean(17);
            message.sValue1 = downloadKey;
            final ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
            // The reply is cast without an instanceof check, so the module is expected to answer
            // this code with a DownloadExBean or null.
            final DownloadExBean dataFromModule = (DownloadExBean)downloader.getDataFromModule(message);
            if (dataFromModule != null && dataFromModule.mVideoObj != null) {
                return  dataFromModule.mVideoObj.progress;
            }
        }
        return -1;
    }


    /**
     * 判断该case是否打开自动下载开关
     * 
     * @param albumId 同设置自动下载一致。
     * @param clm 同设置自动下载一致。
     * 
     * @return 打开还是关闭。
     */
    public static boolean isOpenSwitch(@NonNull String albumId, @NonNull String clm)
    {
        DownloadExBean message = new DownloadExBean(73);
        message.sValue1 = albumId;
        message.sValue2 = clm;
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        Object dataFromModule = downloader.getDataFromModule(message);
        // instanceof also rejects null, so a missing reply and a missing mAutoEnitity both give
        // false.
        if(dataFromModule instanceof DownloadExBean) {
            AutoEntity autoEntity = ((DownloadExBean)dataFromModule).mAutoEnitity;
            if(autoEntity != null) {
                return autoEntity.isOpen;
            }
        }
        return false;
    }
    
    /**
     *  绑定下载service
     * @param activity
     */
    public static void bindDownloadService(@NonNull Activity activity){
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        // Same code that addDownloadTaskForSingle uses to bind, but here iValue is 1, the activity
        // is the context and no callback is passed.
        DownloadExBean message = new DownloadExBean(200);
        message.iValue = 1;
        message.mContext = activity;
        downloader.sendDataToModule(message);
    }
    
    public static void updateDownloadObject(@NonNull String download_key) {
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        // Only the key is sent; the module decides what to refresh for it.
        DownloadExBean message = new DownloadExBean(15);
        message.sValue1 = download_key;
        downloader.sendDataToModule(message);
    }
    
    public static void onStartPlayer(boolean isOnlinePlay, @NonNull String qipuId) {
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        DownloadExBean message = new DownloadExBean(14);
        // The boolean is encoded as 1 for online play and 0 otherwise, next to the id in sValue1.
        message.iValue = isOnlinePlay?1:0;
        message.sValue1 = qipuId;
        downloader.sendDataToModule(message);
    }
    
    
    public static void onQuitPlayer() {
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        // Carries only its code; no payload fields are set.
        DownloadExBean message = new DownloadExBean(13);
        downloader.sendDataToModule(message);
    }

    /**
     * 获取的下载未完成的个数
     * @return 返回未完成下载的个数
     */
    public static int getDownloadingTaskCount(){
        int unFinishDownloadCount = 0;
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        DownloadExBean message = new DownloadExBean(95);
        Object intObj = downloader.getDataFromModule(message);
        // Any reply that is not an Integer, including null, leaves the count at 0.
        if(intObj instanceof  Integer) {
            unFinishDownloadCount = ((Integer)intObj).intValue();
        }
        return unFinishDownloadCount;
    }

    /**
     * Returns free bytes on the current storage item, or 0 when StorageCheckor finds none.
     */
    private static long getCurrentStorage(Context context){
        
        StorageItem mItem = StorageCheckor.getCurrentStorageItem(context);
        return mItem != null ? mItem.getAvailSize() : 0;
    }
   

    
    /**
     * A null result from the storage search means no item was found for STORAGE_200M, and the
     * method returns false.
     */
    private static boolean hasChoiceFor200M(){
        StorageItem item = StorageCheckor.findStorageItemByAvailableSize(STORAGE_200M); 
       return item != null;
    }


    /**
     * 批量添加下载任务给模块处理
     */
    public static void addBatchDownloadTasks(final Activity mActivity, @NonNull List<Block> downloadB, int res_type, 
            int addSource, boolean isDownloadDolby, boolean hasAddDownloadTask, @Nullable final IAddTaskForPlayerCallback callback,String plistid,String block){
        // A null activity makes the whole call do nothing: no message is sent, no callback runs
        // and no statistics are reported.
        if(mActivity != null){
        // getSDList returns null for an empty input, and that null is sent as mBList unchanged.
        List<_SD> sdList = getSDList(mActivity, downloadB, res_type, isDownloadDolby,plistid);
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        DownloadExBean message = new DownloadExBean(220);
        message.mBList = sdList;
        message.iValue = hasAddDownloadTask? 1:0;
        message.mContext = mActivity;
        // The module answers through this callback. Success with a non-null list goes to
        // callback.addSuccess, and a null list on success is dropped. Failure calls addCancel
        // after the base handling, and a null callback is allowed in both cases.
        Callback<List<_SSD>> simpleDownloadCallback = new Callback<List<_SSD>>() {
            @Override
            public void onSuccess(List<_SSD> result) {
                if(result != null && callback!= null){
                    callback.addSuccess(result);
                }
            }
            
            @Override
            public void onFail(Object obj) {
                super.onFail(obj);
                if(callback!= null){
                    callback.addCancel();
                }
            }
         };
       // Statistics below are reported right after sending, without waiting for the callback.
       downloader.sendDataToModule(message,simpleDownloadCallback);
       // The count is the size of the input list, not the number of records built. With five
       // blocks of which one is null, four records are sent but five is reported.
       if(downloadB.size()>0){
           String cid = "";
           try {
               // Any exception along this chain, such as a null first block or a missing click
               // event or statistics object, is caught and leaves cid as an empty string.
               cid = downloadB.get(0).getClickEvent().eventStatistics.tcid;

           } catch (Exception e) {
               e.printStackTrace();
           }
           PlayerDeliverHelper.deliverDownloadTaskNums(mActivity,downloadB.size(),addSource,cid,block);
       }
      }
    }
    
    /**
     * Builds one _SD per usable block. A null block reports PLAYER_OBJECT_B_IS_NULL and is
     * skipped. A block that throws while being read, e.g. with a null click event or other map, is
     * printed and left out. So the result can be shorter than the input, and it is null rather
     * than empty for null or empty input.
     */
    private static List<_SD> getSDList(final Activity mActivity,List<Block> bList,int res_type,boolean isDownloadDolby,String plistid){
        List<_SD> sdList = null;
        if(null != bList && bList.size() != 0) {
           sdList = new ArrayList<_SD>();
           for(Block bObj : bList){
               try {
                   _SD m_SD=new _SD();
                   if(null == bObj)
                   {
                       deliverErrorCode(mActivity,PLAYER_OBJECT_B_IS_NULL);
                       continue;
                   }
                   // The click event data supplies the ids and the 3D and panorama fields; the
                   // casts from the other map assume String values.
                   Event.Data data = bObj.getClickEvent().data;
                   m_SD.aid = data.album_id;
                   m_SD.tvid = data.tv_id;
                   m_SD.title = (String) bObj.other.get("_t");
                   m_SD.res_type = res_type;
                   String imageUrl = "";
                   // Image preference: first the url of the first image item, then the video_img
                   // entry of other if that url is empty. A block with no image items but
                   // video_img set therefore uses video_img.
                   if (bObj.imageItemList != null && bObj.imageItemList.size() > 0) {
                       Image image = (Image) bObj.imageItemList.get(0);
                       if(image != null) {
                           imageUrl = image.url;
                       }
                   }
                   if(TextUtils.isEmpty(imageUrl)) {
                       imageUrl = (String) bObj.other.get("video_img");
                   }
                   m_SD.imgurl = imageUrl;
                   m_SD.clm = (String) bObj.other.get("clm");
                   m_SD.year = (String) bObj.other.get("year");
                   // _od is parsed with -1 as the fallback when it is absent or not a number.
                   m_SD.order = StringUtils.toInt(bObj.other.get("_od"), -1);

                   m_SD.is3DSource = data.is_3d == 1;
                   m_SD.video_type = data.video_type;
                   m_SD.t_pano = data.t_pano;
                   m_SD.t_3d = data.t_3d;

                   // The caller's Dolby flag sets both isDubi and showDubi on every record in the
                   // batch.
                   m_SD.isDubi = isDownloadDolby;
                   m_SD.showDubi = isDownloadDolby;
                   m_SD.plistId = plistid;

                   DebugLog.log(TAG, "name = ", m_SD.title);
                   DebugLog.log(TAG, "is3DSource = ", m_SD.is3DSource);
                   DebugLog.log(TAG, "video_type = ", m_SD.video_type);
                   DebugLog.log(TAG, "t_pano = ", m_SD.t_pano);
                   DebugLog.log(TAG, "t_3d = ", m_SD.t_3d);
                   DebugLog.log(TAG, "isDubi = ", m_SD.isDubi);

                   sdList.add(m_SD);
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
       }
        return sdList;
    }
    
    
    /**
     * Builds a download QoS record carrying the given error code; every other field has a fixed
     * value, so dlerr is the only part that changes between calls.
     */
    public static void deliverErrorCode(Activity mActivity,String errorCode){
        DebugLog.log("jdoe" + "Error", "deliverErrorCode>>>",errorCode);
        DeliverDownloadStatistics obj = new DeliverDownloadStatistics();
        obj.dlerr = errorCode;
        obj.dltype = "1";
        obj.stat = "4";
        obj.qpid = "208235000";
        obj.ra = "1";
        obj.filesz = "10000";
        obj.qpvid = "8e51d818396f3b1243f99cc1b7ba103c";
        PlayerDeliverHelper.deliverDownloadQos(mActivity, obj);

    }
    
    
    
    /**
     * The object is put as a Serializable extra under DOWNLOADOBJECT_KEY, so the cast needs
     * DownloadObject to be Serializable. A failed start, such as no activity matching the action,
     * is caught and only printed.
     */
    public static void toDownloadUIWithParam(@NonNull Activity activity,@NonNull DownloadObject downloadObject){
        Intent intent = new Intent();
        intent.putExtra("DOWNLOADOBJECT_KEY", (Serializable)downloadObject);
        intent.setAction(ACTION_DOWNLOAD_UI);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * addSource picks the entrance statistic. With 1 it reports source 1 and also sends code 88 to
     * the module; with 3 it reports source 3; any other value reports nothing. In each case the
     * download screen then opens with downloadUI set to 1 in the caller's task.
     */
    public static void toDownloadUIWithoutParam(Activity activity,@NonNull String qpid,int addSource){
        if(activity != null) {
            if(addSource == 1) {
                PlayerDeliverHelper.deliverDownloadEntranceEventForClick2(activity.getApplicationContext(), 1, 18, qpid);
                ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
                downloader.sendDataToModule(new DownloadExBean(88));
            } else if(addSource == 3){
                PlayerDeliverHelper.deliverDownloadEntranceEventForClick2(activity.getApplicationContext(), 3, 18, qpid);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("downloadUI", 1);
            jumpToDownloadVideoActivity(activity, bundle, false);
        }
    }
    
    /**
     * isNewTask adds FLAG_ACTIVITY_NEW_TASK, which Android requires when context is not an
     * Activity; a null bundle just adds no extras.
     */
    public static void jumpToDownloadVideoActivity(Context context,Bundle bundle,boolean isNewTask){
        Intent intent = new Intent();
        intent.setAction(ACTION_DOWNLOAD_UI);
        if(isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        try {
            // Only when DebugLog reports debug mode is the intent resolved first; if no activity
            // handles it, a toast is shown and the start is skipped. Otherwise the start is
            // attempted, and any exception is caught and printed.
            if (DebugLog.isDebug()) {
                boolean isActivityExist = IntentUtils.checkActivityExist(QyContext.sAppContext, intent);
                if (!isActivityExist) {
                    ToastUtils.defaultToast(QyContext.sAppContext, "com.velreren.video.download.offlineui not exist, download module has been removed");
                    return;
                }
            }

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Asks the module whether it is initialized; any reply that is not a Boolean, including null,
     * counts as not initialized.
     */
    private static boolean isDownloadInited() {
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        Object boolObj = downloader.getDataFromModule(new DownloadExBean(201));
        if(boolObj != null && boolObj instanceof Boolean){
            return ((Boolean) boolObj).booleanValue();
        }
        return false;
    }
    
    /**
     * 添加单个下载任务，下载服务未初始化时先绑定服务
     */
    public static void addDownloadTaskForSingle(Context context,final List<_SD> sdList){
        printSDObject(sdList);
        
        // When not initialized, the tasks are added only from the bind success callback, so they
        // reach the module after binding. On bind failure only the reason is logged, and this list
        // is not added.
        boolean isServiceBinded = isDownloadInited();
        if(!isServiceBinded){
            DebugLog.log("PlayerDownloadUtils", "service unbind >> bind service");
            DownloadExBean bindMsg = new DownloadExBean(200);
            // iValue is 0 here, against 1 in bindDownloadService; the callback reads the final
            // sdList captured from this call.
            bindMsg.iValue = 0;
            bindMsg.mContext = context;
            ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
            Callback<Void> simpleDownloadCallback = new Callback<Void>() {
               
                @Override
                public void onSuccess(Void result) {
                    DebugLog.log("PlayerDownloadUtils", "bindSuccess");
                    addDownloadTaskToMomery(sdList);
                }
                
                @Override
                public void onFail(Object failReason) {
                    DebugLog.log("PlayerDownloadUtils", "bindFail");
                    if(failReason != null && failReason instanceof String) {
                        if(!TextUtils.isEmpty((String)failReason)){
                            DebugLog.log("PlayerDownloadUtils", "failReason = ",failReason);
                        }
                    }
                    
                }
            };
            downloader.sendDataToModule(bindMsg,simpleDownloadCallback);
           
        } else {
            DebugLog.log("PlayerDownloadUtils", "service bind>> add task");
            addDownloadTaskToMomery(sdList);
        }
    }
    
    /**
     * Sends the records with code 1 in mBList; the empty check only logs, and the message is sent
     * in either case.
     */
    private static void addDownloadTaskToMomery(List<_SD> sdList){
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        if(null == sdList || sdList.size()==0)
        {
            DebugLog.log("PlayerDownloadUtils", "buildAddVideoDownloadAsyncMessage-->bList is null or no item！");
        }
        DownloadExBean msg = new DownloadExBean(1);
        msg.mBList = sdList;
        downloader.sendDataToModule(msg);
    }
    
    
    /**
     * Logs each record's title and toString; an exception from one element, such as a null entry,
     * is caught so the add that follows still runs.
     */
    private static void printSDObject(List<_SD> sdList) {
        
        
        if(sdList != null){
            for (_SD m_SD : sdList) {
                try {
                    DebugLog.log("PlayerDownloadUtils", "add task>>", m_SD.title);
                    DebugLog.log("PlayerDownloadUtils", m_SD.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
    }
    
    public static void notifyDownload(int mFromSource,boolean isPlay,Context context) {

        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        DownloadExBean receiveMsg = new DownloadExBean(206);
        // isPlay is encoded as 1 or 0 in iValue, and the source goes in iVlue2.
        receiveMsg.iValue = isPlay ? 1 : 0;
        receiveMsg.iVlue2 = mFromSource;
        receiveMsg.mContext = context;
        downloader.sendDataToModule(receiveMsg);
    }
    
    /**
     * Result hook for addBatchDownloadTasks: addSuccess gets the module's non-null result list,
     * and addCancel runs when the module reports failure.
     */
    public interface IAddTaskForPlayerCallback {
        public void addSuccess(List<_SSD> result);

        public void addCancel();
    }
    
    /**
     * Same conversion as the Block version, but for _B items: it reads click_event data directly,
     * takes the image from img and the order from bObj.order without parsing, and sets no plistId.
     * Null elements, caught exceptions and the null return for empty input behave the same way.
     */
    private static List<_SD> getSDList(final Activity mActivity,List<_B> bList,int res_type,boolean isDownloadDolby){
        List<_SD> sdList = null;
        if(null != bList && bList.size() != 0) {
           sdList = new ArrayList<_SD>();
           for(_B bObj : bList){
               try {
                   _SD m_SD=new _SD();
                   if(null == bObj)
                   {
                       deliverErrorCode(mActivity,PLAYER_OBJECT_B_IS_NULL);
                       continue;
                   }
                   m_SD.aid = bObj.click_event.data.album_id;
                   m_SD.tvid = bObj.click_event.data.tv_id;
                   m_SD.title = (String) bObj.other.get("_t");
                   m_SD.res_type = res_type;
                   m_SD.imgurl = bObj.img;
                   m_SD.clm = (String) bObj.other.get("clm");
                   m_SD.year = (String) bObj.other.get("year");
                   m_SD.order = bObj.order;

                   m_SD.is3DSource = bObj.click_event.data.is_3d == 1;
                   m_SD.video_type = bObj.click_event.data.video_type;
                   m_SD.t_pano = bObj.click_event.data.t_pano;
                   m_SD.t_3d = bObj.click_event.data.t_3d;

                   m_SD.isDubi = isDownloadDolby;
                   m_SD.showDubi = isDownloadDolby;

                   DebugLog.log(TAG, "name = ", m_SD.title);
                   DebugLog.log(TAG, "is3DSource = ", m_SD.is3DSource);
                   DebugLog.log(TAG, "video_type = ", m_SD.video_type);
                   DebugLog.log(TAG, "t_pano = ", m_SD.t_pano);
                   DebugLog.log(TAG, "t_3d = ", m_SD.t_3d);
                   DebugLog.log(TAG, "isDubi = ", m_SD.isDubi);

                   sdList.add(m_SD);
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
       }
        return sdList;
    }
    
    /**
     * 已下载
     * @param context :context
     * @param aid ： albumId
     * @param tvid : tvId
     * @return 已下载完成的对象，没有时返回null
     */
    public static DownloadObject getFinishDownloadByAlbumIdAndTvId(Context context,String aid,String tvid ){
        ICommunication<DownloadExBean> downloader = ModuleManager.getInstance().getDownloadModule();
        
        // Album id goes in sValue1 and tv id in sValue2 with the context; a reply of any other
        // type, including null, makes the method return null.
        DownloadExBean msg = new DownloadExBean(802);
        msg.mContext = context;
        msg.sValue1 = aid;
        msg.sValue2 = tvid;
       Object boolObj = downloader.getDataFromModule(msg);
        
        if(boolObj instanceof  DownloadObject) {
            return (DownloadObject)boolObj;
        }
        return null;
    }
}
