/*
 * Declares the HTTP routes the client calls through Retrofit; each method is one request whose
 * response arrives as a Single.
 */
package com.ixsafen.api.client;

import com.ixsafen.api.client.data.AuthSelfieUpload;
import com.ixsafen.api.client.data.BinaryMediaUpload;
import com.ixsafen.api.client.data.DocumentCreateResponse;
import com.ixsafen.api.client.data.SdkConfiguration;

import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's routes. Each call takes the Authorization header value from a TokenProvider.
 */
interface IxsafenService {
    String AUTHORIZATION = "Authorization";

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
     * replacing it.
     */
    @GET("v3.3/sdk/configurations")
    Single<SdkConfiguration> getSdkConfig(@Header(AUTHORIZATION) String token, @Query("sdk_version") String sdkVersion);

    /**
     * A raw ResponseBody, so no converter parses it; the client reads it as a string.
     */
    @GET("v3.3/consents/page")
    Single<ResponseBody> getUserConsentPage(@Header(AUTHORIZATION) String token);

    /**
     * A prebuilt multipart RequestBody is sent as is, without going through the Gson converter.
     */
    @POST("v3/auth_selfies")
    Single<AuthSelfieUpload> uploadAuthSelfie(@Header(AUTHORIZATION) String token, @Body RequestBody body);

    @POST("v4/binary_media")
    Single<BinaryMediaUpload> uploadBinaryMedia(@Header(AUTHORIZATION) String token, @Body RequestBody body);

    /** The body is {"media_uuids": [...]}. */
    @POST("v4/documents")
    Single<DocumentCreateResponse> createDocument(@Header(AUTHORIZATION) String token, @Body Map<String, List<String>> body);
}
