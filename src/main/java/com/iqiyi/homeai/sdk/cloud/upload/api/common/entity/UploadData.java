/*
 * Mutable holder for one upload. The caller fills in the local path and tokens; UploadRequest
 * writes the progress and, after a successful reply, the share URL, file id and cloud path sent
 * back by the server. observerKey is the key UploadRequest passes with every UploadStateObservable
 * event for this task. No field is checked here, and getters return null or zero until set.
 */
package com.iqiyi.homeai.sdk.cloud.upload.api.common.entity;

public class UploadData {

    //重要参数
    private String localfilePath;
    private String auth_token;
    /**
     * This token, not auth_token, is the one UploadRequest requires before sending.
     */
    private String accessToken;


    /**
     * Set from file_id in a successful reply, or to an empty string if the reply lacks it.
     */
    private String fileID;
    private String location;
    private String fileType;
    private String role;
    /**
     * Not read by UploadRequest; progress is measured against the file's own length.
     */
    private long file_size;
    private String fileCategory;


    /**
     * Set from file_path in a successful reply.
     */
    private String cloudFilePath;

    //share 属性
    private String shareURL;
    /**
     * Neither this nor shareType is written by UploadRequest; only the caller sets them.
     */
    private String shareExpire;
    private String shareType;

    //辅助属性
    private int progress;
    /**
     * Passed with every progress, finish and error event for this task, so one observer key should
     * belong to one task.
     */
    private String observerKey;


    public String getAccessToken() {
        return accessToken;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public String getCloudFilePath() {
        return cloudFilePath;
    }

    public String getFileCategory() {
        return fileCategory;
    }

    public String getFileID() {
        return fileID;
    }

    public String getFileType() {
        return fileType;
    }

    public long getFile_size() {
        return file_size;
    }

    public String getLocalfilePath() {
        return localfilePath;
    }

    public String getLocation() {
        return location;
    }

    public String getObserverKey() {
        return observerKey;
    }

    public int getProgress() {
        return progress;
    }

    public String getRole() {
        return role;
    }

    public String getShareExpire() {
        return shareExpire;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public void setCloudFilePath(String cloudFilePath) {
        this.cloudFilePath = cloudFilePath;
    }

    public void setFileCategory(String fileCategory) {
        this.fileCategory = fileCategory;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFile_size(long file_size) {
        this.file_size = file_size;
    }

    public void setLocalfilePath(String localfilePath) {
        this.localfilePath = localfilePath;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setObserverKey(String observerKey) {
        this.observerKey = observerKey;
    }

    /**
     * Receives the truncated whole percent, 0 to 100, from the progress callback.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setShareExpire(String shareExpire) {
        this.shareExpire = shareExpire;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }
}
