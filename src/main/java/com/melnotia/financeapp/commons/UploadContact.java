package com.melnotia.financeapp.commons;

/**
 * Whether the phone contacts of the user uid have been uploaded; stored by PreferenceUtils.
 */
public class UploadContact {

    private String uid;
    private boolean isUploaded;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }
}
