/*
 * Shared Gson instance, built once in the static initialiser. It registers BooleanDeserializer for
 * both Boolean and boolean, and MapDeserializer for HashMap and Map targets. The two parse methods
 * return null instead of throwing for empty input or any parse failure, and CupidNetwork relies on
 * that null to detect a malformed body.
 */
package com.lanteria.key.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JsonUtils {

    private static Gson gson;

    static {
        initGson();
    }


    private static void initGson() {
        BooleanDeserializer booleanDeserializer = new BooleanDeserializer();
        MapDeserializer mapDeserializer = new MapDeserializer();
        gson = new GsonBuilder().registerTypeAdapter(Boolean.class,
                booleanDeserializer).registerTypeAdapter(Boolean.TYPE,
                booleanDeserializer).registerTypeAdapter(HashMap.class,
                mapDeserializer).registerTypeAdapter(Map.class,mapDeserializer).create();
    }

    public static <E> E fromJson(String json, Type type) {
        E e = null;
        if (!TextUtils.isEmpty(json) && gson != null) {
            try {
                e = gson.fromJson(json, type);
            } catch (Exception exception) {
                e = null;
            }
        }
        return e;
    }

    public static <E> E parseJson(String json, Class<E> classOfT) {
        E e = null;
        if (!TextUtils.isEmpty(json) && gson != null) {
            try {
                e = gson.fromJson(json, classOfT);
            } catch (Exception ex) {
                e = null;
            }
        }
        return e;
    }

    public static String toJsonString(Object obj) {
        // Unlike the parse methods, this does not catch exceptions from Gson.
        return gson.toJson(obj);
    }

}
