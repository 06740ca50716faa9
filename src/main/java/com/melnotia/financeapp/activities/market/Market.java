/*
 * Serializable holder with one private logo field and no accessors.
 */
package com.melnotia.financeapp.activities.market;

import java.io.Serializable;

public class Market implements Serializable {

    private String logo;

}
