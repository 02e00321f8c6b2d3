package cn.trinea.android.developertools.permission

import android.content.Context

import cn.trinea.android.developertools.app.loader.AppLoader
import cn.trinea.android.developertools.app.loader.AppListLoader
import cn.trinea.android.developertools.app.AppListActivity

/**
 * App list activity, used to show the permissions of an app.
 */
class AppPermissionListActivity : AppListActivity() {

    /**
     * Delegates to createPermissionList, so the list this screen shows is whatever that method
     * returns.
     */
    override fun createLoader(context: Context, isOnlySystemAppsList: Boolean): AppLoader {
        return createPermissionList(context, isOnlySystemAppsList)
    }

    /**
     * Builds a plain AppListLoader over the same apps, honouring the system-apps filter.
     */
    fun createPermissionList(context: Context, isOnlySystemAppsList: Boolean): AppListLoader {
        return AppListLoader(context, isOnlySystemAppsList)
    }
}
