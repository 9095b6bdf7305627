/*
 * Feeds a list of PhoneMachine items into an AdapterView, with one recycled item_machine row per
 * item. Each row loads the first picture path through Glide, shows name and notice number, and
 * shows or hides a price depending on the type given at construction. The image box is resized
 * from the current screen width on every bind. Callers own the list and may change it directly
 * through the public field, then refresh the view.
 */
package com.fenlarix.yf.client.modules.home.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.modules.home.entity.PhoneMachine;
import com.jereibaselibrary.constant.SystemConfig;

import java.util.List;

/**
 * getItem returns the PhoneMachine at a position, and getItemId returns the position itself.
 */
public class MachineAdapter extends BaseAdapter {
    /**
     * The caller's list is stored, not copied, so outside changes show after the adapter is
     * notified.
     */
    public List<PhoneMachine> list;
    private Context context;
    /**
     * Only the value 3 makes the price visible in getView; any other value hides it.
     */
    public int type;

    public MachineAdapter(Context contex,  List<PhoneMachine> list,int type) {
        this.context = contex;
        this.list = list;
        this.type= type;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final MachineAdapter.ViewHolder holder;
        // A new row is inflated only when nothing is recycled; a reused row carries its holder in
        // the view tag.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_machine,null);
            holder = new MachineAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (MachineAdapter.ViewHolder) convertView.getTag();
        }
        // goodsPicUrl may list several comma-separated paths; only the first is loaded, after the
        // base URL and the local OSS prefix. Null or empty cancels a recycled row's load and shows
        // videoicon, as the layout does.
        String picurls=list.get(i).getGoodsPicUrl();
        if(picurls!=null && !picurls.equals("")) {
            // A value made only of commas splits into an empty array, so no load is started for
            // it.
            String[] urllist = picurls.split(",");
            if (urllist.length > 0) {
                Glide.with(context).load(SystemConfig.getBaseUrl()+"BASE-SERVE/sys/oss/local/"+urllist[0]).error(R.drawable.videoicon).into(holder.machineimg);
            }
        }else {
            Glide.clear(holder.machineimg);
            holder.machineimg.setImageResource(R.drawable.videoicon);
        }
        holder.machinename.setText(list.get(i).getGoodsName());
        holder.machinediscribe.setText(list.get(i).getGoodsNoticeNo());
        // For type 3 the price is shown after a yuan sign, e.g. a max price of 1200 shows as
        // ￥1200.
        if(type==3) {
            holder.machineprice.setVisibility(View.VISIBLE);
            holder.machineprice.setText("￥"+list.get(i).getMaxPrice());
        }else {
            // Other types hide the price view but still set the "price negotiable" text on it.
            holder.machineprice.setVisibility(View.GONE);
            holder.machineprice.setText("价格面议");
        }
        // 按比例设置图片框大小
        WindowManager wm= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWith=metrics.widthPixels;
        ViewGroup.LayoutParams layoutParams=holder.machineimg.getLayoutParams();
        // The image box is 30% of screen width at 4:3, e.g. 1080 px wide gives 324 x 243 px.
        layoutParams.width= (int) (screenWith*0.3);
        layoutParams.height= (int) (screenWith*0.225);
        holder.machineimg.setLayoutParams(layoutParams);

        return convertView;
    }

    /**
     * Holds the four row views, which ButterKnife fills from the row when the holder is built.
     */
    static class ViewHolder {
        @InjectView(R.id.machineimg)
        ImageView machineimg;
        @InjectView(R.id.machinename)
        TextView machinename;
        @InjectView(R.id.machinediscribe)
        TextView machinediscribe;
        @InjectView(R.id.machineprice)
        TextView machineprice;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
    /**
     * Returns the default display's width in pixels through the older getWidth call.
     */
    public  int getScreenWith(Context context){
        WindowManager wm= (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
}
