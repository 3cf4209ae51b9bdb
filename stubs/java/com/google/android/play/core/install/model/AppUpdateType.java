// Stand-in for Play Core's AppUpdateType (com.google.android.play.core.install.model).
package com.google.android.play.core.install.model;

public @interface AppUpdateType {
    int IMMEDIATE = 1;
}
