/*
 * Answers a create-shortcut request by mapping the class name of the launch intent's component to
 * a shortcut entry id. The mapping comes from a static map in ShortcutRegistry that is built
 * lazily. The activity then looks up the entry and returns its label, icon and source extras as
 * the activity result. The map is rebuilt when it is null or the registry's dirty flag is set,
 * under a lock on the registry class. Any request that does not resolve to an entry gets a toast
 * and a cancelled result.
 */
package app.shortcut;

import common.lib.app.feature.ShortcutRegistry;
import common.lib.app.feature.ShortcutUtils;
import common.lib.app.module.ModuleInfo;
import common.lib.app.module.ShortcutEntry;
import common.lib.base.support.util.ToastHelper;

import platform.os.util.SystemUtils;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.trinea.android.developertools.R;
import cn.trinea.android.lib.view.BaseActivity;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * create shortcut on home screen by activity.
 */
public class ShortcutActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launchIntent = getIntent();
        // CREATE_SHORTCUT action
        if (launchIntent != null && Intent.ACTION_CREATE_SHORTCUT.equals(launchIntent.getAction())) {
            // get class Name
            ComponentName component = launchIntent.getComponent();
            if (component != null) {
                String targetClassName = component.getClassName();
                if (!TextUtils.isEmpty(targetClassName)) {
                    String id = null;
                    // build the class name to shortcut id map on first use or when it is marked dirty
                    if (ShortcutRegistry.nameMap == null || ShortcutRegistry.dirty) {
                        // The check is repeated inside the lock so that only one thread rebuilds
                        // the map when several see it stale.
                        synchronized (ShortcutRegistry.class) {
                            if (ShortcutRegistry.nameMap == null || ShortcutRegistry.dirty) {
                                // The flag is cleared before the rebuild, so a dirty mark set
                                // while the loop runs triggers another rebuild on a later call.
                                ShortcutRegistry.dirty = false;
                                ShortcutRegistry.nameMap = new HashMap<>();
                                for (ModuleInfo module : ShortcutRegistry.getModules(this)) {
                                    if (module == null) {
                                        continue;
                                    }
                                    for (ShortcutEntry entry : module.entries) {
                                        if (entry != null) {
                                            String className = entry.className;
                                            if (TextUtils.isEmpty(className)) {
                                                continue;
                                            }
                                            // When two entries share a class name, the later one
                                            // in module order wins.
                                            ShortcutRegistry.nameMap.put(className, entry.id);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // An unknown class name yields null, and so does a null id stored for a known
                    // name; both lead to the cancel path below.
                    id = ShortcutRegistry.nameMap.get(targetClassName);
                    ShortcutEntry feature = TextUtils.isEmpty(id) ? null : ShortcutRegistry.findEntry(this, id);
                    if (feature != null) {
                        String title = feature.getLabel(this);
                        Intent shortcutIntent = new Intent();
                        SystemUtils.setShortcutResult(this, shortcutIntent, title, feature.iconRes,
                                ShortcutUtils.getSourceExtras(this, feature, "op_source_short_desk_widget"));
                        setResult(RESULT_OK, shortcutIntent);
                        finish();
                        // Returning here skips the toast and the cancelled result.
                        return;
                    }
                }
            }
        }
        Field field = ToastHelper.toastField;
        // Reached on every failure: wrong or missing action, no component, empty class name, or no
        // matching entry.
        ToastHelper.showText(this, getResources().getText(R.string.je), 1);
        setResult(RESULT_CANCELED);
        finish();
    }
}
