package com.facebook.ads;

import android.content.Context;

/*
 * Stand-in for the Facebook Audience Network SDK: there is no ad network here.
 */
public class InterstitialAd extends Ad {

    /**
     * The placement is ignored, and show reports display and dismissal at once instead of waiting
     * for the user to close the ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * The ad is shown and closed at once.
     */
    public void show() {
        ((InterstitialAdListener) listener).onInterstitialDisplayed(this);
        ((InterstitialAdListener) listener).onInterstitialDismissed(this);
    }
}
