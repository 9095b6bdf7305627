// Stands in for the library's pull-to-refresh paged grid (two columns).
package com.jruilibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RefreshGrid2View extends RefreshListBase {

    public interface RefreshListViewListener extends RefreshListBase.Listener {
    }

    public RefreshGrid2View(Context context) {
        this(context, null);
    }

    public RefreshGrid2View(Context context, AttributeSet attrs) {
        super(context, attrs, grid(context, 2));
    }

    public void setRefreshListViewListener(RefreshListViewListener listener) {
        setListener(listener);
    }
}
