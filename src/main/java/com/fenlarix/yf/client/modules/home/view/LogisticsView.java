/*
 * Callback contract between LogisticsPresenter and the driver pages: a looked-up machine, the
 * delivery list, car and logistics update results, driver info and a log-update signal.
 * ScanningFragment acts only on Machine and updatelogi.
 */
package com.fenlarix.yf.client.modules.home.view;

import com.fenlarix.yf.client.modules.home.entity.LogisticsModel;
import com.fenlarix.yf.client.modules.home.entity.UserCarMode;
import com.ixsaro.base.view.BaseView;

import java.util.List;

/**
 * What LogisticsPresenter delivers to the driver pages.
 */
public interface LogisticsView extends BaseView {
    void Machine(LogisticsModel machine);

    void getlogistics(List<LogisticsModel> list);

    void updatecar(String type);

    void updatelogi(String str);

    void getuser(UserCarMode user);

    void logupdate();
}
