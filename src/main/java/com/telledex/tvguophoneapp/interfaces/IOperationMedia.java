/*
 * Declares the control surface for media devices: picking the current control device, registering
 * result, service-connection and Wi-Fi listeners, and sending playback, volume, subtitle, mirror
 * and device commands. Most command methods take an id string and an int total first, then any
 * command-specific values. Video push methods take a ControlPointManager.Builder instead. Some
 * methods return local state: lock-screen, notify-panel and vibrate flags, the device list, a
 * single device looked up by uuid, or a file address string.
 */
package com.telledex.tvguophoneapp.interfaces;

import com.telledex.qimo.aidl.Device;
import com.telledex.qimo.interfaces.IServiceConnectedlistener;
import com.telledex.tvguophoneapp.manager.ControlPointManager;
import com.telledex.tvguophoneapp.model.QimoInfo;

import java.util.List;

public interface IOperationMedia {

	/**
	 * Returns the current control device; getLastControlDevice below is a separate getter with the
	 * same return type.
	 */
	Device getControlDevice();

	Device getLastControlDevice();

	/**
	 * Takes no argument and returns nothing, so any change of control device must be read back
	 * through getControlDevice.
	 */
	void nextControlDevice();

	/**
	 * Takes the same listener type as removeOnResultListener, so callers can register and later
	 * remove one instance.
	 */
	void setOnResultListener(IControlResultListener listener);

	void removeOnResultListener(IControlResultListener listener);

	/**
	 * Takes two strings and an int interval; setMirrorUUID is a separate setter for the mirror
	 * uuid.
	 */
	void setMirrorType(String qMirrorType, String qType, int qInterval);

	/**
	 * Read side of the flag stored by saveLockScreenState; getNotifyPanelState and
	 * saveNotifyPanelState form the same kind of pair.
	 */
	boolean getLockScreenState();

	void saveLockScreenState(boolean lock);
	boolean getNotifyPanelState();

	void saveNotifyPanelState(boolean show);

	void screenAdjustPlus(String ID, int total);

	void screenAdjustMinus(String ID, int total);

	boolean isPlayForDevice(String curId);

	/**
	 * The add and remove methods take the same IServiceConnectedlistener type; bindService takes
	 * no listener.
	 */
	void removeServiceConnectionListener(IServiceConnectedlistener listener);

	void addServiceConnectionListener(IServiceConnectedlistener listener);

	void bindService();

	/**
	 * Both Wi-Fi add methods take an INetChangeListener, but the soft-AP remove takes no argument
	 * while the plain remove takes the listener.
	 */
	void removeWifiChangeListener(INetChangeListener listener);

	void addSoftApWifiChangeListener(INetChangeListener listener);

	void removeSoftApWifiChangeListener();

	void addWifiChangeListener(INetChangeListener listener);

	void playOrPasue(String id, int total);

	void seekLeft(String id, int total);

	void seekRight(String id, int total);

	/**
	 * Here and in setDanMaku the String comes first, named total, and the int is named count; most
	 * other methods take an int total.
	 */
	void setCommonState(String total, int count);

	void setDanMaku(String total, int count);

	void setMirrorUUID(String qUUID);

	void getFBBarcodeInfo(String id, int total);

	void getLanderelMac(String id, int total);

	void searchVipResult(String ID, int total, String item);

	void getVersion(String id, int total);

	void getPlayStateMsg(String id, int total);

	// 设置投屏手机为输出端
	void setMirrorToControlDevice();

	/**
	 * The audio format is passed as separate values: a channel string and five ints, sample rate
	 * through channel count.
	 */
	void setAudioClient(String id, String channel, int sample_rate, int bit_depth,
			int channel_position, int channel_count);

	void seek(String id, String msg, int total);

	// 退出播放
	void exitPlayer(String id, int total);

	// 音量+
	void upVolume(String id, int total);

	// 音量-
	void downVolume(String id, int total);

	// 退出电视锅
	void back(String id, int total);

	// 升级电视锅
	void excuteUpdateLanderel(String id, int total);

	// 重启电视锅
	void restartLanderel(String id, int total);
	
	// 设置电视锅制式
	void switchPlayerMode(String id, int total, boolean ispal);
	
