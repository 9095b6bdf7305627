package com.fenlarix.yf.client.modules.login.model;

import java.util.ArrayList;

/**
 * A picker entry: area id (value), name (text) and the areas below it.
 */
public class CityBean {

    private int value;
    private String text;
    private ArrayList<CityBean> children;

    public CityBean() {
    }

    public CityBean(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<CityBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<CityBean> children) {
        this.children = children;
    }

    // the picker shows an entry by its text
    @Override
    public String toString() {
        return text;
    }
}
