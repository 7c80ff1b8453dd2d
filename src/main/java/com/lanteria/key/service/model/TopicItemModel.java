/*
 * Plain holder for one chat topic: a description, a showAnim flag and an id.
 */
package com.lanteria.key.service.model;

/**
 * 聊天主题
 */
public class TopicItemModel {
    public String desc;
    public boolean showAnim;
    public int id;

}
