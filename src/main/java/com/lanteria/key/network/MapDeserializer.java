/*
 * Gson deserializer that turns a JSON object into a HashMap of plain Java values, recursing
 * through nested objects and arrays. Nested objects become HashMaps and arrays become ArrayLists.
 * Numbers become Long when integral and Double otherwise.
 */
package com.lanteria.key.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class MapDeserializer implements JsonDeserializer<HashMap<String, Object>> {

    @Override
    public HashMap<String, Object> deserialize(JsonElement json, Type typeOfT,
                                               JsonDeserializationContext context) {
        // A top-level array or primitive is rejected with JsonParseException, which the JsonUtils
        // parse methods turn into null.
        if (!json.isJsonObject())
            throw new JsonParseException(json + "is not instance of JsonObject, cannot be parsed to Map");

        return deserializeJsonObj(json.getAsJsonObject());
    }

    private HashMap<String, Object> deserializeJsonObj(JsonObject jsonObject) {
        HashMap<String, Object> map = new HashMap<>();
        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
        for (Map.Entry<String, JsonElement> entry : entrySet) {
            JsonElement jsonElement = entry.getValue();
            if (jsonElement.isJsonPrimitive()) {
                map.put(entry.getKey(),
                        deserializeJsonPrimitive(jsonElement.getAsJsonPrimitive()));
            } else if (jsonElement instanceof JsonObject) {
                map.put(entry.getKey(),
                        deserializeJsonObj(jsonElement.getAsJsonObject()));
            } else if (jsonElement.isJsonArray()) {
                map.put(entry.getKey(),
                        deserializeJsonArray(jsonElement.getAsJsonArray()));
            } else if (jsonElement.isJsonNull()) {
                // JSON null entries are kept as keys mapped to null, so containsKey reports them.
                map.put(entry.getKey(), null);
            }
        }
        return map;
    }

    /**
     * Elements go through deserializeJsonElement, so order is kept and a JSON null inside an array
     * becomes a null list entry.
     */
    private ArrayList<Object> deserializeJsonArray(JsonArray arrayMember) {
        ArrayList<Object> arrayList = new ArrayList<>();
        for (int i = 0; i < arrayMember.size(); i++) {
            JsonElement member = arrayMember.get(i);
            arrayList.add(deserializeJsonElement(member));
        }

        return arrayList;
    }

    private Object deserializeJsonElement(JsonElement jsonElement) {
        if (jsonElement.isJsonPrimitive()) {
            return deserializeJsonPrimitive(jsonElement.getAsJsonPrimitive());
        } else if (jsonElement.isJsonObject()) {
            return deserializeJsonObj(jsonElement.getAsJsonObject());
        } else if (jsonElement.isJsonArray()) {
            return deserializeJsonArray(jsonElement.getAsJsonArray());
        } else {
            return null;
        }
    }

    private Object deserializeJsonPrimitive(JsonPrimitive jsonPrimitive) {
        if (jsonPrimitive.isNumber()) {
            // The choice is based on the number's source text. "3" gives Long 3, "3.0" gives
            // Double 3.0, and "1e3" gives Long 1000 because its double value is integral.
            String str = jsonPrimitive.getAsString();
            if (str.contains("e") || str.contains("E")) {
                // Exponent forms are judged by value. "2.5E0" gives Double 2.5, while anything
                // within 0.000001 of a whole number, such as "1.0000000001e0", becomes a Long
                // truncated toward zero.
                if (isInteger(jsonPrimitive.getAsDouble())) {
                    return jsonPrimitive.getAsLong();
                } else {
                    return jsonPrimitive.getAsDouble();
                }
            }
            if (str.contains(".")) {
                return jsonPrimitive.getAsDouble();
            } else {
                return jsonPrimitive.getAsLong();
            }

        } else if (jsonPrimitive.isBoolean()) {
            return jsonPrimitive.getAsBoolean();
        } else {
            return jsonPrimitive.getAsString();
        }
    }

    private boolean isInteger(double d) {
        // The cast truncates toward zero. So 2.9999999 leaves 0.9999999, above the threshold, and
        // counts as non-integral, while 3.0000000001 counts as integral.
        return Math.abs(d - (long) d) < 0.000001;
    }
}
