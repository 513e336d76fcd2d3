package example.chatea.servicecamera.Ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import example.chatea.servicecamera.Globalclass;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {

    @Test
    public void appStartPreloadsTheInterstitials() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(app instanceof Globalclass);
        assertFalse(Globalclass.mPreLoadIntersitial.getAd().isLoaded());
    }

    @Test
    public void showingWithNothingLoadedTellsTheListenerClosed() {
        GoogleAds ads = new GoogleAds(RuntimeEnvironment.getApplication());
        final boolean[] closed = {false};
        ads.setInterstitialAdListener(new InterstitialAdListener() {
            @Override
            public void adClosed() {
                closed[0] = true;
            }
        });
        ads.callInterstetialAds("interstitial-ad-unit-id", false);

        ads.showInterstetialAds();
        assertTrue(closed[0]);
        assertFalse(ads.isInterstitialAdLoaded());
    }
}
