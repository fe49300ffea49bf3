/*
 * Holds one device's identity, addresses, link mode, status and playback info, and carries it
 * across processes as a Parcelable. writeToParcel and readFromParcel move the same fields in the
 * same order, so the two lists must change together. The UPnP device and the message dispose are
 * not written, so they are null in any copy made through CREATOR. bleWifiMode is read by a set of
 * predicates that treat 1, 2 and 4 as Wi-Fi, BLE and IM, and the other values up to 7 as their
 * combinations. setInfo merges incoming status with the stored status so a known play duration is
 * kept.
 */
package module.qimo.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import common.utils.tool.DeviceUtil;

import module.qimo.dispose.DevicesSendMsgDispose;
import module.qimo.model.ResultInfo;

public class Device implements Parcelable {

  /**
   * Defaults to an empty string, but a copy read from a parcel holds whatever was written, which
   * can be null.
   */
  private String mUUID = "";
  private String mFriendlyName;
  private ResultInfo mInfo;
  private int mQiyiDeviceVersion;
  private long mLinkedIpTime;
  private String mLinkedIp;
  private String mDeviceIp;
  private String mDeviceSN;
  /**
   * This field and the next are local references only; neither is parcelled.
   */
  private org.cybergarage.upnp.Device mUPnPDevice = null;
  private DevicesSendMsgDispose mSendMsgDispose = null;
  private int landerelFeatureBitmap;
  private long landerelMarketChannel;
  private boolean isSubscribe;
  private String pcba;
  private boolean isOnLine;
  private String landerelModel;
  private String imAppId;
  /**
   * 绑定和连接状态
   */
  private int bleWifiMode;
  private String deviceUUID;
  private int bleState;
  /**
   * 是否可以连接蓝牙，默认可以
   */
  private boolean isCanConnectBle = true;
  private int deviceType;
  private boolean isStartProxying = false;


  public Device() {
  }

  /**
   * Used only by CREATOR. Fields that readFromParcel does not set keep their defaults.
   */
  private Device(Parcel in) {
    readFromParcel(in);
  }

  public Device(DevicesSendMsgDispose dispose) {
    mSendMsgDispose = dispose;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This field order is the wire format. readFromParcel must read the same sequence and types,
    // otherwise every later field is misread.
    dest.writeString(mUUID);
    dest.writeString(mFriendlyName);
    dest.writeInt(mQiyiDeviceVersion);
    dest.writeLong(mLinkedIpTime);
    dest.writeString(mLinkedIp);
    dest.writeString(mDeviceIp);
    dest.writeString(mDeviceSN);
    // writeValue records a type tag with the value and can also write null.
    dest.writeValue(mInfo);
    dest.writeInt(landerelFeatureBitmap);
    dest.writeLong(landerelMarketChannel);
    // Booleans travel as one byte, 1 or 0. The reader treats any non-zero byte as true.
    dest.writeByte((byte) (isSubscribe ? 1 : 0));
    dest.writeString(pcba);
    dest.writeByte((byte) (isOnLine ? 1 : 0));
    dest.writeInt(bleWifiMode);
    dest.writeString(deviceUUID);
    dest.writeInt(bleState);
    dest.writeByte((byte) (isCanConnectBle ? 1 : 0));
    dest.writeInt(deviceType);
    dest.writeByte((byte) (isStartProxying ? 1 : 0));
    dest.writeString(landerelModel);
    dest.writeString(imAppId);

  }

  public void readFromParcel(Parcel in) {
    mUUID = in.readString();
    mFriendlyName = in.readString();
    mQiyiDeviceVersion = in.readInt();
    mLinkedIpTime = in.readLong();
    mLinkedIp = in.readString();
    mDeviceIp = in.readString();
    mDeviceSN = in.readString();
    // Passing ResultInfo's class loader lets readValue resolve the class in the receiving process.
    mInfo = (ResultInfo) in.readValue(ResultInfo.class.getClassLoader());
    landerelFeatureBitmap = in.readInt();
    landerelMarketChannel = in.readLong();
    isSubscribe = in.readByte() != 0;
    pcba = in.readString();
    isOnLine = in.readByte() != 0;
    bleWifiMode = in.readInt();
    deviceUUID = in.readString();
    bleState = in.readInt();
    isCanConnectBle = in.readByte() != 0;
    deviceType = in.readInt();
    isStartProxying = in.readByte() != 0;
    landerelModel = in.readString();
    imAppId = in.readString();

  }

