/*
 * Shows the details of one car order. onCreate inflates the layout, binds the views through the
 * generated injector, and asks an OrderPresenter, given this activity as its OrderView, for the
 * item named by the intent extras "id" and "seqid". The result comes back through getorderitem,
 * which fills the text views, loads the car image and feeds the machine list into a
 * CarOrderItemAdapter.
 */
package com.fenlarix.yf.client.modules.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.modules.home.adapter.CarOrderItemAdapter;
import com.fenlarix.yf.client.modules.home.entity.CarOrderItemModel;
import com.fenlarix.yf.client.modules.home.presenter.OrderPresenter;
import com.fenlarix.yf.client.modules.home.view.OrderView;
import com.jereibaselibrary.constant.SystemConfig;
import com.ixsaro.base.activity.BaseActivity;
import com.jruilibrary.widget.NoScrollListview;

import java.util.List;

public class CarOrderItemActivity extends BaseActivity implements OrderView {
    // Views are bound by CarOrderItemActivity$$ViewInjector
    NoScrollListview nolistview;
    TextView tv_wu;
    TextView tv_order;
    TextView tv_shop_name;
    TextView tv_name;
    TextView tv_productNo;
    TextView tv_zatwrt;
    TextView tv_orderMoney1;
    TextView tv_num;
    TextView tv_tel;
    TextView tv_addres;
    TextView tv_zong;
    TextView tv_mbrname;
    TextView tv_productPublicno;
    TextView tv_vgbel;
    TextView tv_vgpos;
    ImageView iv_car;

    private OrderPresenter orderPresenter;

    private CarOrderItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_item);
        // Must follow setContentView, because the injector looks the ids up in the content view
        // and throws on a missing one.
        ButterKnife.inject(this);
        orderPresenter = new OrderPresenter(this);
        // getStringExtra yields null for an extra that was not put, so either argument may be null
        // here.
        orderPresenter.getorderitem(getIntent().getStringExtra("id"), getIntent().getStringExtra("seqid"));
    }

    @Override
    public void getorderitem(CarOrderItemModel carOrderItemModel, List<CarOrderItemModel.MachineLogiBean> list) {
        // A null model leaves every text as the layout set it, but the list below is still
        // handled.
        if (carOrderItemModel != null) {
            tv_order.setText("订单编号:" + carOrderItemModel.getProductNo());
            tv_shop_name.setText(carOrderItemModel.getShopName());
            tv_name.setText(carOrderItemModel.getProductName());
            tv_productNo.setText(carOrderItemModel.getProductNo());
            tv_productPublicno.setText(carOrderItemModel.getProductPublicno());
            tv_zatwrt.setText(carOrderItemModel.getZatwrt());
            // A null or empty image path hides the image; otherwise the image is loaded from the
            // base URL plus the path under BASE-SERVE/sys/oss/local/, and ceshi_car is shown if
            // the load fails.
            if (carOrderItemModel.getImgUrl() == null || carOrderItemModel.getImgUrl().equals("")) {
                iv_car.setVisibility(View.GONE);
            } else {
                iv_car.setVisibility(View.VISIBLE);
                Glide.with(this).load(SystemConfig.getBaseUrl() + "BASE-SERVE/sys/oss/local/" + carOrderItemModel.getImgUrl()).error(R.drawable.ceshi_car).into(iv_car);

            }
            tv_tel.setText("客户电话:" + carOrderItemModel.getMbrMobile());
            tv_addres.setText("收货地址:" + carOrderItemModel.getAddress());
            tv_mbrname.setText("客户名称:" + carOrderItemModel.getMbrName());
            // The amount row appears only for a non-empty amount, so "12.5" shows as ￥12.5.
            if (carOrderItemModel.getOrderMoney() == null || carOrderItemModel.getOrderMoney().equals("")) {
                tv_orderMoney1.setVisibility(View.GONE);


            } else {
                tv_orderMoney1.setText("￥" + carOrderItemModel.getOrderMoney());
                tv_orderMoney1.setVisibility(View.VISIBLE);

            }
            // Each of these three views keeps its layout text when the field it shows is null.
            if (carOrderItemModel.getLogiSnNo() != null) {
                tv_wu.setText(carOrderItemModel.getLogiSnNo());
            }
            if (carOrderItemModel.getVbeln() != null) {
                tv_vgbel.setText("交货单号:" + carOrderItemModel.getVbeln());
            }
            if (carOrderItemModel.getPosnr() != null) {
                tv_vgpos.setText("交货单行号:" + carOrderItemModel.getPosnr());

            }


        }
        // An empty list sets no adapter, so the list view keeps whatever adapter it had before.
        if (list.size() != 0) {
            adapter = new CarOrderItemAdapter(this, list);
            nolistview.setAdapter(adapter);

        }
    }
}
