/*
 * An empty Activity subclass with no overrides, so if launched it behaves as a plain Activity.
 */
package com.brivetia.GirlFriendProject.bili.wbapi;

import android.app.Activity;

public class WBShareActivity extends Activity{}
