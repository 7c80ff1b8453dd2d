package com.lanteria.key.service.model;

import java.io.Serializable;

import l7.c_2;

public class GetReplyRequestEntity implements Serializable {
    @c_2("type")
    public int type;
    @c_2("style_id")
    public int styleId;
    @c_2("max_length")
    public int maxLength;
    @c_2("content")
    public String content;

    public GetReplyRequestEntity(int type, int styleId, int maxLength, String content) {
        this.type = type;
        this.styleId = styleId;
        this.maxLength = maxLength;
        this.content = content;
    }
}
