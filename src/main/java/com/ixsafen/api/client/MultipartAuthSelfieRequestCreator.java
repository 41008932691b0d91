/*
 * Builds the multipart body for an authentication selfie upload: a form-type request carrying the
 * selfie bytes under "selfie" plus the applicant id.
 */
package com.ixsafen.api.client;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

class MultipartAuthSelfieRequestCreator extends MultiPartRequestCreator {
    private static final String SELFIE_DATA_KEY = "selfie";
    /**
     * The builder is kept across calls, so calling createMultipartRequestBody twice on one
     * instance appends a second set of parts; newInstance gives a fresh builder.
     */
    private MultipartBody.Builder builder;

    public static MultipartAuthSelfieRequestCreator newInstance(){
        MultipartBody.Builder builder = new MultipartBody.Builder();
        return new MultipartAuthSelfieRequestCreator(builder);
    }

    /* default */ MultipartAuthSelfieRequestCreator(MultipartBody.Builder builder) {
        this.builder = builder;
    }

    public RequestBody createMultipartRequestBody(String applicantId, String selfieFileName, String mimeType, byte[] data) {
        setFormType(builder);
        setSelfie(builder, selfieFileName, mimeType, data);
        setApplicantId(builder, applicantId);

        return builder.build();
    }

    void setSelfie(MultipartBody.Builder builder, String selfieName, String mimeType, byte[] data) {
        RequestBody selfieFileData = RequestBody.create(MediaType.parse(mimeType), data);
        builder.addFormDataPart(SELFIE_DATA_KEY, selfieName, selfieFileData);
    }
}
