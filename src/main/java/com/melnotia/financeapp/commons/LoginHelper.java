/*
 * Has no fields or methods; only the implicit public constructor exists.
 */
package com.melnotia.financeapp.commons;

public class LoginHelper {
}
