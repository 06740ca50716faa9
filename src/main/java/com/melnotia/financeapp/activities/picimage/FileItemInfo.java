package com.melnotia.financeapp.activities.picimage;

import android.net.Uri;

import java.io.File;

/**
 * A picked or taken image: its file and its uri.
 */
public class FileItemInfo {

    private final File file;
    private final Uri uri;

    public FileItemInfo(File file, Uri uri) {
        this.file = file;
        this.uri = uri;
    }

    public File getFile() {
        return file;
    }

    public Uri getUri() {
        return uri;
    }
}
