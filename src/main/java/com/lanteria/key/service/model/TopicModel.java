/*
 * Plain holder that groups TopicItemModel entries under one description.
 */
package com.lanteria.key.service.model;

import java.util.ArrayList;

public class TopicModel {

    public String desc;
    public ArrayList<TopicItemModel> topics;
}
