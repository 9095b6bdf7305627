// Stands in for the library's pull-to-refresh paged ListView (plain list).
package com.jruilibrary.widget.mylistview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.jruilibrary.widget.RefreshListBase;

public class MyRefreshListView extends RefreshListBase {

    public interface RefreshListViewListener extends RefreshListBase.Listener {
    }

    public MyRefreshListView(Context context) {
        this(context, null);
    }

    public MyRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context));
    }

    public void setRefreshListViewListener(RefreshListViewListener listener) {
        setListener(listener);
    }

    public void setListViewDevider(int height, int color) {
        ListView lv = (ListView) getListView();
        lv.setDivider(new ColorDrawable(color));
        lv.setDividerHeight(height);
    }
}
