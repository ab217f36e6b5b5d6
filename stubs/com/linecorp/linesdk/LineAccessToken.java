package com.linecorp.linesdk;

/**
 * Stand-in for the LINE SDK (not served; sign-in services are not rebuilt here): an access token.
 */
public class LineAccessToken {
    private final String tokenString;

    public LineAccessToken(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