  public static final Creator<Device> CREATOR = new Creator<Device>() {
    @Override
    public Device createFromParcel(Parcel in) {
      return new Device(in);
    }

    @Override
    public Device[] newArray(int size) {
      return new Device[size];
    }
  };

  public String getUUID() {
    return mUUID;
  }

  public void setUUID(String uuid) {
    this.mUUID = uuid;
  }

  public void setFriendlyName(String friendlyName) {
    mFriendlyName = friendlyName;
  }

  public String getFriendlyName() {
    return mFriendlyName;
  }

  public ResultInfo getInfo() {
    return mInfo;
  }

  public String getLanderelModel() {
    return landerelModel;
  }

  public void setLanderelModel(String landerelModel) {
    this.landerelModel = landerelModel;
  }

  public String getImAppId() {
    return imAppId;
  }

  public void setImAppId(String imAppId) {
    this.imAppId = imAppId;
  }

  /**
   * 设备是否已通过IM绑定
   */
  public boolean isBindedForIm() {
    // Accepts the same four modes as hasImLink, that is, every mode that includes IM.
    return bleWifiMode == 4 || bleWifiMode == 5 || bleWifiMode == 6 || bleWifiMode == 7;
  }

  /**
   * 设置状态信息，视频未播放结束且新的播放时长为0时保留原有播放时长
   *
   * @param info 返回的状态信息
   */
  public void setInfo(ResultInfo info) {
    // The check uses the current state, before mInfo is replaced. Example: the stored info has
    // play_duration 120, the incoming info has 0, and the video has not finished. The incoming
    // object is set to 120 before it is stored, so the caller's ResultInfo is changed in place.
    if (!DeviceUtil.isFinishVideoPlay(this)) {
      if (info != null && info.value != null
          && info.value.play_duration == 0 && mInfo != null && mInfo.value != null) {
        info.value.play_duration = mInfo.value.play_duration;
      }
    }
    mInfo = info;
  }

  public int getQiyiDeviceVersion() {
    return mQiyiDeviceVersion;
  }

  public void setQiyiDeviceVersion(int version) {
    this.mQiyiDeviceVersion = version;
  }

  public long getmLinkedIpTime() {
    return mLinkedIpTime;
  }

  public void setmLinkedIpTime(long mLinkedIpTime) {
    this.mLinkedIpTime = mLinkedIpTime;
  }

  public String getmLinkedIp() {
    return mLinkedIp;
  }

  public void setmLinkedIp(String mLinkedIp) {
    this.mLinkedIp = mLinkedIp;
  }

  public String getDeviceIp() {
    return mDeviceIp;
  }

  public void setDeviceIp(String mDeviceIp) {
    this.mDeviceIp = mDeviceIp;
  }

  public String getmDeviceSN() {
    return mDeviceSN;
  }

  public void setmDeviceSN(String mDeviceSN) {
    this.mDeviceSN = mDeviceSN;
  }

  public void setDevice(org.cybergarage.upnp.Device device) {
    this.mUPnPDevice = device;
  }

  public org.cybergarage.upnp.Device getDevice() {
    return mUPnPDevice;
  }

  public DevicesSendMsgDispose getSendMsgDispose() {
    return mSendMsgDispose;
  }

  public int getLanderelFeatureBitmap() {
    return landerelFeatureBitmap;
  }

  public void setLanderelFeatureBitmap(int landerelFeatureBitmap) {
    this.landerelFeatureBitmap = landerelFeatureBitmap;
  }

  public String getPcba() {
    return pcba;
  }

  public void setPcba(String pcba) {
    this.pcba = pcba;
  }

  public long getLanderelMarketChannel() {
    return landerelMarketChannel;
  }

  public void setLanderelMarketChannel(long landerelMarketChannel) {
    this.landerelMarketChannel = landerelMarketChannel;
  }

  public boolean isSubscribe() {
    return isSubscribe;
  }

  public void setSubscribe(boolean subscribe) {
    isSubscribe = subscribe;
  }

  public boolean isNullValue() {
    // True when no status is stored or the status has no value part. Callers can check this before
    // reading info.value.
    return getInfo() == null || getInfo().value == null;
  }

  public boolean isOnLine() {
    return isOnLine;
  }

  public void setOnLine(boolean online) {
    isOnLine = online;
  }

  public void setBleWifiMode(int bleWifiMode) {
    this.bleWifiMode = bleWifiMode;
  }

  public int getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(int deviceType) {
    this.deviceType = deviceType;
  }

  public int getBleWifiMode() {
    return bleWifiMode;
  }

  public String getDeviceUUID() {
    return deviceUUID;
  }

