package com.fenlarix.yf.client;

import static com.fenlarix.yf.client.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.fenlarix.yf.client.modules.login.ui.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/** Base of the driver page tests: a driver's SMS-code login on the login screen opens the driver shell. */
public abstract class DriverLogin {
    private static final List<ActivityController<MainDriverActivity>> shells = new ArrayList<>();

    /** Logs mobile in as a driver on LoginActivity (opened over the customer shell) and starts the driver shell it opens. */
    public static MainDriverActivity loginDriver(final String mobile) throws Exception {
        TestBackend.restart();
        MyApplication.token = "";
        Robolectric.buildActivity(MainActivity.class).setup();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.ll_driver));
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        click(login.findViewById(R.id.confirm_code_btn));
        await(() -> Backend.lastCode(mobile) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(Backend.lastCode(mobile));
        click(login.findViewById(R.id.tv_login));
        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainDriverActivity.class.getName(), next.getComponent().getClassName());
        return openShell(next);
    }

    public static MainDriverActivity openShell(Intent intent) {
        ActivityController<MainDriverActivity> shell = Robolectric.buildActivity(MainDriverActivity.class, intent).setup();
        shells.add(shell);
        return shell.get();
    }

    /** Clicks v and lets the main looper run (the view injector ignores a click until the previous one's turn has run). */
    public static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks tab index of the shell's tab bar. */
    public static void tab(MainDriverActivity shell, int index) {
        ((RadioGroup) shell.findViewById(R.id.tabRadio)).getChildAt(index).performClick();
    }

    /** Closes this test's shells, so that their report timers stop. */
    @After
    public void closeShells() {
        for (ActivityController<MainDriverActivity> shell : shells) {
            shell.pause().stop().destroy();
        }
        shells.clear();
    }
}
