package com.omega_r.libs.omegaintentbuilder.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for OmegaIntentBuilder's ContextIntentHandler (the library is not served by any registry):
 * an intent and the context that starts it. The intent may still be changed through getIntent()
 * before startActivity().
 */
public class ContextIntentHandler {
    private final Context context;
    private final Intent intent;

    public ContextIntentHandler(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    /** Starts the intent through the system chooser (a new task when the context is not an Activity). */
    public void startActivity() {
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
