/*
 * Checks ApiManager's static reading of reply envelopes. isSuccess accepts the code-200 JSON and
 * rejects a code-500 reply, null, and a non-JSON HTML page. getMsg returns msg, a fixed
 * network-error text for null, and the data field for code 501.
 */
package com.fenlarix.yf.client.modules.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlarix.yf.client.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    @Test
    public void envelopeRules() {
        TestBackend.restart(); // ApiManager keeps the base URL it first loads with
        assertTrue(ApiManager.isSuccess("{\"code\":200,\"msg\":\"ok\",\"data\":null}"));
        assertFalse(ApiManager.isSuccess("{\"code\":500,\"msg\":\"密码错误\"}"));
        assertFalse(ApiManager.isSuccess(null));
        assertFalse(ApiManager.isSuccess("<html><body>502 Bad Gateway</body></html>"));
        assertEquals("密码错误", ApiManager.getMsg("{\"code\":500,\"msg\":\"密码错误\"}"));
        assertEquals("网络异常", ApiManager.getMsg(null));
        // a "501" reply carries its message in data
        assertEquals("请先登录", ApiManager.getMsg("{\"code\":501,\"msg\":\"x\",\"data\":\"请先登录\"}"));
    }
}
