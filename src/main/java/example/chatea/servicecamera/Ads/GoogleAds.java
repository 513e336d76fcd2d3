/*
 * Manages two kinds of ads: a banner in a supplied AdView and a full-screen interstitial. For the
 * banner, startAdsCall posts sendUpdatesToUI, which runs updateUIAds. That method either sends one
 * load request or, while offline, hides the banner and reposts itself every networkRefreshTime ms
 * until a connection appears. The banner listener then shows or hides the view. For the
 * interstitial, callInterstetialAds builds and loads a fresh ad, and its listener auto-shows it,
 * retries after a failure, or tells the InterstitialAdListener when it closes. The two boolean
 * flags are shared between these callbacks and the public show, cancel and query methods.
 */
package example.chatea.servicecamera.Ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleAds {

    private static final String LOG_TAG = "Ads";
    // Interstitial ad
    private InterstitialAd mInterstitialAd;
    /**
     * Set by callInterstetialAds and showInterstetialAds, cleared only by cancelIntersitialAds.
     * onAdLoaded reads it, so a cancel made before loading finishes stops the automatic show.
     */
    private boolean isShowInterstitial = false;
    /**
     * True only from onAdLoaded until the next request, show, close or failure resets it.
     */
    private boolean isInterstitialLoaded = false;
    private InterstitialAdListener listener = null;
    public static final String BANNER_IMAGE_URL = "market://details?id=com.example.sampleapp";
    public static final String URL_REFERER = "&referrer=utm_source%3DSampleApp";
    // Handler used to repeat the banner ad request after a certain time period
    private final Handler adsHandler = new Handler();

    private Context context;
    // Delay before the next banner ad request, in milliseconds
    private int timerValue = 3000;
    /**
     * Milliseconds between retries, used both for the offline banner retry and for reloading an
     * interstitial after a failed load.
     */
    private int networkRefreshTime = 10000;
    private AdView adview;

    /**
     * Interstitial-only instance: adview stays null, so startAdsCall, stopAdsCall and destroyAds
     * must not be called on it.
     */
    public GoogleAds(Context context) {
        this.context = context;
        isInterstitialLoaded = false;
    }

    public GoogleAds(Context context, AdView adView, ImageView imageView) {
        this.context = context;
        this.adview = adView;
        // The ImageView is hidden in every case. The banner starts visible only if a network is up
        // at construction time.
        imageView.setVisibility(View.GONE);
        if (isNetworkConnected()) {
            adview.setVisibility(View.VISIBLE);
        } else {
            adview.setVisibility(View.GONE);
        }
        // Attaches the listener now, so every later loadAd result toggles the banner's visibility.
        setAdsListener();
    }

    public void startAdsCall() {
        Log.i(LOG_TAG, "Starts");
        adview.resume();
        // Removing before posting keeps at most one pending run, even if startAdsCall is called
        // repeatedly.
        adsHandler.removeCallbacks(sendUpdatesToUI);
        adsHandler.postDelayed(sendUpdatesToUI, 0);
    }

    public void stopAdsCall() {
        Log.e(LOG_TAG, "Ends");
        // Cancels any pending offline retry so it cannot call loadAd on a paused view.
        adsHandler.removeCallbacks(sendUpdatesToUI);
        adview.pause();
    }

    public void destroyAds() {
        Log.e(LOG_TAG, "Destroy");
        adview.destroy();
        // After this, adview is null and any banner method would throw, so this must be the last
        // banner call.
        adview = null;
    }

    /**
     * Runnable to update UI of Ads
     */
    private Runnable sendUpdatesToUI = new Runnable() {

        @Override
        public void run() {
            Log.v(LOG_TAG, "Recall");
            updateUIAds();
        }
    };

    /**
     * Loads a banner ad when a network is available, otherwise hides the banner
     * and schedules another attempt
     */
    private final void updateUIAds() {
        // When online, only a single request is sent and nothing is reposted. The listener decides
        // visibility.
        if (isNetworkConnected()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adview.loadAd(adRequest);
        } else {
            // Offline, the next attempt waits 10000 ms. Remove-then-post keeps a single retry
            // queued.
            timerValue = networkRefreshTime;
            adview.setVisibility(View.GONE);
            adsHandler.removeCallbacks(sendUpdatesToUI);
            adsHandler.postDelayed(sendUpdatesToUI, timerValue);
        }

    }

    private void setAdsListener() {
        adview.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                Log.d(LOG_TAG, "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed banner load only hides the view; no retry is scheduled from here.
                adview.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(LOG_TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d(LOG_TAG, "onAdOpened");
            }

            @Override
            public void onAdLoaded() {
                Log.d(LOG_TAG, "onAdLoaded");
                adview.setVisibility(View.VISIBLE);
            }
        });
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null result means no active network, so this returns true only when a network is both
        // connected and available.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            // There are no active networks.
            return false;
        } else if (ni.isConnected() && ni.isAvailable()) {
            return true;
        } else
            return false;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Every call replaces mInterstitialAd with a new object and resets the loaded flag. With
     * chkShowAd true the ad shows as soon as it loads; with false it is only preloaded for a later
     * showInterstetialAds.
     */
    public void callInterstetialAds(final String mIntersitialID, final boolean chkShowAd) {
        isInterstitialLoaded = false;
        isShowInterstitial = true;
        mInterstitialAd = new InterstitialAd(this.context);
        mInterstitialAd.setAdUnitId(mIntersitialID);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Asynchronously load the interstitial ad.
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.v("interstitial Ad", "Loaded");
                isInterstitialLoaded = true;

                // Example: with chkShowAd true, cancelIntersitialAds is called before loading
                // ends. isShowInterstitial is then false, so the ad stays loaded (flag true) but
                // is not shown.
                if (chkShowAd) {
                    if (isShowInterstitial)
                        showInterstetialAds();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                isInterstitialLoaded = false;
                // Requests again after networkRefreshTime with the same unit id. The show flag
                // passed on keeps a cancelIntersitialAds made before the retry.
                adsHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callInterstetialAds(mIntersitialID, chkShowAd && isShowInterstitial);
                    }
                }, networkRefreshTime);
                // Unknown codes log an empty reason.
                Log.d(LOG_TAG, "onAdFailedToLoad: " + getErrorReason(errorCode));
            }

            @Override
            public void onAdClosed() {
                Log.d("interstitial Ad", "Closed");
                // Closing clears the flag, so isInterstitialAdLoaded reports false until a new
                // request loads.
                isInterstitialLoaded = false;
                if (listener != null)
                    listener.adClosed();
            }
        });
    }

    /**
     * Needs an earlier callInterstetialAds, because mInterstitialAd is only created there. With no
     * loaded ad, adClosed is called straight away, so the caller continues the same way whether or
     * not an ad appeared.
     */
    public void showInterstetialAds() {
        isShowInterstitial = true;
        isInterstitialLoaded = false;

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.e("interstitial Ad", "No Ad");
            if (listener != null)
                listener.adClosed();
        }
    }

    /**
     * Affects only the automatic show in onAdLoaded; an ad already loaded can still be shown by
     * showInterstetialAds.
     */
    public void cancelIntersitialAds() {
        isShowInterstitial = false;
    }

    /**
     * Returns this class's own flag, not the SDK's isLoaded, so it reads false again right after a
     * show.
     */
    public boolean isInterstitialAdLoaded() {
        return isInterstitialLoaded;
    }

    /**
     * Codes not matched by the switch give an empty string.
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }

}
