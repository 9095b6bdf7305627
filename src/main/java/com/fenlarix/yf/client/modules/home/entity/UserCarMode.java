/*
 * Read-only holder for the driver's name, mobile number and avatar image URL, with getters only.
 */
package com.fenlarix.yf.client.modules.home.entity;

/**
 * The logged-in driver (getDriverInfo "data").
 */
public class UserCarMode {

    private String name;
    private String mobile;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
