/*
 * Carries the details of a bound device as eleven strings that travel through an Android Parcel.
 * The only constructor is the protected Parcel one, so instances come from CREATOR, and three
 * getters expose deviceId, deviceType and imUid.
 */
package module.qimo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BindResultInfo implements Parcelable {
	private String deviceType;
	private String deviceId;
	private String deviceVersion;
	private String deviceName;
	private String bitmap;
	private String imUid;
	private String sipUid;
	private String token;
	private String clientToken;
	private String serverToken;
	private String ext;



	/**
	 * Reads the fields in the same order writeToParcel writes them, deviceType first and ext last.
	 * Changing one order without the other would shift every later field, so deviceId would
	 * receive deviceType.
	 */
	protected BindResultInfo(Parcel in) {
		deviceType = in.readString();
		deviceId = in.readString();
		deviceVersion = in.readString();
		deviceName = in.readString();
		bitmap = in.readString();
		imUid = in.readString();
		sipUid = in.readString();
		token = in.readString();
		clientToken = in.readString();
		serverToken = in.readString();
		ext = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceType);
		dest.writeString(deviceId);
		dest.writeString(deviceVersion);
		dest.writeString(deviceName);
		dest.writeString(bitmap);
		dest.writeString(imUid);
		dest.writeString(sipUid);
		dest.writeString(token);
		dest.writeString(clientToken);
		dest.writeString(serverToken);
		dest.writeString(ext);
	}

	/**
	 * newArray returns an array of nulls of the given size.
	 */
	public static final Creator<BindResultInfo> CREATOR = new Creator<BindResultInfo>() {
		@Override
		public BindResultInfo createFromParcel(Parcel in) {
			return new BindResultInfo(in);
		}

		@Override
		public BindResultInfo[] newArray(int size) {
			return new BindResultInfo[size];
		}
	};

	public String getDeviceId() {
		return deviceId;
	}

	public String getImUid() {
		return imUid;
	}

	public String getDeviceType() {
		return deviceType;
	}
}
