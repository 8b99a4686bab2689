/*
 * Converts between JSON text and Java objects, maps and lists. It uses fastjson for json2Obj,
 * obj2Json and isJson, and Gson's tree model for the rest. The tree helpers go through parseJson,
 * which throws when the text is not a JSON object, while json2Obj catches errors and returns null.
 * toList and jsonObject2List reuse json2Obj for each object element.
 */
package com.belsaren.bang.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Json处理工具类
 * 使用FastJson解析
 */
@SuppressWarnings("unchecked")
public class JsonUtil {

    /**
     * json转对象
     */
    public static <T> T json2Obj(String json, Class<T> clz) {
        // Null or empty input and parse errors all return null, so the caller cannot tell these
        // cases apart.
        try {
            if (json == null || "".equals(json)) {
                Log.d("Data_source", "json2Resp is null！");
                return null;
            }

            return JSON.parseObject(json, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 对象转json
     */
    public static String obj2Json(Object obj) {

        // Serializes with fastjson's default settings.
        return JSON.toJSONString(obj);
    }

    /**
     * The result comes from a default Gson, so the output is compact and HTML characters such as
     * '<' are escaped.
     */
    public static String obj2JsonArray(Object obj) {
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        return new Gson().toJson(obj);
    }

    /**
     * The token carries the full generic type, for example new TypeToken<List<Foo>>(){}, so
     * element types survive parsing.
     */
    public static <T> T jsonArray2List(String json, TypeToken<T> token) {
        return new Gson().fromJson(json, token.getType());
    }

    /**
     * 将字符串转换成Json对象
     */
    public static JsonObject parseJson(String jsonStr) {
        JsonParser parser = new JsonParser();
        // getAsJsonObject throws IllegalStateException when the root is an array or a primitive;
        // malformed text already throws from parse.
        JsonObject jsonObject = parser.parse(jsonStr).getAsJsonObject();
        return jsonObject;
    }

    /**
     * 将指定的Json字符串转换成Map对象
     */
    public static Map<String, Object> toMap(String json) {
        JsonObject jsonObject = parseJson(json);
        // Nested objects become nested maps; other values keep their Gson form.
        Map<String, Object> map = toMap(jsonObject);
        return map;
    }

    /**
     * 将指定的Json对象转换成Map对象
     */
    public static Map<String, Object> toMap(JsonObject json) {
        Map<String, Object> map = new HashMap<String, Object>();
        Set<Entry<String, JsonElement>> entrySet = json.entrySet();
        for (Iterator<Entry<String, JsonElement>> iter = entrySet.iterator(); iter
                .hasNext(); ) {
            Entry<String, JsonElement> entry = iter.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            // Only objects recurse. For {"a":{"b":1},"c":[1]}, "a" maps to a Map holding "b" as a
            // JsonPrimitive, and "c" stays a JsonArray.
            if (value instanceof JsonObject) {
                map.put(key, JsonUtil.toMap((JsonObject) value));
            } else {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * 将key-value的json转换为map,注意:只能是key-value的json
     */
    public static Map<String, String> str2Map(String jsonStr) {
        JsonObject jsonObject = parseJson(jsonStr);
        Map<String, String> map = json2Map(jsonObject);
        return map;
    }

    /**
     * 将指定的Json对象转换成Map对象
     */
    public static Map<String, String> json2Map(JsonObject json) {
        Map<String, String> map = new HashMap<String, String>();
        Set<Entry<String, JsonElement>> entrySet = json.entrySet();
        for (Iterator<Entry<String, JsonElement>> iter = entrySet.iterator(); iter
                .hasNext(); ) {
            Entry<String, JsonElement> entry = iter.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            // String values are stored as their plain text; other values keep their JSON form,
            // and nested values become raw JSON text.
            if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isString()) {
                map.put(key, entry.getValue().getAsString());
            } else {
                // For example, the number 2 becomes "2" and JSON null becomes "null".
                map.put(key, String.valueOf(value));
            }
        }
        return map;
    }

    /**
     * 将json array转换List<T>
     */
    public static <T> List<T> jsonArrayToList(String jsonStr, Class<?> classType) {
        // Expects text shaped like {"data":[...]}. A missing "data" key leaves jsonArray null, and
        // toList then throws NullPointerException.
        JsonArray jsonArray = new JsonParser().parse(jsonStr.toString()).getAsJsonObject().getAsJsonArray("data");
        return toList(jsonArray, classType);
    }

    public static <T> List<T> toList(JsonArray jsonArray, Class<?> classType) {
        List<T> objList = new ArrayList<>();
        // Nested arrays become nested lists, objects are parsed into classType through json2Obj
        // (null on failure), and primitives and JsonNull are added as raw Gson elements under an
        // unchecked cast.
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement jsonElement = jsonArray.get(i);
            if (jsonElement instanceof JsonArray) {
                objList.add((T) toList((JsonArray) jsonElement, classType));
            } else if (jsonElement instanceof JsonObject) {
                objList.add((T) json2Obj(jsonElement.toString(), classType));
            } else {
                objList.add((T) jsonElement);
            }
        }
        return objList;
    }

    public static Map jsonToMap(JsonObject json) {

        Map jsonToMap = new HashMap();

        Iterator iterator = json.entrySet().iterator();

        while (iterator.hasNext()) {
            String key = ((Map.Entry<String, JsonElement>) iterator.next()).getKey();
            // Every value must itself be an object; a primitive or array value throws
            // IllegalStateException from getAsJsonObject.
            jsonToMap.put(key, json.get(key).getAsJsonObject());
        }

        return jsonToMap;

    }

    /**
     * 将json object转换List<T>
     */
    public static <T> List<T> jsonObject2List(JsonObject jsonObject, Class<?> classType) {

        List<T> objList = new ArrayList<>();

        Iterator iterator = jsonObject.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonElement> entry = (Map.Entry) iterator.next();
            // Keys are dropped; each value is parsed into classType through json2Obj, in Gson's
            // entry order.
            objList.add((T) json2Obj(entry.getValue().toString(), classType));
        }

        return objList;
    }

    public static boolean isJson(String jsonString) {
        try {
            // Any exception from fastjson's object parse means false.
            JSONObject.parseObject(jsonString);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
