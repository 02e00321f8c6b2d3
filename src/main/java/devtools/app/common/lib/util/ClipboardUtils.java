/*
 * Copies text to the system clipboard and reads plain text back. Both copy entry points lead to
 * copy. On success it optionally shows a toast with the copied text; on failure it logs the
 * exception and optionally shows a failure toast. getPrimaryText returns non-empty plain text from
 * the first clip item, or null otherwise.
 */
package devtools.app.common.lib.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtils {

    /**
     * 插入剪切板
     */
    public static void copyText(final Context context, final String label, String text, boolean showToast) {
        copy(context, label, text, showToast);
    }

    public static void copyWithToast(final Context context, final String label, String text) {
        copyText(context, label, text, true);
    }

    /**
     * Any exception, including a NullPointerException if the clipboard service is null, is caught
     * below, so callers never see a failure.
     */
    public static void copy(final Context context, final CharSequence label, CharSequence clipText, boolean showToast) {
        try {
            ClipboardManager clipMgr = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(label, clipText);
            clipMgr.setPrimaryClip(clipData);
            if(showToast)
                ToastUtil.showWithArg(context, UtilStrings.copiedToClipboard, clipText);
        } catch (Exception e) {
            LogUtil.logError(e);
            if(showToast)
                ToastUtil.show(context, UtilStrings.copyFailed);
        }
    }

    public static CharSequence getPrimaryText(Context context) {
        CharSequence result = null;
        ClipboardManager clipMgr = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null if there is no clipboard service, no clip, or no clip data.
        if(clipMgr != null && clipMgr.hasPrimaryClip()) {
            ClipData clipData = clipMgr.getPrimaryClip();
            if(clipData != null && clipData.getDescription().hasMimeType(
                    ClipDescription.MIMETYPE_TEXT_PLAIN)) {

                // Only the first item is read; any further items in the clip are ignored.
                ClipData.Item item = clipData.getItemAt(0);
                if(item != null) {
                    CharSequence text = item.getText();
                    // Empty text is treated the same as no text, so the result stays null.
                    if(!TextUtils.isEmpty(text))
                        result = text;
                }
            }
        }
        return result;
    }
}
