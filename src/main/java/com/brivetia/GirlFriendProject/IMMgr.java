/*
 * Declares the chat entry points: connect, setting user info, opening private or group chats, and
 * disconnect. Every Java body is empty, so these calls return without effect. onConnectOver is a
 * native callback, and nothing here invokes it.
 */
package com.brivetia.GirlFriendProject;

import android.content.Context;
import android.support.annotation.NonNull;

public class IMMgr {
    private static Context context;

    public static void init(Context context) {
    }

    public static void connect(@NonNull final String userId) {

    }

    public static void setIMCurrentUserInfo(@NonNull final String userId, @NonNull final String username, @NonNull String avatarUrl) {

    }
    
    public static void openPrivateChat(@NonNull String targetId, @NonNull String title) {

    }

    
    public static void openGroupChat(@NonNull String groupId, @NonNull String title) {

    }

    
    public static void disconnect(final boolean clearFirebase) {

    }

    public static native void onConnectOver(boolean success);
}
