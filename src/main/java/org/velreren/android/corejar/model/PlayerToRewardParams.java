/*
 * Immutable parameters for going from the player to the reward module, passed between components
 * as a Parcelable. Either constructor fixes all seven values. isValid checks that five of the
 * strings needed for the jump are non-empty.
 */
package org.velreren.android.corejar.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 在player跳转到打赏模块的参数
 */
public class PlayerToRewardParams implements Parcelable{
	private final String userIcon;
	private final String userName;
	private final String uid;
	private final String rseat;
	private final String aid; //专辑id
	private final String mcnt;
	private final int cid;

	/**
	 * Takes aid before rseat, the reverse of the parcel order, so callers must pass them by
	 * position as declared here.
	 */
	public PlayerToRewardParams(String userIcon, String userName, String uid, String aid, String rseat, int cid, String mcnt){
		this.userIcon = userIcon;
		this.userName = userName;
		this.uid = uid;
		this.aid = aid;
		this.rseat = rseat;
		this.cid = cid;
		this.mcnt = mcnt;
	}

	public String getUserIcon(){ return userIcon; }
	public String getUserName(){ return userName; }
	public String getUid(){ return uid; }
	public String getRseat(){ return rseat; }
	public String getAid(){ return aid; }
	public int getCid(){ return cid; }
	public String getMcnt(){ return mcnt; }

	//检查跳转的参数是否完整
	public boolean isValid(){
		// cid and mcnt are not checked, so a 0 cid or a null or empty mcnt still passes.
		return !TextUtils.isEmpty(userIcon) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(rseat)
				&& !TextUtils.isEmpty(aid);
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must stay in step with the Parcel constructor, which reads the same
		// seven values in this order; any mismatch shifts every later value.
		dest.writeString(userIcon);
		dest.writeString(userName);
		dest.writeString(uid);
		dest.writeString(rseat);
		dest.writeString(aid);
		dest.writeInt(cid);
		dest.writeString(mcnt);
	}

	/**
	 * Android looks up this static field by name to rebuild instances from a Parcel.
	 */
	public static final Creator<PlayerToRewardParams> CREATOR = new Creator<PlayerToRewardParams>() {
		@Override
		public PlayerToRewardParams createFromParcel(Parcel source) {
			return new PlayerToRewardParams(source);
		}

		@Override
		public PlayerToRewardParams[] newArray(int size) {
			return new PlayerToRewardParams[size];
		}
	};

	protected PlayerToRewardParams(Parcel in) {
		this.userIcon = in.readString();
		this.userName = in.readString();
		this.uid = in.readString();
		this.rseat = in.readString();
		this.aid = in.readString();
		this.cid = in.readInt();
		this.mcnt = in.readString();
	}
}
