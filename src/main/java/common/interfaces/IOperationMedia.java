/*
 * Command set for controlling a remote playback device. Most methods target one device by a uuid
 * string (some name it uuidrealy or realyUUID) and carry an int key or snap code, mostly in uuid,
 * key, value order; nearly all of them return void. A few are synchronous queries that return a
 * boolean, a String or a Device. Listener registration for service connection, Wi-Fi, BLE and
 * control results comes in add or set and remove pairs. Video pushes take a
 * ControlPointManager.Builder, while sendMapCmd, sendOrder and sendJsonOrder carry free-form
 * payloads.
 */
package common.interfaces;

import common.manager.ControlPointManager;
import common.utils.generic.Action1;

import java.util.List;
import java.util.Map;

import module.qimo.aidl.Device;
import module.qimo.aidl.IAction;
import module.qimo.model.QimoInfo;

/**
 * Description: 发送送指令接口
 *
 */
public interface IOperationMedia {
    /**
     * The uuid identifies a device, as in getDeviceInfoForUUID, and the boolean chooses show or
     * hide.
     */
    void setQRcodeShow(String uuid, int key, boolean isShow);

    void exitPlayer(String uuid, int key);

    /**
     * Takes no device argument, unlike the per-uuid commands around it.
     */
    void checkQimoStatus();

    /**
     * Takes no listener; register an IServiceConnectedlistener through
     * addServiceConnectionListener to hear of connect and disconnect.
     */
    void bindService();

    /**
     * Volume has two forms here: these single steps, and an absolute int through setVolume.
     */
    void upVolume(String uuid, int key);

    void downVolume(String uuid, int key);

    void playOrPasue(String uuid, int key);

    /**
     * seekLeft and seekRight take no amount; for a target position use seek, which takes the
     * position as a String.
     */
    void seekLeft(String uuid, int key);

    void seekRight(String uuid, int key);

    void flingLeft(String uuid, int key);

    void flingRight(String uuid, int key);

    void screenAdjustPlus(String uuid, int key);

    void screenAdjustMinus(String uuid, int key);

    /**
     * One of the few synchronous queries: the answer comes back as the return value.
     */
    boolean isPlayForDevice(String uuid);

    void getFBBarcodeInfo(String uuid, int key);

    void setShow4K(String uuid, int key, boolean isShow);

    void replyPlayerMode(String uuid, int key, boolean flag);

    /**
     * Here params comes before key, the reverse of the uuid, key, value order most commands use.
     */
    void switchQuickMode(String uuid, String params, int key);

    void switchQiyiPlayerMode(String uuid, int key, boolean flag);

    void switchQimoPlayerMode(String uuid, int key, boolean flag);

    /**
     * Four mode switches share the (uuid, key, boolean) shape: replyPlayerMode and the three
     * switch...PlayerMode methods.
     */
    void switchPlayerMode(String uuid, int key, boolean flag);

    // 发送定时下一集
    void sendMsgNextEpisode(String uuid);

    // 发送定时上一集
    void sendMsgPreviousEpisode(String uuid);

    // 发送重命名
    void sendMsgRename(String uuid, String message,int type);

    // 发送定时集数
    void sendMsgTimerEpisode(String uuid, String message,int type);

    // 发送跳过片头片尾信息
    void sendMsgSkipInfo(String uuid, String message,int type);

    /**
     * seekTo, like speed in setPlaySpeed, is a String, so the caller formats the number before the
     * call.
     */
    void seek(String uuid, String seekTo, int key);

    void setPlaySpeed(String uuid, String speed, int key);

    void getLanderelSsid(String uuid, int key);

    void getLanderelHwInfo(String uuid, int key);

    /**
     * SSID, hardware info and MAC are each fetched by a separate call with the same (uuid, key)
     * shape.
     */
    void getLanderelMac(String uuid, int key);

    /**
     * 保存投屏小电视账号密码
     *
     * @param uuid
     * @param key
     * @param OldPwd
     * @param username
     * @param password
     */
    void saveLanderelSsid(String uuid, int key, String OldPwd, String username, String password);

    /**
     * Takes only a password string and no device uuid, unlike saveLanderelSsid.
     */
    void ignoreWifi(String OldPwd);

    /**
     * Sets an absolute volume as an int, unlike the step calls upVolume and downVolume.
     */
    void setVolume(String uuid, int volume, int key);

    void showHideMode(String uuid, int volume, boolean isOpen);

    void problemVersion(String uuid, String customerId, String customerContent, int volume);
    /**
     * 切换内核
     * @param uuid
     * @param key
     * @param sign
     */
    void changeVersion(String uuid, int key, String sign);
    /**
     * 执行升级tvguo命令
     * @param uuid
     * @param key
     */
    void excuteUpdateLanderel(String uuid, int key);

    void restartLanderel(String uuid, int key);
    /**
     * 获取版本信息
     * @param uuid
     * @param key
     */
    void getVersion(String uuid, int key);

    /**
     * Debug mode is turned off and on by two separate calls, closeDebugMode and openDebugMode, not
     * by one boolean setter.
     */
    void closeDebugMode(String uuid, int key);