  public void setDeviceUUID(String deviceUUID) {
    this.deviceUUID = deviceUUID;
  }

  public int getBleState() {
    // Modes with Wi-Fi but no BLE (1 and 5) report 1, whatever bleState holds. For example, mode 5
    // returns 1, while mode 3 returns the stored bleState.
    if (hasWifiLink() && !hasBleLink()) {
      return 1;
    }
    return bleState;
  }

  public void setBleState(int bleState) {
    this.bleState = bleState;
  }

  /**
   * These tests compare the whole mode exactly, unlike the has*Link checks. For example, mode 7
   * satisfies none of the pure tests.
   */
  public boolean isPureIm() {
    return bleWifiMode == 4;
  }

  public boolean isPureWifi() {
    return bleWifiMode == 1;
  }

  public boolean isPureBle() {
    return bleWifiMode == 2;
  }

  public boolean isBleAndWifAndIm() {
    return bleWifiMode == 7;
  }

  public boolean isBleAndWifi() {
    return bleWifiMode == 3;
  }

  public boolean isBleAndIm() {
    return bleWifiMode == 6;
  }

  public boolean isWifiAndIm() {
    return bleWifiMode == 5;
  }

  /**
   * 判断是否为奇木本体
   */
  public boolean isQimoDevice() {
    boolean result = false;

    // Type 0 counts only when a link mode is set (non-zero). Types 2 and 3 always count, and any
    // other type, such as 1, does not.
    if (deviceType == 0) {
      return bleWifiMode != 0;
    } else if (deviceType == 2 || deviceType == 3) {
      result = true;
    }
    return result;
  }

  /**
   * 判断是否为奇艺TV
   */
  public boolean isQiyiTV() {
    return deviceType == 3;
  }

  public boolean isLandeRelApp() {
    // Requires isQimoDevice to hold and the version to still be 0.
    return isQimoDevice() && getQiyiDeviceVersion() == 0;
  }

  public boolean isCanConnectBle() {
    return isCanConnectBle;
  }

  public void setCanConnectBle(boolean canConnectBle) {
    isCanConnectBle = canConnectBle;
  }

  /**
   * Matches the modes whose value has the 1 bit set (1, 3, 5, 7). The comparison is by exact
   * value, so a mode above 7 matches none of these checks.
   */
  public boolean hasWifiLink() {
    return bleWifiMode == 3 || bleWifiMode == 5 || bleWifiMode == 1 || bleWifiMode == 7;
  }

  public boolean hasImLink() {
    // IM modes are those with the 4 bit set, 4 through 7.
    return bleWifiMode == 5 || bleWifiMode == 6 || bleWifiMode == 4 || bleWifiMode == 7;
  }

  public boolean hasBleLink() {
    // BLE modes are those with the 2 bit set (2, 3, 6, 7).
    return bleWifiMode == 3 || bleWifiMode == 6 || bleWifiMode == 2 || bleWifiMode == 7;
  }

  public boolean isStartProxying() {
    return isStartProxying;
  }

  public void setStartProxying(boolean startProxying) {
    isStartProxying = startProxying;
  }

  @Override
  public String toString() {
    // Also prints the fields that are not parcelled, mUPnPDevice and mSendMsgDispose, through
    // their own toString.
    return "Device{" +
        "mUUID='" + mUUID + '\'' +
        ", mFriendlyName='" + mFriendlyName + '\'' +
        ", mQiyiDeviceVersion=" + mQiyiDeviceVersion +
        ", mLinkedIpTime=" + mLinkedIpTime +
        ", mLinkedIp='" + mLinkedIp + '\'' +
        ", mDeviceIp='" + mDeviceIp + '\'' +
        ", mDeviceSN='" + mDeviceSN + '\'' +
        ", mInfo=" + mInfo +
        ", mUPnPDevice=" + mUPnPDevice +
        ", mSendMsgDispose=" + mSendMsgDispose +
        ", landerelFeatureBitmap=" + landerelFeatureBitmap +
        ", landerelMarketChannel=" + landerelMarketChannel +
        ", isSubscribe=" + isSubscribe +
        ", pcba='" + pcba + '\'' +
        ", isOnLine=" + isOnLine +
        ", bleWifiMode=" + bleWifiMode +
        ", deviceUUID='" + deviceUUID + '\'' +
        ", bleState=" + bleState +
        ", isCanConnectBle=" + isCanConnectBle +
        ", deviceType=" + deviceType +
        ", isStartProxying=" + isStartProxying +
        ", landerelModel='" + landerelModel + '\'' +
        ", imAppId='" + imAppId + '\'' +
        '}';
  }
}
