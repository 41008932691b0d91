/*
 * Holds on-device findings for a photo as final fields that Gson writes under snake_case keys;
 * isLoading is a boxed Boolean so that it too can be null.
 */
package com.ixsafen.api.client.data;

import com.google.gson.annotations.SerializedName;

/**
 * What on-device processing found in a photo; null parts are left out of the JSON.
 */
public class PhotoDetection {
    @SerializedName("is_loading")
    private final Boolean isLoading;
    @SerializedName("blur")
    private final BlurDetection blurDetection;
    @SerializedName("scene_label")
    private final String sceneLabel;
    @SerializedName("scene_id")
    private final String sceneId;
    @SerializedName("processed_photo_id")
    private final String processedPhotoId;

    public PhotoDetection(Boolean isLoading, BlurDetection blurDetection, String sceneLabel,
                          String sceneId, String processedPhotoId) {
        this.isLoading = isLoading;
        this.blurDetection = blurDetection;
        this.sceneLabel = sceneLabel;
        this.sceneId = sceneId;
        this.processedPhotoId = processedPhotoId;
    }

    /**
     * Has no fields, so a non-null instance is written as an empty object under "blur".
     */
    public static class BlurDetection {
    }
}
