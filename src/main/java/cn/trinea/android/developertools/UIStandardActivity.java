/*
 * Shows standard icon sizes as a list. Each icon group from IconGroupProvider becomes a header
 * row, followed by section rows for launcher, notification and action bar icons and then an empty
 * separator. The group matching the default launcher is moved to the top. A MultiTypeAdapter
 * renders the flat item list with one binder per item class, and the options menu opens the
 * project page when FeatureGate allows it.
 */
package cn.trinea.android.developertools;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import cn.trinea.android.developertools.adapter.IconGroupViewBinder;
import cn.trinea.android.developertools.helper.IconGroupProvider;
import cn.trinea.android.developertools.helper.ProjectLauncher;
import cn.trinea.android.developertools.model.IconGroup;
import cn.trinea.android.developertools.util.ToolStatusUtil;
import cn.trinea.android.lib.model.EmptyItem;
import cn.trinea.android.lib.model.SectionItem;
import cn.trinea.android.lib.multitype.EmptyItemBinder;
import cn.trinea.android.lib.multitype.Item;
import cn.trinea.android.lib.multitype.MultiTypeAdapter;
import cn.trinea.android.lib.multitype.SectionViewBinder;
import cn.trinea.android.lib.util.SystemUtils;
import cn.trinea.android.lib.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UIStandardActivity extends BaseActivity {

    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_standard_size);
        // initRecyclerView must run first, because loadIconItems sets the adapter on
        // mRecyclerView.
        initRecyclerView();
        loadIconItems();
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        loadAd(getString(R.string.ad_unit_id_ui_standard));
    }

    private void loadIconItems() {
        List<IconGroup> allGroups = IconGroupProvider.getAll();
        IconGroup selected = null;
        // May be null, in which case no group is moved.
        String defaultLauncherPackage = SystemUtils.getDefaultLauncherPackage(this);
        List<Item> items = new ArrayList<>();
        // the matching group is moved to the top of the list
        for (IconGroup iconGroup : allGroups) {
            // Matching ignores case. The matching group is held back and inserted at the top after
            // the loop, so if several groups match, only the last one is shown.
            if (defaultLauncherPackage != null && defaultLauncherPackage.equalsIgnoreCase(iconGroup.getPackageName())) {
                selected = iconGroup;
                continue;
            }
            items.add(iconGroup);
            addSection(items, "Launcher Icons", iconGroup.getLauncherIcons());
            addSection(items, "Notification Icons", iconGroup.getNotificationIcons());
            addSection(items, "Action Bar and Tab Icons", iconGroup.getActionBarIcons());
            items.add(new EmptyItem());
        }
        if (selected != null) {
            // The header goes at 0, then each section that is added, then the separator.
            items.add(0, selected);
            int position = 1;
            position += addSectionAt(items, position, "Launcher Icons", selected.getLauncherIcons()) ? 1 : 0;
            position += addSectionAt(items, position, "Notification Icons", selected.getNotificationIcons()) ? 1 : 0;
            position += addSectionAt(items, position, "Action Bar and Tab Icons", selected.getActionBarIcons()) ? 1 : 0;
            items.add(position, new EmptyItem());
        }

        // Each item class must be registered before the adapter binds it; SectionItem rows use the
        // item_ui_standard layout.
        MultiTypeAdapter adapter = new MultiTypeAdapter(getApplicationContext(), items);
        adapter.register(SectionItem.class, new SectionViewBinder(this).setLayoutRes(R.layout.item_ui_standard));
        adapter.register(IconGroup.class, new IconGroupViewBinder(this));
        adapter.register(EmptyItem.class, new EmptyItemBinder(this));
        mRecyclerView.setAdapter(adapter);
    }

    private boolean addSection(List<Item> items, String title, String jumpText) {
        // A position of -1 makes addSectionAt append.
        return addSectionAt(items, -1, title, jumpText);
    }

    private boolean addSectionAt(List<Item> items, int position, String title, String jumpText) {
        // A section is added only when it has both a title and a jump text, and the return value
        // tells whether it was added.
        boolean canAdd = !TextUtils.isEmpty(title) && !TextUtils.isEmpty(jumpText);
        if (canAdd) {
            if (position >= 0) {
                items.add(position, new SectionItem(title, jumpText));
            } else {
                items.add(new SectionItem(title, jumpText));
            }
        }
        return canAdd;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without the feature gate, menu items fall through to the base handling.
        if (!FeatureGate.isAvailable()) {
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.open_project) {
            ProjectLauncher.openProject(this);
            // The click is reported as an event after the project is opened.
            ToolStatusUtil.reportEvent(BaseApplication.getInstance(this), "menu_open_project_ui", "click");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
