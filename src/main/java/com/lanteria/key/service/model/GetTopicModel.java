package com.lanteria.key.service.model;

import com.lanteria.key.network.BaseModel;

import java.io.Serializable;

import l7.c_2;

public class GetTopicModel extends BaseModel<GetTopicModel.GetTopicEntity> {
    public static class GetTopicEntity implements Serializable {

        @c_2("content")
        public String content;

    }
}
