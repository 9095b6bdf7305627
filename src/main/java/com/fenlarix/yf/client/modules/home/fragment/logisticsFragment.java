/*
 * Shows a driver's logistics records in a list and lets the driver unbind a record or move it
 * through its status steps; it also shows the driver's name, phone and photo and offers a logout.
 * The generated injector binds the views, and LogisticsPresenter fetches data and calls back into
 * the LogisticsView methods here. getlogistics installs the list and its tap handling. A tap
 * either sends an unbind at once or opens a confirm dialog from tanchuang, whose OK sends a status
 * update. Replies reach updatelogi and updatecar, which edit the row at postnum in place, while
 * logupdate reloads the whole list.
 */
package com.fenlarix.yf.client.modules.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenlarix.yf.client.MainActivity;
import com.fenlarix.yf.client.MainDriverActivity;
import com.fenlarix.yf.client.MyApplication;
import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.core.common.view.OnRecyclerItemClickListener;
import com.fenlarix.yf.client.modules.home.adapter.LogisticsAdapter;
import com.fenlarix.yf.client.modules.home.entity.LogisticsModel;
import com.fenlarix.yf.client.modules.home.entity.UpdateLogisticsModel;
import com.fenlarix.yf.client.modules.home.entity.UserCarMode;
import com.fenlarix.yf.client.modules.home.presenter.LogisticsPresenter;
import com.fenlarix.yf.client.modules.home.view.LogisticsView;
import com.jereibaselibrary.cache.SharedPreferencesTool;
import com.jereibaselibrary.constant.SystemConfig;
import com.ixsaro.base.fragment.BaseFragment;
import com.jruilibrary.widget.NoScrollListview;
import com.sh.zsh.code.baidumap_sdk.listenner.MyLocationListenner;

import java.util.ArrayList;
import java.util.List;

public class logisticsFragment extends BaseFragment implements LogisticsView {


    /**
     * These six fields are package-private so the generated injector in the same package can
     * assign and clear them; they are null before inject and again after onDestroyView.
     */
    NoScrollListview listview;
    RelativeLayout rl_no;
    TextView tv_name;
    TextView tv_tel;
    TextView tv_out;
    ImageView headimg;
    /**
     * Replaced by the list that each getlogistics call receives, and the adapter is built over
     * that same object, so in-place edits show after notifyDataSetChanged.
     */
    private List<LogisticsModel> loglist = new ArrayList<>();
    private LogisticsAdapter adapter;
    /**
     * Index of the row of the last request sent (an unbind, or a confirmed step). updatelogi and
     * updatecar apply the server reply to this row, so it has to stay that row until the reply
     * arrives: a tap that only opens a dialog leaves it.
     */
    private int postnum = 0;

    LogisticsPresenter logisticsPresenter;
    String url;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container supplies no layout params to the layout's
        // root.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_logistice_mall,null);

