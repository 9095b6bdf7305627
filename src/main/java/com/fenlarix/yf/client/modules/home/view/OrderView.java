package com.fenlarix.yf.client.modules.home.view;

import com.fenlarix.yf.client.modules.home.entity.CarOrderItemModel;
import com.ixsaro.base.view.BaseView;

import java.util.List;

/**
 * Receives one delivery in detail and its logistics steps from OrderPresenter.
 */
public interface OrderView extends BaseView {
    void getorderitem(CarOrderItemModel model, List<CarOrderItemModel.MachineLogiBean> list);
}
