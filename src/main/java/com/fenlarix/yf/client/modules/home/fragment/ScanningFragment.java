/*
 * Lets a driver look up a machine by typed code through LogisticsPresenter and then bind it. A
 * query first hides the old result, and Machine then fills the details panel from the reply. Bind
 * sends the shown machine's id; on success, updatelogi clears the form and tells the host through
 * huiDiao to switch to page 0. Errors appear as messages, and the other LogisticsView callbacks do
 * nothing here.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.modules.home.entity.LogisticsModel;
import com.fenlarix.yf.client.modules.home.entity.UserCarMode;
import com.fenlarix.yf.client.modules.home.presenter.LogisticsPresenter;
import com.fenlarix.yf.client.modules.home.view.FragmenHuiDiao;
import com.fenlarix.yf.client.modules.home.view.LogisticsView;
import com.ixsaro.base.fragment.BaseFragment;

import java.util.List;

/**
 * Driver page 2: a machine code (typed in place of the camera scan) shows that machine; binding
 * it adds it to the driver's deliveries and goes back to the deliveries page.
 */
public class ScanningFragment extends BaseFragment implements LogisticsView {

    EditText scan_code;
    View scan_info;
    TextView scan_detail;
    LogisticsPresenter logisticsPresenter;
    private LogisticsModel machine;
    /**
     * Set by the host through huidiaofanhhui; it has to be set before a bind succeeds, because
     * updatelogi calls it with no null check.
     */
    public FragmenHuiDiao huiDiao;

    public void huidiaofanhhui(FragmenHuiDiao huiDiao) {
        this.huiDiao = huiDiao;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scanning, container, false);
        scan_code = view.findViewById(R.id.scan_code);
        scan_info = view.findViewById(R.id.scan_info);
        scan_detail = view.findViewById(R.id.scan_detail);
        logisticsPresenter = new LogisticsPresenter(this);
        view.findViewById(R.id.scan_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first hides the stale result and forgets the remembered machine, so a
                // bind during the new query cannot send the previous code's machine.
                Machine(null);
                // Only the typed code is passed; the other two arguments are null.
                logisticsPresenter.getMachine(scan_code.getText().toString(), null, null);
            }
        });
        // Sends the machine remembered from the last successful lookup; machine is null before any
        // lookup and after each clear.
        view.findViewById(R.id.scan_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bindDriverNew takes the machine id
                logisticsPresenter.getupdatecar(machine.getMachineId() + "");
            }
        });
        return view;
    }

    @Override
    public void Machine(LogisticsModel machine) {
        // The bind button later reads this remembered machine.
        this.machine = machine;
        if (machine == null) {
            scan_info.setVisibility(View.GONE);
            return;
        }
        // Builds a multi-line summary: the product name, then the internal model, external model,
        // factory code, customer name, customer phone and delivery address, one per line.
        scan_detail.setText(machine.getProductName()
                + "\n内部型号:" + machine.getProductNo()
                + "\n外部型号:" + machine.getProductPublicno()
                + "\n出厂编码:" + machine.getZatwrt()
                + "\n客户名称:" + machine.getMbrName()
                + "\n客户电话:" + machine.getMbrMobile()
                + "\n收货地址:" + machine.getAddress());
        scan_info.setVisibility(View.VISIBLE);
    }

    // bound: the reply carries the new seqId
    @Override
    public void updatelogi(String seqId) {
        showMessage("绑定成功");
        // Resets the input and the panel so the next code starts clean before the host switches
        // page.
        scan_code.setText("");
        Machine(null);
        huiDiao.onhuidiaoClick(0);
    }

    // an unknown code or a refused binding is shown, not swallowed
    @Override
    public void errorMessage(String text) {
        showMessage(text);
    }

    /**
     * This page never requests lists, driver info, car updates or log updates, so these callbacks
     * are left empty.
     */
    @Override
    public void getlogistics(List<LogisticsModel> list) {
    }

    @Override
    public void updatecar(String type) {
    }

    @Override
    public void getuser(UserCarMode user) {
    }

    @Override
    public void logupdate() {
    }
}
