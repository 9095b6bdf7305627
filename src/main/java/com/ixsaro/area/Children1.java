package com.ixsaro.area;

/** City level of Area, named by AreaDialog2's getList call. */
public class Children1 extends Area {
}
