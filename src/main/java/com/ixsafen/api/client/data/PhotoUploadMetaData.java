/*
 * Gathers the metadata sent with a photo upload, which Gson serializes into the on-device
 * processing result, system info, SDK configuration and take count. The constructor builds the
 * PhotoDetection itself from the loading flag, blur result, scene label and id, and processed
 * photo id, so callers pass these values separately rather than a prepared object.
 */
package com.ixsafen.api.client.data;

import com.google.gson.annotations.SerializedName;

public class PhotoUploadMetaData {
    @SerializedName("on_device_processing_result")
    private final PhotoDetection photoDetection;
    @SerializedName("system")
    private final DeviceSystem deviceSystem;
    @SerializedName("configuration")
    private final SdkConfiguration configuration;
    /**
     * Serialized as "take_count"; the count is stored as given with no range check.
     */
    @SerializedName("take_count")
    private final int photoTakenCount;

    public PhotoUploadMetaData(Boolean isLoading,
                               PhotoDetection.BlurDetection blurDetection,
                               String sceneLabel,
                               String sceneId,
                               DeviceSystem deviceSystem,
                               String processedPhotoId,
                               SdkConfiguration configuration,
                               int photoTakenCount) {
        this.photoDetection = new PhotoDetection(isLoading, blurDetection, sceneLabel, sceneId, processedPhotoId);
        this.deviceSystem = deviceSystem;
        this.configuration = configuration;
        this.photoTakenCount = photoTakenCount;
    }

    public PhotoDetection getPhotoDetection() {
        return photoDetection;
    }
}
