package com.fenlarix.yf.client.modules.home.entity;

/**
 * One area of comm/area/all: levelId 1 province, 2 city, 3 district; orderNum is its id.
 */
public class CityAddressMode {

    private int levelId;
    private String areaName;
    private int orderNum;
    private int parentAreaId;

    public int getLevelId() {
        return levelId;
    }

    public String getAreaName() {
        return areaName;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getParentAreaId() {
        return parentAreaId;
    }
}
