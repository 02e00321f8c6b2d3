package cn.trinea.android.developertools.permission

import android.content.Context

import cn.trinea.android.developertools.app.list.AppList
import cn.trinea.android.developertools.app.DefaultAppList
import cn.trinea.android.developertools.app.AppListActivity

/**
 * App list activity, used to show the permissions of an app.
 */
class AppPermissionListActivity : AppListActivity() {

    /**
     * Delegates to createPermissionList, so the list this screen shows is whatever that method
     * returns.
     */
    override fun createAppList(context: Context, isOnlySystemAppsList: Boolean): AppList {
        return createPermissionList(context, isOnlySystemAppsList)
    }

    /**
     * Builds a plain DefaultAppList over the same apps, honouring the system-apps filter.
     */
    fun createPermissionList(context: Context, isOnlySystemAppsList: Boolean): DefaultAppList {
        return DefaultAppList(context, isOnlySystemAppsList)
    }
}