    void setOverSea(String uuid, int volume);

    void openDebugMode(String uuid, int key);

    void switchP2PMode(String uuid, int key, int debug);

    void adjustSubtitle(String uuid, String content, String fontSize, int type);

    void seekCommand(String uuid, int volume, int keyCode);

    // 返回上一页
    void back(String uuid, int key);

    void changeMode(String uuid, int key, boolean isShow);

    /**
     * Takes the state as a String, while changeMode takes a boolean; switchDolby also takes a
     * String.
     */
    void changeDolby(String uuid, int key, String isShow);

    /**
     * Carries two resolution strings alongside the key.
     */
    void changeRes(String uuid, int key, String changeRes, String changeResR);

    /**
     * 获取详细的同步信息
     * @param uuid
     * @param key
     */
    void getSyncInfo(String uuid, int key);
    //开启/禁止弹幕
    void setDanMaku(String uuid, int key);

    void switchSubtitle(String uuid,boolean enableSub,int key);

    /**
     * Takes neither a uuid nor a key.
     */
    void nextControlDevice();

    void sendOrder(String uuid, int shot, String s);

    /**
     * sendOrder, sendJsonOrder and the two sendMapCmd overloads each send a caller-built payload
     * to a uuid.
     */
    void sendJsonOrder(String uuid, int key, String json);

    void sendSms(String uuid, int key);

    /**
     * 辅助功能之截图
     * @param uuid
     * @param key
     */
    void shotScreen(String uuid, int key);

    /**
     * 切换SIM卡PIN锁
     * @param uuid
     * @param key
     */
    void switchSimPinLock(String uuid, String oldPin, String newPin, int key);

    /**
     * 设置pin码
     * @param uuid
     * @param key
     */
    void setSimPin(String uuid, String oldPin, String newPin, int key);

    /**
     * 获取sim card 状态
     * @param uuid
     */
    void getSimPinStatus(String uuid, int key);

    /**
     * Each add or set of a listener here has a matching remove that takes the same listener type,
     * except removeSoftApWifiChangeListener.
     */
    void addServiceConnectionListener(IServiceConnectedlistener listener);

    void removeServiceConnectionListener(IServiceConnectedlistener listener);

    void stopAudioClient(String uuid,int key);

    /**
     * Audio settings travel as ints for channel config, format and frequency, while key is a
     * String here.
     */
    void setAudioClient(String uuid,String key,int channelConfig,int audioFormat,int frequency, int keyByte, int key0);

    /**
     * Takes no uuid, only the int type.
     */
    void setDeviceAudioType(int type);

    void sendOnlyHe(String uuid, String info, String key);


    void getSms(String uuid,int key);

    void getNetworkInfo(String uuid, int key);

    /**
     * SIM PIN handling is spread over getSimPinStatus, verifySimPin, setSimPin and
     * switchSimPinLock; the last two take old and new PIN strings.
     */
    void verifySimPin(String uuid, String simPin, int key);

    /**
     * 是否已连接蓝牙
     * @param uuid
     * @return
     */
    boolean isConnectBle(String uuid);

    /**
     * 断开其它设备的蓝牙连接
     * @param uuid
     */
    void disconnectBleForOtherDevice(String uuid);

    void notifyVipResult(String uuid, int key);

    /**
     * 请求当前的播放状态
     * @param uuid
     * @param key
     */
    void getPlayStateMsg(String uuid,int key);

    /**
     * 获取当前定时关闭时间、集数信息
     * @param uuid
     * @param key
     */
    void getTimerStateMsg(String uuid,int key);

    void getPosition(String uuid,int key);

    void addWifiChangeListener(INetChangeListener listener);
    void addSoftApWifiChangeListener(INetChangeListener listener);

    void removeWifiChangeListener(INetChangeListener listener);
    /**
     * Takes no argument, unlike removeWifiChangeListener, which names the listener to drop.
     */
    void removeSoftApWifiChangeListener();

    void getShotState(String uuid,int key);

    /**
     * 发送是否vip回调
     * @param uuid
     * @param key
     * @param access
     */
    void searchVipResult(String uuid, int key, String access);

    /**
     * Takes an IAction.Stub callback in place of an int key, as unBindDevice does too.
     */
    void bindDevice(String uuid, String imie, String callUuid, IAction.Stub callback);

    void unBindDevice(String uuid, IAction.Stub callback);

    void removeDevice(String uuid);

    void setDeviceBleChangeListener(IDeviceBleChangeListener listener);

    void removeDeviceBleChangeListener(IDeviceBleChangeListener listener);

    void setOnResultListener(IControlResultListener listener);

    void removeOnResultListener(IControlResultListener listener);

    void getLteTraffic(String uuid, int key);

    void resetLteTraffic(String uuid,int key);

    void stopBleScan();

    void scalePicture(String uuidrealy, String imgUrl, int snapCode);

    void startBleScan();

    /**
     * Device lookups: by relay uuid here, by uuid in getDeviceInfoForUUID, the current and the
     * last control device, and the whole list from getDeviceList.
     */
    Device getDeviceForRealyUUID(String relayUUID);

