package com.fenlarix.yf.client.modules.home.entity;

/**
 * Newest app version (getMaxVersion "data"); url is the OSS path of the package.
 */
public class HomeUpdateModel {

    private String versionNo;
    private String url;
    private String fileSize;
    private String versionDesc;

    public String getVersionNo() {
        return versionNo;
    }

    public String getUrl() {
        return url;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getVersionDesc() {
        return versionDesc;
    }
}
