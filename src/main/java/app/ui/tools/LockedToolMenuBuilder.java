/*
 * Builds the "app" tool group shown while tools are locked. The source tool, the app list and the
 * permissions tool open their screens normally. The next five entries are marked not unlocked,
 * each with its own hint and ToolFactory.lockedAction. The SO puller entry gets a real intent only
 * when FeatureGate allows it. The red-packet and optional tools are appended only when the
 * locked-state remote settings enable them. createDefaultTool and createTool are also used by
 * ToolMenuBuilder; they build a tool whose action copies a code, shows a toast, opens the
 * red-packet launcher and clears highlights.
 */
package app.ui.tools;

import app.toolbox.lib.res.ToolIcons;
import app.toolbox.lib.res.ToolStrings;
import app.toolbox.lib.common.settings.remote.AppSettings;
import devtools.app.common.lib.util.ClipboardUtils;
import devtools.app.common.lib.util.CollectionUtils;
import devtools.app.common.lib.util.DebugFlags;
import devtools.app.common.lib.util.ToastUtil;
import app.toolbox.lib.common.promo.redpacket.RedPacketLauncher;
import app.toolbox.ui.model.IntentProvider;
import app.toolbox.ui.model.ToolItem;
import app.toolbox.ui.model.ToolGroup;
import app.toolbox.ui.model.ToolAction;
import app.toolbox.ui.feature.FeatureGate;
import app.toolbox.ui.res.MainStrings;

import android.content.Context;
import android.content.Intent;

import b.apps.AppListActivity;

import c.system.PermissionListActivity;

import java.util.List;

import sopuller.ui.SoPullerActivity;

public class LockedToolMenuBuilder {

    public static ToolGroup buildLockedToolList(Context context) {
        // Uses the id "app_locked" with the same title string as ToolMenuBuilder's "app" group, so
        // the two lists stay distinct while looking alike.
        ToolGroup list = new ToolGroup("app_locked", ToolStrings.tool_group_app);
        list.addTool(ToolFactory.createSourceTool(context, MainStrings.source_tool_app, "op_source_tool_app"));

        ToolItem appsTool = new ToolItem("apps", ToolStrings.tool_apps, ToolIcons.ic_apps, false);
        appsTool.setShortcutEnabled(true);
        appsTool.setShortcutClassName("c.e.ac");
        appsTool.setAction(new IntentProvider() {
            @Override
            public Intent createIntent(Context ctx, ToolItem item) {
                return ToolBaseActivity.intentFor(ctx, AppListActivity.class);
            }
        });
        list.addTool(appsTool);

        ToolItem lockedManifestTool = new ToolItem("locked_manifest", ToolStrings.tool_manifest, ToolIcons.ic_manifest_locked, false);
        // Each locked entry follows the same three steps: setUnlocked(false), a tool-specific
        // hint, and the shared locked action from ToolFactory.
        lockedManifestTool.setUnlocked(false);
        lockedManifestTool.setLockedMessage(ToolStrings.locked_manifest_hint);
        lockedManifestTool.setAction(ToolFactory.lockedAction());
        list.addTool(lockedManifestTool);

        ToolItem lockedTopActivityTool = new ToolItem("locked_top_activity", ToolStrings.tool_top_activity, ToolIcons.ic_top_activity_locked, false);
        lockedTopActivityTool.setUnlocked(false);
        lockedTopActivityTool.setLockedMessage(ToolStrings.locked_top_activity_hint);
        lockedTopActivityTool.setAction(ToolFactory.lockedAction());
        list.addTool(lockedTopActivityTool);

        ToolItem lockedLayoutInspectorTool = new ToolItem("locked_layout_inspector", ToolStrings.tool_layout_inspector, ToolIcons.ic_layout_inspector_locked, false);
        lockedLayoutInspectorTool.setUnlocked(false);
        lockedLayoutInspectorTool.setLockedMessage(ToolStrings.locked_layout_inspector_hint);
        lockedLayoutInspectorTool.setAction(ToolFactory.lockedAction());
        list.addTool(lockedLayoutInspectorTool);

        ToolItem lockedDecompileTool = new ToolItem("locked_decompile", ToolStrings.tool_decompile, ToolIcons.ic_decompile_locked, false);
        lockedDecompileTool.setUnlocked(false);
        lockedDecompileTool.setLockedMessage(ToolStrings.locked_decompile_hint);
        lockedDecompileTool.setAction(ToolFactory.lockedAction());
        list.addTool(lockedDecompileTool);

        ToolItem lockedApkPullerTool = new ToolItem("locked_apk_puller", ToolStrings.tool_apk_puller, ToolIcons.ic_apk_puller_locked, false);
        lockedApkPullerTool.setUnlocked(false);
        lockedApkPullerTool.setLockedMessage(ToolStrings.locked_apk_puller_hint);
        lockedApkPullerTool.setAction(ToolFactory.lockedAction());
        list.addTool(lockedApkPullerTool);

        ToolItem lockedSoPullerTool = new ToolItem("locked_so_puller", ToolStrings.tool_so_puller, ToolIcons.ic_so_puller_locked, false);
        lockedSoPullerTool.setUnlocked(false);
        lockedSoPullerTool.setLockedMessage(ToolStrings.locked_so_puller_hint);
        // FeatureGate is checked once, while the list is built. When it allows the tool, the item
        // still carries setUnlocked(false) and its hint, but opens SoPullerActivity.
        lockedSoPullerTool.setAction(FeatureGate.isEnabled(context)
                ? new IntentProvider() {
                    @Override
                    public Intent createIntent(Context ctx, ToolItem item) {
                        return ToolBaseActivity.intentFor(ctx, SoPullerActivity.class);
                    }
                }
                : ToolFactory.lockedAction());
        list.addTool(lockedSoPullerTool);

        // Always added, right after the SO puller entry and before any settings-driven tools.
        ToolItem permissionsTool = new ToolItem("permissions", ToolStrings.tool_permissions, ToolIcons.ic_so_puller);
        permissionsTool.setShortcutEnabled(true);
        permissionsTool.setPermissionTool(true);
        permissionsTool.setShortcutClassName("c.e.PermissionActivity");
        permissionsTool.setAction(new IntentProvider() {
            @Override
            public Intent createIntent(Context ctx, ToolItem item) {
                return ToolBaseActivity.intentFor(ctx, PermissionListActivity.class);
            }
        });
        list.addTool(permissionsTool);

        // The two settings are read separately; when both are on, the red-packet tool comes before
        // the optional tool.
        if (AppSettings.getInstance(context).isLockedRedPacketEnabled()) {
            list.addTool(createDefaultTool(context, "red_packet"));
        }
        if (AppSettings.getInstance(context).isLockedOptionalToolEnabled()) {
            list.addTool(OptionalTool.create(context));
        }
        return list;
    }

