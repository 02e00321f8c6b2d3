/*
 * Holds the listeners, options and request settings for native ad loading, and turns each load
 * call into a configured loader that runs on the main thread. loadAd and loadAds post a task to
 * MainThread.handler. LoadAdTask then calls loadPublisherAdView or loadNativeAds, which build a
 * PublisherAdViewLoader or MultiNativeAdLoader, copy this object's listeners and options into its
 * config, record it in currentAd and start the load. The getters read currentAd under lock, so
 * they describe the most recently started load for as long as that loader is still reachable.
 */
package app.ads.loader;

import app.ads.internal.AdLoaderStub;
import app.ads.internal.AdRequestParcel;
import app.ads.internal.AdSizeInfo;
import app.ads.internal.AdsComponent;
import app.ads.internal.AdsSingletons;
import app.ads.internal.AppInfo;
import app.ads.internal.Flags;
import app.ads.internal.MainThread;
import app.ads.internal.NativeAdOptionsParcel;
import app.ads.internal.OnAppInstallAdLoadedListener;
import app.ads.internal.OnContentAdLoadedListener;
import app.ads.internal.OnCustomClickListener;
import app.ads.internal.OnCustomTemplateAdLoadedListener;
import app.ads.internal.OnPublisherAdViewLoadedListener;
import app.ads.internal.OnUnifiedNativeAdLoadedListener;
import app.ads.internal.RemoteAdListener;
import app.ads.internal.RequestConfig;
import app.ads.internal.RequestOptions;
import app.common.internal.ThreadChecks;

import android.content.Context;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Every field except currentAd is final and set once in the constructor, so the posted tasks see
 * the values passed to the constructor; only currentAd changes after construction.
 */
@AdsComponent
@ParametersAreNonnullByDefault
public final class NativeAdLoader extends AdLoaderStub {
  public final Context context;
  public final String adUnitId;
  public final RequestOptions requestOptions;
  public final NativeAdOptionsParcel nativeAdOptions;
  public final RemoteAdListener adListener;
  public final AdSizeInfo adSize;
  public final app.ads.stub.AdViewOptions adOptions;
  public final RequestConfig requestConfig;
  /**
   * Template ids derived from which listeners were supplied; buildNativeTemplateIds holds the
   * mapping.
   */
  public final List<String> nativeTemplates;

  public final AdRequestInfo adRequestInfo;
  public final OnPublisherAdViewLoadedListener publisherViewListener;
  public final AppInfo appInfo;

  public final OnAppInstallAdLoadedListener appInstallListener;
  public final OnUnifiedNativeAdLoadedListener unifiedNativeListener;
  public final OnContentAdLoadedListener contentAdListener;
  public final lib.collection.SmallMap<String, OnCustomTemplateAdLoadedListener> customTemplateListeners;
  public final lib.collection.SmallMap<String, OnCustomClickListener> customClickListeners;

  /**
   * Monitor guarding currentAd: the getters synchronize on it, and LoadAdTask holds it while a
   * load replaces currentAd.
   */
  public final Object lock = new Object();

  /**
   * Points at the loader created by the latest started load and is null until the first load. It
   * is weak so it does not keep that loader alive; once the loader is collected, the getters fall
   * back to null or false.
   */
  public WeakReference<AdManager> currentAd;

