/*
 * Describes one controllable device and carries it across process boundaries as a Parcelable.
 * Identity, names, addresses, version, feature and channel values, the ResultInfo and the
 * subscribe flag are written by writeToParcel. readFromParcel reads them back in the same order
 * and is called by CREATOR through the private constructor. The send disposer and the UPnP device
 * are kept only in the local object and are never parcelled, so a copy received over binder has
 * both null.
 */
package com.telledex.qimo.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.telledex.qimo.dispose.DevicesSendMsgDispose;
import com.telledex.tvguophoneapp.model.ResultInfo;

public class Device implements Parcelable{
   
    private String mUUID;
    private String mFriendlyName;
    private int mQiyiDeviceVersion;
    private long mLinkedIpTime;
    private String mLinkedIp;   
    private String mDeviceIp;
    private String mDeviceSN;
    private ResultInfo mInfo;
    /**
     * Set only through the constructor and never parcelled, so it is null on a copy created by
     * CREATOR and on one built with the no-argument constructor.
     */
    private DevicesSendMsgDispose mSendMsgDispose=null;
    /**
     * Local UPnP handle, also left out of the parcel.
     */
    private org.cybergarage.upnp.Device mUPnPDevice=null;
    private int landerelFeatureBitmap;//Tvguo推送能力
    private long landerelMarketChannel;
    private boolean isSubscribe;

    /**
     * 设备初始化
     */    
    public Device(){       
    }

    public Device(DevicesSendMsgDispose sendMsgDispose){      
        mSendMsgDispose=sendMsgDispose;
    }
    
    /**
     * Used only by CREATOR; it fills the new object through readFromParcel.
     */
    private Device(Parcel in){          
        readFromParcel(in);
    }
    
    @Override
    public int describeContents() {
        // Zero, because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUUID);
        dest.writeString(mFriendlyName);
        dest.writeInt(mQiyiDeviceVersion);
        dest.writeLong(mLinkedIpTime);
        dest.writeString(mLinkedIp);
        dest.writeString(mDeviceIp);
        dest.writeString(mDeviceSN);
        // writeValue writes a type tag before the object, so a null mInfo survives the trip;
        // ResultInfo has to be a type that writeValue accepts, or writing throws.
        dest.writeValue(mInfo);
        dest.writeInt(landerelFeatureBitmap);
        dest.writeLong(landerelMarketChannel);
        // The boolean goes out as one byte, 1 or 0; on reading, any nonzero byte counts as true.
        dest.writeByte((byte) (isSubscribe ? 1 : 0));
    }

    /**
     * Reads must follow writeToParcel field for field and in the same order; a field added to one
     * side but not the other shifts every later read. The method is public, so an existing
     * instance can be refilled in place.
     */
    public void readFromParcel(Parcel in){
        mUUID=in.readString();
        mFriendlyName=in.readString();
        mQiyiDeviceVersion=in.readInt();
        mLinkedIpTime=in.readLong();
        mLinkedIp=in.readString();
        mDeviceIp=in.readString();
        mDeviceSN=in.readString();
        // The class loader lets readValue rebuild the ResultInfo in the receiving process.
        mInfo=(ResultInfo) in.readValue(ResultInfo.class.getClassLoader());
        landerelFeatureBitmap = in.readInt();
        landerelMarketChannel = in.readLong();
        isSubscribe = (in.readByte() != 0); 
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild Device objects from
     * a parcel, including arrays through newArray.
     */
    public final static Parcelable.Creator<Device> CREATOR = new Creator<Device>() {  
          
        @Override  
        public Device createFromParcel(Parcel source) {  
            return new Device(source);  
        }  
  
        @Override  
        public Device[] newArray(int size) {  
            return new Device[size];  
        }  
    }; 
    
    public String getUUID() {
        return mUUID;
    }

    public void setUUID(String pUUID) {
        this.mUUID = pUUID;
    }
  
    public void setFriendlyName(String pFriendlyName) {
        mFriendlyName = pFriendlyName;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    public ResultInfo getInfo() {
        return mInfo;
    }

    public void setInfo(ResultInfo pInfo) {
        this.mInfo = pInfo;
    }
   
    public int getQiyiDeviceVersion() {
        return mQiyiDeviceVersion;
    }

    public void setQiyiDeviceVersion(int pQiyiDeviceVersion) {
        this.mQiyiDeviceVersion = pQiyiDeviceVersion;
    }

    public long getmLinkedIpTime() {
        return mLinkedIpTime;
    }

    public void setmLinkedIpTime(long pLinkedIpTime) {
        this.mLinkedIpTime = pLinkedIpTime;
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

    public void setDeviceIp(String pDeviceIp) {
        this.mDeviceIp = pDeviceIp;
    }


    public String getmDeviceSN() {
        return mDeviceSN;
    }

    public void setmDeviceSN(String pDeviceSN) {
        this.mDeviceSN = pDeviceSN;
    }

    public void setDevice(org.cybergarage.upnp.Device  aDevice){
        this.mUPnPDevice=aDevice;
    }
    
    public org.cybergarage.upnp.Device getDevice(){
        return mUPnPDevice;
    }
    
    public DevicesSendMsgDispose getSendMsgDispose() {
        return mSendMsgDispose;
    }
    
    public int getLanderelFeatureBitmap() {
        return landerelFeatureBitmap;
    }

    public void setLanderelFeatureBitmap(int bitmap) {
        landerelFeatureBitmap = bitmap;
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

	public void setSubscribe(boolean isSubscribe) {
		this.isSubscribe = isSubscribe;
	}

	/**
	 * True when there is no ResultInfo at all or when its value is null.
	 */
	public boolean isNullValue() {
		return getInfo() == null || getInfo().value == null;
	}
    
	@Override
	public String toString() {
		// Lists the UPnP device and the send disposer too, though neither travels in the parcel.
		return "Device{"
				+ "mUUID='"
				+ mUUID
				+ '\''
				+ ", mFriendlyName='"
				+ mFriendlyName
				+ '\''
				+ ", mQiyiDeviceVersion="
				+ mQiyiDeviceVersion
				+ ", mLinkedIpTime="
				+ mLinkedIpTime
				+ ", mLinkedIp='"
				+ mLinkedIp
				+ '\''
				+ ", mDeviceIp='"
				+ mDeviceIp
				+ '\''
				+ ", mDeviceSN='"
				+ mDeviceSN
				+ '\''
				+ ", mInfo="
				+ mInfo
				+ ", mUPnPDevice="
				+ mUPnPDevice
				+ ", mSendMsgDispose="
				+ mSendMsgDispose
				+ ", landerelFeatureBitmap=" 
				+ landerelFeatureBitmap
				+ ", landerelMarketChannel=" 
				+ landerelMarketChannel
				+ ", isSubscribe=" 
				+ isSubscribe
				+ '}';
	}
    
}
