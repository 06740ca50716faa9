package com.melnotia.financeapp.entities;

import java.util.List;

/**
 * Answer of an image upload: the stored names of the uploaded files, in upload order.
 */
public class UploadImgEntity {

    private List<String> pname;

    public List<String> getPname() {
        return pname;
    }
}
