// Stand-in for the maker's base library: result callback of HttpAsynTask, called on the main thread.
package com.jereibaselibrary.netowrk.listen;

public interface RequestCall<T> {
    void success(T data);

    void failed(String msg, int code);
}
