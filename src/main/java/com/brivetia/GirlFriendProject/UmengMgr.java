/*
 * Push-related entry points whose bodies do nothing. setPushUsername always returns false, and
 * getDeviceToken always returns the same constant, whatever was called before.
 */
package com.brivetia.GirlFriendProject;

public class UmengMgr {

    

    public static void setDebugMode() {
        
    }

    
    public static void initPush() {
        
    }

    
    public static void setPushCheck() {
        
    }

    
    public static boolean setPushUsername(String username) {
        
        return false;
    }

    public static void setMsgChannel(String msgChannel) {
        
    }

    public static String getDeviceToken() {
        
        return "";
    }
}
