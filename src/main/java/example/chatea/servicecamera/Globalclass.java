package example.chatea.servicecamera;

import android.app.Application;

import example.chatea.servicecamera.Ads.InterstitialAdSingleton;
import example.chatea.servicecamera.Ads.PreLoadIntersitial;

public class Globalclass extends Application {
    /**
     * Static handle set in onCreate; it is null until the application object has been created.
     */
    public static Application instance;
    public static int getcurrentitem;
    public static String BROADCASTKEY="broadcast";
    public static PreLoadIntersitial mPreLoadIntersitial;


@Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the ad preloader below is built from it.
        instance=this;

        mPreLoadIntersitial=new PreLoadIntersitial(instance);
    //interstitial ad
        InterstitialAdSingleton.getInstance(this).firstInterstitialLoad();
    }
}
