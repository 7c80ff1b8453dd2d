package com.lanteria.key.network;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import k7.i_2;
import k7.j_2;
import k7.k_2;
import k7.l_2;
import k7.o_2;
import k7.p_2;
import k7.q_2;

class MapDeserializer implements k_2<HashMap<String, Object>> {

    @Override
    public HashMap<String, Object> deserialize(l_2 json, Type typeOfT,
                                               j_2 context) {
        // Only JSON objects are accepted at the top level. Anything else throws.
        if (!json.g())
            throw new p_2(json + "is not instance of JsonObject, cannot be parsed to Map");

        return deserializeJsonObj(json.c());
    }

    private HashMap<String, Object> deserializeJsonObj(o_2 jsonObject) {
        HashMap<String, Object> map = new HashMap<>();
        Set<Map.Entry<String, l_2>> entrySet = jsonObject.j();
        for (Map.Entry<String, l_2> entry : entrySet) {
            l_2 jsonElement = entry.getValue();
            // Nested objects become HashMaps, arrays ArrayLists, and JSON null a null value under
            // its key.
            if (jsonElement.h()) {
                map.put(entry.getKey(),
                        deserializeJsonPrimitive(jsonElement.d()));
            } else if (jsonElement instanceof o_2) {
                map.put(entry.getKey(),
                        deserializeJsonObj(jsonElement.c()));
            } else if (jsonElement.e()) {
                map.put(entry.getKey(),
                        deserializeJsonArray(jsonElement.b()));
            } else if (jsonElement.f()) {
                map.put(entry.getKey(), null);
            }
        }
        return map;
    }

    private ArrayList<Object> deserializeJsonArray(i_2 arrayMember) {
        ArrayList<Object> arrayList = new ArrayList<>();
        // Elements go through deserializeJsonElement, so a JSON null becomes a null entry.
        for (int i = 0; i < arrayMember.size(); i++) {
            l_2 member = arrayMember.j(i);
            arrayList.add(deserializeJsonElement(member));
        }

        return arrayList;
    }

    private Object deserializeJsonElement(l_2 jsonElement) {
        if (jsonElement.h()) {
            return deserializeJsonPrimitive(jsonElement.d());
        } else if (jsonElement.g()) {
            return deserializeJsonObj(jsonElement.c());
        } else if (jsonElement.e()) {
            return deserializeJsonArray(jsonElement.b());
        } else {
            return null;
        }
    }

    private Object deserializeJsonPrimitive(q_2 jsonPrimitive) {
        if (jsonPrimitive.q()) {
            String str = jsonPrimitive.n();
            // With an exponent, a value within 0.000001 of a whole number, e.g. 1E3, takes the
            // integer branch. 1.5e0 takes the decimal branch.
            if (str.contains("e") || str.contains("E")) {
                if (isInteger(jsonPrimitive.j())) {
                    return jsonPrimitive.l();
                } else {
                    return jsonPrimitive.j();
                }
            }
            // Without an exponent, the decimal point alone decides: "2.0" takes the decimal branch
            // even though it is whole.
            if (str.contains(".")) {
                return jsonPrimitive.j();
            } else {
                return jsonPrimitive.l();
            }

        } else if (jsonPrimitive.o()) {
            return jsonPrimitive.i();
        } else {
            return jsonPrimitive.n();
        }
    }

    /**
     * The cast truncates toward zero, so abs() handles negatives: -2.5 gives 0.5 and is not whole.
     * Values beyond the long range clamp and fail the test.
     */
    private boolean isInteger(double d) {
        return Math.abs(d - (long) d) < 0.000001;
    }
}
