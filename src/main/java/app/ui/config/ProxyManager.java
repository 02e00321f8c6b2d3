/*
 * Checks, stores and applies a proxy configuration. The static checks turn problems into string
 * resource ids, with 0 meaning valid. An instance holds currentProxy. loadProxy reads it from
 * ProxyStorage and hands it to the ProxyView callback. setProxy stores it as JSON in preferences
 * under "network_proxy". applyToTool validates the current proxy and, only if it passes, sends a
 * local broadcast naming the "network_proxy" tool.
 */
package app.ui.config;

import devtools.app.common.lib.prefs.PrefsUtil;
import devtools.app.common.lib.util.ContextUtil;
import devtools.app.common.lib.util.NetworkUtil;
import devtools.app.common.lib.util.ToastUtil;
import devtools.app.common.resource.ToolStrings;
import devtools.app.tools.proxy.check.AddressChecker;
import devtools.app.tools.proxy.model.ProxyInfo;
import devtools.app.tools.storage.ProxyStorage;

import support.content.broadcast.LocalBroadcaster;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;

public class ProxyManager implements ProxyController {

    /**
     * Status 0 passes through as success and codes 1 to 5 map to specific messages. Any other code
     * falls through to msgCheckFailed.
     */
    public static int checkAddress(String str, String port, String mode) {
        int status = AddressChecker.check(str, port, mode);
        switch (status) {
            case 0:
                return 0;
            case 1:
                return ToolStrings.msgInvalidAddress;
            case 2:
                return ToolStrings.msgInvalidPath;
            case 3:
                return ToolStrings.msgInvalidPort;
            case 4:
                return ToolStrings.msgInvalidMode;
            case 5:
                return ToolStrings.msgHostNotExist;
        }
        return ToolStrings.msgCheckFailed;
    }

