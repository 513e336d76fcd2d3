package example.chatea.servicecamera.Ads;

import android.content.Context;

import example.chatea.servicecamera.R;

/**
 * One GoogleAds for the app's interstitials.
 */
public class InterstitialAdSingleton {

    private static InterstitialAdSingleton instance;
    private Context context;
    private GoogleAds googleAds;

    private InterstitialAdSingleton(Context context) {
        this.context = context.getApplicationContext();
        googleAds = new GoogleAds(this.context);
    }

    public static InterstitialAdSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdSingleton(context);
        }
        return instance;
    }

    /**
     * Loads an interstitial without showing it when it arrives.
     */
    public void firstInterstitialLoad() {
        googleAds.callInterstetialAds(context.getString(R.string.interstitial_ad_unit_id), false);
    }
}
