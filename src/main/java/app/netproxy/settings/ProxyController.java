/*
 * Links the proxy dialog to storage and to activation of the tool. loadProxyConfig reads the
 * stored config and pushes it to the view. saveProxyConfig stores a config as JSON under
 * "network_proxy" and keeps it in the config field. applyProxyConfig saves, then validates that
 * kept config and, if there is no error, sends a local broadcast naming the tool. Validators
 * return a string resource id, with 0 meaning valid, so callers can show the result directly as a
 * toast. enableProxy reads the config field, so a save has to come before it.
 */
package app.netproxy.settings;

import app.devtools.feature.netproxy.check.ProxyChecker;
import app.devtools.feature.netproxy.model.ProxyConfig;
import app.devtools.common.res.ResStrings;
import app.devtools.common.core.settings.ToolSettings;
import app.devtools.feature.store.ProxyConfigStore;
import android.support.v4.content.LocalBroadcastManager;
import app.devtools.common.core.util.ClassUtils;
import app.devtools.common.core.util.ContextUtils;
import app.util.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.net.Inet4Address;
import java.net.InetAddress;

/**
 * Handles saving, loading, validating, and applying proxy settings.
 */
public class ProxyController implements ProxyHandler {

    public Context context;
    public ProxyView view;
    public ProxyConfig config;

    /**
     * Keeps the context from ContextUtils.getAppContext for toasts, settings and the broadcast.
     */
    public ProxyController(Context context, ProxyView view) {
        this.context = ContextUtils.getAppContext(context);
        this.view = view;
    }

    /**
     * Maps ProxyChecker codes 1 to 5 to their messages, and 0 stays 0 for valid input. Any other
     * code, such as 7, gives checkErrorUnknown.
     */
    public static int getProxyCheckError(String host, String port, String user) {
        switch (ProxyChecker.check(host, port, user)) {
        case 0:
            return 0;
        case 1:
            return ResStrings.checkError1;
        case 2:
            return ResStrings.checkError2;
        case 3:
            return ResStrings.checkError3;
        case 4:
            return ResStrings.checkError4;
        case 5:
            return ResStrings.checkError5;
        default:
            return ResStrings.checkErrorUnknown;
        }
    }

    /**
     * Calls InetAddress.parseNumericAddress by reflection. Any failure gives null, including a
     * missing method, a parse error, or an IPv6 result that fails the cast, so null means the text
     * is not a usable IPv4 literal.
     */
    public static Inet4Address parseIpv4Address(String address) {
        try {
            return (Inet4Address) InetAddress.class.getMethod("parseNumericAddress", String.class).invoke(null, address);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checks only when the auth type is 1 and passes everything else. An IPv4 address is required
     * and the prefix must be within 0 to 32, so 33 is rejected. Gateway, bypass and extra are
     * checked only when non-empty, and the first failing check decides the message.
     */
    public static int validateManualProxy(ProxyConfig config) {
        if (config.getAuthType() != 1) return 0;
        String address = config.getIpAddress();
        if (TextUtils.isEmpty(address)) return ResStrings.hostInvalid;
        if (parseIpv4Address(address) == null) return ResStrings.hostInvalid;
        try {
            int prefix = config.getPrefixLength();
            if (prefix < 0 || prefix > 32) return ResStrings.prefixInvalid;
        } catch (NumberFormatException e) {
            // an unparsable prefix length is not rejected here
        }
        String gateway = config.getGateway();
        if (!TextUtils.isEmpty(gateway) && parseIpv4Address(gateway) == null) return ResStrings.urlAddressInvalid;
        String bypass = config.getBypass();
        if (!TextUtils.isEmpty(bypass) && parseIpv4Address(bypass) == null) return ResStrings.addressInvalid;
        if (!TextUtils.isEmpty(config.getExtra()) && parseIpv4Address(config.getExtra()) == null) return ResStrings.addressInvalid;
        return 0;
    }

    /**
     * Type 1 passes the port to the checker as a string of its int value. Type 2 needs a non-empty
     * url that Uri.parse accepts. Every other type passes.
     */
    public static int validateProxyConfig(ProxyConfig config) {
        if (config.getType() == 1) {
            return getProxyCheckError(config.getHost(), Integer.toString(config.getPort()), config.getUser());
        }
        if (config.getType() == 2) {
            if (TextUtils.isEmpty(config.getUrl())) return ResStrings.urlEmpty;
            try {
                Uri uri = Uri.parse(config.getUrl());
                if (uri == null) return ResStrings.urlParseError;
            } catch (Throwable e) {
                return ResStrings.urlParseError;
            }
        }
        return 0;
    }

    /**
     * A null config is refused without being stored. The field is replaced before the write, so it
     * holds the new config even when ToolSettings.save returns false.
     */
    @Override
    public boolean saveProxyConfig(ProxyConfig config, boolean showTip) {
        if (config == null) return false;
        if (showTip) {
            if (this.config == null) {
                ToastUtils.showToast(context, ResStrings.overwriteConfigWarning, 1);
            } else {
                ToastUtils.showToast(context, ResStrings.configReplacedNotice);
            }
        }
        this.config = config;
        return ToolSettings.save(context, "network_proxy", JSON.toJSONString(config));
    }

    /**
     * With nothing stored, the class name is cut to its package plus the trailing dot ("a.b.Main"
     * gives "a.b.") to prefill the host. A null config then only shows the message, so the prefill
     * stays.
     */
    @Override
    public void loadProxyConfig() {
        config = ProxyConfigStore.load(context);
        if (config == null && ClassUtils.isAvailable(context)) {
            String className = ClassUtils.getClassName(true);
            String packageName = null;
            if (!TextUtils.isEmpty(className)) {
                int index = className.lastIndexOf(".");
                if (index >= 0) packageName = className.substring(0, index + 1);
            }
            if (!TextUtils.isEmpty(packageName)) view.fillHost(packageName);
        }
        view.showProxyConfig(config);
    }

    /**
     * The && means enableProxy runs only after a successful save.
     */
    @Override
    public boolean applyProxyConfig(ProxyConfig config) {
        return saveProxyConfig(config, false) && enableProxy();
    }

    /**
     * Type-level checks run first, and manual checks only when those pass.
     */
    public int getProxyError() {
        if (config == null) return ResStrings.configMissingError;
        int error = validateProxyConfig(config);
        if (error != 0) return error;
        return validateManualProxy(config);
    }

    /**
     * On error the message id is shown as a toast and false is returned. Otherwise the broadcast
     * goes through LocalBroadcastManager, so it reaches only receivers registered in this app.
     */
    public boolean enableProxy() {
        int error = getProxyError();
        if (error != 0) {
            ToastUtils.showToast(context, error);
            return false;
        }
        Intent intent = new Intent("example.devkit.android.developertools.ACTION_AUTO_CLICK_TOOL");
        intent.putExtra("tool_id", "network_proxy");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return true;
    }
}
