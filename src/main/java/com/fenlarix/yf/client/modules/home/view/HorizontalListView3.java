/*
 * Lays adapter views side by side in one LinearLayout inside a horizontal scroll view, with no
 * recycling beyond reusing the view already at the same index. setAdapter registers a data
 * observer, so every notifyDataSetChanged rebuilds the row through fill.
 */
package com.fenlarix.yf.client.modules.home.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row holding one view per adapter item; rebuilt when the adapter
 * changes. Item clicks reach the listener with a null parent.
 */
public class HorizontalListView3 extends HorizontalScrollView {

    private LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener listener;

    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The adapter must be non-null, since the observer is registered on it directly.
        adapter.registerDataSetObserver(observer);
        fill();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    private void fill() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = row.getChildAt(i);
            // The child already at index i is offered as convertView. If the adapter returns it,
            // nothing moves; otherwise the new view takes its place at that index.
            View item = adapter.getView(i, old, row);
            if (item != old) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                row.addView(item, i);
            }
            final int position = i;
            // The listener is set again on every fill, so each view reports its current index.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The item id is read from the adapter at click time, so it reflects the
                        // data as it is then.
                        listener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
        }
        // Drops children left over when the data shrank: with 5 children and a count of 3, views 3
        // and 4 are removed; with no excess the count is 0 and nothing is removed.
        row.removeViews(count, row.getChildCount() - count);
    }
}
