package com.ixsaro.area;

import java.util.List;

/** A node of /common/doLoadAllArea.do's data: provinces, their cities, their districts. */
public class Area extends CommArea {
    private String value;
    private List<Area> children;

    public String getValue() {
        return value;
    }

    public List<Area> getChildren() {
        return children;
    }
}
