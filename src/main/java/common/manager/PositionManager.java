/*
 * A singleton holds the last PositionInfo fetched from ApiServiceManager and tells an optional
 * listener when it changes. getPositionInfoByRequest receives the Response directly, stores the
 * body only on success and then notifies. releaseData drops the listener and the singleton.
 */
package common.manager;

import common.interfaces.IClosable;
import common.interfaces.NotifyDataInterface;
import common.utils.tool.LogUtil;

import module.home.model.PositionInfo;

import retrofit2.Response;

public class PositionManager implements IClosable {

    private PositionInfo positionInfo;
    private static volatile PositionManager instance;
    private NotifyDataInterface notifyDataListener;

    public static PositionManager getInstance() {
        if (null == instance) {
            synchronized (PositionManager.class) {
                if (instance == null) {
                    instance = new PositionManager();
                }
            }
        }
        return instance;
    }
    
    public void setNotifyDataListener(NotifyDataInterface notifyDataListener) {
        this.notifyDataListener = notifyDataListener;
    }

    public PositionInfo getPositionInfo() {
        return positionInfo;
    }
    
    public void getPositionInfoByRequest() {
        Response<PositionInfo> positionInfoResponse = ApiServiceManager.getmInstance().getPositionInfo();
        // On an unsuccessful or empty response, the previous positionInfo is kept and no
        // notification is sent.
        if (null != positionInfoResponse && positionInfoResponse.isSuccessful() && null != positionInfoResponse.body()) {
                positionInfo = positionInfoResponse.body();
            LogUtil.e("positionInfo==" + positionInfo.toString());
            if (null != notifyDataListener) {
                notifyDataListener.notifyDataChanged(4);
            }
        }
    }

    @Override
    public synchronized void releaseData() {
        this.notifyDataListener = null;
        // After this, the next getInstance builds a new instance whose positionInfo is null until
        // fetched again, while any caller still holding the old reference keeps its data.
        if (null != instance) {
            instance = null;
        }
    }
}
