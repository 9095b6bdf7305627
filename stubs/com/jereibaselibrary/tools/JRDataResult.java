// Stand-in for the maker's base library: carries the parsed result of a request to its callback.
package com.jereibaselibrary.tools;

public class JRDataResult {
    private Object resultObject;

    public Object getResultObject() {
        return resultObject;
    }

    public void setResultObject(Object resultObject) {
        this.resultObject = resultObject;
    }
}
