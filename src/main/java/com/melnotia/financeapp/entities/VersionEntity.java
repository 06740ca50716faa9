package com.melnotia.financeapp.entities;

/**
 * The newest app version: version is its number (compared with the installed version code),
 * versioncode its name, url the apk, force "N" when the update may be skipped, detail what is new.
 */
public class VersionEntity {

    private String version;
    private String versioncode;
    private String url;
    private String force;
    private String detail;

    public String getVersion() {
        return version;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public String getUrl() {
        return url;
    }

    public String getForce() {
        return force;
    }

    public String getDetail() {
        return detail;
    }
}
