// Stands in for the library's pull-to-refresh paged grid (one column).
package com.jruilibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RefreshListViewGrid extends RefreshListBase {

    public interface RefreshListViewListener extends RefreshListBase.Listener {
    }

    public RefreshListViewGrid(Context context) {
        this(context, null);
    }

    public RefreshListViewGrid(Context context, AttributeSet attrs) {
        super(context, attrs, grid(context, 1));
    }

    public void setRefreshListViewListener(RefreshListViewListener listener) {
        setListener(listener);
    }
}
