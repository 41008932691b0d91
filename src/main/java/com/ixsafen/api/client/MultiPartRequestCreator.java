/*
 * Adds form fields to an OkHttp multipart builder for upload requests: form type, applicant id,
 * file name and content, SDK source and version, and JSON metadata. Each helper returns the same
 * builder so subclasses can chain calls before building.
 */
package com.ixsafen.api.client;

import com.google.gson.Gson;
import com.ixsafen.api.client.data.DeviceInfo;
import com.ixsafen.api.client.data.PhotoUploadMetaData;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class MultiPartRequestCreator {
    private static final String FILE_DATA_KEY = "file";
    private static final String FILE_NAME_KEY = "name";
    private static final String APPLICANT_ID_KEY = "applicant_id";
    private static final String SOURCE_INFO = "sdk_source";
    private static final String SOURCE_VERSION = "sdk_version";
    private static final String DEVICE_METADATA_KEY = "sdk_metadata";

    MultipartBody.Builder setFormType(MultipartBody.Builder builder) {
        return builder.setType(MultipartBody.FORM);
    }

    MultipartBody.Builder setApplicantId(MultipartBody.Builder builder, String applicantId) {
        return builder.addFormDataPart(APPLICANT_ID_KEY, applicantId);
    }

    /**
     * The file name is written twice, as a plain "name" field and as the filename of the "file"
     * part; MediaType.parse yields null for a malformed type string, leaving the part without a
     * content type.
     */
    MultipartBody.Builder setFile(MultipartBody.Builder builder, String fileName, String mimeType, byte[] data) {
        RequestBody fileData = RequestBody.create(MediaType.parse(mimeType), data);
        return builder.addFormDataPart(FILE_NAME_KEY, fileName)
                .addFormDataPart(FILE_DATA_KEY, fileName, fileData);
    }

    /**
     * Reads the body from the file rather than from a byte array; file.getName sends only the last
     * path segment.
     */
    MultipartBody.Builder setFile(MultipartBody.Builder builder, File file, String mimeType) {
        RequestBody fileData = RequestBody.create(file, MediaType.parse(mimeType));
        return builder.addFormDataPart(FILE_NAME_KEY, file.getName())
                .addFormDataPart(FILE_DATA_KEY, file.getName(), fileData);
    }

    MultipartBody.Builder setSourceInfo(MultipartBody.Builder builder, String source_info){

        return builder.addFormDataPart(SOURCE_INFO,source_info);
    }

    MultipartBody.Builder setSourceVersion(MultipartBody.Builder builder, String source_version){

        return builder.addFormDataPart(SOURCE_VERSION,source_version);
    }

    /**
     * Both metadata helpers write under the same "sdk_metadata" key, so calling both adds two
     * parts with that name instead of replacing one.
     */
    MultipartBody.Builder setDeviceInfo(MultipartBody.Builder builder, DeviceInfo deviceInfo) {
        return builder.addFormDataPart(DEVICE_METADATA_KEY, new Gson().toJson(deviceInfo));
    }

    MultipartBody.Builder setPhotoMetadata(MultipartBody.Builder builder, PhotoUploadMetaData photoMetaData) {
        return builder.addFormDataPart(DEVICE_METADATA_KEY, new Gson().toJson(photoMetaData));
    }
}
