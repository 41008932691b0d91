package com.ixsafen.api.client.token;

import java.io.Serializable;

/**
 * The SDK token the host hands over; the token providers turn it into an Authorization header.
 */
public class Token implements Serializable {
    private final String tokenValue;

    public Token(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public String getTokenValue() {
        return tokenValue;
    }
}
