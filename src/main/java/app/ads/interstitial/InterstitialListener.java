package app.ads.interstitial;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

import app.listener.AdError;

/**
 * Listener for interstitial events of a {@link MediationInterstitialAdapter}.
 */
@Deprecated
public interface InterstitialListener {
    /**
     * Called when the interstitial ad has loaded.
     * @param mediationAdapter adapter which loaded the interstitial ad.
     */
    public void onAdLoaded(MediationInterstitialAdapter mediationAdapter);

    /**
     * Called when the interstitial ad failed to load.
     * @param mediationAdapter adapter which failed to load the interstitial ad.
     * @param error an {@link AdError} to specify why the adapter failed to load an ad.
     */
    public void onAdFailedToLoad(MediationInterstitialAdapter mediationAdapter, AdError error);

    /**
     * Called when the interstitial ad failed to load.
     * @param mediationAdapter adapter which failed to load the interstitial ad.
     * @param errorCode an error code to specify why the adapter failed to load an ad.
     * @deprecated Use {@link #onAdFailedToLoad(MediationInterstitialAdapter, AdError)} instead.
     */
    @Deprecated
    public void onAdFailedToLoad(MediationInterstitialAdapter mediationAdapter, int errorCode);

    /**
     * Called when the interstitial ad has opened.
     * @param mediationAdapter adapter which opened the interstitial ad.
     */
    public void onAdOpened(MediationInterstitialAdapter mediationAdapter);

    /**
     * Called when the interstitial ad has closed.
     * @param mediationAdapter adapter which closed the interstitial ad.
     */
    public void onAdClosed(MediationInterstitialAdapter mediationAdapter);
}
