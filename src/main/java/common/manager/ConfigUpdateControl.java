/*
 * Keeps config refresh jobs keyed by an int flag, runs them on ThreadExecutorManager and retries
 * failed ones after a delay. Callers register a listener and a callback with addAction, then call
 * updateConfig for all keys or updateConfigForKey for one. requestData sends the key to one of the
 * config managers along with a result handler from sendRetryAction. That handler shares retryMap
 * with updateConfig: updateConfig refills a key's budget to 10, each failure while online spends
 * one and reschedules the key 10 seconds later, and a success cancels the pending retry and
 * refills the budget.
 */
package common.manager;

import android.util.SparseArray;
import android.util.SparseIntArray;

import common.interfaces.IClosable;
import common.interfaces.NotifyDataInterface;
import common.utils.generic.Action0;
import common.utils.generic.Action1;
import common.utils.generic.Tuple2;
import common.utils.handler.ThreadHandlerUtil;
import common.utils.tool.LogUtil;
import common.utils.tool.Utils;

import module.home.activity.AllAppActivity;

public class ConfigUpdateControl implements IClosable {

    /**
     * Volatile so the double-checked lock in getmInstance publishes a fully built instance;
     * releaseData resets it so the next call builds a new one.
     */
    private static volatile ConfigUpdateControl mInstance;

    public static ConfigUpdateControl getmInstance() {
        if(mInstance == null){
            synchronized(ConfigUpdateControl.class){
                if(mInstance == null){
                    mInstance = new ConfigUpdateControl();
                }
            }
        }
        return mInstance;
    }
    
    /**
     * Jobs by flag: v1 is the listener handed to the manager, v2 the callback run after a request.
     */
    private SparseArray<Tuple2<NotifyDataInterface, Action0>> actionArray = new SparseArray<>();

    /**
     * Retries left per flag; a key never filled reads as 0 and gets no retry.
     */
    private SparseIntArray retryMap = new SparseIntArray();

    private ThreadExecutorManager tem = ThreadExecutorManager.getmInstance();
    
    private ThreadHandlerUtil threadUtil = ThreadHandlerUtil.create(ConfigUpdateControl.class.getSimpleName());
    
    private ConfigUpdateControl() {}
    
    /**
     * Registering the same flag again replaces the earlier pair; after releaseData this only logs.
     */
    public synchronized void addAction(int flag, NotifyDataInterface listener, Action0 callback) {
        LogUtil.i("add action key:" + flag + " listener:" + listener + " action0:" + callback);
        Tuple2<NotifyDataInterface, Action0> item = new Tuple2<NotifyDataInterface, Action0>(listener, callback);
        if(actionArray != null) {
            actionArray.put(flag, item);
        }
    }

    public synchronized void updateConfig(boolean isReload) {
        LogUtil.i("update config start...");
        if(actionArray != null && actionArray.size() > 0) {
            LogUtil.i("update config size" + actionArray.size());
            // Every key's budget goes back to 10 before its job is queued.
            for(int i = 0; i < actionArray.size(); i++ ) {
                int key = actionArray.keyAt(i);
                final Tuple2<NotifyDataInterface, Action0> value = actionArray.get(key);
                if(retryMap != null) {
                    retryMap.put(key, 10);
                }
                if(tem != null) {
                    tem.execute(() -> requestData(key, value, isReload));
                }
            }
        }
    }

    /**
     * Leaves retryMap untouched, which is why delayed retries use it: the budget keeps shrinking
     * instead of being refilled.
     */
    public synchronized void updateConfigForKey(int key, boolean isReload) {
        LogUtil.i("update config start... key:" + key);
        if(actionArray != null && actionArray.size() > 0) {
            final Tuple2<NotifyDataInterface, Action0> value = actionArray.get(key);
            if(value != null && tem != null) {
                tem.execute(() -> {
                    requestData(key, value, isReload);
                });
            }
        }
    }

