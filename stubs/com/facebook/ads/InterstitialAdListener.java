package com.facebook.ads;

/*
 * Stand-in for the Facebook Audience Network SDK: there is no ad network here.
 */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
