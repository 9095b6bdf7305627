// Stand-in for the maker's base library: reads values at dot paths of a JSON text through Gson.
package com.jereibaselibrary.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class JSONUtil {
    private static final Gson GSON = new Gson();
    private JsonElement root;

    public JSONUtil(String json) {
        try {
            root = new JsonParser().parse(json);
        } catch (RuntimeException e) {
            root = null;
        }
    }

    private JsonElement find(String path) {
        JsonElement element = root;
        for (String key : path.split("\\.")) {
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            element = element.getAsJsonObject().get(key);
        }
        return element == null || element.isJsonNull() ? null : element;
    }

    public <T> T getObject(Class<T> clazz, String path) {
        JsonElement element = find(path);
        if (element == null) {
            return null;
        }
        if (clazz == String.class) {
            return clazz.cast(element.isJsonPrimitive() ? element.getAsString() : element.toString());
        }
        return GSON.fromJson(element, clazz);
    }

    public <T> List<T> getList(Class<T> clazz, String path, Class... args) {
        JsonElement element = find(path);
        if (element == null || !element.isJsonArray()) {
            return new ArrayList<T>();
        }
        return GSON.fromJson(element, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
