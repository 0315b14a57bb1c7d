// Stand-in for the xiaojinzi Component router's request: the context a route was called from and
// the activity class it leads to.
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

public class RouterRequest {
    private final Context context;
    private final Class<?> target;

    RouterRequest(Context context, Class<?> target) {
        this.context = context;
        this.target = target;
    }

    /** The calling context's activity (unwrapping context wrappers), or null when it has none. */
    public Activity getRawOrTopActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    void start() {
        Activity activity = getRawOrTopActivity();
        Intent intent = new Intent(context, target);
        if (activity == null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            activity.startActivity(intent);
        }
    }
}
