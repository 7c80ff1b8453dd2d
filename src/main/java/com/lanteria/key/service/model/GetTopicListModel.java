/*
 * Gson response shape for a topic list. The BaseModel payload holds "types", a list of TopicEntity
 * groups. Each group has a description and a list of TopicItemEntity entries, and each entry pairs
 * a description with an integer id.
 */
package com.lanteria.key.service.model;

import com.google.gson.annotations.SerializedName;
import com.lanteria.key.network.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class GetTopicListModel extends BaseModel<GetTopicListModel.GetTopicEntity> {


    public static class GetTopicEntity implements Serializable {
        @SerializedName("types")
        public ArrayList<TopicEntity> types;
    }

    public static class TopicEntity implements Serializable {

        @SerializedName("desc")
        public String desc;
        @SerializedName("topics")
        public ArrayList<TopicItemEntity> topics;

    }

    /**
     * Innermost level of the nesting GetTopicEntity, then TopicEntity, then TopicItemEntity.
     */
    public static class TopicItemEntity implements Serializable {

        @SerializedName("desc")
        public String desc;
        @SerializedName("id")
        public int id;

    }
}
