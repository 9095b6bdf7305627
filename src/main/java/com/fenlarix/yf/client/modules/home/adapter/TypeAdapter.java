/*
 * Shows MachineType categories as item_type rows of a text label followed by a divider view. Rows
 * are recycled through a ViewHolder stored in the view tag. The divider is hidden on the last row
 * only, and a category whose iscolor is 1 is drawn bold in the blue_4285f4 colour, while others
 * are drawn plain in black_p50. Binding errors are caught and ignored. getItem returns the
 * position, so callers read the category from their own list.
 */
package com.fenlarix.yf.client.modules.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.modules.home.entity.MachineType;

import java.util.List;

public class TypeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    List<MachineType> machineTypes;
        
        
        
    public TypeAdapter(Context context,List<MachineType> machineTypes) {
        this.context = context;  
        mInflater = LayoutInflater.from(context);
        this.machineTypes = machineTypes;
    }
      
    /**
     * A null or empty list yields zero rows.
     */
    @Override
    public int getCount() {  
        if(null==machineTypes||machineTypes.isEmpty())
            return 0;
        else
            return machineTypes.size();
    }

    @Override
    public Object getItem(int position) {  
        return position;  
    }
    
    public final class ViewHolder {
        public View view;
        public TextView textView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        try {
            if (convertView == null  ) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_type, null);
                holder.textView = convertView.findViewById(R.id.textView);
                holder.view = convertView.findViewById(R.id.view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(machineTypes.get(position).getCatName());
            // For a list of 5, only position 4 hides its divider; every other row shows it again,
            // which is needed because recycled rows may arrive with it hidden.
            if(position==machineTypes.size()-1)
                holder.view.setVisibility(View.GONE);
            else
                holder.view.setVisibility(View.VISIBLE);
            // Both branches set colour and typeface, so a recycled row never keeps the style of
            // the row it last showed.
            if(machineTypes.get(position).getIscolor()==1){
                holder.textView.setTextColor(context.getResources().getColor(R.color.blue_4285f4));
                holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.black_p50));
                holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } catch (Exception e) {
        }
        return convertView;
    }
      
    public LayoutInflater getmInflater() {  
        return mInflater;  
    }  
    
    /**
     * Only rows inflated after this call use the new inflater.
     */
    public void setmInflater(LayoutInflater mInflater) {  
        this.mInflater = mInflater;  
    }  
    
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  
}
