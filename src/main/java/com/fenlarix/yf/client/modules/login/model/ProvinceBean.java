package com.fenlarix.yf.client.modules.login.model;

/**
 * A province in the address picker; its children are its cities.
 */
public class ProvinceBean extends CityBean {
}
