/*
 * Entry points for sending images, app cards and text to QQ friends and QZone. Each body is empty,
 * so calls have no effect. The @NonNull marks only document the non-null rule and are not enforced
 * when the code runs.
 */
package com.brivetia.GirlFriendProject;

import android.support.annotation.NonNull;

public class QQMgr {

    

    public static void sendImageToQQFriend(@NonNull String imagePath,@NonNull String title) {
        
    }

    

    public static void sendAppToQQFriend(@NonNull final String title,@NonNull final String description, @NonNull final String screenshot) {
        
    }

    

    public static void sendImageToQZone(@NonNull final String imagePath,@NonNull final String title) {
        
    }

    
    public static void sendTextToQZone(@NonNull final String text) {
        
    }

    
    public static void sendAppToQZone(@NonNull final String title,@NonNull final String description) {
        
    }
}
