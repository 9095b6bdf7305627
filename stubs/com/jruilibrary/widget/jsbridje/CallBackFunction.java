// Stands in for the library's JS bridge reply callback.
package com.jruilibrary.widget.jsbridje;

public interface CallBackFunction {

    void onCallBack(String data);
}
