/*
 * Declares the operations an app calls on a screen-casting plugin: finding and connecting devices,
 * pushing videos by several routes, DLNA transport control, remote-control gestures, playback
 * adjustment, earphone mode and KPG item paging. Many calls take an IQimoResultListener to receive
 * their outcome, while queries such as getDeviceList or getConnectedDevice return data directly.
 * It also holds the constants both sides must agree on, including the Bundle keys that
 * QimoServiceActionProcessor uses for requests and replies, and the update action with its extra
 * keys and values.
 */
package org.teldetix.video.qimo;

import android.app.Activity;

import hessian.Qimo;

import java.util.List;

import org.teldetix.video.qimo.businessdata.AuthTokenData;
import org.teldetix.video.qimo.businessdata.KPGItem;
import org.teldetix.video.qimo.businessdata.QimoDevicesDesc;
import org.teldetix.video.qimo.businessdata.QimoVideoDesc;
import org.teldetix.video.qimo.businessdata.QimoVideoListItem;
import org.teldetix.video.qimo.listener.IQimoResultListener;

public interface IQimoService {
	/**
	 * 插件暴露的环境变量，app侧访问
	 */
	static final String PLUGIN_EXBEAN_DATA_KEY = "data";
	/**
	 * Key under which an asynchronous reply Bundle carries its QimoActionBaseResult, read by
	 * QimoServiceActionProcessor.asyncDoQimoAction; synchronous replies from doQimoAction are read
	 * from PLUGIN_EXBEAN_DATA_KEY instead, which is also where request payloads go.
	 */
	static final String PLUGIN_EXBEAN_RESULT_KEY = "result";
	/**
	 * Key under which QimoServiceActionProcessor writes the caller package, given to its
	 * constructor, into every request Bundle it builds.
	 */
	static final String PLUGIN_EXBEAN_PACKAGE_KEY = "package";
	
	/**
	 * 当前余屏 加载插件的版本
	 * @return
	 */
	int pluginVersion();
	/**
	 * 设置配置文件存储的位置
	 */
	static final String QIMO_CONFIG_FILENAME = "QimoConfig";
	static final String QIMO_CONFIG_KEY_QIYIID = "QimoConfig_QiyiID";
	/**
	 * 设备是否连接
	 * @return
	 */
	boolean hasConnectedDevice();
	/**
	 * 获取当前投屏设备
	 * @return
	 */
	QimoDevicesDesc getConnectedDevice();
	/**
	 * 获取投屏设备列表
	 * @return
	 */
	List<QimoDevicesDesc> getDeviceList();
	/**
	 * 获取连接的设备的UUID（可能为空）
	 */
	String getConnectedDeviceUUID();
	
	/**
	 * 获取投屏的视屏列表
	 * @return
	 */
	QimoVideoDesc getVideoOfDevices();
	
	/*
	 * Qimo对象投屏（包括乐点，本地视频等）
	 */
	boolean pushLocalVideo(Qimo video, String cookie, String deviceIp, String videoLocalTime, 
			int videoQuality, IQimoResultListener resultListener);
	
	/**
	 * Takes a whole list of items in one call and, unlike pushLocalVideo, returns nothing, so its
	 * outcome can only come back through the listener.
	 */
	void pushVideoList(List<QimoVideoListItem> item, IQimoResultListener resultListener);
	
	void stopPlayingForNewTV();
	/*
	 * IQIYI相关
	 */
	AuthTokenData checkCurrentAuthToken(String deviceIp);
	AuthTokenData getAuthToken(String deviceIp, boolean showQipuID);
	boolean connectByUUID(String UUID, IQimoResultListener listener);
	void disconnect();
	void changeResolution(String type, IQimoResultListener listener);
	/*
	 * 通用控制（鼠标）
	 */
	void actionClick();
	void actionLongPress();
	void actionScroll(float distanceX, float distanceY);
	void actionFly(float velocityX, float velocityY);
	
