/*
 * Holds the result of an update check as plain fields with getters and setters: whether an update
 * is needed or forced, the latest version and its download URL, the file name and the update
 * message. Nothing is checked or derived; unset booleans read false and unset strings read null.
 */
package com.norvelin.modle.main.bean;

import java.io.Serializable;

public class CheckUpdateResponse implements Serializable {

    private String fileName;
    /**
     * Read apart from needUpdate; this class does not link the two.
     */
    private boolean forceUpdate;
    private String latestDownloadUrl;
    private boolean needUpdate;
    private String appVersion;
    /**
     * 更新说明
     */
    private String updateMessage;

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLatestDownloadUrl() {
        return latestDownloadUrl;
    }

    public void setLatestDownloadUrl(String latestDownloadUrl) {
        this.latestDownloadUrl = latestDownloadUrl;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
