/*
 * Gson response wrapper whose BaseModel payload is a GetReplyEntity holding the single "reply"
 * string.
 */
package com.lanteria.key.service.model;

import com.google.gson.annotations.SerializedName;
import com.lanteria.key.network.BaseModel;

import java.io.Serializable;

public class GetReplyModel extends BaseModel<GetReplyModel.GetReplyEntity> {
    public static class GetReplyEntity implements Serializable {

        @SerializedName("reply")
        public String reply;

    }
}
