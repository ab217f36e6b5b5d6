/*
 * Login and sharing entry points, along with constants for authorization: a permission scope, a
 * redirect address and two activity request codes. Every method body is empty. isSessionValid and
 * isWeiboInstalled always return false, so callers that branch on them always take the
 * not-logged-in, not-installed path.
 */
package com.brivetia.GirlFriendProject;

import android.content.Intent;
import android.support.annotation.NonNull;

public class WeiboMgr {
	
	/**
	 * The scope is a single comma-separated permission string; the last entry is joined on by
	 * concatenation.
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write";
	public static final String REDIRECT_URL = "http://api.weibo.com/oauth2/default.html";
	
	public static final int WEIBO_INTENT_CODE = 765;
	public static final int WEIBO_INTENT_AUTH_CODE = 32973;
	
	private static Intent toDoIntent;
	
	public static void initWeibo(final String appKey) {
		
	}
	
	public static boolean isSessionValid() {
		
		return false;
	}
	
	public static void auth() {
		
	}
	
	public static boolean isWeiboInstalled() {
		
		return false;
	}
	
	public static void sendTextToWeibo(@NonNull final String text) {
		
	}
	
	public static void sendMultiMessage(@NonNull final String text, @NonNull final String imagePath) {
		
	}
	
	public static void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		
	}
}