	/*
	 * PB投屏
	 */
	boolean push(String deviceName, String deviceUUID, int deviceType, int movieType,
			String movieTileName, String movieCollectName, String IQiyiId, String albumId,
			String videoId, String cookie, String speed, String volume, int videoQuality,
			long lastTime, IQimoResultListener listener);
	/*
	 * dlna相关投送NEW
	 */
	boolean dlnaPushUrl(String url, String uuid, String cookie, String mimeType, int videoQualityPlus,
			IQimoResultListener listener);
	boolean dlnaPause(IQimoResultListener listener);
	boolean dlnaPlay(IQimoResultListener listener);
	boolean dlnaStop(IQimoResultListener listener);
	boolean dlnaGetState(IQimoResultListener listener);
	boolean dlnaSeek(int position, IQimoResultListener listener);
	boolean dlnaGetPosition(IQimoResultListener listener);
	boolean dlnaSetVolume(int volume, IQimoResultListener listener);
	boolean dlnaGetVolume(IQimoResultListener listener);
	boolean dlnaPlayMedia(String uuid, String fileName, int definition,
			IQimoResultListener listener);
	
	/*
	 * 遥控器模式相关
	 */
	void callMenu();
	void sleep(Activity activity);
	void wakeup(Activity activity);
	
	/**
	 * KPGUI跟插件通讯定义
	 */
	static final String KPG_RECEIVED_ACTION = "org.velreren.video.KPG";

	void kpgOnConfigurationChanged(boolean horizontal);
    void kpgDisplayAllItems();
    int kpgTotalNonDisplayedItems();
    List<KPGItem> kpgGetAllItems(int pageNum);
    
    /**
     * Extra key for the update kind; its int value is one of the DEV_UPDATED_EXTRA_VALUE_*
     * constants below: 1 for the device list, 2 for the video list, 3 for network status.
     */
    static final String DEV_UPDATED_EXTRA_KEY = "type";
    static final String DEV_UPDATED_EXTRA_NETWORK_KEY = "good";
    
    /**
     * An update with this action is told apart by the int under DEV_UPDATED_EXTRA_KEY, not by
     * separate action strings.
     */
    static final String DEV_UPDATED_ACTION = "org.velreren.video.QIMO_UPDATED";
    static final int DEV_UPDATED_EXTRA_VALUE_DEVICES = 1;//投屏设备列表更新
    static final int DEV_UPDATED_EXTRA_VALUE_VIDEO = 2;//投屏视频列表更新
    static final int DEV_UPDATED_EXTRA_VALUE_NETWORKSTATUS = 3;//视频播放网络状态的更新
    
    
	/**
	 * Each predicate classifies a single int device-type code; nothing here makes the categories
	 * exclusive, so more than one may hold for a code.
	 */
	boolean isTV(int deviceType);
	boolean isTVApp(int deviceType);
	boolean isDLNADevice(int deviceType);
	boolean isBox(int deviceType);
	boolean isDongle(int deviceType);
	boolean isOldDevice(int deviceType);
	boolean isNewDevice(int deviceType);
	
	//采用新的接口获得进度
	void getPosition_V2(IQimoResultListener listener);
	void setVolume(int volume, IQimoResultListener listener);
	void actionSeek(float duration, boolean fromUser);
	void actionShowHomeScreen();
	void setSkipHeadTailEnable(boolean enable);
	void actionVolume(boolean up);
	boolean zoomIn();
	boolean zoomOut();
	//适配跳头跳尾
	void skipQuery_V2(IQimoResultListener listener);
	void skipBeginingEnding_V2(boolean enable, IQimoResultListener listener);
	//适配进度精确设定
	void seekAccurate_V2(int duration, IQimoResultListener listener);
	void search();
	//重定向后查询视频详细信息
	void queryOfflineDetail(IQimoResultListener listener);
	//耳机相关接口
	boolean canEarphone();
	void earphoneSync();
	void earphoneStart(IQimoResultListener listener);
	void earphoneRequestFocus();
	void earphoneStop(IQimoResultListener listener);
	void clearCmd4Player();
	//修改箱子的名字
	void rename_V2(String name, IQimoResultListener iQimoResultListener);
	//返回
	void goBack();
}
