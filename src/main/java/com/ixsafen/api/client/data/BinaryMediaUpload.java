package com.ixsafen.api.client.data;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a binary media upload: the id a document is later created from.
 */
public class BinaryMediaUpload {
    @SerializedName("uuid")
    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
