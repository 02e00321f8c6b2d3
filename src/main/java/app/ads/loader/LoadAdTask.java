/*
 * Runnable that performs one queued load for a NativeAdLoader, choosing between the publisher ad
 * view path and a request for a single native ad.
 */
package app.ads.loader;

import app.ads.internal.AdRequestParcel;
import app.ads.internal.AdsSingletons;
import app.ads.internal.Flags;

public final class LoadAdTask implements Runnable {
  public final NativeAdLoader baseAdLoader;
  public final AdRequestParcel request;

  public LoadAdTask(NativeAdLoader baseAdLoader, AdRequestParcel request) {
    this.baseAdLoader = baseAdLoader;
    this.request = request;
  }

  @Override
  public final void run() {
    // Holding the loader's lock for the whole load keeps its getters from reading currentAd while
    // the load replaces it.
    synchronized (baseAdLoader.lock) {
      // The publisher view path needs both the flag to be on and a publisherViewListener; if
      // either is missing, exactly one native ad is requested.
      boolean usePublisherAdView =
          AdsSingletons.flags().getValue(Flags.publisherAdViewLoadingEnabled)
              && baseAdLoader.publisherViewListener != null;
      if (usePublisherAdView) {
        NativeAdLoader.loadPublisherAdView(baseAdLoader, this.request);
      } else {
        NativeAdLoader.loadNativeAds(baseAdLoader, this.request, /* numOfAds= */ 1);
      }
    }
  }
}
