/*
 * Shows an Audience Network native banner in a given container once it loads, or shows a status
 * view if loading fails. onAdLoaded inflates the banner layout into the container, adds the ad
 * options view, fills the text fields from the ad and registers views for interaction. The media,
 * click and impression callbacks do nothing.
 */
package app.menu;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.norbetro.playbraingame.R;

import java.util.ArrayList;

public class NativeBannerAdListener implements NativeAdListener {

    /**
     * The tag used to record the Facebook banner ad logs.
     */
    private final static String TAG = "LLLL_FB_Native_Banner";

    /**
     * Made visible when loading fails and hidden once an ad is rendered.
     */
    public final TextView statusView;
    public final NativeBannerAd nativeBannerAd;
    public final Activity activity;
    public final NativeAdLayout adContainer;

    public NativeBannerAdListener(TextView statusView, NativeBannerAd nativeBannerAd, Activity activity, NativeAdLayout adContainer) {
        this.statusView = statusView;
        this.nativeBannerAd = nativeBannerAd;
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(TAG, "FB Native Banner failed to load : " + adError.getErrorMessage());
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Callbacks for any ad other than the one this listener was built for are ignored.
        if (this.nativeBannerAd != ad) {
            return;
        }

        // Render the Native Banner
        statusView.setVisibility(View.GONE);
        // Clears any earlier registration before the views are registered again below.
        nativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with attachToRoot set to false and then added with addView, so the layout
        // parameters come from the container.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_banner, adContainer, false);
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, adContainer);
        // Emptied first so that repeated loads leave a single options view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView titleView = adView.findViewById(R.id.native_ad_title);
        TextView socialContextView = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabelView = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView iconView = adView.findViewById(R.id.native_icon_view);
        Button callToActionButton = adView.findViewById(R.id.native_ad_call_to_action);

        callToActionButton.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        callToActionButton.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        titleView.setText(nativeBannerAd.getAdvertiserName());
        socialContextView.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabelView.setText(nativeBannerAd.getSponsoredTranslation());

        // only the title and the button react to clicks
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToActionButton);
        // The icon view is passed as the ad icon; of the views in the banner, only those in
        // clickableViews respond to clicks.
        nativeBannerAd.registerViewForInteraction(adView, iconView, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
