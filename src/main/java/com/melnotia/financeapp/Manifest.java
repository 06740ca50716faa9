/*
 * Holds the permission string constant declared for this application package.
 */
package com.melnotia.financeapp;

public final class Manifest {
  public static final class permission {
    public static final String financeapp = "getui.permission.GetuiService.com.melnotia.financeapp";
  }
}
