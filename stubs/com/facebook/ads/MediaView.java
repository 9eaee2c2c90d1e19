package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/*
 * Stand-in for the Facebook Audience Network SDK: there is no ad network here.
 */
public class MediaView extends View {

    /**
     * Draws nothing, where the SDK's MediaView shows the ad's media.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