	// 切换播放器模式
	void switchQimoPlayerMode(String id, int total, boolean isOM);
	
	// 获得电视锅映射
	void getMirrorPort(String id, int total);
	
	// 停止手机录音
    void stopAudioClient(String id, int total);
	
	// 开关隐藏
    void showHideMode(String id, int total, boolean isShow);
    
    //打开调试
    void openDebugMode(String id, int total);
	
    //关闭调试
    void closeDebugMode(String id, int total);
    
    //截屏
    void shotScreen(String id, int total);

	/**
	 * Builds a String address from a file name and a type string.
	 */
	String getQimoFileAddress(String fileName, String type);

	/**
	 * Returns a List of Device; getDeviceInfoForUUID and removeDevice address one device by its
	 * uuid string.
	 */
	List<Device> getDeviceList();

	Device getDeviceInfoForUUID(String uuid);

	void removeDevice(String tempUUID);
    
	// 版本切换
    void changeVersion(String id, int total, String isOld);
    
    //快速模式
    void switchQuickMode(String id, String isQuick, int channel);
    
    //国际版
    void setOverSea(String id, int total);
    
    //图片推送
    void pushPicture(String id, QimoInfo.Value info, int total);

	// 启动QiMo服务
	boolean startQiMoWebService();

	// 停止QiMo服务
	boolean stopQiMoWebService();
	
	//切换P2P模式
	void switchP2PMode(String id, int total, int mode);

	/**
	 * The boolean comes before total here and in setHeadInfo and switchSubtitle, while
	 * switchPlayerMode takes total first.
	 */
	void setFeedBackSwitch(String id, boolean isOpen, int total);
	
	//切换悬浮信息
	void setHeadInfo(String id, boolean isOpen, int total);
	
    void setHDMIRes(String id, String result, int total);
    
  //切换清晰度
    void changeRes(String id, int total, String resType, String bzrate);
    
    void changeDolby(String id, int total, String dType);
    
    void switchSubtitle(String id, boolean isOpen, int total);
    
    void sendOrder(String id, int total, String order);
    
    void replyPlayerMode(String id, int result, boolean isOpen);
    
    void getCommonState(String id, int total);
    
    void sendMsgRename(String id, String name, int total);
    
    void sendJsonOrder(String id, int total, String order);
    
	void getHDMIRes(String id, int total);
	
	//获取字幕
	void getSubtitle(String id, int total);
	
	void pushSubtitleList(String id, List<String> result, int total);
	
	void setQRcodeShow(String id, int total, boolean isShow);
	
	void resetSubtitle(String id, int total);
	
	void adjustSubtitle(String id, String resId, String value, int total);
	
	void zoomSubtitle(String id, String zoomType, String value, int total);
	
	void nextSubtitle(String id, String play, int total);
	
	/**
	 * The Acfun, Baidu, BiliBili, live and net video pushes all take only a
	 * ControlPointManager.Builder.
	 */
	void pushAcfunVideo(ControlPointManager.Builder build);

	void pushBaiduNormalVideo(ControlPointManager.Builder build);

	void pushBiliBiliVideo(ControlPointManager.Builder build);

	void getPosition(String ID, int total);

	void seekCommand(String ID, int total, int seekTo);
	
	/**
	 * Setter paired with isVibrate, which reads the flag back.
	 */
	void setIsVibrate(boolean isVibrate);
	
	boolean isVibrate();

	void ignoreWifi(String ssid);
	
    void switchQiyiPlayerMode(String id, int total, boolean isOpen);

	void flingLeft(String ID, int total);

	void flingRight(String ID, int total);

	void pushLiveVideo(ControlPointManager.Builder build);
	
	void getShotState(String id,  int total);
	
	void scalePicture(String id, String scale , int total);
	
	/**
	 * Sends a list of QimoInfo.QimoListItem together with a name and a cmd string.
	 */
	void pushNetListVideo(String id, List<QimoInfo.QimoListItem> info, String name, String cmd, int total);
	
	void getUserVip(String id, int total, String string);
	
	void getSyncInfo(String ID, int total);

	void pushNetVideo(ControlPointManager.Builder build);
}
