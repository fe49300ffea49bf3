// Replacement for the base library's org.velreren.android.corejar.model.Game (the library is not
// available): an app offered for download (by an ad or the game center); parcelable, as it is
// handed to the download page in a Bundle.
package org.velreren.android.corejar.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Game implements Parcelable {

    public String qipu_id;
    public String appName;
    public String appVersionName;
    public String appImgaeUrl;
    public String appDownloadUrl;
    public String appPackageName;
    public String appType;
    public String md5;
    public String recomType;
    public String tunnelData;

    public Game() {
    }

    protected Game(Parcel in) {
        qipu_id = in.readString();
        appName = in.readString();
        appVersionName = in.readString();
        appImgaeUrl = in.readString();
        appDownloadUrl = in.readString();
        appPackageName = in.readString();
        appType = in.readString();
        md5 = in.readString();
        recomType = in.readString();
        tunnelData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qipu_id);
        dest.writeString(appName);
        dest.writeString(appVersionName);
        dest.writeString(appImgaeUrl);
        dest.writeString(appDownloadUrl);
        dest.writeString(appPackageName);
        dest.writeString(appType);
        dest.writeString(md5);
        dest.writeString(recomType);
        dest.writeString(tunnelData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };
}
