package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/*
 * Stand-in for the Facebook Audience Network SDK: there is no ad network here.
 */
public class NativeBannerAd extends Ad {

    /**
     * Gives fixed texts and registers no views, where the SDK gives the loaded ad's texts and
     * tracks its clicks.
     */
    public NativeBannerAd(Context context, String placementId) {
    }

    public void unregisterView() {
    }

    public void registerViewForInteraction(View adView, MediaView iconView, List<View> clickableViews) {
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
