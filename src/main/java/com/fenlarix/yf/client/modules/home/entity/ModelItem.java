package com.fenlarix.yf.client.modules.home.entity;

/**
 * A home menu entry: drawable resource and label.
 */
public class ModelItem {

    private int icon;
    private String name;

    public ModelItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
