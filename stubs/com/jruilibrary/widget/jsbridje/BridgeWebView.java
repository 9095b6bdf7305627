// Stands in for the library's WebView with a JS <-> native handler bridge.
package com.jruilibrary.widget.jsbridje;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    public static final String JS_NAME = "AppBridge";

    static final String SHIM = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=0,cbs={},hs={};function s(d){return d==null?null:(typeof d=='string'?d:JSON.stringify(d));}"
            + "var b=window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){hs[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='js'+(++n);cbs[id]=cb;}"
            + JS_NAME + ".send(name,s(data),id);},"
            + "_reply:function(id,d){var f=cbs[id];delete cbs[id];if(f)f(d);},"
            + "_call:function(name,d,id){var h=hs[name];if(h)h(d,function(r){" + JS_NAME + ".reply(id,s(r));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=b;document.dispatchEvent(e);})();";

    private static final CallBackFunction NO_REPLY = new CallBackFunction() {
        @Override
        public void onCallBack(String data) {
        }
    };

    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<String, CallBackFunction>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;
    private WebViewClient appClient;
    private int seq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsBridge(), JS_NAME);
        super.setWebViewClient(new Client());
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void callHandler(final String name, final String data, final CallBackFunction cb) {
        onMain(new Runnable() {
            @Override
            public void run() {
                String id = "n" + (++seq);
                callbacks.put(id, cb);
                js("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._call("
                        + q(name) + "," + q(data) + "," + q(id) + ")");
            }
        });
    }

    // The app's client keeps its calls; the bridge client stays installed to inject the shim.
    @Override
    public void setWebViewClient(WebViewClient client) {
        appClient = client;
    }

    private void dispatch(String name, String data, final String callbackId) {
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String d) {
                if (!TextUtils.isEmpty(callbackId)) {
                    js("WebViewJavascriptBridge._reply(" + q(callbackId) + "," + q(d) + ")");
                }
            }
        };
        BridgeHandler h = handlers.get(name);
        if (h != null) {
            h.handler(name, data, reply);
        } else if (defaultHandler != null) {
            if (TextUtils.isEmpty(name)) defaultHandler.handler(data, reply);
            else defaultHandler.handler(name, data, reply);
        }
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    private void js(String script) {
        if (Build.VERSION.SDK_INT >= 19) evaluateJavascript(script, null);
        else loadUrl("javascript:" + script);
    }

    private static String q(String s) {
        return s == null ? "null" : JSONObject.quote(s);
    }

    /** The object the page reaches as window.AppBridge. */
    public class JsBridge {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void reply(final String callbackId, final String data) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction f = callbacks.remove(callbackId);
                    if (f != null) f.onCallBack(data);
                }
            });
        }
    }

    private class Client extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (appClient != null) return appClient.shouldOverrideUrlLoading(view, url);
            if (defaultHandler == null) return false;
            defaultHandler.urlHandler(url, NO_REPLY);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            js(SHIM);
            if (appClient != null) appClient.onPageFinished(view, url);
        }
    }
}
