// Replacement for the base library's org.velreren.android.corejar.model.Game (the library is not
// available): an app offered for download (by an ad or the game center).
package org.velreren.android.corejar.model;

import java.io.Serializable;

public class Game implements Serializable {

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
}
