// Stand-in for the maker's base library: base class of the stored models (no fields, no methods).
package com.jereibaselibrary.db.litepal.crud;

public class DataSupport {
}
