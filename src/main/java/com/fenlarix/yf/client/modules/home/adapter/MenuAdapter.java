/*
 * Shows a list of ModelItem entries as item_menu rows, each with an icon resource and a name. Rows
 * are recycled through a ViewHolder stored in the view tag. getItem and getItemId both return the
 * position, so callers look up the entry in their own list. Any error while binding is caught and
 * ignored, and the row is returned as it is.
 */
package com.fenlarix.yf.client.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.modules.home.entity.ModelItem;

import java.util.List;

public class MenuAdapter extends BaseAdapter {  
        private String[] mTitles = new String[]{};
        private Context context;
        private LayoutInflater mInflater;
        private List<ModelItem> modelItems;
     
        
        
        public MenuAdapter(Context context,List<ModelItem> modelItems) {
            this.context = context;  
            mInflater = LayoutInflater.from(context);
            this.modelItems = modelItems;
        }  
      
    
        /**
         * A null or empty list both give a count of zero, so nothing is drawn.
         */
        @Override
        public int getCount() {  
            if(null==modelItems||modelItems.isEmpty())
                return 0;
            else
            return modelItems.size();
        }  
      
        @Override  
        public Object getItem(int position) {  
            // Returns the position, not the ModelItem; callers must map it back to their list.
            return position;  
        }  
    
        /**
         * Caches the row's image and text views so findViewById runs once per inflated row.
         */
        public final class ViewHolder {
            public ImageView imageView;  
            public TextView textView;
        }
    
       

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // An exception here, such as a bad index or icon id, leaves the row unbound and still
            // returns it, which is null if inflation itself failed.
            try {
                if (convertView == null  ) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.item_menu, null);
                    holder.imageView = convertView.findViewById(R.id.imageView);
                    holder.textView = convertView.findViewById(R.id.textView);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // getIcon is used as a drawable resource id.
                holder.imageView.setImageResource(modelItems.get(position).getIcon());
                holder.textView.setText(modelItems.get(position).getName());

            } catch (Exception e) {
            }
            return convertView;
        }
      
        public LayoutInflater getmInflater() {  
            return mInflater;  
        }  
    
        /**
         * A replacement inflater affects only rows inflated afterwards; recycled rows keep their
         * views.
         */
        public void setmInflater(LayoutInflater mInflater) {  
            this.mInflater = mInflater;  
        }  
    
        @Override  
        public long getItemId(int position) {  
            return position;  
        }  
    }
