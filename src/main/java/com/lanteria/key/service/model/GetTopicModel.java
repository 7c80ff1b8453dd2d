/*
 * Gson response wrapper whose BaseModel payload is a GetTopicEntity holding one "content" string.
 */
package com.lanteria.key.service.model;

import com.google.gson.annotations.SerializedName;
import com.lanteria.key.network.BaseModel;

import java.io.Serializable;

public class GetTopicModel extends BaseModel<GetTopicModel.GetTopicEntity> {
    public static class GetTopicEntity implements Serializable {

        @SerializedName("content")
        public String content;

    }
}
