// Stands in for the library's JS bridge handler interface.
package com.jruilibrary.widget.jsbridje;

public interface BridgeHandler {

    void handler(String handlerName, String data, CallBackFunction function);

    void handler(String data, CallBackFunction function);

    void urlHandler(String url, CallBackFunction function);
}
