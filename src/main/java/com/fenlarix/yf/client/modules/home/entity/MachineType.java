package com.fenlarix.yf.client.modules.home.entity;

/**
 * A shop category (getShopCat "data"); iscolor 1 marks it highlighted.
 */
public class MachineType {

    private int catId;
    private String catName;
    private int iscolor;

    public int getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public int getIscolor() {
        return iscolor;
    }
}