    /**
     * Fixes the label to tool_red_packet; ToolMenuBuilder calls this with the id "red_packet" as
     * well.
     */
    public static ToolItem createDefaultTool(Context context, String toolId) {
        return createTool(context, toolId, ToolStrings.tool_red_packet);
    }

    public static ToolItem createTool(Context context, String toolId, int label) {
        // Chosen once, when the tool is created, from the debug flag at that time. The action
        // below captures it, so later debug-flag changes do not alter an existing tool.
        final String defaultCode = DebugFlags.isDebugEnabled()
                ? "DEBUG_RED_PACKET_CODE"
                : "RED_PACKET_CODE";

        ToolItem tool = new ToolItem(toolId, label, ToolIcons.ic_red_packet, false);
        // The highlight state is decided at build time from ToolBaseActivity.shouldHighlight and
        // changes only when the action below clears it.
        tool.setHighlighted(ToolBaseActivity.shouldHighlight(context));
        tool.setAction(new ToolAction() {
            @Override
            public boolean execute(Context ctx, ToolItem item) {
                // Copies the code, reports it in a toast and, if this tool was highlighted,
                // clears the highlight of every tool and tells the tool list to refresh.
                ClipboardUtils.copyText(ctx, "", defaultCode, false);
                // Picks the primary message when the red-packet launcher reports it is available,
                // otherwise the fallback; both are formatted with the same code.
                ToastUtil.show(ctx,
                        ctx.getString(
                                RedPacketLauncher.isAvailable(ctx)
                                        ? ToolStrings.red_packet_toast_primary
                                        : ToolStrings.red_packet_toast_fallback,
                                defaultCode));
                RedPacketLauncher.open(ctx);
                ToolBaseActivity.markHighlightSeen(ctx);

                // Checks the clicked item's own flag. When it was not highlighted, the other tools
                // keep their flags and no update Intent is sent.
                if (item.isHighlighted()) {
                    List<ToolItem> tools = ToolBaseActivity.getTools(ctx);
                    // A null or empty tool list skips both the clearing and the update Intent;
                    // null entries inside the list are skipped one by one.
                    if (!CollectionUtils.isEmpty(tools)) {
                        for (ToolItem candidate : tools) {
                            if (candidate == null) {
                                continue;
                            }
                            candidate.setHighlighted(false);
                        }
                        OooO0o.OooOOOO.OooO00o.OooO00o.OooO0O0(ctx)
                                .OooO0Oo(new Intent("cn.toolmaker.android.lib.ACTION_TOOL_UPDATE"));
                    }
                }
                // Always reports the action as handled, whatever the launcher or clipboard did.
                return true;
            }
        });
        return tool;
    }
}
