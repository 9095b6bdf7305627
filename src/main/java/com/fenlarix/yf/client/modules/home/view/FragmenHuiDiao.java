/*
 * Declares one callback, onhuidiaoClick, which passes an int position to the implementer.
 */
package com.fenlarix.yf.client.modules.home.view;

public interface FragmenHuiDiao {
    void onhuidiaoClick(int position);
}
