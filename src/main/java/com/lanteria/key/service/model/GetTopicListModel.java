package com.lanteria.key.service.model;

import com.lanteria.key.network.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

import l7.c_2;

public class GetTopicListModel extends BaseModel<GetTopicListModel.GetTopicEntity> {


    public static class GetTopicEntity implements Serializable {
        @c_2("types")
        public ArrayList<TopicEntity> types;
    }

    public static class TopicEntity implements Serializable {

        @c_2("desc")
        public String desc;
        @c_2("topics")
        public ArrayList<TopicItemEntity> topics;

    }

    public static class TopicItemEntity implements Serializable {

        @c_2("desc")
        public String desc;
        @c_2("id")
        public int id;

    }
}
