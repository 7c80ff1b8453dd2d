/*
 * Envelope for server responses: dm_error holds the status code, where 0 means success, and data
 * carries the typed payload.
 */
package com.lanteria.key.network;

import java.io.Serializable;

public class BaseModel<T> implements Serializable {

    public static final int CODE_EMPTY_DATA = -1;
    public static final int CODE_ERROR_FORMAT = -2;
    public static final int CODE_SUCCESS = 0;

    public int dm_error;
    public String error_msg;
    public T data;

    public boolean isSuccess() {
        return dm_error == CODE_SUCCESS;
    }
}
