/*
 * Callback fired when an interstitial closes or none could be shown.
 */
package example.chatea.servicecamera.Ads;

public interface InterstitialAdListener {
    public void adClosed();
}
