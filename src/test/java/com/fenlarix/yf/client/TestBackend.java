package com.fenlarix.yf.client;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

import com.fenlarix.yf.client.modules.retrofit.ApiManager;

/** Test support: the backend stand-in on a free port, the main looper run until replies arrive, recording views. */
public final class TestBackend {
    private static int port;

    /** Starts the backend afresh from its data file (same port for the whole run) and points the app at it, also when ApiManager was set up before. */
    public static synchronized String restart() {
        // FileProvider keeps the roots of the first test's temp folders; Robolectric gives each test new ones
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (port != 0) {
            Backend.stop();
        }
        port = Backend.start(port);
        String url = "http://127.0.0.1:" + port + "/";
        System.setProperty("yf.base.url", url);
        ApiManager.reSetRetrofit(url);
        return url;
    }

    /** Runs the main looper until cond holds: OkHttp answers on its own threads and posts to the main looper. */
    public static void await(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The calls made on a recorder: "method arg0 arg1 ..." each, and the arguments of the last call of each method. */
    public static class Calls extends ArrayList<String> {
        private final Map<String, Object[]> args = new HashMap<>();

        /** The first recorded call that starts with prefix, or null. */
        public synchronized String find(String prefix) {
            for (String c : this) {
                if (c.startsWith(prefix)) {
                    return c;
                }
            }
            return null;
        }

        /** Argument i of the last call of method. */
        public synchronized Object arg(String method, int i) {
            return args.get(method)[i];
        }

        /** A condition for await: a call starting with prefix was made. */
        public Callable<Boolean> has(final String prefix) {
            return new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return find(prefix) != null;
                }
            };
        }

        synchronized void record(String method, Object[] a) {
            String call = method;
            for (Object o : a) {
                call += " " + o;
            }
            add(call);
            args.put(method, a);
        }
    }

    /** An implementation of a view interface that records each call into calls. */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type, final Calls calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
                }
                calls.record(method.getName(), args == null ? new Object[0] : args);
                return null;
            }
        });
    }

    private TestBackend() {
    }
}
