/*
 * Mutable pair of a version string and a download link string.
 */
package com.zalralio.youle.bean;

public class VersionBean {

    /**
     * version is a string, so comparing it with PackageUtils.getVersionName needs equals or
     * parsing, not ==.
     */
    private String version;
    private String downloadLink;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }
}