  /**
   * Creates an instance of a NativeAdLoader
   *
   * @param context Android context
   */
  public NativeAdLoader(
      Context context,
      String adUnitId,

      AdSizeInfo adSize,
      RequestConfig requestConfig,

      RemoteAdListener adListener,

      OnAppInstallAdLoadedListener appInstallListener,
      OnUnifiedNativeAdLoadedListener unifiedNativeListener,
      OnContentAdLoadedListener contentAdListener,
      lib.collection.SmallMap<String, OnCustomTemplateAdLoadedListener> customTemplateListeners,
      lib.collection.SmallMap<String, OnCustomClickListener> customClickListeners,
      NativeAdOptionsParcel nativeAdOptions,

      RequestOptions requestOptions,
      AdRequestInfo adRequestInfo,
      OnPublisherAdViewLoadedListener publisherViewListener,
      AppInfo appInfo,
      app.ads.stub.AdViewOptions adOptions) {
    this.context = context;
    this.adUnitId = adUnitId;

    this.adSize = adSize;
    this.requestConfig = requestConfig;

    this.adListener = adListener;

    this.appInstallListener = appInstallListener;
    this.unifiedNativeListener = unifiedNativeListener;
    this.contentAdListener = contentAdListener;
    this.customTemplateListeners = customTemplateListeners;
    this.customClickListeners = customClickListeners;
    this.nativeAdOptions = nativeAdOptions;
    // Must stay after the listener assignments above, because buildNativeTemplateIds reads
    // contentAdListener, appInstallListener, unifiedNativeListener and customTemplateListeners.
    // Called earlier, it would see them unset, and customTemplateListeners.size would throw on
    // null.
    this.nativeTemplates = buildNativeTemplateIds();

    this.requestOptions = requestOptions;

    this.adRequestInfo = adRequestInfo;
    this.publisherViewListener = publisherViewListener;
    this.appInfo = appInfo;
    this.adOptions = adOptions;

    Flags.initialize(context);
  }

  /** Returns the response id of the current ad manager, or null if there is none. */
  @Override
  public final String getResponseId() {
    synchronized (lock) {
      // Two cases give null: no load has started yet, or the weakly held loader has been
      // collected.
      if (currentAd != null) {
        AdManager loadedAd = currentAd.get();
        return loadedAd != null ? loadedAd.getResponseId() : null;
      } else {
        return null;
      }
    }
  }

  @Override
  public final boolean isLoading() {
    synchronized (lock) {
      if (currentAd != null) {
        AdManager loadedAd = currentAd.get();
        // Reads the loader's loading field directly; the result is also false when no load has
        // started or the loader is gone.
        return loadedAd != null && loadedAd.loading;
      } else {
        return false;
      }
    }
  }

  /** Returns the mediation adapter class name of the current ad manager, or null if there is none. */
  @Override
  public final String getMediationAdapterClassName() {
    synchronized (lock) {
      if (currentAd != null) {
        AdManager loadedAd = currentAd.get();
        return loadedAd != null ? loadedAd.getMediationAdapterClassName() : null;
      } else {
        return null;
      }
    }
  }

  /** Posts the loading of a single ad to the main thread. */
  @Override
  public final void loadAd(AdRequestParcel request) {
    // The ThreadChecks.checkMainThread calls in the load methods expect the main UI thread, so the
    // work is posted to MainThread.handler instead of running on the caller's thread; this method
    // returns before loading starts.
    LoadAdTask loadAdTask = new LoadAdTask(this, request);
    MainThread.handler.post(loadAdTask);
  }

  @Override
  public final void loadAds(AdRequestParcel request, int numAds) {
    // Rejects zero or negative counts up front, so numAds = 0 throws here before anything is
    // posted; a positive count is handed to LoadAdsTask.
    if (numAds <= 0) {
      throw new IllegalArgumentException("Number of ads has to be more than 0");
    }
    LoadAdsTask requestAdsTask = new LoadAdsTask(this, request, numAds);
    MainThread.handler.post(requestAdsTask);
  }

