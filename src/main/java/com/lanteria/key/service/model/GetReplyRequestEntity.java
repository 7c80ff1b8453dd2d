/*
 * Request body for a reply call: Gson writes the four constructor arguments under the keys type,
 * style_id, max_length and content.
 */
package com.lanteria.key.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetReplyRequestEntity implements Serializable {
    @SerializedName("type")
    public int type;
    @SerializedName("style_id")
    public int styleId;
    @SerializedName("max_length")
    public int maxLength;
    @SerializedName("content")
    public String content;

    /**
     * Stores the arguments as given, with no range check on the ints and no null check on content.
     */
    public GetReplyRequestEntity(int type, int styleId, int maxLength, String content) {
        this.type = type;
        this.styleId = styleId;
        this.maxLength = maxLength;
        this.content = content;
    }
}
