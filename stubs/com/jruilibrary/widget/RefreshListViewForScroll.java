// Stands in for the library's pull-to-refresh paged ListView used by the scroll list page.
package com.jruilibrary.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

public class RefreshListViewForScroll extends RefreshListBase {

    public interface RefreshListViewListener extends RefreshListBase.Listener {
    }

    public RefreshListViewForScroll(Context context) {
        this(context, null);
    }

    public RefreshListViewForScroll(Context context, AttributeSet attrs) {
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
