// Stand-in for Play Core's app update manager implementation (com.google.android.play.core.appupdate.a): its service client and context.
package com.google.android.play.core.appupdate;

import android.content.Context;

import unnamed.AppUpdateService;

public final class a extends AppUpdateManager {
    public final AppUpdateService a;
    public final Context b;

    public a(Context context) {
        super(context);
        this.b = context;
        this.a = new AppUpdateService(this);
    }
}
