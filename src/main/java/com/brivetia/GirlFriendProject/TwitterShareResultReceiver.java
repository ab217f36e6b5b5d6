/*
 * Turns the tweet composer's result broadcasts into AndroidMgr.notifyObserver codes: upload
 * success sends 10213, cancel sends 10214, and upload failure sends 10215. Any other action is
 * ignored.
 */
package com.brivetia.GirlFriendProject;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TwitterShareResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action literal is compared from the left, so a null action falls through every
        // branch without throwing.
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
            // success
            Long tweetId = intent.getExtras().getLong("EXTRA_TWEET_ID");
            AndroidMgr.notifyObserver(10213);
        } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
            // failure
            AndroidMgr.notifyObserver(10215);
            Intent retryIntent = intent.getExtras().getParcelable(
                    "EXTRA_RETRY_INTENT");
        } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
            // cancelled
            AndroidMgr.notifyObserver(10214);
        }
    }
}
