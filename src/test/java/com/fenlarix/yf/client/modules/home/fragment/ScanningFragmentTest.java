/*
 * Tests the scan tab, where a machine code is typed into a field and queried, then bound to the
 * logged-in driver. scanPage switches to tab 1 and finds the fragment, and scan clears old toasts,
 * runs the query and waits for either outcome. A known code shows the scan_info panel, while a
 * refused code only shows a toast. A successful bind switches the pager back to the deliveries
 * tab, whose list grows by one row.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import static com.fenlarix.yf.client.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenlarix.yf.client.DriverLogin;
import com.fenlarix.yf.client.MainDriverActivity;
import com.fenlarix.yf.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The driver's scan page (second tab): a scanned machine code, then binding that machine. */
@RunWith(RobolectricTestRunner.class)
public class ScanningFragmentTest extends DriverLogin {

    static ScanningFragment scanPage(MainDriverActivity shell) {
        tab(shell, 1);
        for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScanningFragment) {
                return (ScanningFragment) f;
            }
        }
        throw new AssertionError("no scan page");
    }

    static void scan(ScanningFragment page, String code) throws Exception {
        // Clearing toasts first stops an earlier toast from ending the wait below.
        ShadowToast.reset();
        page.scan_code.setText(code);
        page.getView().findViewById(R.id.scan_query).performClick();
        // The wait ends on either result: the info panel showing or any toast appearing.
        await(() -> page.scan_info.getVisibility() == View.VISIBLE || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void scannedMachineIsBoundAndShowsInDeliveries() throws Exception {
        MainDriverActivity shell = loginDriver("13900000001");
        final logisticsFragment deliveries = LogisticsFragmentTest.deliveries(shell);
        await(() -> deliveries.listview.getCount() == 2);
        final ScanningFragment page = scanPage(shell);
        scan(page, "M20240003");
        // The detail text starts with the machine name, then an internal model line holding the
        // scanned code.
        assertTrue(page.scan_detail.getText().toString().startsWith("QZ-25 起重机\n内部型号:M20240003"));

        page.getView().findViewById(R.id.scan_bind).performClick();
        final ViewPager pager = (ViewPager) shell.findViewById(R.id.viewPager);
        // After binding, the pager returns to item 0, the deliveries tab.
        await(() -> pager.getCurrentItem() == 0);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.scan_info.getVisibility());
        // The deliveries list reloads with the newly bound machine, growing from two rows to
        // three.
        await(() -> deliveries.listview.getCount() == 3);
    }

    @Test
    public void unknownCodeAndAnotherDriversMachineAreRefused() throws Exception {
        MainDriverActivity shell = loginDriver("13900000001");
        ScanningFragment page = scanPage(shell);
        // An unknown code only shows a toast and leaves the info panel hidden.
        scan(page, "X-404");
        assertEquals("没有该设备", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.scan_info.getVisibility());

        // This code exists but is bound to another driver, so the query succeeds and only the bind
        // is refused.
        scan(page, "M20240004");
        ShadowToast.reset();
        page.getView().findViewById(R.id.scan_bind).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该设备已由其他司机绑定", ShadowToast.getTextOfLatestToast());
        // A refused bind leaves the pager on the scan tab.
        assertEquals(1, ((ViewPager) shell.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