        // Views must be bound before tv_out gets its listener below and before any presenter reply
        // writes to them.
        ButterKnife.inject(this, view);
        logisticsPresenter = new LogisticsPresenter(this);
        // The record list loads on view creation and on logupdate. Driver info reloads on every onResume.
        logisticsPresenter.getlogsiticsNotice();
        // Logout clears the in-memory token and member id, opens MainActivity, blanks the saved
        // is_car value and finishes the driver activity through its static reference.
        tv_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空token
                MyApplication.token = "";
                MyApplication.mbrId =0;

                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                SharedPreferencesTool.newInstance().saveData("is_car","");
                MainDriverActivity.activity.finish();

            }
        });
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        logisticsPresenter.getDriverInfo();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the injector's reset, nulling all six view fields.
        ButterKnife.reset(this);
    }

    @Override
    public void getlogistics(List<LogisticsModel> loglist) {
        // An empty list shows the rl_no panel and a non-empty one hides it; the adapter is
        // installed either way, so an empty reply also clears any earlier rows.
        if (loglist.size() == 0) {
            rl_no.setVisibility(View.VISIBLE);
        } else {
            rl_no.setVisibility(View.GONE);
        }
        this.loglist = loglist;
        // Each load builds a new adapter and attaches a new click listener to it.
        adapter = new LogisticsAdapter(getContext(), this.loglist);
        listview.setAdapter(adapter);
        adapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(View view, int position) {

                // The id of the tapped child picks the action, and each action runs only from
                // certain statuses, so a tap in any other status does nothing. Status 0 allows
                // step 1, status 1 allows step 2 and status 2 allows step 3. Unbind is allowed at
                // 0, 1 or 2 but not at 3.
                switch (view.getId()) {

                    case R.id.iv_jie:
                        if (loglist.get(position).getLogiStatus() == 0 || loglist.get(position).getLogiStatus() == 1 || loglist.get(position).getLogiStatus() == 2)
                        {
                            //解绑
                            postnum = position;
                            // Unlike the status steps, this request goes out at once with no
                            // confirm dialog, and the seqId is sent as a string.
                            logisticsPresenter.getupdateseq(loglist.get(position).getSeqId()+"");


                        }
                        break;
                    case R.id.ll_state:
                        if (loglist.get(position).getLogiStatus() == 0 ) {//首次
                            tanchuang("是否确认开始发车", 1, position);
                        }
                        break;
                    case R.id.ll_go:
                        if (loglist.get(position).getLogiStatus() == 1) {
                            tanchuang("是否确认发车",2,position);
                        }
                        break;
                    case R.id.ll_arrive:
                        if (loglist.get(position).getLogiStatus() == 2) {
                           tanchuang("是否确认发车到达",3,position);
                        }
                        break;
                    default:
                        break;


                }


            }
        });

    }

    @Override
    public void logupdate() {
        // Reloads from the server; the result comes through getlogistics, which swaps in a fresh
        // list and adapter.
        logisticsPresenter.getlogsiticsNotice();
    }


    @Override
    public void Machine(LogisticsModel machine) {

    }

    @Override
    public void updatelogi(String str) {
        // Only this exact reply text removes the row; any other text leaves the list unchanged and
        // shows no message.
        if(str.equals("解绑成功")){
            showMessage("解绑成功");
            // Removal is by index, so postnum must still be the row set in the iv_jie branch.
            loglist.remove(postnum);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updatecar(String str) {


        // A reply of "2" marks row postnum as status 2; every other reply takes its own type (1 or 3).
        if (str.equals("2")) {
            loglist.get(postnum).setLogiStatus(2);
            adapter.notifyDataSetChanged();
        } else {

            // A reply that is not an integer makes Integer.parseInt throw NumberFormatException.
            // For example, a reply of "3" sets the row to 3, after which no tap branch and no
            // unbind applies to it.
            loglist.get(postnum).setLogiStatus(Integer.parseInt(str));
            adapter.notifyDataSetChanged();


        }
    }

    @Override
    public void getuser(UserCarMode userCarMode) {
        // A null reply leaves the header views as they were.
        if (userCarMode!=null){
            tv_name.setText(userCarMode.getName());
            tv_tel.setText(userCarMode.getMobile());
            // The image address is the configured base URL, then the fixed path, then imgUrl:
            // imgUrl a.jpg gives base + BASE-SERVE/sys/oss/local/a.jpg. If the load fails,
            // moren_car_user is shown.
            Glide.with(this).load(SystemConfig.getBaseUrl() + "BASE-SERVE/sys/oss/local/" + userCarMode.getImgUrl()).error(R.drawable.moren_car_user).into(headimg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * Shows a confirm dialog with message str. Only OK sends a request; Cancel just closes it and
     * leaves postnum unchanged. type is the step to send (1, 2 or 3) and post is the row index.
     */
    public void tanchuang(String str, final int type, final int post) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage(str);
        dialog.setIcon(R.drawable.android_icon);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<UpdateLogisticsModel> umlist = new ArrayList<>();
                UpdateLogisticsModel uml = new UpdateLogisticsModel();
                uml.setType(type + "");
                // A location counts as known only when neither coordinate is 0.0 or
                // Double.MIN_VALUE; otherwise "0.0,0.0" is sent. For example, 36.07 and 120.38
                // give "36.07,120.38".
                if (MyLocationListenner.newInstance().latitude != Double.MIN_VALUE && MyLocationListenner.newInstance().latitude != 0.0 && MyLocationListenner.newInstance().longitude != 0.0 && MyLocationListenner.newInstance().longitude != Double.MIN_VALUE) {


                    uml.setLocation(MyLocationListenner.newInstance().latitude + "," + MyLocationListenner.newInstance().longitude);

                } else {
                    uml.setLocation("0.0,0.0");
                }
                // The row is read through the captured post when OK is pressed, and postnum
                // takes it for the reply.
                postnum = post;
                uml.setMachineId(loglist.get(post).getMachineId() + "");
                uml.setSeqId(loglist.get(post).getSeqId() + "");
                umlist.add(uml);
                logisticsPresenter.getupdatelogi(umlist);


            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.create().show();


    }


}
