/*
 * Answers questions about the cast devices known to an injected QimoService: the device list, the
 * first device as a default, the connected device, and what kind that device is. Each type check
 * fetches the connected device again, stores it in mCurrentDevice and passes its type to a static
 * QimoService test. Without a service or a connected device the checks fall back to fixed answers:
 * false for new, old and dongle, true for TV, TV app and box.
 */
package org.velreren.android.corejar.qimo;

import java.util.List;

import org.teldetix.video.qimo.businessdata.QimoDevicesDesc;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.StringUtils;

public class CastServiceInfo
{
    private final static String TAG = "CastServiceInfo";
    
    private QimoService mQimoService;
    
    /**
     * Overwritten by each type check that finds a service, so it holds the device seen by the
     * latest such check, or null if none was connected then.
     */
    private QimoDevicesDesc mCurrentDevice;
    
    /** 设置qimoService */
    public void setmQimoService(QimoService service) {
        this.mQimoService = service;
    }

    /**
     * isNewDevice
     */
    public boolean isNewDevice() {
        boolean result = false;
        if (mQimoService != null) {
            mCurrentDevice = mQimoService.getConnectedDevice();
            if (mCurrentDevice != null) {
                DebugLog.i(TAG, "isNewDevice  Device Type = ", mCurrentDevice.type, "");
                result = QimoService.isNewDevice(mCurrentDevice.type);
            }
        }

        return result;
    }

    /**
     * isTV
     */
    public boolean isTV() {
        // Defaults to true, unlike isNewDevice, so an unknown device counts as a TV.
        boolean result = true;
        if (mQimoService != null) {
            mCurrentDevice = mQimoService.getConnectedDevice();
            if (mCurrentDevice != null) {
                DebugLog.i(TAG, "isTV  device type = ", mCurrentDevice.type, "");
                result = QimoService.isTV(mCurrentDevice.type);
            }
        }

        return result;
    }
    /**
     * isTVApp: 是否TVApp设备
     */
    public boolean isTVApp() {
        boolean result = true;
        if (mQimoService != null) {
            mCurrentDevice = mQimoService.getConnectedDevice();
            if (mCurrentDevice != null) {
                DebugLog.i(TAG, "isTVApp device type = ", mCurrentDevice.type, "");
                result = QimoService.isTVApp(mCurrentDevice.type);
            }
        }

        return result;
    }
    /**
     * isBox:是否Box设备
     */
    public boolean isBox() {
        boolean result = true;
        if (mQimoService != null) {
            mCurrentDevice = mQimoService.getConnectedDevice();
            if (mCurrentDevice != null) {
                DebugLog.i(TAG, "isBox  device type = ", mCurrentDevice.type, "");
                result = QimoService.isBox(mCurrentDevice.type);
            }
        }
        
        return result;
    }

    /**
     * CastServiceInfo：获取设备列表
     */
    public List<QimoDevicesDesc> getDeviceList() {
        DebugLog.i(TAG, "updateDLP csiGDL", mQimoService == null);
        
        // Stays null, not empty, when no service is set.
        List<QimoDevicesDesc> result = null;
        if (mQimoService != null) {
            DebugLog.log(TAG, "csi getDeviceList");
            result = mQimoService.getDeviceList();
        }
        return result;
    }
    
    public QimoDevicesDesc getDefaultDev(){
    	QimoDevicesDesc defaultDev = null;
    	if(mQimoService!=null){
    		// Queries the service directly and leaves mCurrentDevice untouched.
    		List<QimoDevicesDesc> devices = mQimoService.getDeviceList();
    		// With entries the first is the default, so devices [A, B] give A; otherwise the
    		// result stays null.
    		if(!StringUtils.isEmptyList(devices)){
    			defaultDev = devices.get(0);
    		}
    	}
    	return defaultDev;
    }

    /**
     * isOldDevice
     */
    public boolean isOldDevice() {
        // False without a service or a connected device, as in isNewDevice and isDongleDevice.
        boolean result = false;
        if (mQimoService != null) {
            mCurrentDevice = mQimoService.getConnectedDevice();
            if (mCurrentDevice != null) {
                DebugLog.i(TAG, "isOldDevice  Device Type = ", mCurrentDevice.type , "");
                result = QimoService.isOldDevice(mCurrentDevice.type);
            }
        }

        return result;
    }

    /**
     * isDongleDevice
     */
    public boolean isDongleDevice() {
        boolean ret = false;
        if (mQimoService != null) {
            mCurrentDevice = mQimoService.getConnectedDevice();
            if (mCurrentDevice != null) {
                DebugLog.i(TAG, "isDongleDevice  Device Type = ", mCurrentDevice.type, "");
                ret = QimoService.isDongle(mCurrentDevice.type);
            }
        }

        return ret;
    }

    /**
     * 当前设备是否支持耳机
     */
    public boolean currentDevCanEarphone() {
        // Short-circuits so canEarphone is only called when a service is set; false otherwise.
        boolean result = (mQimoService != null) && mQimoService.canEarphone();
        return result;
    }

    /**
     * 当前连接的设备
     */
    public QimoDevicesDesc getConnectedDev() {
        // Unlike the type checks, reads the connected device without storing it in mCurrentDevice.
        QimoDevicesDesc currentDev = null;

        if (mQimoService != null) {
            DebugLog.log(TAG, "getConnectedDev qimo service get connect device!");
            currentDev = mQimoService.getConnectedDevice();
        }
        return currentDev;
    }
}