    /**
     * Calls InetAddress.parseNumericAddress by reflection. Any failure returns null: a missing
     * method, a parse error, or an IPv6 result failing the Inet4Address cast. Callers treat null
     * as "not an IPv4 literal".
     */
    public static Inet4Address parseIpv4(String ipv4Str) {
        try {
            Method method = InetAddress.class.getMethod("parseNumericAddress", String.class);
            Inet4Address addr = (Inet4Address)method.invoke(null, ipv4Str);
            return addr;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only ipAssignment 1 is checked; any other value returns 0. Checks run in order and the first
     * failure is returned. The address is required, while gateway and both DNS entries may be
     * empty but must parse if present.
     */
    public static int validateProxy(ProxyInfo proxyInfo) {
        if(proxyInfo.getIpAssignment() != 1)
            return 0;

        String host = proxyInfo.getIpAddress();
        if(TextUtils.isEmpty(host)) {
            return ToolStrings.msgInvalidIpAddress;
        } else if(parseIpv4(host) == null) {
            return ToolStrings.msgInvalidIpAddress;
        }

        try {
            int mask = proxyInfo.getPrefixLength();
            // Accepts 0 to 32 inclusive: 24 passes, while 33 or -1 return msgInvalidPrefixLength.
            if (mask < 0 || mask > 32) {
                return ToolStrings.msgInvalidPrefixLength;
            }
         } catch (NumberFormatException ignore) {
         }

        String ip1 = proxyInfo.getGateway();
        if (!TextUtils.isEmpty(ip1) && parseIpv4(ip1) == null) {
            return ToolStrings.msgInvalidGateway;
        }

        String ip2 = proxyInfo.getDns1();
        if (!TextUtils.isEmpty(ip2) && parseIpv4(ip2) == null) {
            return ToolStrings.msgInvalidDns;
        }

        String ip3 = proxyInfo.getDns2();
        if (!TextUtils.isEmpty(ip3) && parseIpv4(ip3) == null) {
            return ToolStrings.msgInvalidDns;
        }

        return 0;

    }

    /**
     * Type 1 checks host and port through checkAddress, passing the exclusion list as its mode
     * argument. Type 2 needs a non-empty PAC URL that Uri.parse accepts. Any other type returns 0.
     */
    public static int validateUrl(ProxyInfo proxyInfo) {
        if(proxyInfo.getProxyType() == 1) {
            String port = Integer.toString(proxyInfo.getPort());
            return checkAddress(proxyInfo.getHost(), port, proxyInfo.getExclusionList());
        } else if(proxyInfo.getProxyType() == 2) {
            if (TextUtils.isEmpty(proxyInfo.getPacUrl())) {
                return ToolStrings.msgEmptyPacUrl;
            }
            Uri uri;
            try {
                uri = Uri.parse(proxyInfo.getPacUrl());
            } catch (Throwable t) {
                return ToolStrings.msgInvalidPacUrl;
            }
            if (uri == null) {
                return ToolStrings.msgInvalidPacUrl;
            }
        }
        return 0;
    }

    public Context context;
    /**
     * Null until loadProxy or setProxy assigns it. getValidationError reports msgNoProxy while it
     * is null.
     */
    public ProxyInfo currentProxy;
    public ProxyView callback;
    public ProxyManager(Context context, ProxyView callback) {
        this.context = ContextUtil.getAppContext(context);
        this.callback = callback;
    }

    @Override
    public boolean setProxy(ProxyInfo p, boolean showTips) {
        if(p == null) return false;
        if(showTips) {
            // No earlier proxy gives the "enabled" toast and a replacement gives "updated". This
            // must run before the assignment below, which overwrites the value tested here.
            if(currentProxy == null) {
                ToastUtil.showWithDuration(context, ToolStrings.msgProxyEnabled, 1);
            } else {
                ToastUtil.show(context, ToolStrings.msgProxyUpdated);
            }
        }
        // Set before persisting, so the in-memory proxy changes even if putString reports failure.
        currentProxy = p;
        return PrefsUtil.putString(context, "network_proxy", JSON.toJSONString(p));
    }

    @Override
    public void loadProxy() {
        currentProxy = ProxyStorage.readProxy(context);
        // With nothing stored and Wi-Fi connected, the callback is offered a default prefix taken
        // from the device address.
        if(currentProxy == null) {
            if(NetworkUtil.isWifiConnected(context)) {
                String ipv6Addr = NetworkUtil.getIpAddress(true);
                if(!TextUtils.isEmpty(ipv6Addr)) {
                    int idx = ipv6Addr.lastIndexOf(".");
                    String host = null;
                    if(idx >= 0) {
                        host = ipv6Addr.substring(0, idx + 1);
                    }
                    if(!TextUtils.isEmpty(host)) {
                        callback.setDefaultIpPrefix(host);
                    }
                }
            }
        }
        // Called even when currentProxy is null, so the view must handle a null proxy.
        callback.showProxy(currentProxy);
    }

    @Override
    public boolean applyProxy(ProxyInfo p) {
        // Saves without toasts. The && skips applyToTool when saving fails.
        return setProxy(p, false)&& applyToTool();
    }

    /**
     * Proxy type and address checks run before the static IP settings, and the first non-zero
     * resource id wins.
     */
    public int getValidationError() {
        if(currentProxy == null)
            return ToolStrings.msgNoProxy;
        int errCode = validateUrl(currentProxy);
        if (errCode != 0) {
            return errCode;
        } else if ((errCode = validateProxy(currentProxy)) != 0) {
            return errCode;
        }
        return 0;
    }

    public boolean applyToTool() {
        int errCode = getValidationError();
        if (errCode != 0) {
            // The error code is a string resource id, shown directly as the toast text.
            ToastUtil.show(context, errCode);
            return false;
        }
        Intent intent = new Intent("com.example.android.developertools.ACTION_AUTO_CLICK_TOOL");
        intent.putExtra("tool_id", "network_proxy");
        LocalBroadcaster.getInstance(context).send(intent);
        return true;
    }

}
