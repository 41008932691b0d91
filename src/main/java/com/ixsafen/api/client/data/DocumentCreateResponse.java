/*
 * Gson fills uuid from the "uuid" key of the document creation response.
 */
package com.ixsafen.api.client.data;

import com.google.gson.annotations.SerializedName;

public class DocumentCreateResponse {
    @SerializedName("uuid")
    private String uuid;

    public String getUuid() {
        return uuid;
    }
}
