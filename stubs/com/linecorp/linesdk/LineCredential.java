package com.linecorp.linesdk;

/**
 * Stand-in for the LINE SDK (not served; sign-in services are not rebuilt here): what a login grants.
 */
public class LineCredential {
    private final LineAccessToken accessToken;

    public LineCredential(LineAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "LineCredential{accessToken=" + accessToken.getTokenString() + "}";
    }
}
