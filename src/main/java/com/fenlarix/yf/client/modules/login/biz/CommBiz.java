/*
 * Hands out one shared CommBiz, created on the first instance() call and returned unchanged by
 * every later call.
 */
package com.fenlarix.yf.client.modules.login.biz;

import com.jereibaselibrary.netowrk.listen.RequestCall;

public class CommBiz {
    private static CommBiz mInstance;

    public static CommBiz instance() {
        if (mInstance == null) {
            mInstance = new CommBiz();
        }
        return mInstance;
    }

    //注册用户
    public void userRegister(String registPhone, String registPass, String registCode,String inviCodeStr, String fuName, int pampas, RequestCall call) {

    }
}
