package com.lanteria.key.service.model;

import java.io.Serializable;

import l7.c_2;

public class GetTopicRequestEntity implements Serializable {
    @c_2("topic_id")
    public int topicId;

    public GetTopicRequestEntity(int topicId) {
        this.topicId = topicId;
    }
}
