package com.facebook.ads;

/*
 * Stand-in for the Facebook Audience Network SDK: there is no ad network here.
 */
public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
