/*
 * Carries one device's build details as final fields that Gson writes under the snake_case keys in
 * SerializedName; with no getters, only reflection reads them.
 */
package com.ixsafen.api.client.data;

import com.google.gson.annotations.SerializedName;

/**
 * The device an upload comes from, sent inside "sdk_metadata".
 */
public class DeviceSystem {
    @SerializedName("fingerprint")
    private final String fingerprint;
    @SerializedName("model")
    private final String model;
    @SerializedName("manufacturer")
    private final String manufacturer;
    @SerializedName("brand")
    private final String brand;
    @SerializedName("product")
    private final String product;
    @SerializedName("hardware")
    private final String hardware;
    /**
     * A primitive int is always written, even 0, while Gson by default leaves out any of the
     * strings that is null.
     */
    @SerializedName("android_api_level")
    private final int androidApiLevel;
    @SerializedName("android_version")
    private final String androidVersion;

    /**
     * Stores each argument as given, with no null or format checks.
     */
    public DeviceSystem(String fingerprint, String model, String manufacturer, String brand,
                        String product, String hardware, int androidApiLevel, String androidVersion) {
        this.fingerprint = fingerprint;
        this.model = model;
        this.manufacturer = manufacturer;
        this.brand = brand;
        this.product = product;
        this.hardware = hardware;
        this.androidApiLevel = androidApiLevel;
        this.androidVersion = androidVersion;
    }
}
