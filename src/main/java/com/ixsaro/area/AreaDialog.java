package com.ixsaro.area;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sh.zsh.ixsaro.R;

import java.util.ArrayList;

/**
 * AreaDialog2's panel with a choice: tapping an area lists its children, tapping one without
 * children reports it and closes. Each show() starts again from the provinces.
 */
public class AreaDialog extends AreaDialog2 {

    public AreaDialog(Context context, final SelectedCall call) {
        super(context, null);
        ListView listview = dialog.findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Area area = list.get(position);
                if (area.getChildren() == null || area.getChildren().isEmpty()) {
                    call.selectedArea(area);
                    dismiss();
                } else {
                    list = new ArrayList<>(area.getChildren());
                    commAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public interface SelectedCall {
        void selectedArea(CommArea area);
    }
}
