package com.ixsaro.area;

/** District level of Area, named by AreaDialog2's getList call. */
public class Children2 extends Area {
}
