package com.amazon.kfb.install.business.environment;

import android.content.Context;

/**
 * Holds the environment the app runs against. It is chosen once, at start, by two settings (Java
 * system properties): {@code kfb.environment} names the environment (PROD, BETA or DEVO; PROD when
 * unset) and {@code kfb.lams.url}, when set, is the base URL its LAMS API is reached at.
 * {@code kfb.pinpoint.url}, when set, is the URL the Pinpoint client sends its events to (a stand-in).
 */
public class EnvironmentManager {
    public static final String ENVIRONMENT_SETTING = "kfb.environment";
    public static final String LAMS_URL_SETTING = "kfb.lams.url";
    public static final String PINPOINT_URL_SETTING = "kfb.pinpoint.url";

    private final Env env;
    private final String pinpointUrl = System.getProperty(PINPOINT_URL_SETTING);

    public EnvironmentManager(Context context) {
        Env chosen;
        switch (System.getProperty(ENVIRONMENT_SETTING, "PROD")) {
            case "BETA": chosen = Env.BETA.Companion.getInstance(); break;
            case "DEVO": chosen = Env.DEVO.Companion.getInstance(); break;
            default: chosen = Env.PROD.Companion.getInstance(); break;
        }
        String lamsUrl = System.getProperty(LAMS_URL_SETTING);
        env = lamsUrl == null || lamsUrl.isEmpty() ? chosen : chosen.withBaseUrl(lamsUrl);
    }

    public Env getEnv() {
        return env;
    }

    public Env getCurrentEnvironment() {
        return env;
    }

    /** The URL the Pinpoint client is pointed at instead of the environment's AWS host, or null. */
    public String getPinpointUrl() {
        return pinpointUrl;
    }
}
