/*
 * Tests the deliveries tab: the list with its driver header, logout, the three status steps with
 * their confirm dialogs, unbinding a machine, and a row that has a picture. deliveries and row are
 * helpers shared with other tests: deliveries finds the fragment among the shell's fragments, and
 * row lays out the list and returns child i. Each step is a click that shows an AlertDialog, whose
 * positive button sends a request; the test then waits for the row's LogisticsModel status to
 * change. Status goes from 0 to 1, 2 and 3 as the start, depart and arrive steps are confirmed in
 * order.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import static com.fenlarix.yf.client.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.yf.client.MainActivity;
import com.fenlarix.yf.client.DriverLogin;
import com.fenlarix.yf.client.MainDriverActivity;
import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.modules.home.entity.LogisticsModel;
import com.jereibaselibrary.cache.SharedPreferencesTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The driver's deliveries page (first tab of the driver shell). */
@RunWith(RobolectricTestRunner.class)
public class LogisticsFragmentTest extends DriverLogin {

    /**
     * No tab switch is made here, because the deliveries page is the first tab and is used as soon
     * as the shell is set up.
     */
    public static logisticsFragment deliveries(MainDriverActivity shell) {
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            if (f instanceof logisticsFragment) {
                return (logisticsFragment) f;
            }
        }
        // Throwing AssertionError fails the calling test when no fragment matches.
        throw new AssertionError("no deliveries page");
    }

    public static View row(logisticsFragment page, int i) {
        // populateItems has to run before getChildAt, and calling it on each use lays out rows
        // again after their data changes.
        shadowOf(page.listview).populateItems();
        return page.listview.getChildAt(i);
    }

    @Test
    public void listHeaderAndLogout() throws Exception {
        MainDriverActivity shell = loginDriver("13900000001");
        final logisticsFragment page = deliveries(shell);
        // Waits for both the two rows and a non-empty driver name before reading the header.
        await(() -> page.listview.getCount() == 2 && page.tv_name.getText().length() > 0);
        // rl_no is the empty-list placeholder, which stays hidden while rows exist.
        assertEquals(View.GONE, page.rl_no.getVisibility());
        assertEquals("ZX-200 挖掘机", ((TextView) row(page, 0).findViewById(R.id.tv_car)).getText().toString());
        assertEquals("交货单号:8000001", ((TextView) row(page, 0).findViewById(R.id.tv_vgbel)).getText().toString());
        assertEquals("王师傅", page.tv_name.getText().toString());
        assertEquals("13900000001", page.tv_tel.getText().toString());

        // Logout clears the token and the is_car role, starts MainActivity and finishes the driver
        // shell.
        page.tv_out.performClick();
        assertEquals("", MyApplication.token);
        assertEquals("", SharedPreferencesTool.newInstance().getStringData("is_car"));
        Intent next = shadowOf(shell).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shell.isFinishing());
    }

    @Test
    public void startDepartArriveMoveTheRowStepByStep() throws Exception {
        MainDriverActivity shell = loginDriver("13900000001");
        final logisticsFragment page = deliveries(shell);
        await(() -> page.listview.getCount() == 2);
        // At status 0, ll_go is out of turn and shows no AlertDialog; only the button for the next
        // step asks for confirmation.
        row(page, 0).findViewById(R.id.ll_go).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // steps and asks are parallel arrays: entry i is the button that moves status i to i+1,
        // and the prompt it shows.
        int[] steps = {R.id.ll_state, R.id.ll_go, R.id.ll_arrive};
        String[] asks = {"是否确认开始发车", "是否确认发车", "是否确认发车到达"};
        for (int i = 0; i < 3; i++) {
            row(page, 0).findViewById(steps[i]).performClick();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(asks[i], ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            final int status = i + 1;
            // Waits until the status has left its old value and then requires the new one, for
            // example i=0 waits for a status other than 0 and expects 1.
            await(() -> ((LogisticsModel) page.listview.getItemAtPosition(0)).getLogiStatus() != status - 1);
            assertEquals(status, ((LogisticsModel) page.listview.getItemAtPosition(0)).getLogiStatus());
        }
        // After arrival, at status 3, the unbind icon iv_jie is hidden.
        assertEquals(View.GONE, row(page, 0).findViewById(R.id.iv_jie).getVisibility());
    }

    @Test
    public void unbindRemovesTheRowAndAnEmptyListShowsThePlaceholder() throws Exception {
        // This driver has a single delivery, so unbinding it empties the list.
        MainDriverActivity shell = loginDriver("13900000002");
        final logisticsFragment page = deliveries(shell);
        await(() -> page.listview.getCount() == 1);
        row(page, 0).findViewById(R.id.iv_jie).performClick();
        await(() -> page.listview.getCount() == 0);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());

        // A new shell from openShell loads the now empty list, which shows the rl_no placeholder.
        final logisticsFragment again = deliveries(openShell(null));
        await(() -> again.rl_no.getVisibility() == View.VISIBLE);
        assertFalse(again.listview.getCount() > 0);
    }

    @Test
    public void aRowWithAPictureShowsIt() throws Exception {
        final logisticsFragment page = deliveries(loginDriver("13900000001"));
        await(() -> page.listview.getCount() == 2);
        // The first seeded delivery has a picture, so its iv_car view is visible.
        assertEquals(View.VISIBLE, row(page, 0).findViewById(R.id.iv_car).getVisibility());
    }

    @Test
    public void aStepsReplyMovesItsOwnRowWhenAnotherRowWasTapped() throws Exception {
        MainDriverActivity shell = loginDriver("13900000001");
        final logisticsFragment page = deliveries(shell);
        await(() -> page.listview.getCount() == 2);
        row(page, 0).findViewById(R.id.ll_state).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running only one main-looper task, rather than idling, leaves the first row's reply
        // still pending when the second row is tapped.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // before the reply, a tap on the other row only opens its dialog
        row(page, 1).findViewById(R.id.ll_go).performClick();
        // The reply updates the row it was sent for, row 0, even though row 1 was tapped last, and
        // row 1 keeps its earlier status of 1.
        await(() -> ((LogisticsModel) page.listview.getItemAtPosition(0)).getLogiStatus() == 1);
        assertEquals(1, ((LogisticsModel) page.listview.getItemAtPosition(1)).getLogiStatus());
    }
}
