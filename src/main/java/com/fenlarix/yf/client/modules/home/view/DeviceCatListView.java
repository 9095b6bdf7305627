/*
 * Shows a paged, searchable list of CarOrderMode items fetched by ApiManager.getDeviceCat.
 * BaseListViewPage calls onRefresh with a refresh flag and a skip offset, and the "data.list" from
 * each reply replaces or extends dataList. getView binds each item into a recycled row through a
 * ViewHolder. Rows use the same layout as CarOrderListview but fill only four of its views, and
 * tv_count1 shows the driver name where that class shows getZatwrt.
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

import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.core.common.JRCallback;
import com.fenlarix.yf.client.modules.home.entity.CarOrderMode;
import com.fenlarix.yf.client.modules.retrofit.ApiManager;
import com.jereibaselibrary.application.JrApp;
import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.tools.JRDataResult;
import com.jereibaselibrary.tools.JRLogUtils;
import com.ixsaro.base.BaseListViewPage;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DeviceCatListView extends BaseListViewPage<CarOrderMode> {

    /**
     * Static, so a holder keeps no reference to the list view. Its fields are filled by id in the
     * constructor, and the holder is kept as the row's tag.
     */
    static class ViewHolder {
        ImageView iv_image1;
        TextView tv_name1;
        TextView tv_count1;
        TextView tv_start1;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    int position = 0;

    public int getPosition() {
        return position;
    }

    public DeviceCatListView(Context context, AttributeSet attrs) {
        // uiSearchView is used right after super returns, so the base constructor must create it.
        super(context, attrs);
        // The search box is shown, and onRefresh sends its text as the filter.
        uiSearchView.setVisibility(View.VISIBLE);
        uiSearchView.editText.setHint("请输入产品型号");
    }

    long eqTypeVdisId=0;
    public void setEqTypeVdisId(long eqTypeVdisId){
        this.eqTypeVdisId=eqTypeVdisId;
    }


    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The layout is car_order_adapter, the same one CarOrderListview inflates. Its
            // tv_productNo and tv_productPublicno are never set here, so they show the layout's
            // own content.
            convertView = LayoutInflater.from(context).inflate(R.layout.car_order_adapter, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CarOrderMode carOrderMode = getItem(position);
        if (carOrderMode != null) {
            // Statuses 1, 2 and 3 set the text. Other values clear it, so a recycled row keeps no
            // previous order's text.
            switch (carOrderMode.getLogiStatus()) {
                case 1:
                    viewHolder.tv_start1.setText("开始发车");
                    break;
                case 2:
                    viewHolder.tv_start1.setText("确认发车");
                    break;
                case 3:
                    viewHolder.tv_start1.setText("发车到达");
                    break;
                default:
                    viewHolder.tv_start1.setText("");
                    break;
            }
            // The driver's name goes into tv_count1. No image is loaded, so iv_image1 keeps its
            // layout appearance.
            viewHolder.tv_count1.setText(carOrderMode.getDriverName());
            viewHolder.tv_name1.setText(carOrderMode.getProductName());
        }
        return convertView;
    }




    @Override
    protected JRDataResult responseHanle(JRDataResult jrDataResult, HttpUtils httpUtils) {
        return null;
    }

    @Override
    public void onRefresh(final boolean isRefresh, int skip) {
        // Page size is 10, skip is the offset, and the filter is the search box's text.
        ApiManager.getDeviceCat(JrApp.getToken(),10,skip,uiSearchView.getContent()).enqueue(new JRCallback<ResponseBody>() {
                    @Override
                    public void onSuc(Response<ResponseBody> response) {
                        try {
                            String strResultBody = response.body().string();
                            JRLogUtils.d("jsonStr",strResultBody);
                            if(ApiManager.isSuccess(strResultBody)){
                                // A refresh clears the list before adding, so the first page
                                // replaces the old results, and a later page is appended. No
                                // filter is reset here, because the search text is read afresh on
                                // each load.
                                if (isRefresh) {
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
