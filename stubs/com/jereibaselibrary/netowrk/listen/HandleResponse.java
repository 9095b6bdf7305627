// Stand-in for the maker's base library: turns a response into a JRDataResult, off the main thread.
package com.jereibaselibrary.netowrk.listen;

import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.tools.JRDataResult;

public interface HandleResponse {
    JRDataResult putResponse(JRDataResult dataResult, HttpUtils httpUtils);
}
