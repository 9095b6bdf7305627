/*
 * A BaseView that also receives two strings, through getOne and getisposition.
 */
package com.fenlarix.yf.client.modules.home.view;

import com.ixsaro.base.view.BaseView;

public interface HomeDriverView extends BaseView {
    void getOne(String interval);

    void getisposition(String massage);
}
