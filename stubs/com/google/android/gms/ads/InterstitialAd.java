// Stand-in for Google's mobile ads SDK: a full-screen ad, opened and closed at once when shown.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Ignores its ad unit ID, though the SDK's loadAd throws IllegalStateException when none has been
 * set.
 */
public class InterstitialAd {

    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.load(new MobileAds.LoadCallback() {
            @Override
            public void onFilled() {
                loaded = true;
                listener.onAdLoaded();
            }

            @Override
            public void onFailed(int errorCode) {
                listener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
