/*
 * Exercises the driver's third tab, which shows orders in a pull-to-refresh list. orders and tap
 * are shared helpers that CarOrderItemActivityTest also calls: orders switches to the tab and
 * waits for a given row count with the spinner stopped, and tap clicks a row and returns the
 * intent it started. The tests check that a refresh reloads the same two orders, that a tap passes
 * the order's id and seqid, and that a failed refresh stops the spinner and keeps the rows already
 * loaded.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import static com.fenlarix.yf.client.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fenlarix.yf.client.DriverLogin;
import com.fenlarix.yf.client.MainDriverActivity;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.modules.activity.CarOrderItemActivity;
import com.fenlarix.yf.client.modules.home.view.CarOrderListview;
import com.jereibaselibrary.application.JrApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The driver's order tracking page (third tab): the paged order list and a tap into one order. */
@RunWith(RobolectricTestRunner.class)
public class CarOrderFragmentTest extends DriverLogin {

    /** Opens the order tab of a logged-in driver's shell and waits for the first page. */
    public static CarOrderListview orders(MainDriverActivity shell, final int count) throws Exception {
        // Index 2 is the third tab of the driver shell.
        tab(shell, 2);
        final CarOrderListview list = (CarOrderListview) shell.findViewById(R.id.car_order_list);
        // Both conditions are needed, because the count can already match while a refresh is still
        // running.
        await(() -> list.getDataList().size() == count && !list.listView.isRefreshing());
        return list;
    }

    /** Taps row position of the order list and returns the screen it starts. */
    public static Intent tap(MainDriverActivity shell, CarOrderListview list, int position) {
        // Clicks go through the inner AbsListView, and performItemClick needs the child at that
        // position to be laid out.
        AbsListView rows = list.listView.getListView();
        rows.performItemClick(rows.getChildAt(position), position, 0);
        // Returns null if the click started nothing; otherwise the intent is consumed from the
        // shadow's queue.
        return shadowOf(shell).getNextStartedActivity();
    }

    @Test
    public void ordersListRefreshesAndATapOpensTheOrder() throws Exception {
        MainDriverActivity shell = loginDriver("13900000001");
        final CarOrderListview list = orders(shell, 2);
        assertEquals("LG-50 装载机", ((TextView) list.listView.getListView().getChildAt(1).findViewById(R.id.tv_name1)).getText().toString());
        assertEquals("开始发车", ((TextView) list.listView.getListView().getChildAt(1).findViewById(R.id.tv_start1)).getText().toString());

        // Setting refreshing to true starts a reload, and the spinner stopping is how the test
        // knows it has completed.
        list.listView.setRefreshing(true);
        await(() -> !list.listView.isRefreshing());
        assertEquals(2, list.getDataList().size());

        Intent open = tap(shell, list, 0);
        assertEquals(CarOrderItemActivity.class.getName(), open.getComponent().getClassName());
        // The first row's extras arrive as strings, here id "601" and seqid "1".
        assertEquals("601", open.getStringExtra("id"));
        assertEquals("1", open.getStringExtra("seqid"));
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndSaysWhy() throws Exception {
        MainDriverActivity shell = loginDriver("13900000001");
        final CarOrderListview list = orders(shell, 2);
        // An invalid token makes the server refuse the reload; the list then shows the
        // session-expired toast and keeps its two rows.
        JrApp.setToken("expired");
        list.listView.setRefreshing(true);
        await(() -> !list.listView.isRefreshing());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getDataList().size());

        // With the backend stopped the request fails outright, yet the spinner still stops and the
        // data is unchanged.
        Backend.stop();
        list.listView.setRefreshing(true);
        await(() -> !list.listView.isRefreshing());
        assertEquals(2, list.getDataList().size());
    }
}
