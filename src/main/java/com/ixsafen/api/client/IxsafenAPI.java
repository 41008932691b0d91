/*
 * Wraps the Retrofit service with the calls the SDK makes: each public method asks the
 * TokenProvider for the header value, builds a request body where one is needed, and returns the
 * service's Single as is or mapped. provideToken runs when the method is called, so the token read
 * then is the one sent whenever the Single is later subscribed.
 */
package com.ixsafen.api.client;

import com.ixsafen.api.client.data.AuthSelfieUpload;
import com.ixsafen.api.client.data.BinaryMediaUpload;
import com.ixsafen.api.client.data.DocumentCreateResponse;
import com.ixsafen.api.client.data.PhotoUploadMetaData;
import com.ixsafen.api.client.data.SdkConfiguration;
import com.ixsafen.api.client.token.TokenProvider;

import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * The API client; build it with IxsafenAPIFactory. Requests run when the returned Single is
 * subscribed, on the subscribing thread.
 */
public class IxsafenAPI {
    static final String SDK_SOURCE = "ixsafen-android-sdk";

    private final IxsafenService ixsafenService;
    private final SdkConfigurationAPI sdkConfigurationAPI;
    private final TokenProvider tokenProvider;

    IxsafenAPI(IxsafenService ixsafenService, TokenProvider tokenProvider) {
        this.ixsafenService = ixsafenService;
        // The configuration call goes through its own wrapper around this same service instance.
        this.sdkConfigurationAPI = new SdkConfigurationAPI(ixsafenService);
        this.tokenProvider = tokenProvider;
    }

    public Single<SdkConfiguration> getSdkConfiguration() {
        return sdkConfigurationAPI.get(tokenProvider.provideToken(), BuildConfig.SDK_VERSION);
    }

    public Single<String> getUserConsentPage() {
        // ResponseBody::string reads the whole page into memory; an IOException while reading
        // reaches the subscriber as an error.
        return ixsafenService.getUserConsentPage(tokenProvider.provideToken()).map(ResponseBody::string);
    }

    public Single<AuthSelfieUpload> uploadAuthSelfie(String applicantId, String fileName, String mimeType, byte[] data) {
        return ixsafenService.uploadAuthSelfie(tokenProvider.provideToken(), MultipartAuthSelfieRequestCreator.newInstance()
                .createMultipartRequestBody(applicantId, fileName, mimeType, data));
    }

    /**
     * Sends the file with sdk_source, sdk_version and the metadata as "sdk_metadata".
     */
    public Single<BinaryMediaUpload> uploadBinaryMedia(String fileName, String mimeType, byte[] data, PhotoUploadMetaData metaData) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // An anonymous instance with no overrides; each set call below writes into the same
        // builder, which build() turns into the request body.
        MultiPartRequestCreator creator = new MultiPartRequestCreator() { };
        creator.setFormType(builder);
        creator.setFile(builder, fileName, mimeType, data);
        creator.setSourceInfo(builder, SDK_SOURCE);
        creator.setSourceVersion(builder, BuildConfig.SDK_VERSION);
        creator.setPhotoMetadata(builder, metaData);
        return ixsafenService.uploadBinaryMedia(tokenProvider.provideToken(), builder.build());
    }

    public Single<DocumentCreateResponse> createDocument(List<String> mediaUuids) {
        // Gson writes an empty list as [], so an empty mediaUuids still sends the key.
        return ixsafenService.createDocument(tokenProvider.provideToken(), Collections.singletonMap("media_uuids", mediaUuids));
    }
}
