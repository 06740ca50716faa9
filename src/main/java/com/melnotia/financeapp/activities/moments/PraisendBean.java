package com.melnotia.financeapp.activities.moments;

/**
 * Payload of the praise call as the moments page reads it; the page reads no field.
 */
public class PraisendBean {
}
