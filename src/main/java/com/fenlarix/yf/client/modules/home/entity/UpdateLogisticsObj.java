/*
 * Wraps one list; getObj returns that same list, not a copy, and null until setObj runs.
 */
package com.fenlarix.yf.client.modules.home.entity;

import java.util.ArrayList;

public class UpdateLogisticsObj {
    private ArrayList<UpdateLogisticsModel> obj;

    public ArrayList<UpdateLogisticsModel> getObj() {
        return obj;
    }

    public void setObj(ArrayList<UpdateLogisticsModel> obj) {
        this.obj = obj;
    }
}