    /**
     * Runs on an executor thread; each case locks the target manager's class so setting its
     * listener and starting its request are not interleaved with another job.
     */
    private void requestData(int key, Tuple2<NotifyDataInterface, Action0> value, boolean isReload) {
        if(value == null) {
            return;
        }
        Action1<Boolean> callBack = sendRetryAction(key);
        switch(key) {
        case 100:
            // While AllAppActivity is alive this job is skipped, including the v2 callback below.
            if(AllAppActivity.isAlive) 
                return;
            synchronized(ConfigPushAppManager.class) {
                ConfigPushAppManager.getInstance().setNotifyDataListener(value.v1);
                ConfigPushAppManager.getInstance().getPushAppDataByRequest(callBack);
            }
            break;
        case 101:
            synchronized(ConfigHomeManager.class) {
                ConfigHomeManager.getInstance().setNotifyDataListener(value.v1);
            }
            synchronized(ConfigJsManager.class) {
                ConfigJsManager.getInstance().checkJsInfo(callBack);
            }
            break;
        case 102:
            synchronized(ConfigHotSearchManager.class) {
                ConfigHotSearchManager.getInstance().setNotifyDataInterface(value.v1);
                ConfigHotSearchManager.getInstance().getHotQueryData(callBack);
            }
            break;
        case 103:
            synchronized(ConfigHelpManager.class) {
                ConfigHelpManager.getInstance().checkHelpInfo(callBack);
            }
            break;
        // Key 99 gets no result handler, so a failed home request is never retried.
        case 99:
            synchronized(ConfigHomeManager.class) {
              ConfigHomeManager.getInstance().setNotifyDataListener(value.v1);
              ConfigHomeManager.getInstance().getHomeConfigDataByRequest();
            }
            break;
        }
        // Runs as soon as the request is dispatched, and also for keys outside the switch; on
        // success sendRetryAction runs the same callback again.
        if(value.v2 != null)
            value.v2.invoke();
    }
    
    /**
     * The returned handler may be called from any thread, hence the lock on this instance.
     */
    private Action1<Boolean> sendRetryAction(int key) {
        return isSuccess -> {
            Action0 successAction = null;
            synchronized(ConfigUpdateControl.this) {
                int retryNum = -1;
                if(retryMap != null) {
                    retryNum = retryMap.get(key);
                }
                LogUtil.d("request config key:" + key + " isSuccess:" + isSuccess + " retryNum:" + retryNum);
                if(threadUtil != null) {
                    if(isSuccess) {
                        threadUtil.removeMessages(key);
                        if(retryMap != null) {
                            retryMap.put(key, 10);
                        }
                        if(actionArray != null) {
                            Tuple2<NotifyDataInterface, Action0> v =  actionArray.get(key);
                            if(v != null && v.v2 != null) {
                                // Only captured here and run after the lock is released, so the
                                // callback never runs while holding this monitor.
                                successAction = v.v2;
                            }
                        }
                    } else {
                        // Offline failures end the retry chain without spending budget.
                        if(!Utils.isConnectNetWork())
                            return;

                        // Example: after updateConfig sets 10, ten failures in a row schedule ten
                        // retries (10 down to 0) and the eleventh stops here.
                        if(retryNum < 1)
                            return;
                        if(retryMap != null) {
                            retryMap.put(key, retryNum - 1);
                        }
                        // The message is keyed by the flag, so removeMessages(key) on success
                        // cancels this pending retry.
                        threadUtil.sendDelayed(key, (Action1<Integer>) k-> {
                            LogUtil.d("send retry action key:" + k);
                            updateConfigForKey(k, false);
                        }, 10 * 1000);
                    }
                }
            }
            if(successAction != null) {
                successAction.invoke();
            }
        };
    }

    /**
     * Only the first callback is invoked; with none the call does nothing.
     */
    public void acitonCallBack(boolean isSuccess, Action1<Boolean>... callBack) {
        if(callBack.length > 0) 
            callBack[0].invoke(isSuccess);
    }

    @Override
    public synchronized void releaseData() {
        // With both maps null, later calls on this old instance fall through their null checks.
        if(actionArray != null) {
            actionArray.clear();
            actionArray = null;
        }
        if(retryMap != null) {
            retryMap.clear();
            retryMap = null;
        }
        if(threadUtil != null) {
            threadUtil.releaseData();
        }
        mInstance = null;
    }
}
