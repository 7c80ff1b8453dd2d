package com.lanteria.key.network;

import java.lang.reflect.Type;

import k7.j_2;
import k7.k_2;
import k7.l_2;
import k7.q_2;

public class BooleanDeserializer implements k_2<Boolean> {

    @Override
    public Boolean deserialize(l_2 json, Type typeOfT, j_2 context) {
        // Booleans pass through, numbers are true only above zero, and strings only for "true" in
        // any case. Anything else, JSON null included, gives false.
        if (json.h()) {
            q_2 primitive = json.d();
            if (primitive.o()) {
                return primitive.i();
            }
            if (primitive.q()) {
                return primitive.k() > 0;
            }
            if (primitive.r()) {
                return "true".equalsIgnoreCase(primitive.n());
            }
        }
        return Boolean.FALSE;
    }

}
