/*
 * Plain holder for version data. Each setter stores its value unchanged and the matching getter
 * returns it, so the object can be filled field by field and then read back. Nothing here compares
 * versions or checks the values.
 */
package com.caldario.rl.model;

/**
 * The update XML's version information: the version code and name, the lowest version code still
 * supported, the APK's download URL and file name, and the update notes.
 */
public final class Question {
    private String downloadUrl;
    private String fileName;
    /**
     * The update notes as an array; setUpdateInfo and getUpdateInfo pass the same reference
     * through, so a change to that array shows up in both places.
     */
    private String[] updateInfo;
    private int minVersionCode;
    private String versionName;
    private int versionCode;

    public final int getVersionCode() {
        return versionCode;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final void setUpdateInfo(String[] updateInfo) {
        this.updateInfo = updateInfo;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final int getMinVersionCode() {
        return minVersionCode;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String[] getUpdateInfo() {
        return this.updateInfo;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final String getFileName() {
        return this.fileName;
    }
}
