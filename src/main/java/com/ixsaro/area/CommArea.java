package com.ixsaro.area;

/** A chosen area: its id and its full name (province, city and district). */
public class CommArea {
    private String areaId;
    private String nodeFullName;

    public String getAreaId() {
        return areaId;
    }

    public String getNodeFullName() {
        return nodeFullName;
    }
}
