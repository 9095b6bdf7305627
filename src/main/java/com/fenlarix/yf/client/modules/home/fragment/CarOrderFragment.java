/*
 * Inflates the order list page and starts its first load by putting the list into the refreshing
 * state. Tapping an order opens CarOrderItemActivity for it, passing the machine id and the seq id
 * as string extras named "id" and "seqid".
 */
package com.fenlarix.yf.client.modules.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fenlarix.yf.client.R;
import com.fenlarix.yf.client.modules.activity.CarOrderItemActivity;
import com.fenlarix.yf.client.modules.home.entity.CarOrderMode;
import com.fenlarix.yf.client.modules.home.view.CarOrderListview;
import com.ixsaro.base.fragment.BaseFragment;

/**
 * Driver page 3: the driver's orders (paged, pull to refresh); a tap opens the order's logistics.
 */
public class CarOrderFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_order, container, false);
        CarOrderListview list = view.findViewById(R.id.car_order_list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list's adapter must hold CarOrderMode items, or this cast fails.
                CarOrderMode order = (CarOrderMode) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), CarOrderItemActivity.class);
                // Appending "" turns the id into a String, so machine 57 travels as "57" and the
                // item page must read it with getStringExtra.
                intent.putExtra("id", order.getMachineId() + "");
                intent.putExtra("seqid", order.getSeqId() + "");
                startActivity(intent);
            }
        });
        // loads page 1
        list.setRefreshing(true);
        return view;
    }
}
