/*
 * Shows a paged list of car orders, one row per CarOrderMode, and loads pages from
 * ApiManager.getDeviceCat. BaseListViewPage calls onRefresh with a refresh flag and a skip offset,
 * and the callback adds the parsed "data.list" to dataList and stops the refreshing indicator.
 * getView then binds each item into a recycled row through an AskBuyHolder. The filter sent with
 * the request comes from setfilter, not from the search box, which is hidden.
 */
package com.fenlarix.yf.client.modules.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.core.common.JRCallback;
import com.fenlarix.yf.client.modules.home.entity.CarOrderMode;
import com.fenlarix.yf.client.modules.retrofit.ApiManager;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.constant.SystemConfig;
import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.tools.JRDataResult;
import com.jereibaselibrary.tools.JRLogUtils;
import com.ixsaro.base.BaseListViewPage;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CarOrderListview extends BaseListViewPage<CarOrderMode> {


    /**
     * Holds the six views of one row. The constructor fills them by id, and the holder is stored
     * as the row's tag, so recycled rows skip the lookup.
     */
    class AskBuyHolder {
        ImageView iv_image1;
        TextView tv_name1;
        TextView tv_count1;
        TextView tv_start1;

        TextView tv_productNo;

        TextView tv_productPublicno;

        AskBuyHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    int position = 0;

    public int getPosition() {
        return position;
    }

    public CarOrderListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        uiSearchView.setVisibility(View.GONE);
        uiSearchView.editText.setHint("请输入产品型号");
    }

    /**
     * Sent as the last argument of getDeviceCat on every load; empty by default.
     */
    String filter = "";
    public void setfilter(String filter){
        this.filter=filter;
    }


    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        AskBuyHolder askBuyHolder;
        if (convertView == null) {
            // A null convertView means there is no row to recycle, so a fresh row is inflated and
            // its holder is created once and saved as the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.car_order_adapter, null);
            askBuyHolder = new AskBuyHolder(convertView);
            convertView.setTag(askBuyHolder);
        } else {
            askBuyHolder = (AskBuyHolder) convertView.getTag();
        }
        CarOrderMode carOrderMode = getItem(position);
        if (carOrderMode != null) {
            // Statuses 1, 2 and 3 set the button text. Any other value clears it, so a recycled row
            // keeps no previous order's text.
            switch (carOrderMode.getLogiStatus()) {
                case 1:
                    askBuyHolder.tv_start1.setText("开始发车");
                    break;
                case 2:
                    askBuyHolder.tv_start1.setText("确认发车");
                    break;
                case 3:
                    askBuyHolder.tv_start1.setText("发车到达");
                    break;
                default:
                    askBuyHolder.tv_start1.setText("");
                    break;
            }
            askBuyHolder.tv_count1.setText(carOrderMode.getZatwrt());
            askBuyHolder.tv_productNo.setText(carOrderMode.getProductNo());
            askBuyHolder.tv_productPublicno.setText(carOrderMode.getProductPublicno());
            askBuyHolder.tv_name1.setText(carOrderMode.getProductName());
            // The image is shown only for a non-null, non-empty imgUrl and is loaded from the base
            // URL plus the local file path; a failed load shows the ceshi_car drawable. Without a
            // URL the view is hidden, so a recycled row does not keep the previous image.
            if(carOrderMode.getImgUrl()!=null && !carOrderMode.getImgUrl().equals("")){
                askBuyHolder.iv_image1.setVisibility(View.VISIBLE);
                Glide.with(context).load(SystemConfig.getBaseUrl()+"BASE-SERVE/sys/oss/local/"+carOrderMode.getImgUrl()).error(R.drawable.ceshi_car).into(askBuyHolder.iv_image1);
            }else {
                askBuyHolder.iv_image1.setVisibility(View.GONE);
            }
        }
        return convertView;
    }




    @Override
    protected JRDataResult responseHanle(JRDataResult jrDataResult, HttpUtils httpUtils) {
        return null;
    }

    @Override
    public void onRefresh(final boolean isRefresh, int skip) {
                // Requests 10 items starting at skip for the token from JrApp; for example, skip
                // 20 asks for items 21 to 30.
                ApiManager.getDeviceCat(JrApp.getToken(),10,skip,filter).enqueue(new JRCallback<ResponseBody>() {
                    @Override
                    public void onSuc(Response<ResponseBody> response) {
                        try {
                            String strResultBody = response.body().string();
                            JRLogUtils.d("jsonStr",strResultBody);
                            if(ApiManager.isSuccess(strResultBody)){
                                if (isRefresh) {
                                    // A successful refresh empties filter, so later pages and
                                    // refreshes send no filter until setfilter is called again.
                                    // The filter already sent still applies to this reply.
                                    filter="";
                                    // A refresh replaces the list, while a later page (isRefresh
                                    // false) is appended to what is already loaded.
                                    dataList.clear();
                                }
                                // A failed check, an exception and onFail also stop the refreshing
                                // indicator, and show the error.
                                dataList.addAll(ApiManager.getList(strResultBody,CarOrderMode.class,"data.list"));
                                // 关闭刷新状态
                                listView.setRefreshing(false);

                            }else {
                                listView.setRefreshing(false);
                                Toast.makeText(context, ApiManager.getMsg(strResultBody), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            listView.setRefreshing(false);
                            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        listView.setRefreshing(false);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
