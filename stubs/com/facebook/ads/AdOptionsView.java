package com.facebook.ads;

import android.content.Context;
import android.view.View;

/*
 * Stand-in for the Facebook Audience Network SDK: there is no ad network here.
 */
public class AdOptionsView extends View {

    /**
     * Ignores the ad and the layout, so no AdChoices icon is shown as in the SDK.
     */
    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout adLayout) {
        super(context);
    }
}
