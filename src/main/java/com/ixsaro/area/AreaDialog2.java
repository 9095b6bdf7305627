/*
 * Builds a drawer-style dialog that slides in from the right and lists areas loaded from the
 * server. Calling show() starts queryArea(), which shows a progress dialog and runs an async
 * request to the area endpoint. The HandleResponse parses the reply into Area objects. The success
 * callback refills the shared list and refreshes the adapter, and the failure callback closes the
 * drawer and shows the server message. AreaAdapter reads that same list and displays each area's
 * getValue() text in one row.
 */
package com.ixsaro.area;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.netowrk.listen.HandleResponse;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDataResult;
import com.jruilibrary.widget.MyProgressDialog;
import com.sh.zsh.ixsaro.R;

import java.util.ArrayList;
import java.util.List;

public class AreaDialog2 {

    Context context;
    public Dialog dialog;
    /**
     * Shared by the request callback and AreaAdapter, and refilled in place so the adapter keeps
     * reading the same object.
     */
    List<Area> list = new ArrayList<>();

    AreaAdapter commAdapter;

    String fullName = "";
    String id = "";

    /**
     * Builds the dialog at once, so dialog is non-null for show() and dismiss(); mContext must be
     * an Activity because createDialog() casts it.
     */
    public AreaDialog2(Context mContext, SelectedCall selectedCall) {
        super();
        this.context = mContext;
        this.selectedCall = selectedCall;
        createDialog();
    }

    /**
     * Inflates the list layout and attaches it to a Dialog whose window is pinned to the right
     * edge. The window is full height and 80% of the display width: a 1080px-wide screen gives
     * (int)(0.8 * 1080) = 864px.
     */
    public Dialog createDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_right, null);
        ListView listview = view.findViewById(R.id.listview);
        commAdapter = new AreaAdapter();

        listview.setAdapter(commAdapter);

        // Item clicks are currently ignored
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        dialog = new Dialog(context, R.style.rightDialogStyle);
        dialog.setContentView(view, new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.right_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.RIGHT;
        // Throws ClassCastException if context is not an Activity; the width is in pixels of the
        // default display.
        lp.width = (int) (0.8 * ((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth());
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Pushes the edited gravity, width and height back into the window so they take effect.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Each show re-queries and replaces the whole list; rows appear once the response arrives,
     * possibly after the dialog is already visible.
     */
    public void show() {
        queryArea();
        dialog.show();
    }


    RequestCall<List<Area>> request = new RequestCall<List<Area>>() {

        @Override
        public void success(List<Area> data) {
            // Clearing before adding means a repeated query replaces the rows rather than
            // duplicating them.
            list.clear();
            list.addAll(data);
            commAdapter.notifyDataSetChanged();
            MyProgressDialog.dismiss();
        }

        @Override
        public void failed(String Msg, int rspCode) {
            // Closes the drawer as well as the progress dialog, so a failed load leaves no empty
            // list on screen.
            dismiss();
            MyProgressDialog.dismiss();
            Toast.makeText(context, Msg, Toast.LENGTH_LONG).show();
        }
    };

    public void queryArea() {
        MyProgressDialog.show(context, "正在查询", false);
        HttpAsynTask action = new HttpAsynTask("/common/doLoadAllArea.do");
        action.setHttpRequestCall(request);
        action.setHandleResponse(new HandleResponse() {
            @Override
            public JRDataResult putResponse(JRDataResult dataResult, HttpUtils httpUtils) {
                // Parses the "data" field of the response into a list of Area, also passing the
                // Children1 and Children2 classes to getList; the result becomes the List<Area>
                // the success callback receives.
                dataResult.setResultObject(httpUtils.getList(Area.class, "data",
                        Children1.class, Children2.class));
                return dataResult;
            }
        });
        action.execute();
    }

    public interface SelectedCall {
        void selectedArea(Area area);
    }

    SelectedCall selectedCall;

    class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the area's value, not the Area itself; getView casts it to String, so
            // getValue() must yield a String.
            return list.get(i).getValue();
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is supplied; recycled rows reuse the
            // ViewHolder stored in their tag.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_comm_layout, viewGroup, false);
                holder = new ViewHolder();
                holder.text = view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.text.setText((String) getItem(i));
            return view;
        }

        class ViewHolder {
            TextView text;
        }
    }


}
