package com.iqiyi.passportsdk.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sign-in SDK stand-in: what the authorization page is asked to confirm: the kind of request
 * (action), its data (a token or the asking app's package), the asking app's agent type, whether
 * its authorization must be checked, and the texts and icon to show.
 */
public class AuthorizationCall implements Parcelable {

    public int action;
    public String data;
    public String agentType;
    public boolean needCheckIqiyiAuth;
    public String title;
    public String msg;
    public String iconUrl;

    public AuthorizationCall() {
    }

    protected AuthorizationCall(Parcel in) {
        action = in.readInt();
        data = in.readString();
        agentType = in.readString();
        needCheckIqiyiAuth = in.readInt() == 1;
        title = in.readString();
        msg = in.readString();
        iconUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(action);
        dest.writeString(data);
        dest.writeString(agentType);
        dest.writeInt(needCheckIqiyiAuth ? 1 : 0);
        dest.writeString(title);
        dest.writeString(msg);
        dest.writeString(iconUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthorizationCall> CREATOR = new Creator<AuthorizationCall>() {
        @Override
        public AuthorizationCall createFromParcel(Parcel in) {
            return new AuthorizationCall(in);
        }

        @Override
        public AuthorizationCall[] newArray(int size) {
            return new AuthorizationCall[size];
        }
    };
}
