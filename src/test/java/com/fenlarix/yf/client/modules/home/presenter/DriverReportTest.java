/*
 * Runs the driver flow through presenters alone, without any activity. recorder turns each view
 * interface into an object whose callbacks are logged in a Calls instance, and await waits on that
 * log. The order matters: a rejected code leaves the token empty, an accepted code sets it, and
 * the logistics calls that follow rely on that token. Reporting type "1" for the first delivery
 * moves its status from 0 to 1, which a fresh fetch confirms.
 */
package com.fenlarix.yf.client.modules.home.presenter;

import static com.fenlarix.yf.client.TestBackend.await;
import static com.fenlarix.yf.client.TestBackend.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.TestBackend;
import com.fenlarix.yf.client.TestBackend.Calls;
import com.fenlarix.yf.client.modules.home.entity.LogisticsModel;
import com.fenlarix.yf.client.modules.home.entity.UpdateLogisticsModel;
import com.fenlarix.yf.client.modules.home.view.LogisticsView;
import com.fenlarix.yf.client.modules.login.presenter.LoginPresenter;
import com.fenlarix.yf.client.modules.login.view.LoginView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** A driver logs in by SMS code and reports a delivery's start, through the app's presenters, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DriverReportTest {

    @Test
    @SuppressWarnings("unchecked")
    public void driverLogsInAndReportsStart() throws Exception {
        TestBackend.restart();
        MyApplication.token = "";
        Calls login = new Calls();
        LoginPresenter loginPresenter = new LoginPresenter(recorder(LoginView.class, login));
        // A code has to be sent before driverLogin, and Backend.lastCode later reads it back.
        loginPresenter.sendLoginCode("13900000001");
        await(login.has("sendLoginCodeSucc"));

        // A wrong code is answered through errorMessage and leaves the token empty.
        loginPresenter.driverLogin("13900000001", "000000", "device-1");
        await(login.has("errorMessage"));
        assertEquals("", MyApplication.token);

        loginPresenter.driverLogin("13900000001", Backend.lastCode("13900000001"), "device-1");
        await(login.has("loginSucc"));
        assertTrue(MyApplication.token.length() > 0);

        Calls calls = new Calls();
        LogisticsPresenter presenter = new LogisticsPresenter(recorder(LogisticsView.class, calls));
        presenter.getlogsiticsNotice();
        await(calls.has("getlogistics"));
        // arg("getlogistics", 0) is the callback's first argument, the delivery list.
        LogisticsModel first = ((List<LogisticsModel>) calls.arg("getlogistics", 0)).get(0);
        assertEquals(0, first.getLogiStatus());

        UpdateLogisticsModel report = new UpdateLogisticsModel();
        report.setMachineId(String.valueOf(first.getMachineId()));
        report.setSeqId(String.valueOf(first.getSeqId()));
        // Type "1" reports the start step, which moves the status from 0 to 1.
        report.setType("1");
        report.setLocation("Jinan");
        ArrayList<UpdateLogisticsModel> models = new ArrayList<>();
        models.add(report);
        presenter.getupdatelogi(models);
        await(calls.has("updatecar"));
        // find returns the logged call as text, the callback name followed by its argument.
        assertEquals("updatecar 1", calls.find("updatecar"));

        // Clearing the log makes the next has() wait for a new getlogistics call rather than match
        // the first one.
        calls.clear();
        presenter.getlogsiticsNotice();
        await(calls.has("getlogistics"));
        assertEquals(1, ((List<LogisticsModel>) calls.arg("getlogistics", 0)).get(0).getLogiStatus());
    }
}
