// Stand-in for Google's mobile ads SDK (AdMob), which is not rebuilt here: ads fill at once, or never
// while a test has switched on no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    static final int ERROR_CODE_NO_FILL = 3;
    private static boolean noFill;
    private static RewardedVideoAd rewardedVideoAd;
    private static Context rewardedVideoAdApp;

    /**
     * Does nothing here, unlike Google's SDK, which starts its ads services from this call.
     */
    public static void initialize(Context context, String applicationCode) {
    }

    // one instance for the app
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAdApp != context.getApplicationContext()) {
            rewardedVideoAdApp = context.getApplicationContext();
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }

    // for tests only: while on, every load fails with no fill
    public static void setNoFillForTesting(boolean on) {
        noFill = on;
    }

    // a load answers on the main thread after the call has returned: true when an ad has filled
    public static void load(final LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    callback.onFailed(ERROR_CODE_NO_FILL);
                } else {
                    callback.onFilled();
                }
            }
        });
    }

    public interface LoadCallback {
        void onFilled();

        void onFailed(int errorCode);
    }
}
