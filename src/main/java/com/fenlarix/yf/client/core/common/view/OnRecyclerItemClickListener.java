/*
 * Callback for a tap on a list item, given the tapped view and its position.
 */
package com.fenlarix.yf.client.core.common.view;

import android.view.View;

public interface OnRecyclerItemClickListener {
    void onRecyclerItemClick(View view, int position);
}
