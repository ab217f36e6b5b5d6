/*
 * Context and channel id are ignored here; every client shares the one static session that a login
 * result sets, unlike the LINE SDK, whose client keeps tokens for its own channel.
 */
package com.linecorp.linesdk.api;

import android.content.Context;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginResult;

/**
 * Stand-in for the LINE SDK (not served; sign-in services are not rebuilt here): answers from the last
 * successful login until logout, and fails when there is none.
 */
public class LineApiClient {
    private static LineLoginResult session;

    public LineApiClient(Context context, String channelId) {
    }

    public static void setSession(LineLoginResult login) {
        session = login;
    }

    public LineApiResponse<LineCredential> verifyToken() {
        return session == null ? LineApiClient.<LineCredential>notLoggedIn() : LineApiResponse.createAsSuccess(session.getLineCredential());
    }

    public LineApiResponse<LineAccessToken> getCurrentAccessToken() {
        return session == null ? LineApiClient.<LineAccessToken>notLoggedIn() : LineApiResponse.createAsSuccess(session.getLineCredential().getAccessToken());
    }

    public LineApiResponse<LineProfile> getProfile() {
        return session == null ? LineApiClient.<LineProfile>notLoggedIn() : LineApiResponse.createAsSuccess(session.getLineProfile());
    }

    public LineApiResponse<?> logout() {
        if (session == null) {
            return notLoggedIn();
        }
        session = null;
        return LineApiResponse.createAsSuccess(null);
    }

    private static <T> LineApiResponse<T> notLoggedIn() {
        return LineApiResponse.createAsError(LineApiResponseCode.INTERNAL_ERROR, "Not logged in to channel.");
    }
}
