// Shared base of the stand-ins for the library's pull-to-refresh paged lists (pages are 1-based).
package com.jruilibrary.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

public abstract class RefreshListBase extends SwipeRefreshLayout {

    public interface Listener {
        void onRefresh(boolean isRefresh, int page);

        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        void onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final AbsListView list;
    private Listener listener;
    private BaseAdapter adapter;
    private int page = 1;
    private int countBefore;
    private boolean loading;
    private boolean noMore;

    protected RefreshListBase(Context context, AttributeSet attrs, AbsListView list) {
        super(context, attrs);
        this.list = list;
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                load(1);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (loading || noMore || total == 0 || first + visible < total) return;
                loading = true;
                // Posted: onScroll runs inside the list's layout, which drops a re-layout request.
                post(new Runnable() {
                    @Override
                    public void run() {
                        load(page + 1);
                    }
                });
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) listener.onItemClick(parent, view, position, id);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) listener.onItemLongClick(parent, view, position, id);
                return true;
            }
        });
    }

    protected static GridView grid(Context context, int columns) {
        GridView g = new GridView(context);
        g.setNumColumns(columns);
        return g;
    }

    protected void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        list.setAdapter(adapter);
    }

    public AbsListView getListView() {
        return list;
    }

    private void load(int p) {
        page = p;
        loading = true;
        if (p == 1) noMore = false;
        countBefore = adapter == null ? 0 : adapter.getCount();
        listener.onRefresh(p == 1, p);
    }

    // true: show the spinner and reload page 1; false: the load ended, redraw the rows.
    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (refreshing) {
            load(1);
            return;
        }
        loading = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (page > 1 && adapter.getCount() <= countBefore) noMore = true;
        }
    }
}
