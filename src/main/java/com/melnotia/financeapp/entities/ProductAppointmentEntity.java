package com.melnotia.financeapp.entities;

/**
 * Answer of the product appointment, introduction and process calls, and of the FAQ call. The
 * product screens only wait for it; the FAQ screen shows the page at url.
 */
public class ProductAppointmentEntity {
    private String url;

    public String getUrl() {
        return url;
    }
}
