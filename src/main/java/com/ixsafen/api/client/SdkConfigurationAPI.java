/*
 * Fetches the SDK configuration by passing the API token and SDK version unchanged to the service
 * and returning its Single.
 */
package com.ixsafen.api.client;

import com.ixsafen.api.client.data.SdkConfiguration;

import io.reactivex.rxjava3.core.Single;

public class SdkConfigurationAPI {
    private final IxsafenService ixsafenService;

    SdkConfigurationAPI(IxsafenService ixsafenService) {
        this.ixsafenService = ixsafenService;
    }

    Single<SdkConfiguration> get(String apiToken, String sdkVersion) {
        return ixsafenService.getSdkConfig(apiToken, sdkVersion);
    }
}
