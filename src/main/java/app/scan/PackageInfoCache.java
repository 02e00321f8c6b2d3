/*
 * Keeps a process-wide cache that maps package names to AppInfo objects built from the platform
 * PackageManager. A background scan fills the cache in one pass, and single-package lookups add to
 * it on demand. findPackages fetches one package's AppInfo and passes every matching registration
 * to collectMatches. It holds the PackageCacheBase class lock, the same lock the scan takes when
 * it clears scanning and reports. PackageManager calls are serialized on the PackageManager class
 * lock. Only two errors are swallowed: missing packages, and runtime errors saying the package
 * manager died.
 */
package app.scan;

import app.core.base.common.model.AppInfo;
import app.core.base.common.log.AppLog;
import app.util.CollectionUtils;
import app.util.ListUtils;
import app.util.LogUtils;
import app.util.PackageUtils;
import app.core.base.common.ScanCallback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageInfoCache extends PackageCacheBase {
	public static volatile PackageInfoCache instance;

	/**
	 * Double-checked lazy creation: the volatile field lets the unlocked first check see a fully
	 * built instance, and the context passed on any later call is ignored.
	 */
	public static PackageInfoCache getInstance(Context context) {
		if (instance == null) {
			synchronized (PackageInfoCache.class) {
				if (instance == null) {
					instance = new PackageInfoCache(context);
				}
			}
		}
		return instance;
	}

	public PackageInfoCache(Context context) {
		super(context);
		initialized = true;
	}

	@Override
	public void findPackages(String pkg, int flags, List<AppInfo> result) {
		synchronized (PackageCacheBase.class) {
			// Passing true means a cached entry whose icon fails to load is rebuilt from
			// PackageManager before filters see it.
			AppInfo appInfo = getAppInfo(pkg, true);
			for (Registration r : registrations) {
				PackageFilter filter = r.filter;
				// Every registration whose filter matches the package is collected into result.
				if (filter != null && filter.matches(pkg, appInfo, flags)) {
					collectMatches(r, result);
				}
			}
		}
	}

	@Override
	public void scanInstalledPackages(final ScanCallback callback, final int generation, final boolean loadIcons,
										 final boolean loadInfo) {
		// The scan runs on its own thread, so the callback is invoked on that thread rather than
		// the caller's.
		new Thread() {
			@Override
			public void run() {
				// The do/while(false) lets each missing precondition break to the shared failure
				// path below, while the success path returns early.
				do {
					if (packageManager == null) {
						break;
					}
					List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
					if (CollectionUtils.isEmpty(packageInfos)) {
						break;
					}
					Map<String, AppInfo> map = new HashMap<>();
					try {
						for (PackageInfo packageInfo : packageInfos) {
							// A newer scan changes scanGeneration; this scan then stops adding
							// entries but still publishes what it has read and reports success.
							if (generation != scanGeneration) {
								break;
							}
							AppInfo appInfo = buildAppInfo(packageInfo, loadIcons, loadInfo);
							if (appInfo != null && !TextUtils.isEmpty(appInfo.packageName)) {
								map.put(appInfo.packageName, appInfo);
							}
						}
					} catch (Exception e) {
						// keep the packages read so far
					}
					// The map is replaced whole rather than merged, so packages missing from this
					// scan and entries added meanwhile by getAppInfo drop out of the cache.
					appInfoMap = map;
					synchronized (PackageCacheBase.class) {
						scanning = false;
						callback.onSuccess(null);
					}
					return;
				} while (false);
				synchronized (PackageCacheBase.class) {
					scanning = false;
					callback.onFailure(null);
				}
			}
		}.start();
	}

	/**
	 * Returns null for an empty name, no package manager, an unknown package or a dead package
	 * manager; any other runtime error propagates.
	 */
	public PackageInfo getPackageInfoSafe(String pkg, int flags) {
		if (TextUtils.isEmpty(pkg) || packageManager == null) {
			return null;
		}
		try {
			synchronized (PackageManager.class) {
				return packageManager.getPackageInfo(pkg, flags);
			}
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.error(TAG, e);
		} catch (RuntimeException e) {
			if (e.getMessage() != null && e.getMessage().contains("Package manager has died")) {
				AppLog.error("Package manager has died", e);
			} else {
				throw e;
			}
		}
		return null;
	}

	public AppInfo getAppInfo(String packageName, boolean loadIcon) {
		AppInfo result = ListUtils.isEmpty(appInfoMap) ? null : appInfoMap.get(packageName);
		if (result != null && loadIcon) {
			// A cached entry whose icon cannot be loaded is treated as a miss, so the code below
			// rebuilds it.
			if (result.loadIcon(context, false) == null) {
				result = null;
			}
		}
		if (result == null && packageManager != null) {
			try {
				synchronized (PackageManager.class) {
					PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
					result = buildAppInfo(packageInfo, true, loadIcon);
					if (result != null && !TextUtils.isEmpty(result.packageName)) {
						// Writing the rebuilt entry back lets later lookups for the same name hit
						// the cache.
						appInfoMap.put(result.packageName, result);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				LogUtils.logError(TAG, e);
			} catch (RuntimeException e) {
				if (e.getMessage() != null && e.getMessage().contains("Package manager has died")) {
					AppLog.error("Package manager has died", e);
				} else {
					throw e;
				}
			}
		}
		return result;
	}

	public boolean isPackageInstalled(String packageName) {
		// A cache hit is answered without asking the device again; an empty map or a miss falls
		// back to PackageUtils.isInstalled.
		if (ListUtils.isEmpty(appInfoMap) || !appInfoMap.containsKey(packageName)) {
			return PackageUtils.isInstalled(context, packageName, true);
		}
		return true;
	}
}
