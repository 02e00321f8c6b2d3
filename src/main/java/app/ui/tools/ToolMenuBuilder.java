/*
 * Builds the unlocked "app" tool group. The source tool comes first; every other fixed entry
 * enables a shortcut with its own class name and gets an IntentProvider that opens its activity
 * through ToolBaseActivity.intentFor. The red-packet and optional tools are inserted from
 * AppSettings before the permissions tool. These settings are the unlocked-state ones, unlike the
 * locked flags read by LockedToolMenuBuilder. The red-packet entry comes from
 * LockedToolMenuBuilder.createDefaultTool, so its clicks copy the same code and clear highlights
 * the same way in both lists.
 */
package app.ui.tools;

import app.toolbox.lib.res.ToolIcons;
import app.toolbox.lib.res.ToolStrings;
import app.toolbox.lib.common.settings.remote.AppSettings;
import app.toolbox.ui.model.IntentProvider;
import app.toolbox.ui.model.ToolItem;
import app.toolbox.ui.model.ToolGroup;
import app.toolbox.ui.res.MainStrings;

import android.content.Context;
import android.content.Intent;

import b.apps.AppListActivity;
import b.apk.ManifestActivity;
import b.apk.SoListActivity;
import b.inspector.LayoutInspectorActivity;

public class ToolMenuBuilder {

    public static ToolGroup buildToolList(Context context) {
        ToolGroup list = new ToolGroup("app", ToolStrings.tool_group_app);
        list.addTool(ToolFactory.createSourceTool(context, MainStrings.source_tool_app, "op_source_tool_app"));

        // Uses the three-argument constructor, where the locked builder passes an extra false.
        ToolItem appsTool = new ToolItem("apps", ToolStrings.tool_apps, ToolIcons.ic_apps);
        appsTool.setShortcutEnabled(true);
        appsTool.setShortcutClassName("c.e.ac");
        appsTool.setAction(new IntentProvider() {
            @Override
            public Intent createIntent(Context ctx, ToolItem item) {
                return ToolBaseActivity.intentFor(ctx, AppListActivity.class);
            }
        });
        list.addTool(appsTool);

        ToolItem manifestTool = new ToolItem("manifest", ToolStrings.tool_manifest, ToolIcons.ic_manifest);
        manifestTool.setShortcutEnabled(true);
        manifestTool.setShortcutClassName("c.e.ab");
        manifestTool.setAction(new IntentProvider() {
            @Override
            public Intent createIntent(Context ctx, ToolItem item) {
                return ToolBaseActivity.intentFor(ctx, ManifestActivity.class);
            }
        });
        list.addTool(manifestTool);

        ToolItem topActivityTool = new ToolItem("top_activity", ToolStrings.tool_top_activity, ToolIcons.ic_top_activity);
        topActivityTool.setShortcutEnabled(true);
        topActivityTool.setShortcutClassName("c.e.aa");
        topActivityTool.setAction(new IntentProvider() {
            @Override
            public Intent createIntent(Context ctx, ToolItem item) {
                // The extra carries the binary class name of b.c.a_2 taken from the class itself,
                // while the layout inspector below passes a literal string for the same key.
                return ToolBaseActivity.intentFor(ctx, c.monitor.TopActivityActivity.class)
                        .putExtra("accessibilityClassName", b.c.a_2.class.getName());
            }
        });
        list.addTool(topActivityTool);

        ToolItem layoutInspectorTool = new ToolItem("layout_inspector", ToolStrings.tool_layout_inspector, ToolIcons.ic_layout_inspector);
        layoutInspectorTool.setShortcutEnabled(true);
        layoutInspectorTool.setShortcutClassName("c.e.ag");
        layoutInspectorTool.setAction(new IntentProvider() {
            @Override
            public Intent createIntent(Context ctx, ToolItem item) {
                return ToolBaseActivity.intentFor(ctx, LayoutInspectorActivity.class)
                        .putExtra("accessibilityClassName", "b.c.a");
            }
        });
        list.addTool(layoutInspectorTool);

        ToolItem decompileTool = new ToolItem("decompile", ToolStrings.tool_decompile, ToolIcons.ic_decompile);
        decompileTool.setShortcutEnabled(true);
        decompileTool.setShortcutClassName("c.e.af");
        decompileTool.setAction(new IntentProvider() {
            @Override
            public Intent createIntent(Context ctx, ToolItem item) {
                return ToolBaseActivity.intentFor(ctx, b.apk.DecompileActivity.class);
            }
        });
        list.addTool(decompileTool);

        ToolItem apkPullerTool = new ToolItem("apk_puller", ToolStrings.tool_apk_puller, ToolIcons.ic_apk_puller);
        apkPullerTool.setShortcutEnabled(true);
        apkPullerTool.setShortcutClassName("c.e.ad");
        apkPullerTool.setAction(new IntentProvider() {
            @Override
            public Intent createIntent(Context ctx, ToolItem item) {
                return ToolBaseActivity.intentFor(ctx, c.system.ApkPullerActivity.class);
            }
        });
        list.addTool(apkPullerTool);

        ToolItem soPullerTool = new ToolItem("so_puller", ToolStrings.tool_so_puller, ToolIcons.ic_so_puller);
        soPullerTool.setShortcutEnabled(true);
        soPullerTool.setShortcutClassName("c.e.ae");
        soPullerTool.setAction(new IntentProvider() {
            @Override
            public Intent createIntent(Context ctx, ToolItem item) {
                return ToolBaseActivity.intentFor(ctx, SoListActivity.class);
            }
        });
        list.addTool(soPullerTool);

        // Shares the "red_packet" id and the click behavior with the locked list; only the
        // settings flag checked here differs.
        if (AppSettings.getInstance(context).isRedPacketEnabled()) {
            list.addTool(LockedToolMenuBuilder.createDefaultTool(context, "red_packet"));
        }
        if (AppSettings.getInstance(context).isOptionalToolEnabled()) {
            list.addTool(OptionalTool.create(context));
        }

        // Added last, after the settings-driven tools. This is the reverse of the locked list,
        // where permissions precedes them.
        ToolItem permissionsTool = new ToolItem("permissions", ToolStrings.tool_permissions, ToolIcons.ic_so_puller);
        permissionsTool.setShortcutEnabled(true);
        permissionsTool.setPermissionTool(true);
        permissionsTool.setShortcutClassName("c.e.PermissionActivity");
        permissionsTool.setAction(new IntentProvider() {
            @Override
            public Intent createIntent(Context ctx, ToolItem item) {
                return ToolBaseActivity.intentFor(ctx, c.system.PermissionListActivity.class);
            }
        });
        list.addTool(permissionsTool);
        // The group holds seven fixed tools before permissions, plus zero to two settings-driven
        // ones, then permissions at the end.
        return list;
    }
}
