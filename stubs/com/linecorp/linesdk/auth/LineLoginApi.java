package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClient;

import java.util.ArrayList;

/**
 * Stand-in for the LINE SDK (not served; sign-in services are not rebuilt here): the login screen's intent,
 * and the reading of what that screen returns: a token and profile on success, none on a cancel.
 */
public class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    public static final String EXTRA_PICTURE_URL = "picture_url";
    public static final String EXTRA_STATUS_MESSAGE = "status_message";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        ArrayList<String> scopes = new ArrayList<String>();
        for (Scope scope : params.getScopes()) {
            scopes.add(scope.getCode());
        }
        // The intent is an implicit action limited to this app's own package, whereas the LINE
        // SDK's intent opens its own login activity.
        return new Intent(ACTION_LOGIN).setPackage(context.getPackageName())
                .putExtra(EXTRA_CHANNEL_ID, channelId)
                .putStringArrayListExtra(EXTRA_SCOPES, scopes);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null, "The login screen returned no data.");
        }
        String token = data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (token == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, null);
        }
        String pictureUrl = data.getStringExtra(EXTRA_PICTURE_URL);
        LineProfile profile = new LineProfile(data.getStringExtra(EXTRA_USER_ID), data.getStringExtra(EXTRA_DISPLAY_NAME),
                pictureUrl == null ? null : Uri.parse(pictureUrl), data.getStringExtra(EXTRA_STATUS_MESSAGE));
        LineLoginResult result = new LineLoginResult(LineApiResponseCode.SUCCESS, profile,
                new LineCredential(new LineAccessToken(token)), null);
        // Storing the result as the shared session is what lets LineApiClient answer afterwards;
        // in the LINE SDK, the login flow stores the token itself.
        LineApiClient.setSession(result);
        return result;
    }
}
