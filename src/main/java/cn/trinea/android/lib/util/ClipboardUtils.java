/*
 * Copies text to the system clipboard with an optional toast, and reads plain text back from it.
 * Both public copy methods go through copyTextInternal, so copy failures are logged rather than
 * thrown.
 */
package cn.trinea.android.lib.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import cn.trinea.android.lib.R;

public class ClipboardUtils {
    /**
     * Any exception, including a null clipboard service, is logged and not rethrown. The failure
     * toast shows only when showMessage is true.
     */
    public static void copyTextInternal(Context context, CharSequence label, CharSequence text, boolean showMessage) {
        try {
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
            if (showMessage) {
                // The success toast shows the copied text through the copy_text_success format
                // string.
                ToastUtils.show(context, context.getString(R.string.copy_text_success, text));
            }
        } catch (Exception e) {
            LogUtils.error("Copy failed", e);
            if (showMessage) {
                ToastUtils.show(context, R.string.copy_failed);
            }
        }
    }

    public static void copyTextWithToast(Context context, String label, String text) {
        copyText(context, label, text, true);
    }

    public static void copyText(Context context, String label, String text, boolean showMessage) {
        copyTextInternal(context, label, text, showMessage);
    }

    /**
     * Returns null unless the primary clip is plain text and its first item has non-empty text.
     * Only the first item is read.
     */
    public static CharSequence getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = null;
        // An empty clipboard gives null without reading any clip.
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            // A clip whose description lacks the plain text type gives null, even if its item
            // holds text.
            if (clipData != null && clipData.getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null) {
                    // An item with only a uri or intent has null text, which TextUtils.isEmpty
                    // counts as empty.
                    text = item.getText();
                    if (!TextUtils.isEmpty(text)) {
                        return text;
                    }
                }
            }
        }
        return null;
    }
}
