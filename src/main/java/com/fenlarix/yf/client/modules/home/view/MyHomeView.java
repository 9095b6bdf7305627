package com.fenlarix.yf.client.modules.home.view;

import com.fenlarix.yf.client.modules.home.entity.HomeUpdateModel;
import com.ixsaro.base.view.BaseView;

/**
 * Receives the newest app version from MyUpdatePresenter.
 */
public interface MyHomeView extends BaseView {
    void getorderitem(HomeUpdateModel model);
}
