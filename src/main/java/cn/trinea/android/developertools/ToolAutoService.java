/*
 * Automates toggling a developer option in the system Settings app for the tool held by
 * ToolManager. Window-state events from the settings package go either to handleDialogOption, for
 * alert dialogs and Smartisan's OptionsActivity, or to clickSwitchOption, which scrolls the list
 * to the option's text and clicks its row or switch. A silent first pass is followed on failure by
 * a retry that scrolls the other way and shows error toasts. finishToolAction clears the current
 * tool after each attempt, so later events are ignored; turning on usb debugging instead stays
 * pending until its confirmation dialog arrives.
 */
package cn.trinea.android.developertools;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import cn.trinea.android.developertools.helper.ToolSettings;
import cn.trinea.android.developertools.manager.ToolManager;
import cn.trinea.android.developertools.model.ToolItem;
import cn.trinea.android.developertools.util.DeviceVendorUtil;
import cn.trinea.android.developertools.util.ToolStatusUtil;
import cn.trinea.android.lib.preference.PreferenceUtils;
import cn.trinea.android.lib.util.AccessibilityNodeUtils;
import cn.trinea.android.lib.util.ListUtils;
import cn.trinea.android.lib.util.LogUtils;
import cn.trinea.android.lib.util.TrineaUploadException;
import cn.trinea.android.lib.util.ToastUtils;
import cn.trinea.android.lib.util.VersionUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class ToolAutoService extends AccessibilityService {

    /**
     * Static so it can be toggled through setEventBroadcastEnabled without a service instance;
     * while true, every window-state event is rebroadcast locally.
     */
    private static boolean sEventBroadcastEnabled = false;

    /**
     * Scroll direction for the search loop; reset to forward for each event and flipped after a
     * failed search, so the retry pass scrolls the other way.
     */
    private boolean      mScrollBackward = false;

    private Context      mContext;
    /**
     * Option text picked during a failed first pass; cleared for each event and saved to
     * ToolSettings before the retry.
     */
    private String       mTargetText;

    /**
     * Created lazily by getActionHelper from mContext, so mContext has to be set before the first
     * use.
     */
    private ToolActionHelper mActionHelper;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Refreshed on every event before anything else, since the toast, prefs and helper calls
        // below all read mContext.
        mContext = getApplicationContext();
        // Runs before the null check; broadcastWindowState returns on its own for a null event.
        broadcastWindowState(event);
        if (event == null) {
            return;
        }
        AccessibilityNodeInfo source;
        // Reading the source node may throw; such failures are sent to the crash report as a
        // caught exception and the event is dropped.
        try {
            source = event.getSource();
            if (source == null || event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
                return;
            }
            if (!"com.android.settings".equals(event.getPackageName())) {
                return;
            }
        } catch (Exception exp) {
            CrashReport.postCatchedException(new TrineaUploadException(exp));
            return;
        }
        // Without a current tool there is nothing to toggle; finishToolAction clears the tool, so
        // events after a finished attempt stop here.
        ToolItem currentTool = ToolManager.getCurrentTool();
        if (currentTool == null) {
            return;
        }
        // isIgnoredClassName returns true for classes that should be handled, so a false result
        // drops the event.
        if (!isIgnoredClassName(event.getClassName())) {
            LogUtils.info("Ignore event with illegal class name. event is " + event);
            return;
        }
        // Dialog windows take their own path, because the option list or confirm button sits
        // inside the dialog rather than in a settings list.
        if ("android.app.AlertDialog".equals(event.getClassName())
                || (DeviceVendorUtil.isSmartisan() && "com.android.settings.OptionsActivity".equals(event.getClassName()))) {
            handleDialogOption(source);
            return;
        }

        // Each event starts scrolling forward with no picked target text.
        mScrollBackward = false;
        mTargetText = null;
        // The first pass is silent, since toasts only show when doubleCheck is true, and it may
        // scroll the list and collect visible texts.
        boolean isSuccess = clickSwitchOption(source, currentTool, false);
        if (!isSuccess) {
            // The helper is reset before the retry; when the first pass picked a candidate text,
            // it is stored as the tool's target text and its tip key is saved.
            getActionHelper().reset();
            if (!TextUtils.isEmpty(mTargetText)) {
                saveLastTip(currentTool.getKey());
                ToolSettings.saveTargetText(mContext, currentTool.getKey(), mTargetText);
            }
            // The retry scrolls in the flipped direction without re-reading the container, and it
            // toasts on failure.
            isSuccess = clickSwitchOption(source, currentTool, true);
        }
        // Direct-only tools get no result tips here; clickSwitchOption also neither records nor
        // finishes them on success.
        boolean isDirectOnly = currentTool.isDirectOnly();
        if (!isDirectOnly) {
            showResultTips(isSuccess, currentTool);
        }
    }

    public static void setEventBroadcastEnabled(boolean enabled) {
        sEventBroadcastEnabled = enabled;
    }

    /**
     * whether events from the window with this class name are handled
     *
     * @param className cls name of the window
     * @return true for settings pages, alert dialogs and classes outside the android. package
     */
    private boolean isIgnoredClassName(CharSequence className) {
        if (className != null) {
            String cls = className.toString().trim();
            if (cls.indexOf("com.android.settings") == 0 || cls.indexOf("android.app.AlertDialog") == 0) {
                return true;
            }
            // Any class outside the android. package is handled; for example
            // android.widget.FrameLayout gives false while com.example.Dialog gives true.
            if (cls.indexOf("android.") != 0) {
                return true;
            }
        }
        // A null class name is never handled.
        return false;
    }

    /**
     * Finds the list container around the event source, scrolls until a node with the tool's
     * search text appears, then toggles it through its parent row or the switch inside that row.
     * Returns true only when the click succeeded; every failure path records a result, toasts when
     * doubleCheck is set and finishes the tool as failed.
     */
    private boolean clickSwitchOption(final AccessibilityNodeInfo event, ToolItem currentTool, boolean doubleCheck) {
        AccessibilityNodeInfo nodeInfo = findListContainer(event);
        if (nodeInfo != null) {
            String searchText = ToolSettings.getSearchText(mContext, currentTool.getKey());
            boolean isFind = true;
            List<AccessibilityNodeInfo> list = null;
            List<String> currentVisibleTexts = new ArrayList<String>();
            // With no-scroll set, the loop still scrolls the original container, but it never
            // re-reads the container from the window or collects texts.
            boolean isNoScroll = ToolSettings.isNoScroll(mContext, currentTool.getKey());
            // The loop stops when the text is found, when a scroll action reports failure (such as
            // at the end of the list), or when the container can no longer be found.
            while (isFind && nodeInfo != null) {
                list = nodeInfo.findAccessibilityNodeInfosByText(searchText);
                if (!ListUtils.isEmpty(list)) {
                    break;
                }
                if (!isNoScroll && !doubleCheck) {
                    // Re-reading the container from the active window lets the search see the
                    // content as it is after the last scroll.
                    nodeInfo = findScrollableNode(nodeInfo);
                    collectVisibleTexts(nodeInfo, currentVisibleTexts);
                }
                if (nodeInfo != null) {
                    isFind = nodeInfo
                        .performAction(mScrollBackward ? AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD : AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                }
                scrollNext();
            }

            if (ListUtils.isEmpty(list)) {
                LogUtils.warn("No valid text node");
                // Flipping the direction makes the retry pass scroll back over the part already
                // passed.
                mScrollBackward = !mScrollBackward;
                if (!isNoScroll && !doubleCheck) {
                    // Only a failed first scrolling pass picks a fallback text, matching the
                    // tool's dialog options against the texts seen while scrolling.
                    mTargetText = getActionHelper().pickOptionText(ToolSettings.getDialogOptions(mContext, currentTool.getKey()), currentVisibleTexts);
                }
                recordToolResult(doubleCheck, currentTool, "fail_accessibility_no_text");
                showToast(getResources().getString(R.string.error_no_option, searchText), doubleCheck);
                finishToolAction(currentTool, false);
                return false;
            } else if (!isNoScroll || doubleCheck) {
                // Marks a click as pending for this tool before acting on the found node.
                ToolSettings.setPendingClick(mContext, currentTool.getKey(), true);
            }
            // Only the first match is used, and its parent is taken as the row that reacts to
            // clicks.
            AccessibilityNodeInfo textNode = list.get(0);
            AccessibilityNodeInfo switchNode = null;
            AccessibilityNodeInfo clickableTextNode = textNode.getParent();
            if (clickableTextNode == null) {
                LogUtils.warn("No valid text parent node");
                recordToolResult(doubleCheck, currentTool, "fail_accessibility_no_text_parent");
                showToastRes(R.string.error_no_clickable, doubleCheck);
                finishToolAction(currentTool, false);
                return false;
            }
            List<AccessibilityNodeInfo> switchNodeList;
            if (DeviceVendorUtil.isSmartisan()) {
                // Smartisan uses its own switch widget class, so that class is matched by name.
                switchNodeList = AccessibilityNodeUtils.findNodesByClassName(clickableTextNode, "smartisanos.widget.SwitchEx");
            } else {
                switchNodeList = AccessibilityNodeUtils.findNodesByClass(clickableTextNode, Switch.class, CheckBox.class);
            }
            // on vivo, a plain View may take the place of the switch, which can't be clicked
            if (DeviceVendorUtil.isVivo() && ListUtils.isEmpty(switchNodeList) && !currentTool.isDirectOnly()) {
                switchNodeList = AccessibilityNodeUtils.findNodesByClass(clickableTextNode, View.class);
                if (!ListUtils.isEmpty(switchNodeList)) {
                    LogUtils.warn("Vivo use view replace switch, that is not support Accessibility click.");
                    recordToolResult(doubleCheck, currentTool, "fail_accessibility_vivo_switch_view_error");
                    showToastRes(R.string.error_vivo_switch_view_error, doubleCheck);
                    finishToolAction(currentTool, false);
                    return false;
                }
            }
            // switchOrigin stays false when no switch node is found, so the row is then treated as
            // initially off.
            boolean switchOrigin = false;
            if (!ListUtils.isEmpty(switchNodeList)) {
                switchNode = switchNodeList.get(0);
                if (switchNode != null) {
                    if (VersionUtils.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                        // refresh to read the current checked state
                        switchNode.refresh();
                    }
                    switchOrigin = switchNode.isChecked();
                }
            }
            boolean isSwitchSuccess;
            // A clickable row is clicked as a whole, except on Smartisan and vivo, where the
            // switch itself is clicked when one was found.
            if (clickableTextNode.isClickable()) {
                // The retry pass steps the helper before clicking.
                if (doubleCheck) {
                    scrollNext();
                }
                // for smartisan and vivo, click the switch node itself
                if ((DeviceVendorUtil.isSmartisan() || DeviceVendorUtil.isVivo()) && switchNode != null) {
                    isSwitchSuccess = switchNode.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                } else {
                    isSwitchSuccess = clickableTextNode.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                }
            } else {
                // Without a clickable row, the switch node is the only possible target, so finding
                // none fails the attempt.
                if (switchNode == null) {
                    recordToolResult(doubleCheck, currentTool, "fail_accessibility_no_switch");
                    LogUtils.warn("No valid switch node");
                    showToastRes(R.string.error_no_clickable, doubleCheck);
                    finishToolAction(currentTool, false);
                    return false;
                }
                // The switch itself is clicked, which toggles it.
                isSwitchSuccess = switchNode.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
            // The tool's checked state is updated only when a switch was found. On success it
            // becomes the opposite of the original state (originally on plus an accepted click
            // gives false); on failure it keeps the original state.
            if (switchNode != null) {
                if (doubleCheck) {
                    scrollNext();
                }
                if (isSwitchSuccess) {
                    currentTool.setChecked(!switchOrigin);
                } else {
                    currentTool.setChecked(switchOrigin);
                }
            }
            if (isSwitchSuccess) {
                // For overdraw and gpu tracking, a switch in the row means the setting toggled in
                // place, so no dialog step is pending.
                if (switchNode != null && ("overdraw".equals(currentTool.getKey()) || "track_gpu_frame".equals(currentTool.getKey()))) {
                    currentTool.setPendingState(false);
                }
                // Turning usb debugging off finishes here. Turning it on waits for a confirmation
                // dialog, and the current tool is left set so that handleDialogOption can find it.
                if ("usb_debugging".equals(currentTool.getKey())) {
                    if (switchOrigin) {
                        recordToolResult(doubleCheck, currentTool, "success");
                        finishToolAction(currentTool, true);
                    } else {
                        // opening waits for the confirmation dialog, handled in handleDialogOption
                        currentTool.setPendingState(true);
                    }
                } else {
                    // Direct-only tools are neither recorded nor finished here, so ToolManager
                    // keeps them as current.
                    if (!currentTool.isDirectOnly()) {
                        recordToolResult(doubleCheck, currentTool, "success");
                        finishToolAction(currentTool, true);
                    }
                }
            } else {
                LogUtils.warn("Switch error");
                recordToolResult(doubleCheck, currentTool, "fail_accessibility_switch_fail");
                showToastRes(R.string.error_switch, doubleCheck);
                finishToolAction(currentTool, false);
                return false;
            }
            // true is also returned for a pending usb debugging tool and for a direct-only tool.
            return true;
        } else {
            // Reached when no list container surrounds the event source.
            LogUtils.warn("No valid listview or recyclerview Node");
            recordToolResult(doubleCheck, currentTool, "fail_accessibility_no_listview");
            showToastRes(R.string.error_no_list_options, doubleCheck);
            finishToolAction(currentTool, false);
            return false;
        }
    }

    /**
     * Walks the node tree depth-first and gathers the trimmed text of enabled TextView nodes (from
     * API 18, only those with a view id), skipping texts already present; these become the
     * candidates passed to pickOptionText.
     */
    private void collectVisibleTexts(AccessibilityNodeInfo ev, List<String> currentVisibleTexts) {
        if (ev == null) {
            return;
        }
        if (ev.getClassName().equals(TextView.class.getName()) && !TextUtils.isEmpty(ev.getText()) && ev.isEnabled()) {
            String text = ev.getText().toString();
            if ((!VersionUtils.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2) || ev.getViewIdResourceName() != null) && !currentVisibleTexts.contains(text)) {
                currentVisibleTexts.add(text.trim());
            }
        }
        if (ev.getChildCount() > 0) {
            for (int i = 0; i < ev.getChildCount(); i++) {
                AccessibilityNodeInfo children = ev.getChild(i);
                if (children != null) {
                    collectVisibleTexts(children, currentVisibleTexts);
                }
            }
        }
    }

    /**
     * Completes a tool inside a Settings dialog. For overdraw and gpu tracking it selects the
     * option named by key index 1 unless that option is already checked, in which case it selects
     * index 0. For usb debugging it clicks the first configured confirm button. Every path
     * finishes the tool.
     */
    private void handleDialogOption(final AccessibilityNodeInfo dialogNode) {
        ToolItem currentTool = ToolManager.getCurrentTool();
        if (currentTool == null) {
            return;
        }
        boolean isSuccess = false;
        if ("overdraw".equals(currentTool.getKey()) || "track_gpu_frame".equals(currentTool.getKey())) {
            // On Smartisan the checked state of dialog items cannot be read, so the attempt fails
            // before touching the dialog.
            if (DeviceVendorUtil.isSmartisan()) {
                LogUtils.warn("Smartisan is not support which status is checked.");
                recordToolResult(true, currentTool, "fail_accessibility_smartisan_checked_status_error");
                showToastRes(R.string.error_smartisan_checked_status_error, true);
                finishToolAction(currentTool, false);
                return;
            }
            List<String> tempTextList = ToolSettings.getOptionKeys(currentTool.getKey());
            // Two keys are required: index 1 names the option reported as "show" and index 0 the
            // option reported as "close".
            if (tempTextList == null || tempTextList.size() < 2) {
                LogUtils.warn("No valid dialog item or item count smaller than 2.");
                recordToolResult(true, currentTool, "fail_accessibility_dialog_not_in_scope");
                showToastRes(R.string.error_dialog_not_in_scope, true);
                finishToolAction(currentTool, false);
                return;
            }
            List<AccessibilityNodeInfo> tempList = null;
            // Holds all non-empty texts in the dialog, and is null when the descendant lookup
            // returns null.
            List<String> allTexts = collectDialogTexts(dialogNode);
            String searchText = getActionHelper().pickOptionText(ToolSettings.getDialogOptions(mContext, tempTextList.get(1)), allTexts);
            if (!TextUtils.isEmpty(searchText)) {
                tempList = dialogNode.findAccessibilityNodeInfosByText(searchText);
            }
            if (ListUtils.isEmpty(tempList)) {
                reportMissingToolState(currentTool, true);
                return;
            }
            AccessibilityNodeInfo tempNode = tempList.get(0);
            if (tempNode == null) {
                reportMissingToolState(currentTool, true);
                return;
            }
            // If the show option is already checked, the close option is clicked instead: a
            // checked show option gives opened = true, a click on close, and checked set to false
            // on success.
            boolean opened = tempNode.isChecked();
            if (opened) {
                searchText = getActionHelper().pickOptionText(ToolSettings.getDialogOptions(mContext, tempTextList.get(0)), allTexts);
                if (TextUtils.isEmpty(searchText)) {
                    reportMissingToolState(currentTool, false);
                    return;
                }
                tempList = dialogNode.findAccessibilityNodeInfosByText(searchText);
                if (ListUtils.isEmpty(tempList)) {
                    reportMissingToolState(currentTool, false);
                    return;
                }
                tempNode = tempList.get(0);
            }
            // On Smartisan, the click goes to the parent of the text node.
            if (DeviceVendorUtil.isSmartisan() && tempNode.getParent() != null) {
                tempNode = tempNode.getParent();
            }

            if (VersionUtils.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                // refresh to read the current state
                tempNode.refresh();
            }
            isSuccess = tempNode.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            finishToolAction(currentTool, isSuccess);
            if (isSuccess) {
                currentTool.setChecked(!opened);
            } else {
                currentTool.setChecked(opened);
            }
            // Dialog results always show tips, whether or not the tool is direct-only.
            showResultTips(isSuccess, currentTool);
        } else if ("usb_debugging".equals(currentTool.getKey())) {
            List<String> buttonTexts = ToolSettings.getDialogOptions(mContext, "debug_usb_debugging_open");
            // Pending is cleared before any check, so a failed dialog does not leave the tool
            // waiting.
            currentTool.setPendingState(false);
            if (ListUtils.isEmpty(buttonTexts)) {
                LogUtils.warn("No valid dialog button.");
                recordToolResult(true, currentTool, "fail_accessibility_dialog_not_in_scope");
                showToastRes(R.string.error_dialog_not_in_scope, true);
                finishToolAction(currentTool, false);
                return;
            }
            // Only the first configured button text is tried.
            String searchText = buttonTexts.get(0);
            List<AccessibilityNodeInfo> tempList = null;
            if (!TextUtils.isEmpty(searchText)) {
                tempList = dialogNode.findAccessibilityNodeInfosByText(searchText);
            }
            if (ListUtils.isEmpty(tempList)) {
                reportMissingToolState(currentTool, true);
                return;
            }
            AccessibilityNodeInfo tempNode = tempList.get(0);
            if (tempNode == null) {
                reportMissingToolState(currentTool, true);
                return;
            }
            if (VersionUtils.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2)) {
                // refresh to read the current state
                tempNode.refresh();
            }
            isSuccess = tempNode.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            finishToolAction(currentTool, isSuccess);
            // The checked state reflects whether the confirm click went through.
            currentTool.setChecked(isSuccess);
            showResultTips(isSuccess, currentTool);
        }
    }

    /**
     * Logs, records and toasts a missing dialog option for overdraw or gpu tracking, with isOpen
     * choosing the show or close variant. Other keys are only logged. Every case then finishes the
     * tool as failed.
     */
    private void reportMissingToolState(ToolItem currentTool, boolean isOpen) {
        if (isOpen) {
            LogUtils.warn("No valid show " + currentTool.getKey());
            switch (currentTool.getKey()) {
                case "overdraw":
                    recordToolResult(true, currentTool, "fail_accessibility_no_overdraw_show");
                    showToastRes(R.string.error_no_show_overdraw_areas, true);
                    break;
                case "track_gpu_frame":
                    recordToolResult(true, currentTool, "fail_accessibility_no_track_gpu_show");
                    showToastRes(R.string.error_no_show_track_gpu, true);
                    break;
                default:
                    break;
            }
        } else {
            LogUtils.warn("No valid close " + currentTool.getKey());
            switch (currentTool.getKey()) {
                case "overdraw":
                    recordToolResult(true, currentTool, "fail_accessibility_no_overdraw_close");
                    showToastRes(R.string.error_no_close_overdraw_areas, true);
                    break;
                case "track_gpu_frame":
                    recordToolResult(true, currentTool, "fail_accessibility_no_track_gpu_close");
                    showToastRes(R.string.error_no_close_track_gpu, true);
                    break;
                default:
                    break;
            }
        }

        finishToolAction(currentTool, false);
    }

    /**
     * Rebroadcasts window-state changes with the class name, the package and a text that prefers
     * the content description over the joined event text. This happens only while the static flag
     * is on and the class name is not empty.
     */
    private void broadcastWindowState(AccessibilityEvent event) {
        if (!sEventBroadcastEnabled || event == null) {
            return;
        }
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            if (!TextUtils.isEmpty(event.getClassName())) {
                String text;
                if (!TextUtils.isEmpty(event.getContentDescription())) {
                    text = event.getContentDescription().toString();
                } else {
                    text = ListUtils.join(event.getText());
                }
                Intent intent = new Intent("window_state_changed").putExtra("class_name", event.getClassName()).putExtra("package_name", event.getPackageName())
                    .putExtra("text", text);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
        }
    }

    private AccessibilityNodeInfo findListContainer(AccessibilityNodeInfo node) {
        // Returns null for a null node, so callers can branch on the container alone.
        return (node == null) ? null : AccessibilityNodeUtils.findAncestorByClass(node, RecyclerView.class, ListView.class);
    }

    private AccessibilityNodeInfo findScrollableNode(AccessibilityNodeInfo rootNode) {
        // getRootInActiveWindow and the rescan need API 16; older devices keep scrolling the node
        // that was passed in.
        return VersionUtils.isAtLeast(Build.VERSION_CODES.JELLY_BEAN) ? findListContainer(getRootInActiveWindow()) : rootNode;
    }

    /**
     * The common end of every attempt. It reports the result to the helper and, on success with
     * API 16+ (where performGlobalAction exists), presses Back unless the tool says not to. It
     * always clears the current tool, so further events are ignored.
     */
    private void finishToolAction(ToolItem currentTool, boolean isSuccess) {
        getActionHelper().setResult(isSuccess);
        if (isSuccess && VersionUtils.isAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            scrollNext();
            if (currentTool == null || currentTool.shouldGoBack()) {
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
            }
        }
        ToolManager.clearCurrentTool();
    }

    @Override
    public void onInterrupt() {
        // An interruption abandons the current tool.
        ToolManager.clearCurrentTool();
    }

    private void recordToolResult(boolean doubleCheck, ToolItem item, String action) {
        ToolStatusUtil.recordResult(BaseApplication.getInstance(mContext), item, action);
    }

    private void saveLastTip(String dialogKey) {
        ToolStatusUtil.saveLastTip(BaseApplication.getInstance(mContext), dialogKey);
    }

    private List<String> collectDialogTexts(AccessibilityNodeInfo dialogNode) {
        List<AccessibilityNodeInfo> descendantList = AccessibilityNodeUtils.findAllDescendants(dialogNode);
        List<String> allTextList = null;
        if (descendantList != null) {
            allTextList = new ArrayList<String>();
            for (AccessibilityNodeInfo child : descendantList) {
                if (child == null || TextUtils.isEmpty(child.getText())) {
                    continue;
                }
                allTextList.add(child.getText().toString());
            }
        }
        return allTextList;
    }

    /**
     * Builds the helper lazily, under a class-level lock.
     */
    private ToolActionHelper getActionHelper() {
        if (mActionHelper == null) {
            synchronized (ToolAutoService.class) {
                if (mActionHelper == null) {
                    mActionHelper = new ToolActionHelper(mContext);
                }
            }
        }
        return mActionHelper;
    }

    private void scrollNext() {
        getActionHelper().scroll();
    }

    /**
     * A failure resets success_total_count. On success with a known last result, the success_count
     * pref chooses the tip: below 2 gives a full open/close and reclick tip, 2 gives the shortcut
     * tip with 0, 3 on Android 7.0+ gives tip70 with 1, 4 on 7.1+ gives tip71 with 2, and anything
     * else gives a plain result toast.
     */
    private void showResultTips(boolean isSuccess, ToolItem currentTool) {
        if (!isSuccess) {
            PreferenceUtils.putInt(mContext, "success_total_count", 0);
        }
        if (isSuccess && currentTool.getLastResult() != null) {
            int count = PreferenceUtils.getInt(mContext, "success_count", 0);
            if (count < 2) {
                String tips = getString(R.string.result_tool_switch, getString(currentTool.getLastResult() ? R.string.result_open : R.string.result_close),
                    currentTool.getTitle(mContext));
                tips += getString(R.string.result_reclick_tip);
                tips += getString(currentTool.getLastResult() ? R.string.result_close : R.string.result_open) + getString(R.string.sign_period);
                sendFirstUseTips(tips);
            } else if (count == 2) {
                sendFirstUseTipsWithCount(R.string.result_shortcut_tip, count - 2);
            } else {
                if (VersionUtils.isAtLeast(Build.VERSION_CODES.N)) {
                    if (count == 3) {
                        sendFirstUseTipsWithCount(R.string.result_shortcut_tip70, count - 2);
                        return;
                    }
                    if (VersionUtils.isAtLeast(Build.VERSION_CODES.N_MR1) && count == 4) {
                        sendFirstUseTipsWithCount(R.string.result_shortcut_tip71, count - 2);
                        return;
                    }
                }

                ToastUtils.show(mContext, getString(R.string.result_tool_switch,
                    getString(currentTool.getLastResult() ? R.string.result_open : R.string.result_close), currentTool.getTitle(mContext)));
            }
        }
    }

    /**
     * Error toasts appear only on the retry pass (isDouble true) and only once mContext is set.
     */
    private void showToastRes(int showId, boolean isDouble) {
        if (isDouble && mContext != null) {
            ToastUtils.show(mContext, showId);
        }
    }

    private void showToast(CharSequence show, boolean isDouble) {
        if (isDouble && mContext != null) {
            ToastUtils.show(mContext, show);
        }
    }

    /**
     * Tips are sent as a local first_use_accessibility broadcast rather than shown as a toast.
     */
    private void sendFirstUseTips(String tips) {
        Intent intent = new Intent("first_use_accessibility").putExtra("tips", tips);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private void sendFirstUseTipsWithCount(int template, int count) {
        // The count is formatted into the string template.
        Intent intent = new Intent("first_use_accessibility").putExtra("tips", getString(template, count));
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
