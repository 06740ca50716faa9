// Stand-in for the Getui push SDK PushManager: records receipts and alias unbinds.
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    /** "taskid/messageid/actionid" of each receipt sent, oldest first. */
    public final List<String> feedbacks = Collections.synchronizedList(new ArrayList<String>());
    /** Aliases unbound, oldest first. */
    public final List<String> unboundAliases = Collections.synchronizedList(new ArrayList<String>());

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        feedbacks.add(taskid + "/" + messageid + "/" + actionid);
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        unboundAliases.add(alias);
        return true;
    }
}
