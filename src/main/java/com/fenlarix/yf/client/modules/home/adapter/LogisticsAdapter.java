/*
 * Lists logistics records as rows showing product, customer and delivery details, plus three stage
 * icons picked by the record's getLogiStatus value. getView inflates item_logistics only when it
 * gets no view to reuse, and keeps a ButterKnife-filled ViewHolder in the view's tag. It then
 * rewrites the row's fields from the record at that position. If a click listener was set before
 * binding, the three stage layouts and iv_jie each pass their own view and the row's position to
 * it, so the caller can tell the actions apart by the view it receives. getCount and getItem read
 * the caller's list directly.
 */
package com.fenlarix.yf.client.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.core.common.view.OnRecyclerItemClickListener;
import com.fenlarix.yf.client.modules.home.entity.LogisticsModel;
import com.jereibaselibrary.constant.SystemConfig;

import java.util.List;

    public class LogisticsAdapter extends BaseAdapter {

        private Context context;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    /**
     * Set this before rows are bound, because getView attaches row click handlers only when a
     * listener is already present.
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public List<LogisticsModel> list;

        /**
         * list must be non-null, since getCount calls size on it.
         */
        public LogisticsAdapter(Context context, List<LogisticsModel> list) {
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
                // With a null parent, the root layout parameters written in item_logistics are not
                // applied to the inflated row.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_logistics, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Each label is a fixed prefix joined to one of the record's fields, and all of them
            // are rewritten on every bind, so a recycled row shows only the current record's
            // details.
            viewHolder.tv_car.setText(list.get(position).getProductName());
            viewHolder.tv_tel.setText("客户电话:"+list.get(position).getMbrMobile());
            viewHolder.tv_productNo.setText("内部型号:"+list.get(position).getProductNo());
            viewHolder.tv_productPublicno.setText("外部型号:"+list.get(position).getProductPublicno());
            // A null or empty image URL hides iv_car, so a recycled row shows no stale picture.
            // Otherwise a failed load shows ceshi_car.
            if(list.get(position).getImgUrl() == null || list.get(position).getImgUrl().equals("")){
                viewHolder.iv_car.setVisibility(View.GONE);
            }else{
                viewHolder.iv_car.setVisibility(View.VISIBLE);
                Glide.with(context).load(SystemConfig.getBaseUrl()+"BASE-SERVE/sys/oss/local/"+list.get(position).getImgUrl())
                        .error(R.drawable.ceshi_car).into(viewHolder.iv_car);
            }
            viewHolder.tv_name.setText("客户名称:"+list.get(position).getMbrName());
            viewHolder.tv_nub.setText("出厂编码:"+list.get(position).getZatwrt());
            viewHolder.tv_address.setText("收货地址:"+list.get(position).getAddress());
            // These two labels are written only when the field they show is non-null, and cleared
            // otherwise, so a recycled row keeps no previous row's text.
            if(list.get(position).getVbeln() != null){
                viewHolder.tv_vgbel.setText("交货单号:"+list.get(position).getVbeln());
            }else{
                viewHolder.tv_vgbel.setText("");
            }
            if(list.get(position).getPosnr() != null){
                viewHolder.tv_vgpos.setText("交货单行号:"+list.get(position).getPosnr());
            }else{
                viewHolder.tv_vgpos.setText("");
            }
            // iv_jie is shown for statuses 0, 1 and 2, and hidden for status 3 and for any other
            // value.
            if(list.get(position).getLogiStatus() == 0 || list.get(position).getLogiStatus() == 1  || list.get(position).getLogiStatus() == 2){
                viewHolder.iv_jie.setVisibility(View.VISIBLE);
            }else{
                viewHolder.iv_jie.setVisibility(View.GONE);
            }

            // Each status from 0 to 3 sets all three stage icons. For example, status 1 gives
            // car_off, fache_on and weizhi, while status 3 gives car_off, fache_off and
            // dingwei_on. A status outside 0 to 3 sets none of the three.
            if(list.get(position).getLogiStatus() == 0){
                viewHolder.iv_state.setImageResource(R.drawable.car_on);
                viewHolder.iv_go.setImageResource(R.drawable.fache_on);
                viewHolder.iv_arrive.setImageResource(R.drawable.weizhi);
            }
            if(list.get(position).getLogiStatus() == 1){
                viewHolder.iv_state.setImageResource(R.drawable.car_off);
                viewHolder.iv_go.setImageResource(R.drawable.fache_on);
                viewHolder.iv_arrive.setImageResource(R.drawable.weizhi);
            }
            if(list.get(position).getLogiStatus() == 2){
                viewHolder.iv_state.setImageResource(R.drawable.car_off);
                viewHolder.iv_go.setImageResource(R.drawable.fache_off);
                viewHolder.iv_arrive.setImageResource(R.drawable.weizhi);
            }
            if(list.get(position).getLogiStatus() == 3){
                viewHolder.iv_state.setImageResource(R.drawable.car_off);
                viewHolder.iv_go.setImageResource(R.drawable.fache_off);
                viewHolder.iv_arrive.setImageResource(R.drawable.dingwei_on);
            }
            // viewHolder is assigned in two branches, so it is not effectively final and the
            // anonymous listeners below cannot capture it, but this copy can. position is never
            // reassigned, so the listeners capture it directly.
            ViewHolder holder = viewHolder;
            // Every bind replaces the row's earlier handlers with new ones, so a recycled row
            // reports its current position rather than the position it was first bound to.
            if (onRecyclerItemClickListener != null){
                viewHolder.ll_go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecyclerItemClickListener.onRecyclerItemClick(holder.ll_go,position);
                    }
                });
                viewHolder.ll_arrive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecyclerItemClickListener.onRecyclerItemClick(holder.ll_arrive,position);
                    }
                });
                viewHolder.ll_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecyclerItemClickListener.onRecyclerItemClick(holder.ll_state,position);
                    }
                });
                viewHolder.iv_jie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRecyclerItemClickListener.onRecyclerItemClick(holder.iv_jie,position);
                    }
                });
            }

            return convertView;
        }

        /**
         * Holds the row's seventeen views, which ButterKnife.inject fills through
         * LogisticsAdapter$ViewHolder$$ViewInjector.
         */
        static class ViewHolder {

            @InjectView(R.id.iv_car)  ImageView iv_car;
            @InjectView(R.id.tv_car)  TextView tv_car;
            @InjectView(R.id.tv_productPublicno)  TextView tv_productPublicno;
            @InjectView(R.id.tv_nub)  TextView tv_nub;
            @InjectView(R.id.tv_name)  TextView tv_name;
            @InjectView(R.id.tv_tel)  TextView tv_tel;
            @InjectView(R.id.tv_address)  TextView tv_address;
            @InjectView(R.id.tv_productNo)  TextView tv_productNo;
            @InjectView(R.id.ll_arrive)  LinearLayout ll_arrive;
            @InjectView(R.id.ll_go)  LinearLayout ll_go;
            @InjectView(R.id.ll_state)  LinearLayout ll_state;
            @InjectView(R.id.iv_jie)  ImageView iv_jie;
            @InjectView(R.id.iv_go)  ImageView iv_go;
            @InjectView(R.id.iv_arrive)  ImageView iv_arrive;
            @InjectView(R.id.iv_state)  ImageView iv_state;
            @InjectView(R.id.tv_vgbel)  TextView tv_vgbel;
            @InjectView(R.id.tv_vgpos)  TextView tv_vgpos;


            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }

        }

        /**
         * Returns the width in pixels of the window service's default display; the deprecation
         * warning for Display.getWidth is suppressed only on this declaration.
         */
        public int getScreenWith(Context context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            @SuppressWarnings("deprecation")
            int width = wm.getDefaultDisplay().getWidth();
            return width;
        }
    }
