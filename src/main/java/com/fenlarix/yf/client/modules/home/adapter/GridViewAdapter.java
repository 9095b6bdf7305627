/*
 * Backs one page of a paged icon grid. The full entry list can be shared by every page, and
 * curIndex and pageSize pick the slice this adapter shows. The grid passes page-local positions,
 * and getItem, getItemId and getView each add curIndex * pageSize to reach the entry in mDatas.
 * Each cell shows the entry's node name and an icon that Glide loads from the server's local file
 * path plus the entry's icon name.
 */
package com.fenlarix.yf.client.modules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.modules.home.entity.Model;
import com.jereibaselibrary.constant.SystemConfig;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Model> mDatas;
    private int curIndex;// 页数下标， 表示第几页，从0开始

    private int pageSize;// 一页显示的个数

    public GridViewAdapter(Context context, List<Model> mDatas, int curIndex,
            int pageSize) {
        this.inflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
        this.context = context;
    }

    /**
     * For example, 10 entries with pageSize 8 give 8 cells on page 0 and 10 - 8 = 2 on page 1. A
     * curIndex past the last page would give a negative count, so it must stay within the pages.
     */
    @Override
    public int getCount() {// 返回数量

        // 这里判断
        // 如果 要显示的数据 小于结束位置，那么 返回要显示的数据数量 - curIndex * pageSize(
        // 每页的个数*第几页)
        return mDatas.size() <= (curIndex + 1) * pageSize ? (mDatas.size() - (curIndex * pageSize))
                : pageSize;

    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position + curIndex * pageSize);
        // mDatas 里面就是上面的 网格图标的 list
        // curIndex 第几页
        // pageSize 每页的数量
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's index in the full list, so two pages over the same list never give
        // the same id.
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_gridview, parent,
                    false);

            vh = new ViewHolder();
            vh.tv = convertView.findViewById(R.id.textView);
            vh.iv = convertView.findViewById(R.id.imageView);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // position 表示第几个 图标，从0开始

        // 赋值
        position=position + curIndex * pageSize;
        vh.tv.setText(mDatas.get(position).getNodeName());

        // The placeholder shows while the icon loads, and the error drawable replaces it if the
        // load fails.
        Glide.with(context).load(SystemConfig.getBaseUrl()+"BASE-SERVE/sys/oss/local/"+mDatas.get(position).getAppIconUrl())
                .placeholder(R.drawable.yinzhang)
                .error(R.drawable.videoicon)
                .into(vh.iv);

        return convertView;
    }

    class ViewHolder {
        public TextView tv;
        public ImageView iv;
    }

}
