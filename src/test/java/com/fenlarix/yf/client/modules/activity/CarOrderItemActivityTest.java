/*
 * Checks the order detail screen that is opened from the driver's order list. The test first moves
 * the second delivery one step on the deliveries tab, so the order's timeline gains a step newer
 * than the seeded ones. It then opens the order tab, taps the second row and builds
 * CarOrderItemActivity from the intent that tap started. After the timeline has loaded it checks
 * the header fields and the first two timeline rows; DriverLogin supplies the logged-in shell.
 */
package com.fenlarix.yf.client.modules.activity;

import static com.fenlarix.yf.client.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlarix.yf.client.DriverLogin;
import com.fenlarix.yf.client.MainDriverActivity;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.modules.home.entity.LogisticsModel;
import com.fenlarix.yf.client.modules.home.fragment.CarOrderFragmentTest;
import com.fenlarix.yf.client.modules.home.fragment.LogisticsFragmentTest;
import com.fenlarix.yf.client.modules.home.fragment.logisticsFragment;
import com.fenlarix.yf.client.modules.home.view.CarOrderListview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** One order's detail, opened from the driver's order list: its header and its logistics timeline. */
@RunWith(RobolectricTestRunner.class)
public class CarOrderItemActivityTest extends DriverLogin {

    @Test
    public void headerAndTimeline() throws Exception {
        // This mobile number selects the seeded driver whose orders and deliveries the assertions
        // below expect.
        MainDriverActivity shell = loginDriver("13900000001");
        // 确认发车 on the second delivery, already started: the detail marks this newest step as current.
        final logisticsFragment page = LogisticsFragmentTest.deliveries(shell);
        final ListView rows = (ListView) page.getView().findViewById(R.id.listview);
        await(() -> rows.getCount() == 2);
        // ll_go on the second row opens a confirm AlertDialog, and its positive button sends the
        // step to the server.
        LogisticsFragmentTest.row(page, 1).findViewById(R.id.ll_go).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for status 2 means the reply has arrived; opening the order any earlier could
        // show a timeline without the new step.
        await(() -> ((LogisticsModel) rows.getItemAtPosition(1)).getLogiStatus() == 2);
        // The second argument is the number of orders to wait for before returning.
        CarOrderListview list = CarOrderFragmentTest.orders(shell, 2);
        // tap returns the intent carrying the order's id and seqid extras, so the activity built
        // from it loads that same order.
        final CarOrderItemActivity item = Robolectric.buildActivity(CarOrderItemActivity.class,
                CarOrderFragmentTest.tap(shell, list, 1)).setup().get();
        await(() -> item.nolistview.getCount() == 2);
        assertEquals("订单编号:M20240002", item.tv_order.getText().toString());
        assertEquals("LG-50 装载机", item.tv_name.getText().toString());
        assertEquals("客户名称:李四", item.tv_mbrname.getText().toString());
        assertEquals("￥320000.00", item.tv_orderMoney1.getText().toString());
        assertEquals("WL0002", item.tv_wu.getText().toString());
        assertEquals("交货单行号:20", item.tv_vgpos.getText().toString());
        // populateItems lays out the list rows; without it getChildAt returns no views.
        shadowOf(item.nolistview).populateItems();
        View now = item.nolistview.getChildAt(0);
        assertEquals("确认发车", ((TextView) now.findViewById(R.id.tv_start1)).getText().toString());
        // The newest step sits at the top and uses the fc_off icon.
        assertEquals(R.drawable.fc_off, shadowOf(((ImageView) now.findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());
        // The row below it is the earlier, seeded step, with its date.
        View step = item.nolistview.getChildAt(1);
        assertEquals("开始发车", ((TextView) step.findViewById(R.id.tv_start1)).getText().toString());
        assertEquals("2024-05-06", ((TextView) step.findViewById(R.id.tv_time1)).getText().toString());
    }
}
