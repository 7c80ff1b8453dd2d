/*
 * Request body that Gson writes as a single topic_id integer, given at construction.
 */
package com.lanteria.key.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetTopicRequestEntity implements Serializable {
    @SerializedName("topic_id")
    public int topicId;

    public GetTopicRequestEntity(int topicId) {
        this.topicId = topicId;
    }
}