  /**
   * Loads through a PublisherAdViewLoader configured with both the publisher ad view listener and
   * the native ad listeners. It replaces currentAd with no locking of its own and relies on the
   * caller holding loader.lock, as LoadAdTask does.
   */
  public static void loadPublisherAdView(NativeAdLoader loader, AdRequestParcel request) {
    // Unified native ads are switched off: report a load failure instead of loading.
    if (!AdsSingletons.flags()
        .getValue(Flags.unifiedNativeAdsEnabled)
        && loader.unifiedNativeListener != null) {
      // Failure is reported with error code 0 only when an adListener exists, and a
      // RemoteException from it is dropped. currentAd keeps pointing at the previous loader, so
      // the getters still describe that one.
      if (loader.adListener != null) {
        try {
          loader.adListener.onAdFailedToLoad(0);
        } catch (RemoteException remoteException) {
        }
      }
      return;
    }
    // Uses the appInfo passed to the constructor, whereas loadNativeAds builds a fresh AppInfo
    // from the context.
    PublisherAdViewLoader publisherAdView =
        new PublisherAdViewLoader(
            loader.context,
            loader.adRequestInfo,
            loader.appInfo,
            loader.adUnitId,
            loader.adSize,
            loader.requestConfig);

    // currentAd is replaced before the loader is configured; because LoadAdTask holds lock for the
    // whole run, the getters only observe the new loader after load(request) has been called.
    loader.currentAd = new WeakReference<>(publisherAdView);

    ThreadChecks.checkMainThread("setOnPublisherAdViewLoadedListener must be called on the main UI thread.");
    publisherAdView.config.onPublisherAdViewLoadedListener = loader.publisherViewListener;

    // adOptions may be null; then no app event listener is set and manual impressions keep
    // whatever default PublisherAdViewLoader has.
    if (loader.adOptions != null && loader.adOptions.getAppEventListener() != null) {
      publisherAdView.setAppEventListener(loader.adOptions.getAppEventListener());
    }

    if (loader.adOptions != null) {
      publisherAdView.setManualImpressionsEnabled(loader.adOptions.getManualImpressionsEnabled());
    }

    ThreadChecks.checkMainThread("setOnAppInstallAdLoadedListener must be called on the main UI thread.");
    publisherAdView.config.onAppInstallAdLoadedListener = loader.appInstallListener;
    ThreadChecks.checkMainThread("setOnUnifiedNativeAdLoadedListener must be called on the main UI thread.");
    publisherAdView.config.onUnifiedNativeAdLoadedListener = loader.unifiedNativeListener;
    ThreadChecks.checkMainThread("setOnContentAdLoadedListener must be called on the main UI thread.");
    publisherAdView.config.onContentAdLoadedListener = loader.contentAdListener;
    ThreadChecks.checkMainThread("setOnCustomTemplateAdLoadedListeners must be called on the main UI thread.");
    publisherAdView.config.onCustomTemplateAdLoadedListeners = loader.customTemplateListeners;
    ThreadChecks.checkMainThread("setOnCustomClickListener must be called on the main UI thread.");
    publisherAdView.config.onCustomClickListeners = loader.customClickListeners;
    ThreadChecks.checkMainThread("setNativeAdOptions must be called on the main UI thread.");
    publisherAdView.config.nativeAdOptions = loader.nativeAdOptions;
    // Rebuilt from the same final listener fields, so it has the same contents as nativeTemplates.
    List<String> nativeTemplateIds = loader.buildNativeTemplateIds();
    ThreadChecks.checkMainThread("setNativeTemplates must be called on the main UI thread.");
    publisherAdView.config.nativeTemplates = nativeTemplateIds;

    publisherAdView.setAdListener(loader.adListener);
    publisherAdView.setRequestOptions(loader.requestOptions);

    // 1: native ads, 2: publisher ad view.
    ArrayList<Integer> allowedAdTypes = new ArrayList<>();
    // Example: with only unifiedNativeListener and publisherViewListener set, allowedAdTypes
    // becomes [1, 2] and both extras below are set to true; with only publisherViewListener it is
    // [2] and only "iba" is set.
    if (loader.hasAnyAdListener()) {
      allowedAdTypes.add(1);
    }
    if (loader.publisherViewListener != null) {
      allowedAdTypes.add(2);
    }
    ThreadChecks.checkMainThread("setAllowedAdTypes must be called on the main UI thread.");
    publisherAdView.config.allowedAdTypes = allowedAdTypes;

    // The same two conditions also flag the request itself through its extras bundle, so the
    // request matches allowedAdTypes.
    if (loader.hasAnyAdListener()) {
      request.extras.putBoolean("ina", true);
    }
    if (loader.publisherViewListener != null) {
      request.extras.putBoolean("iba", true);
    }

    publisherAdView.load(request);
  }

