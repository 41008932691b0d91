/*
 * Holds the JSON result of an authentication selfie check as Gson maps it: an id, antispoofing and
 * face-match scores with their thresholds, and a success flag. Values are exposed only through
 * getters; absent JSON keys leave the numbers at 0.0, success false and id null.
 */
package com.ixsafen.api.client.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthSelfieUpload implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("antispoofing_score")
    private double antispoofingScore;

    @SerializedName("face_match_score")
    private double faceMatchScore;

    @SerializedName("antispoofing_threshold")
    private double antispoofingThreshold;

    @SerializedName("face_match_threshold")
    private double faceMatchThreshold;

    @SerializedName("success")
    private boolean success;

    public double getAntispoofingScore() {
        return antispoofingScore;
    }

    public double getFaceMatchScore() {
        return faceMatchScore;
    }

    public String getId() {
        return id;
    }

    public double getAntispoofingThreshold() {
        return antispoofingThreshold;
    }

    public double getFaceMatchThreshold() {
        return faceMatchThreshold;
    }

    public boolean isSuccess() {
        return success;
    }
}
