// Stand-in for the Umeng social share SDK v4 SocializeConfig: the global share settings, SSO handlers and pending share listeners.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SocializeConfig {
    private static final SocializeConfig INSTANCE = new SocializeConfig();

    private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();
    private final Set<SocializeListeners.SnsPostListener> listeners = new HashSet<SocializeListeners.SnsPostListener>();
    private boolean showToast = true;

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /** The handler added for this request code, or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    public synchronized void registerListener(SocializeListeners.SnsPostListener listener) {
        listeners.add(listener);
    }

    /** Removes the listener; false when it was already cleaned away. */
    public synchronized boolean unregisterListener(SocializeListeners.SnsPostListener listener) {
        return listeners.remove(listener);
    }

    /** Drops the listeners of shares still in progress, so they are not called. */
    public synchronized void cleanListeners() {
        listeners.clear();
    }

    /** The SDK then shows no toast of its own. */
    public synchronized void closeToast() {
        showToast = false;
    }

    public synchronized boolean isShowToast() {
        return showToast;
    }
}