  /**
   * Loads up to numOfAds native ads through a MultiNativeAdLoader, which is given no publisher ad
   * view listener. Like loadPublisherAdView, it replaces currentAd without locking and relies on
   * the caller to hold loader.lock.
   */
  public static void loadNativeAds(NativeAdLoader loader, AdRequestParcel request, int numOfAds) {
    // Unified native ads are switched off: report a load failure instead of loading.
    if (!AdsSingletons.flags()
        .getValue(Flags.unifiedNativeAdsEnabled)
        && loader.unifiedNativeListener != null) {
      // Same failure handling as loadPublisherAdView: code 0 is sent only if adListener exists, a
      // RemoteException is ignored, and currentAd is left untouched.
      if (loader.adListener != null) {
        try {
          loader.adListener.onAdFailedToLoad(0);
        } catch (RemoteException remoteException) {
        }
      }
      return;
    }
    // AppInfo is rebuilt from the context here rather than taken from loader.appInfo.
    MultiNativeAdLoader publisherAdLoader =
        new MultiNativeAdLoader(
            loader.context,
            loader.adRequestInfo,
            AppInfo.fromContext(loader.context),
            loader.adUnitId,
            loader.adSize,
            loader.requestConfig,
            false);

    loader.currentAd = new WeakReference<>(publisherAdLoader);

    ThreadChecks.checkMainThread("setOnAppInstallAdLoadedListener must be called on the main UI thread.");
    publisherAdLoader.config.onAppInstallAdLoadedListener = loader.appInstallListener;
    ThreadChecks.checkMainThread("setOnUnifiedNativeAdLoadedListener must be called on the main UI thread.");
    publisherAdLoader.config.onUnifiedNativeAdLoadedListener = loader.unifiedNativeListener;
    ThreadChecks.checkMainThread("setOnContentAdLoadedListener must be called on the main UI thread.");
    publisherAdLoader.config.onContentAdLoadedListener = loader.contentAdListener;
    ThreadChecks.checkMainThread("setOnCustomTemplateAdLoadedListeners must be called on the main UI thread.");
    publisherAdLoader.config.onCustomTemplateAdLoadedListeners = loader.customTemplateListeners;
    publisherAdLoader.setAdListener(loader.adListener);

    ThreadChecks.checkMainThread("setOnCustomClickListener must be called on the main UI thread.");
    publisherAdLoader.config.onCustomClickListeners = loader.customClickListeners;
    List<String> nativeTemplateIds = loader.buildNativeTemplateIds();
    ThreadChecks.checkMainThread("setNativeTemplates must be called on the main UI thread.");
    publisherAdLoader.config.nativeTemplates = nativeTemplateIds;

    ThreadChecks.checkMainThread("setNativeAdOptions must be called on the main UI thread.");
    publisherAdLoader.config.nativeAdOptions = loader.nativeAdOptions;
    publisherAdLoader.setRequestOptions(loader.requestOptions);

    ThreadChecks.checkMainThread("setMaxNumberOfAds must be called on the main UI thread.");
    // Set just before load so the loader uses the requested count; LoadAdTask passes 1 here.
    publisherAdLoader.maxNumberOfAds = numOfAds;
    publisherAdLoader.load(request);
  }

  /**
   * Maps each supplied listener to a template id in fixed order: content "1", app install "2",
   * unified "6", and custom templates "3" when the map is non-empty. Example: content and unified
   * listeners set with an empty custom map gives ["1", "6"].
   */
  public final List<String> buildNativeTemplateIds() {
    List<String> nativeTemplateList = new ArrayList<>();
    if (contentAdListener != null) {
      nativeTemplateList.add("1");
    }
    if (appInstallListener != null) {
      nativeTemplateList.add("2");
    }
    if (unifiedNativeListener != null) {
      nativeTemplateList.add("6");
    }
    if (customTemplateListeners.size > 0) {
      nativeTemplateList.add("3");
    }
    return nativeTemplateList;
  }

  /**
   * True when at least one native listener is present; a custom template map counts only if it is
   * non-null and non-empty. The result drives the native entry in allowedAdTypes and the "ina"
   * extra.
   */
  public final boolean hasAnyAdListener() {
    return appInstallListener != null
        || contentAdListener != null
        || unifiedNativeListener != null
        || (customTemplateListeners != null && customTemplateListeners.size > 0);
  }

}
