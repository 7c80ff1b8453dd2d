package com.lanteria.key.service.model;

import com.lanteria.key.network.BaseModel;

import java.io.Serializable;

import l7.c_2;

public class GetReplyModel extends BaseModel<GetReplyModel.GetReplyEntity> {
    public static class GetReplyEntity implements Serializable {

        @c_2("reply")
        public String reply;

    }
}
