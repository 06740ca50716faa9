// Stand-in for the Umeng analytics SDK's MobclickAgent: keeps the app's events in memory (the real jar fails Robolectric's verifier and reports to outside servers).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    /** Events in the order the app sent them: "id" or "id:label". */
    public static final List<String> events = new ArrayList<String>();

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        events.add(eventId + ":" + label);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
