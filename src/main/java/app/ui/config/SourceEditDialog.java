/*
 * Shows a form for editing one SourceItem inside a dialog. onCreateDialog inflates the layout and
 * builds the dialog. It then calls bindViews to look up every field, and initControls creates the
 * validator, selects mode 1, installs a ProxyManager as the callback and calls loadProxy on it.
 * fillFields and setPath are the SourceFormView entry points that put values into the form. The
 * mode and type spinners report changes through onItemSelected, which switches section visibility.
 * readItem rebuilds a SourceItem from the fields for callback.applyProxy (positive button, bound
 * in onStart) or callback.setProxy (negative button, via onClick).
 */
package app.ui.config;

import app.toolbox.lib.res.DialogLayouts;
import app.toolbox.lib.res.TextStyles;
import app.toolbox.lib.res.ToolStrings;
import app.toolbox.lib.res.ViewIds;
import devtools.app.common.lib.util.DebugFlags;
import devtools.app.common.lib.util.ItemValidator;
import devtools.app.common.lib.util.TextUtil;
import app.toolbox.lib.common.base.BaseDialogFragment;
import app.toolbox.ui.config.data.SourceItem;

import OooO0o.OooO00o.OooOOOo.OooO0O0;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class SourceEditDialog extends BaseDialogFragment
        implements DialogInterface.OnClickListener, AdapterView.OnItemSelectedListener, SourceFormView {

    /**
     * Set from getActivity in onCreateDialog and used for the ProxyManager and the pre-API-23 text
     * appearance call.
     */
    public Context context;
    public ProxyCallback callback;

    public TextView titleView;
    public Spinner modeSpinner;
    public View localSection;
    public View remoteSection;
    public EditText nameEdit;
    public View localOnlyView;
    public EditText pathEdit;
    public EditText intervalEdit;
    public EditText labelEdit;
    public Spinner typeSpinner;
    public View optionsView;
    public EditText secondaryEdit;
    public EditText hostEdit;
    public EditText portEdit;
    public EditText noteEdit;
    public EditText footerEdit;

    /**
     * Created in initControls; onClick checks it before any button is handled.
     */
    public ItemValidator validator;
    /**
     * onStart can run many times for one dialog, so this flag keeps the positive-button listener
     * from being attached again.
     */
    public boolean buttonBound = false;

    /**
     * Only type position 1 shows the options view; position 0, 2 or any other value hides it with
     * GONE, so it takes no layout space.
     */
    public final void updateOptionsVisibility() {
        if (typeSpinner.getSelectedItemPosition() == 1) {
            optionsView.setVisibility(View.VISIBLE);
        } else {
            optionsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillFields(SourceItem item) {
        // A null item leaves every field as it is and only turns the title into the empty-source
        // notice.
        if (item == null) {
            titleView.setText(ToolStrings.empty_source_title);
            // The setTextAppearance(int) overload exists only from API 23; older devices need the
            // Context variant.
            if (android.os.Build.VERSION.SDK_INT < 23) {
                titleView.setTextAppearance(context, TextStyles.notice_text);
            } else {
                titleView.setTextAppearance(TextStyles.notice_text);
            }
            return;
        }

        // These use the spinners' current positions. The mode and type set just below reach the
        // sections through onItemSelected when the spinners report the new selection.
        updateSectionVisibility();
        updateOptionsVisibility();
        modeSpinner.setSelection(item.getMode());
        typeSpinner.setSelection(item.getType());
        nameEdit.setText(item.getName());
        setPath(item.getPath());
        // Numbers are shown as decimal text, e.g. an interval of 30 becomes "30" and a port of
        // 8080 becomes "8080".
        intervalEdit.setText(Integer.toString(item.getInterval()));
        labelEdit.setText(item.getLabel());
        secondaryEdit.setText(item.getSecondary());
        hostEdit.setText(item.getHost());
        portEdit.setText(Integer.toString(item.getPort()));
        noteEdit.setText(item.getNote());
        footerEdit.setText(item.getFooter());
    }

    @Override
    public void setPath(String path) {
        // A null path keeps whatever text is already there. Otherwise the cursor moves to the end,
        // e.g. "/data/x" puts it at offset 7.
        if (path != null) {
            pathEdit.setText(path);
            pathEdit.setSelection(path.length());
        }
    }

    public final void initControls() {
        validator = new ItemValidator();
        // Mode 1 starts with the local section and the local-only view visible and the remote
        // section hidden.
        modeSpinner.setSelection(1);
        setCallback(new ProxyManager(context, this));
        callback.loadProxy();
    }

    /**
     * Builds a new item on each call. A caller gets a snapshot of the fields at that moment, not a
     * live view.
     */
    public final SourceItem readItem() {
        SourceItem item = new SourceItem();
        item.setMode(modeSpinner.getSelectedItemPosition());
        item.setName(TextUtil.asString(nameEdit.getText()));
        item.setPath(TextUtil.asString(pathEdit.getText()));

        String interval = TextUtil.asString(intervalEdit.getText());
        // An empty interval field skips setInterval, so the item keeps SourceItem's own default.
        // Text such as "5s", or "99999999999" (beyond int range), makes parseInt throw; the
        // interval is left unset and the stack trace is printed only in debug builds.
        if (!TextUtils.isEmpty(interval)) {
            try {
                item.setInterval(Integer.parseInt(interval));
            } catch (NumberFormatException e) {
                if (DebugFlags.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
        }

        item.setLabel(TextUtil.asString(labelEdit.getText()));
        item.setType(typeSpinner.getSelectedItemPosition());
        item.setSecondary(TextUtil.asString(secondaryEdit.getText()));
        item.setHost(TextUtil.asString(hostEdit.getText()));

        // Same handling as the interval: empty, non-numeric or out-of-range port text leaves the
        // port unset instead of failing the read.
        String port = TextUtil.asString(portEdit.getText());
        if (!TextUtils.isEmpty(port)) {
            try {
                item.setPort(Integer.parseInt(port));
            } catch (NumberFormatException e) {
                if (DebugFlags.isDebugEnabled()) {
                    e.printStackTrace();
                }
            }
        }

        item.setNote(TextUtil.asString(noteEdit.getText()));
        item.setFooter(TextUtil.asString(footerEdit.getText()));
        return item;
    }

    /**
     * Must run before any method that touches the view fields. Both spinners share this object as
     * listener, so onItemSelected tells them apart by view id.
     */
    public final void bindViews(View dialogView) {
        titleView = (TextView) dialogView.findViewById(ViewIds.source_title);
        modeSpinner = (Spinner) dialogView.findViewById(ViewIds.mode_spinner);
        modeSpinner.setOnItemSelectedListener(this);

        localSection = dialogView.findViewById(ViewIds.local_section);
        remoteSection = dialogView.findViewById(ViewIds.remote_section);
        nameEdit = (EditText) dialogView.findViewById(ViewIds.name_edit);
        localOnlyView = dialogView.findViewById(ViewIds.local_only_view);
        pathEdit = (EditText) dialogView.findViewById(ViewIds.path_edit);
        intervalEdit = (EditText) dialogView.findViewById(ViewIds.interval_edit);
        labelEdit = (EditText) dialogView.findViewById(ViewIds.label_edit);
        typeSpinner = (Spinner) dialogView.findViewById(ViewIds.type_spinner);
        typeSpinner.setOnItemSelectedListener(this);
        optionsView = dialogView.findViewById(ViewIds.options_view);
        secondaryEdit = (EditText) dialogView.findViewById(ViewIds.secondary_edit);
        hostEdit = (EditText) dialogView.findViewById(ViewIds.host_edit);
        portEdit = (EditText) dialogView.findViewById(ViewIds.port_edit);
        noteEdit = (EditText) dialogView.findViewById(ViewIds.note_edit);
        footerEdit = (EditText) dialogView.findViewById(ViewIds.footer_edit);
    }

    public void setCallback(ProxyCallback callback) {
        this.callback = callback;
    }

    /**
     * Mode 1 shows local plus the local-only view. Mode 2 shows local and remote but hides the
     * local-only view. Any other position, such as 0, hides all three.
     */
    public final void updateSectionVisibility() {
        if (modeSpinner.getSelectedItemPosition() == 1) {
            localSection.setVisibility(View.VISIBLE);
            remoteSection.setVisibility(View.GONE);
            localOnlyView.setVisibility(View.VISIBLE);
        } else if (modeSpinner.getSelectedItemPosition() == 2) {
            localSection.setVisibility(View.VISIBLE);
            remoteSection.setVisibility(View.VISIBLE);
            localOnlyView.setVisibility(View.GONE);
        } else {
            localSection.setVisibility(View.GONE);
            remoteSection.setVisibility(View.GONE);
            localOnlyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // A failed validation returns before looking at which button was pressed, so nothing
        // reaches the callback.
        if (!validator.validate()) {
            return;
        }
        // Only the negative button is handled here, passing the form contents to setProxy with
        // true. The positive button is handled by the listener attached in onStart.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            callback.setProxy(readItem(), true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getActivity();
        // Inflated without a parent because the dialog builder receives the view below.
        View dialogView = LayoutInflater.from(context).inflate(
                DialogLayouts.dialog_source_edit, null, false);

        OooO0O0.OooO00o builder = new OooO0O0.OooO00o(context);
        builder.OooOo00(dialogView);
        builder.OooOOo0(ToolStrings.source_dialog_title);
        builder.OooOOOO(ToolStrings.dialog_positive_button, null);
        builder.OooOO0O(ToolStrings.dialog_negative_button, this);

        final Dialog dialog = builder.OooO00o();
        // getWindow can return null, so the soft-keyboard request is made only when a window
        // exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        // bindViews has to come first, because initControls sets the mode spinner and calls
        // loadProxy, which may fill the fields.
        bindViews(dialogView);
        initControls();
        return dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both spinners report here. Comparing the parent's id picks which visibility update to
        // run, and selections from any other adapter view are ignored.
        int id1 = parent.getId();
        if (id1 == modeSpinner.getId()) {
            updateSectionVisibility();
        } else if (id1 == typeSpinner.getId()) {
            updateOptionsVisibility();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onStart() {
        super.onStart();

        // The positive button only closes the dialog once the callback accepts the entered item.
        final Dialog dialog = getDialog();
        // DialogFragment shows the dialog in super.onStart, so by this point the button can be
        // looked up. The instanceof check also rules out a null dialog.
        if (dialog != null && dialog instanceof OooO0O0 && !buttonBound) {
            buttonBound = true;
            ((OooO0O0) dialog).OooO0o0(DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the form again on each click and dismisses only when
                            // applyProxy returns true; otherwise the dialog stays open with the
                            // entered values.
                            if (callback.applyProxy(readItem())) {
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }
}
