package com.ixsafen.api.client;

import com.ixsafen.api.client.token.TokenProvider;

import java.util.List;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class IxsafenAPIFactory {
    private IxsafenAPIFactory() {
    }

    /**
     * baseUrl must end with "/". With pinningHashes ("sha256/<base64>") given, connections to the
     * base URL's host are accepted only for a certificate chain holding one of those public keys.
     */
    public static IxsafenAPI create(TokenProvider tokenProvider, String baseUrl, List<String> pinningHashes) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (pinningHashes != null && !pinningHashes.isEmpty()) {
            client.certificatePinner(new CertificatePinner.Builder()
                    .add(HttpUrl.get(baseUrl).host(), pinningHashes.toArray(new String[0]))
                    .build());
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                .build();
        return new IxsafenAPI(retrofit.create(IxsafenService.class), tokenProvider);
    }
}
