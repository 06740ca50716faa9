package com.melnotia.financeapp.entities.market;

import com.melnotia.financeapp.entities.BusinessResponse;

/**
 * Answer to publishing a business: status "0" on success, and info carries the new businessId.
 */
public class GQRZResultBase {

    private String status;
    private BusinessResponse info;

    public String getStatus() {
        return status;
    }

    public BusinessResponse getInfo() {
        return info;
    }
}
