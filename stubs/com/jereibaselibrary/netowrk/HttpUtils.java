// Stand-in for the maker's base library: the parsed text of an HttpAsynTask response.
package com.jereibaselibrary.netowrk;

import com.jereibaselibrary.tools.JSONUtil;

import java.util.List;

public class HttpUtils {
    private final JSONUtil json;

    public HttpUtils(String text) {
        json = new JSONUtil(text);
    }

    public <T> List<T> getList(Class<T> clazz, String key, Class... args) {
        return json.getList(clazz, key, args);
    }

    public <T> T getObject(Class<T> clazz, String key) {
        return json.getObject(clazz, key);
    }
}
