package com.ixsafen.api.client.token;

/**
 * Gives the Authorization header value every request of the API client carries.
 */
public interface TokenProvider {
    String provideToken();
}
