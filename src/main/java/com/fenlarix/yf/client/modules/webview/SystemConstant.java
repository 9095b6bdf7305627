/*
 * Holds one compile-time String constant, which Java inlines wherever it is referenced.
 */
package com.fenlarix.yf.client.modules.webview;

public class SystemConstant {
    public static final String WXAPPID = "wx_app_id_not_set";
}
