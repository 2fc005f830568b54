// Stand-in for AppLovin's SDK: a rewarded video, displayed and hidden at once when shown.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/**
 * A loaded ad is held until one show consumes it, so the same instance must preload again before
 * the next show; the reward listener is never told anything, whereas in the SDK a watched video is
 * rewarded.
 */
public class AppLovinIncentivizedInterstitial {

    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial(AppLovinSdk.getInstance(context));
    }

    public void preload(final AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                if (listener != null) {
                    listener.adReceived(received);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (listener != null) {
                    listener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    // the reward and video playback listeners go unused here
    public void show(Context context, Object rewardListener, Object videoPlaybackListener,
                     AppLovinAdDisplayListener displayListener) {
        if (ad != null) {
            AppLovinAd shown = ad;
            ad = null;
            displayListener.adDisplayed(shown);
            displayListener.adHidden(shown);
        }
    }
}
