// Stand-in for AppLovin's SDK, which needs AppLovin's ad server: ads fill at once, or never while a test
// has switched on no fill.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    private static final AppLovinSdk instance = new AppLovinSdk();
    private final AppLovinAdService adService = new AppLovinAdService();
    static boolean noFill;

    /**
     * Does nothing here, unlike AppLovin's SDK, which starts initializing from this call.
     */
    public static void initializeSdk(Context context) {
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }

    // for tests only: while on, every load fails with no fill
    public static void setNoFillForTesting(boolean on) {
        noFill = on;
    }
}
