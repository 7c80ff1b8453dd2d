/*
 * Gson deserializer that reads loosely typed JSON as a Boolean. Booleans pass through, numbers are
 * true only when their int value is above zero, and strings are true only when equal to "true"
 * ignoring case. Anything else is false.
 */
package com.lanteria.key.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public class BooleanDeserializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                // getAsInt truncates, so 0.9 gives false and 1.5 gives true.
                return primitive.getAsInt() > 0;
            }
            if (primitive.isString()) {
                return "true".equalsIgnoreCase(primitive.getAsString());
            }
        }
        return Boolean.FALSE;
    }

}
