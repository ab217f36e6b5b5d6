/*
 * Drives the Google, Twitter and LINE logins. Each test calls a login method, answers the sign-in
 * screen that login started through answer, then checks what ShadowAndroidMgr recorded and the
 * signed-in state. Every outcome arrives as one onFirebaseLogin string. Its slots are success,
 * uid, token and provider, then a last field that holds the email, or a reason such as
 * player_cancel on failure.
 */
package com.brivetia.GirlFriendProject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

public class SignInTest extends GameTest {
    /**
     * Failure with empty uid, token and provider: the four spaces after false are the separators
     * around those three empty slots.
     */
    private static final String CANCELLED = "onFirebaseLogin false    player_cancel";

    @Test
    public void googleLoginSignsInToFirebaseUntilSignOut() {
        AndroidMgr.loginGoogle();
        // A successful answer carries the account built by googleAccount under the
        // googleSignInAccount extra.
        answer(AndroidMgr.RC_SIGN_IN, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", googleAccount()));

        assertLoggedIn("google.com");
        assertTrue(AndroidMgr.isFirebaseSignedIn());
        AndroidMgr.signOutFirebase();
        assertFalse(AndroidMgr.isFirebaseSignedIn());
    }

    @Test
    public void googleCancelIsAPlayerCancel() {
        AndroidMgr.loginGoogle();
        answer(AndroidMgr.RC_SIGN_IN, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        assertEquals(Collections.singletonList(CANCELLED), ShadowAndroidMgr.received);
    }

    @Test
    public void twitterLoginSignsInToFirebase() {
        AndroidMgr.loginTwitter();
        answer(TwitterAuthClient.AUTH_REQUEST_CODE, Activity.RESULT_OK, new Intent()
                .putExtra(TwitterAuthClient.EXTRA_TOKEN, "twitter-token").putExtra(TwitterAuthClient.EXTRA_SECRET, "twitter-secret"));
        assertLoggedIn("twitter.com");
        // Leaves Firebase signed out again before the test ends.
        AndroidMgr.signOutFirebase();
    }

    @Test
    public void twitterCancelIsAPlayerCancel() {
        AndroidMgr.loginTwitter();
        answer(TwitterAuthClient.AUTH_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList(CANCELLED), ShadowAndroidMgr.received);
    }

    @Test
    public void lineLoginReachesTheGameAndStaysSignedInUntilSignOut() {
        AndroidMgr.loginLine();
        answer(AndroidMgr.LINE_INTENT_CODE, Activity.RESULT_OK, new Intent()
                .putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, "line-token").putExtra(LineLoginApi.EXTRA_USER_ID, "line-user")
                .putExtra(LineLoginApi.EXTRA_DISPLAY_NAME, "Player").putExtra(LineLoginApi.EXTRA_STATUS_MESSAGE, "hi")
                .putExtra(LineLoginApi.EXTRA_PICTURE_URL, "https://example.com/p.png"));
        // The uid and token come from the user id and access token extras, the provider is
        // line.com, and the last slot is empty, hence the trailing space.
        assertEquals(Collections.singletonList("onFirebaseLogin true line-user line-token line.com "), ShadowAndroidMgr.received);

        assertTrue(AndroidMgr.isLineSignedIn());
        AndroidMgr.signOutLine();
        assertFalse(AndroidMgr.isLineSignedIn());
    }

    @Test
    public void lineUserWithoutStatusOrPictureIsSignedIn() {
        AndroidMgr.loginLine();
        // Only token, user id and display name are given; the missing status message and picture
        // must not stop the sign-in.
        answer(AndroidMgr.LINE_INTENT_CODE, Activity.RESULT_OK, new Intent().putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, "line-token")
                .putExtra(LineLoginApi.EXTRA_USER_ID, "line-user").putExtra(LineLoginApi.EXTRA_DISPLAY_NAME, "Player"));
        assertTrue(AndroidMgr.isLineSignedIn());
        AndroidMgr.signOutLine();
    }

    @Test
    public void lineCancelAndErrorReachTheGame() {
        AndroidMgr.loginLine();
        answer(AndroidMgr.LINE_INTENT_CODE, Activity.RESULT_CANCELED, new Intent());
        AndroidMgr.loginLine();
        answer(AndroidMgr.LINE_INTENT_CODE, Activity.RESULT_CANCELED, null);
        // A cancel with an empty intent counts as a player cancel, while a cancel with null data
        // is a failure with the reason Login Line Failed.
        assertEquals(Arrays.asList(CANCELLED, "onFirebaseLogin false    Login Line Failed"), ShadowAndroidMgr.received);
    }

    /** The sign-in screen that the login started answers, and the main thread runs what it posted. */
    private void answer(int requestCode, int resultCode, Intent data) {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // A login that started no screen fails here, since screen is then null.
        assertEquals(requestCode, screen.requestCode);
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        // Without idling, work the result posted to the main looper would not run, and received
        // could still be empty at the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertLoggedIn(String provider) {
        assertEquals(1, ShadowAndroidMgr.received.size());
        // Limit -1 keeps trailing empty fields, so LINE's trailing space still yields an empty
        // sixth field; login[4] is always the provider.
        String[] login = ShadowAndroidMgr.received.get(0).split(" ", -1);
        assertEquals("true", login[1]);
        assertFalse(login[2].isEmpty());
        assertFalse(login[3].isEmpty());
        assertEquals(provider, login[4]);
    }

    private static GoogleSignInAccount googleAccount() {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 3);
        SafeParcelWriter.writeString(parcel, 2, "google-user", false);
        SafeParcelWriter.writeString(parcel, 3, "google-id-token", false);
        SafeParcelWriter.writeString(parcel, 4, "player@example.com", false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // Rewinds to the start so that CREATOR reads the header and the four fields written above.
        parcel.setDataPosition(0);
        return GoogleSignInAccount.CREATOR.createFromParcel(parcel);
    }
}
