/*
 * Declares one callback that passes a HomeUpdateModel to whoever implements it.
 */
package com.fenlarix.yf.client.modules.home.view;

import com.fenlarix.yf.client.modules.home.entity.HomeUpdateModel;

public interface FragmenUpdateHuiDiao {
    void onupdatehuidiaoClick(HomeUpdateModel homeUpdateModel);
}
