/*
 * Shows a list of order progress entries as rows. Each row shows its entry's creation date and
 * time, plus an icon and two labels chosen by the entry's type. getView inflates item_order only
 * when it gets no view to reuse, and keeps a ViewHolder in the view's tag so later binds skip the
 * id lookups. It then refills the row's fields from the list entry at that position. getCount and
 * getItem read the caller's list directly, so they always report its current contents.
 */
package com.fenlarix.yf.client.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.core.common.view.OnRecyclerItemClickListener;
import com.fenlarix.yf.client.modules.home.entity.CarOrderItemModel;

import java.util.List;

public class CarOrderItemAdapter extends BaseAdapter {

    private Context context;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public List<CarOrderItemModel.MachineLogiBean> list;

    /**
     * list must be non-null, since getCount calls size on it.
     */
    public CarOrderItemAdapter(Context context, List<CarOrderItemModel.MachineLogiBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // With a null parent, the root layout parameters written in item_order are not applied
            // to the inflated row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The create date must contain a space. The part before the first space goes to tv_time1
        // and the next part to tv_time2, so "a b" shows "a" and "b"; with no space, split has one
        // element and split[1] is out of range.
        String[] split = list.get(position).getCreateDate().split(" ");
        viewHolder.tv_time1.setText(split[0]);
        viewHolder.tv_time2.setText(split[1]);



        // The row at position 0 gets the _off variant of its type's icon, and every later row gets
        // the _on variant. Types other than 1, 2 and 3 set neither the icon nor the labels.
        switch (list.get(position).getType()){
            case 3:
                if(position == 0){
                    viewHolder.iv_image.setImageResource(R.drawable.dd_off);
                }else{
                    viewHolder.iv_image.setImageResource(R.drawable.dd_on);
                }
                viewHolder.tv_start1.setText("发车到达");
                viewHolder.tv_start2.setText("车辆按时到达客户现场，并交付客户。");
                break;
            case 2:
                if(position == 0){
                    viewHolder.iv_image.setImageResource(R.drawable.fc_off);
                }else{
                    viewHolder.iv_image.setImageResource(R.drawable.fc_on);
                }
                viewHolder.tv_start1.setText("确认发车");
                viewHolder.tv_start2.setText("车辆已发车，请关注车辆到达情况。");
                break;
            case 1:
                if(position == 0){
                    viewHolder.iv_image.setImageResource(R.drawable.ks_off);
                }else{
                    viewHolder.iv_image.setImageResource(R.drawable.ks_on);
                }
                viewHolder.tv_start1.setText("开始发车");
                viewHolder.tv_start2.setText("车辆已交付物流公司，准备发车");
                break;

        }
        return convertView;
    }

    /**
     * Holds the row's five views, which ButterKnife.inject fills through
     * CarOrderItemAdapter$ViewHolder$$ViewInjector.
     */
    static class ViewHolder {

        @InjectView(R.id.tv_start2)  TextView tv_start2;
        @InjectView(R.id.tv_start1)  TextView tv_start1;
        @InjectView(R.id.tv_time1)  TextView tv_time1;
        @InjectView(R.id.tv_time2)  TextView tv_time2;
        @InjectView(R.id.iv_image)  ImageView iv_image;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }

    /**
     * Returns the width in pixels of the window service's default display.
     */
    public int getScreenWith(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }
}
