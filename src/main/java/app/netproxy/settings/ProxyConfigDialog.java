/*
 * Shows a form for editing a network proxy setting and hands loading, saving and applying to a
 * ProxyController, which calls back through showProxyConfig and fillHost. The selected positions
 * of the two spinners decide which sections of the form are visible. buildProxyConfig reads every
 * field into a new ProxyConfig for both buttons. The negative button saves it with a toast, while
 * the positive button, rewired in onStart, applies it and closes the dialog only on success.
 * bindViews must run before setupController, because the controller writes into the bound views
 * straight away.
 */
package app.netproxy.settings;

import app.devtools.common.res.ResIds;
import app.devtools.common.res.ResLayouts;
import app.devtools.common.res.ResStrings;
import app.devtools.common.res.ResStyles;
import app.devtools.common.core.ui.ConfigDialogBase;
import android.support.v7.app.AlertDialog;
import app.devtools.feature.netproxy.model.ProxyConfig;
import app.devtools.common.core.util.DebugUtils;
import app.devtools.common.core.util.InputGuard;
import app.devtools.common.core.util.StringUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Dialog for editing the network proxy configuration.
 */
public class ProxyConfigDialog extends ConfigDialogBase
        implements android.content.DialogInterface.OnClickListener,
                   android.widget.AdapterView.OnItemSelectedListener,
                   ProxyView {

    /**
     * Set once onStart has replaced the positive button's listener, so repeated onStart calls do
     * not attach another one.
     */
    public boolean listenerAttached = false;
    public View proxySection;
    public View urlSection;
    public EditText nameEdit;
    public View manualSection;
    public TextView messageText;
    public Spinner typeSpinner;
    public EditText hostEdit;
    public EditText portEdit;
    public EditText userEdit;
    public Spinner authSpinner;
    public EditText passwordEdit;
    public View passwordSection;
    public EditText urlEdit;
    public EditText prefixLengthEdit;
    public EditText bypassEdit;
    public EditText extraEdit;
    /**
     * Created in setupController; onClick does nothing until isReady returns true.
     */
    public InputGuard inputGuard;
    /**
     * Taken from getActivity in onCreateDialog and passed to the controller and to
     * setTextAppearance on older platforms.
     */
    public Context context;
    /**
     * Null until setupController runs, so the button callbacks depend on onCreateDialog having
     * finished first.
     */
    public ProxyHandler handler;

    public ProxyConfigDialog() {
    }

    /**
     * Position 1 shows the manual host section and position 2 shows the URL section instead. Any
     * other position, such as 0, hides proxySection and both sub-sections.
     */
    public final void updateTypeVisibility() {
        if (typeSpinner.getSelectedItemPosition() == 1) {
            proxySection.setVisibility(View.VISIBLE);
            urlSection.setVisibility(View.GONE);
            manualSection.setVisibility(View.VISIBLE);
        } else if (typeSpinner.getSelectedItemPosition() == 2) {
            proxySection.setVisibility(View.VISIBLE);
            urlSection.setVisibility(View.VISIBLE);
            manualSection.setVisibility(View.GONE);
        } else {
            proxySection.setVisibility(View.GONE);
            urlSection.setVisibility(View.GONE);
            manualSection.setVisibility(View.GONE);
        }
    }

    /**
     * Only auth position 1 reveals the password section; every other position hides it.
     */
    public final void updateAuthVisibility() {
        if (authSpinner.getSelectedItemPosition() == 1) {
            passwordSection.setVisibility(View.VISIBLE);
        } else {
            passwordSection.setVisibility(View.GONE);
        }
    }

    /**
     * Both spinners get this dialog as their selection listener, so every change goes through
     * onItemSelected; all other methods assume these fields are bound.
     */
    public final void bindViews(View v) {
        messageText = v.findViewById(ResIds.messageText);
        typeSpinner = v.findViewById(ResIds.typeSpinner);
        typeSpinner.setOnItemSelectedListener(this);
        proxySection = v.findViewById(ResIds.proxySection);
        urlSection = v.findViewById(ResIds.urlSection);
        nameEdit = v.findViewById(ResIds.nameEdit);
        manualSection = v.findViewById(ResIds.manualSection);
        hostEdit = v.findViewById(ResIds.hostEdit);
        portEdit = v.findViewById(ResIds.portEdit);
        userEdit = v.findViewById(ResIds.userEdit);
        authSpinner = v.findViewById(ResIds.authSpinner);
        authSpinner.setOnItemSelectedListener(this);
        passwordSection = v.findViewById(ResIds.passwordSection);
        passwordEdit = v.findViewById(ResIds.passwordEdit);
        urlEdit = v.findViewById(ResIds.urlEdit);
        prefixLengthEdit = v.findViewById(ResIds.prefixLengthEdit);
        bypassEdit = v.findViewById(ResIds.bypassEdit);
        extraEdit = v.findViewById(ResIds.extraEdit);
    }

    public final void setupController() {
        inputGuard = new InputGuard();
        // Starts the form on type 1 unless the loaded config selects another type.
        typeSpinner.setSelection(1);
        // The controller's loadProxyConfig calls back into showProxyConfig and possibly fillHost,
        // so the views must already be bound.
        setHandler(new ProxyController(context, this));
        handler.loadProxyConfig();
    }

    /**
     * Port and prefix are parsed only when non-empty. Text such as "80a" throws
     * NumberFormatException, which is swallowed and printed only in debug builds, so that setter
     * is never called. The field mapping (nameEdit to url, passwordEdit to ipAddress, urlEdit to
     * gateway) mirrors showProxyConfig, and the two must change together.
     */
    public final ProxyConfig buildProxyConfig() {
        ProxyConfig config = new ProxyConfig();
        config.setType(typeSpinner.getSelectedItemPosition());
        config.setUrl(StringUtils.trimText(nameEdit.getText()));
        config.setHost(StringUtils.trimText(hostEdit.getText()));
        String portText = StringUtils.trimText(portEdit.getText());
        if (!TextUtils.isEmpty(portText)) {
            try {
                config.setPort(Integer.parseInt(portText));
            } catch (NumberFormatException e) {
                if (DebugUtils.isDebug()) e.printStackTrace();
            }
        }
        config.setUser(StringUtils.trimText(userEdit.getText()));
        config.setAuthType(authSpinner.getSelectedItemPosition());
        config.setIpAddress(StringUtils.trimText(passwordEdit.getText()));
        config.setGateway(StringUtils.trimText(urlEdit.getText()));
        String prefixText = StringUtils.trimText(prefixLengthEdit.getText());
        if (!TextUtils.isEmpty(prefixText)) {
            try {
                config.setPrefixLength(Integer.parseInt(prefixText));
            } catch (NumberFormatException e) {
                if (DebugUtils.isDebug()) e.printStackTrace();
            }
        }
        config.setBypass(StringUtils.trimText(bypassEdit.getText()));
        config.setExtra(StringUtils.trimText(extraEdit.getText()));
        return config;
    }

    /**
     * A null config only shows the no-config message in the error style. The version check exists
     * because setTextAppearance(int) is available only from M, and earlier platforms need the
     * overload that takes a Context.
     */
    @Override
    public void showProxyConfig(ProxyConfig config) {
        if (config == null) {
            messageText.setText(ResStrings.noConfigMessage);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                messageText.setTextAppearance(context, ResStyles.errorText);
            } else {
                messageText.setTextAppearance(ResStyles.errorText);
            }
        } else {
            // With a config present, every field is written back, and the ints are converted with
            // Integer.toString, so port 8080 becomes "8080".
            updateTypeVisibility();
            updateAuthVisibility();
            typeSpinner.setSelection(config.getType());
            authSpinner.setSelection(config.getAuthType());
            nameEdit.setText(config.getUrl());
            fillHost(config.getHost());
            portEdit.setText(Integer.toString(config.getPort()));
            userEdit.setText(config.getUser());
            passwordEdit.setText(config.getIpAddress());
            urlEdit.setText(config.getGateway());
            prefixLengthEdit.setText(Integer.toString(config.getPrefixLength()));
            bypassEdit.setText(config.getBypass());
            extraEdit.setText(config.getExtra());
        }
    }

    /**
     * Null is ignored, so an existing host is kept. The caret goes to the end of the text: "a.b."
     * has length 4, so it lands after the last dot.
     */
    @Override
    public void fillHost(String host) {
        if (host != null) {
            hostEdit.setText(host);
            hostEdit.setSelection(host.length());
        }
    }

    public void setHandler(ProxyHandler handler) {
        this.handler = handler;
    }

    /**
     * Only the negative button is registered with this listener; it saves with showTip true so the
     * controller shows a toast. The positive button is handled in onStart.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!inputGuard.isReady()) return;
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            handler.saveProxyConfig(buildProxyConfig(), true);
        }
    }

    /**
     * The positive button gets a null listener here because the AlertDialog's own handling would
     * close the dialog on every click. onStart replaces it once the buttons exist, and the views
     * are bound and the controller set up before the dialog is returned.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getActivity();
        View view = LayoutInflater.from(context).inflate(ResLayouts.proxyConfigDialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setTitle(ResStrings.dialogTitle);
        builder.setPositiveButton(ResStrings.positiveButtonText, null);
        builder.setNegativeButton(ResStrings.negativeButtonText, this);
        Dialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(4);
        }
        bindViews(view);
        setupController();
        return dialog;
    }

    /**
     * Both spinners share this listener, so the parent's view id decides which visibility update
     * runs.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();
        if (parentId == typeSpinner.getId()) {
            updateTypeVisibility();
        } else if (parentId == authSpinner.getId()) {
            updateAuthVisibility();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * AlertDialog buttons exist only after the dialog is shown, which is why the positive listener
     * is attached here rather than in onCreateDialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || !(dialog instanceof AlertDialog) || listenerAttached) return;
        listenerAttached = true;
        final AlertDialog alertDialog = (AlertDialog) dialog;
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // the positive button only closes the dialog once the config was applied
        positiveButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result leaves the dialog open with the entered values intact, so the
                // user can correct them.
                if (handler.applyProxyConfig(buildProxyConfig())) {
                    alertDialog.dismiss();
                }
            }
        });
    }
}