    Device getLastControlDevice();

    Device getControlDevice();

    void disconnectBleForDevice(String controlUUID);

    /**
     * Takes an IAction callback, while disconnectBleForDevice takes only the uuid.
     */
    void connectBleForDevice(String controlUUID, IAction action);

    // 获取设备列表
    List<Device> getDeviceList();

    // 获取设备信息
    Device getDeviceInfoForUUID(String uuid);
    /**
     * 启动http server 服务
     *
     * @return
     */
    boolean startQiMoWebService();

    /**
     * 停止http server 服务
     *
     * @return
     */
    boolean stopQiMoWebService();

    /**
     * Returns a String for a device uuid and a local file path.
     */
    String getQimoFileAddress(String uuid, String filePath);

    /**
     * Lock screen, vibrate and notify panel states each have a setter and a boolean getter here;
     * the lock screen setter is saveLockScreenState.
     */
    boolean getLockScreenState();

    void setMirrorToControlDevice();

    void setMirrorUUID(String uuid);

    void setIsVibrate(boolean isVibrate);
    boolean isVibrate();
    void saveNotifyPanelState(boolean isOpen);
    boolean getNotifyPanelState();
    void saveLockScreenState(boolean isOpen);

    void getCommonState(String uuidrealy, int key);

    void setCommonState(String uuidrealy, int key);

    void setPhoneNumber(String uuidrealy, String phoneNumber, int key);

    void searchQimo();

    /**
     * Pushes a list of QimoListItem entries together with a title, a video id, a play URL and an
     * int startColumn.
     */
    void pushNetListVideo(String videoTitle, List<QimoInfo.QimoListItem> videoList, String videoId, String qiyiListItemPlayUrl, int startColumn);

    /**
     * Takes a QimoInfo, while getLteTraffic and resetLteTraffic take only uuid and key.
     */
    void setLteTraffic(String uuid, int key,QimoInfo qimoInfo);

    /**
     * 推直播视频
     */
    void pushLiveVideo(ControlPointManager.Builder builder);

    /**
     * 推AcFun视频
     */
    void pushAcfunVideo(ControlPointManager.Builder builder);

    /**
     * 推网络视频
     */
    void pushNetVideo(ControlPointManager.Builder builder);

    /**
     * Like the six other push...Video methods around it, takes a single
     * ControlPointManager.Builder.
     */
    void pushNetCacheVideo(ControlPointManager.Builder builder);
    /**
     * 推哔哩哔哩视频
     */
    void pushBiliBiliVideo(ControlPointManager.Builder builder);

    /**
     * 推本地缓存视频
     */
    void pushCacheVideo(ControlPointManager.Builder builder);

    /**
     * 推百度普通视频
     */
    void pushBaiduNormalVideo(ControlPointManager.Builder builder);

    void setAudioTrack(String uuidrealy, String format, int audioTrack);

    void selectSubtitle(String uuidrealy, String subtitleId, int snapCode);

    void zoomSubtitle(String uuidrealy,String imgUrl, String subtitleId, int snapCode);
    void resetSubtitle(String uuidrealy, int setNoMsg);

    void setScreen(String uuidrealy, String imgUrl, int snapCode);

    void getMirrorPort(String uuidrealy, int setNoMsg);

    void pushPicture(String realyUUID, QimoInfo.Value value, int setNoMsg);

    void getSubtitle(String uuidrealy, int setNoMsg);

    void getWifiDisplayState(String uuidrealy, int setNoMsg);

    void setWifiDisplay(String uuidrealy, int setNoMsg, boolean open);

    void sendMapCmd(String uuidrealy, Map<String, Object> sendInfo, int setNoMsg);

    /**
     * Two overloads: one ends with an int, this one with an Action1<String> callback.
     */
    void sendMapCmd(String uuidrealy, Map<String, Object> sendInfo, Action1<String> callback);

    void setPlayMode(int loopPlay);

    void setMirrorType(String uuidrealy,String setNoMsg, int setNoMsg1);

    void sendGetActivity(String uuidrealy);

    void getHdmiin(String uuidrealy, int setNoMsg);

    /**
     * Takes an int status followed by a String, while getHdmiin takes a single int.
     */
    void setHdmiin(String uuidrealy, int status, String setNoMsg);

    void setFeedBackSwitch(String uuidrealy, boolean status, int snapCode);

    void setMobileDataSwitch(String uuidrealy, int snapCode);

    void getHDMIRes(String uuidrealy, int setNoMsg);

    void setHDMIRes(String uuidrealy, String arg, int setNoMsg);

    void activate4G(String uuidrealy, int partId);

    void quickAppOperate(String uuidrealy, String s, int setNoMsg);

    /**
     * Same (uuid, key, access) shape as searchVipResult.
     */
    void getUserVip(String uuid, int key, String access);

    void switchDolby(String uuidrealy, int setNoMsg, String switchDolbyInfo);

    void sendActivityId(String get, String bobId);

    void getShow4KState(String uuidrealy, int setNoMsg);

    /**
     * Takes only the relay uuid.
     */
    void notifyImOffLine(String realyUUID);
}
