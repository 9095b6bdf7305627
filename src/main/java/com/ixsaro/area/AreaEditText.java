/*
 * Makes an area form field that opens an AreaDialog when tapped and writes the chosen area's id
 * and full node name back through setArae.
 */
package com.ixsaro.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jruilibrary.form.layout.view.BaseAreaView;

public class AreaEditText extends BaseAreaView {

    Context mContext;

    AreaDialog areaDialog;

    public AreaEditText(Context context) {
        super(context);
        initView(context);
    }

    public AreaEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    void initView(Context context){
        mContext = context;
        // Creates one dialog per field and reuses it on every click; the callback runs with
        // whichever area the dialog reports.
        areaDialog = new AreaDialog(mContext, new AreaDialog.SelectedCall() {
            @Override
            public void selectedArea(CommArea area) {
                setArae(area.getAreaId(), area.getNodeFullName());
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                areaDialog.show();
            }
        });
    }

}
