package cn.trinea.android.developertools.manifest

import android.content.Context

import cn.trinea.android.developertools.app.loader.AppLoader
import cn.trinea.android.developertools.app.AppListActivity

/**
 * App list activity, used to show the manifest of an app
 */
class AppManifestListActivity : AppListActivity() {

    /**
     * Supplies an AppManifestList so each row shown by the shared list screen leads to that app's
     * manifest, keeping the system-apps filter.
     */
    override fun createLoader(context: Context, isOnlySystemAppsList: Boolean): AppLoader {
        return AppManifestList(context, isOnlySystemAppsList)
    }
}
