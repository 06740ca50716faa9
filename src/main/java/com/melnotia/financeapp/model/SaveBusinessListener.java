/*
 * Callbacks for saving a contact: a Volley error, a success, or a failure result.
 */
package com.melnotia.financeapp.model;

import com.android.volley.VolleyError;

public interface SaveBusinessListener {
    void onError(VolleyError error);
    void onsuccessed();
    void onfailed();
}
