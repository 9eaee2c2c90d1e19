/*
 * Loads reach no network here: the listener gets onAdLoaded when fill is set, and onError
 * otherwise.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/*
 * Stand-in for the Facebook Audience Network SDK: there is no ad network here.
 */
public abstract class Ad {

    /**
     * Whether a load brings an ad; only a test sets it. Otherwise every load fails.
     */
    public static boolean fill = false;

    public AdListener listener;

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /**
     * Answers on the main looper: onAdLoaded with fill, else onError.
     */
    public void loadAd(LoadConfigBuilder config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    listener.onAdLoaded(Ad.this);
                } else {
                    listener.onError(Ad.this, new AdError("No fill"));
                }
            }
        });
    }

    public class LoadConfigBuilder {

        public LoadConfigBuilder withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadConfigBuilder build() {
            return this;
        }
    }
}
