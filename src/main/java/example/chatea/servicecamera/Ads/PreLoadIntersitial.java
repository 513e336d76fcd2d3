package example.chatea.servicecamera.Ads;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import example.chatea.servicecamera.R;

/**
 * Loads one interstitial for the whole app when it starts; getAd() hands it to the screens.
 */
public class PreLoadIntersitial {

    private InterstitialAd mInterstitialAd;

    public PreLoadIntersitial(Application application) {
        mInterstitialAd = new InterstitialAd(application);
        mInterstitialAd.setAdUnitId(application.getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getAd() {
        return mInterstitialAd;
    }
}
