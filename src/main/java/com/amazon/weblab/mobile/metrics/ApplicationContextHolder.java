package com.amazon.weblab.mobile.metrics;

import android.content.Context;

/**
 * The application context the weblab clients were created with, for parts built later.
 */
public final class ApplicationContextHolder {
    private static volatile Context sContext;

    private ApplicationContextHolder() {
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static void setApplicationContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
