/*
 * Static bridge between the game's native code and Android. Methods marked native are implemented
 * outside Java and are called with results, while the public static methods are called to open
 * pickers, share, log in, track analytics, record audio, download and unzip files. Nearly every
 * method reaches the running activity through the static AppActivity.currentActivity, so that
 * field must be set before they run. Flows that leave the app start an activity with a request
 * code defined here, and onShareTwitterOver, onSignInGoogle and onLineLogin take the returned
 * data. Background work on worker threads reports back through notifyObserver or the onDownload
 * callbacks.
 */
package com.brivetia.GirlFriendProject;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.example.mp3encodedemo.Mp3EncodeClient;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.TwitterAuthProvider;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.tapjoy.Tapjoy;
import com.tencent.bugly.crashreport.CrashReport;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lua.AppActivity;

public class AndroidMgr {
    /**
     * unzip uses this for the buffered input and output streams, for its copy buffer and as the
     * maximum size of each read. It is not final, so a change made before an unzip starts affects
     * that unzip.
     */
    static int BUFFER_SIZE = 512;

    /**
     * requestPermission maps this code to the storage permission pair, and maps code 2 to the
     * audio permission.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Requested together when requestPermission gets code REQUEST_EXTERNAL_STORAGE, whatever
     * permission name was passed.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Requested when requestPermission gets code 2.
     */
    private static String[] PERMISSIONS_AUDIO = {
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Request code sent with the image picker intent in showAlbum, so the activity result with
     * this code is the picker's.
     */
    public static final int IMAGE_INTENT_CODE = 1000;
    /**
     * Public and static, so code outside this class can reset it. While it is true, showAlbum
     * returns without doing anything.
     */
    public static boolean pickingImg = false;

    /**
     * These codes are each used by a different start call in this class, so a result handler can
     * tell the flows apart only while the values differ from each other and from IMAGE_INTENT_CODE
     * and RC_SIGN_IN.
     */
    public static final int TWITTER_INTENT_CODE = 10023;
    public static final int FACEBOOK_INTENT_CODE = 10024;
    public static final int LINE_INTENT_CODE = 10025;
    /**
     * Request code for the Google sign-in intent started by loginGoogle. onSignInGoogle expects
     * the Intent returned with it.
     */
    public static final int RC_SIGN_IN = 1010;
    /**
     * Created once when the class loads and shared by every Facebook share dialog. The SDK
     * delivers results to callbacks registered on it only when the activity's results are
     * forwarded to this manager.
     */
    public static CallbackManager facebookCallbackManager = CallbackManager.Factory.create();
    /**
     * Built on the first loginGoogle call and reused by every later call.
     */
    private static GoogleSignInClient mGoogleSignInClient = null;

    /**
     * Callbacks into native code. They run on the thread of the Java caller, which is why the
     * download outcome is posted to the UI thread before onDownloadSucceed or onDownloadFailed is
     * called.
     */
    public static native void payPingPPSucceed();
    public static native void payPingPPFailed();
    public static native void payPingPPCancel();
    public static native void pickImageOverSucceed();
    public static native void pickImageOverFailed();
    public static native void pickImageOverCancel();
    public static native void onShareSucceed();
    public static native void onShareFailed();
    public static native boolean copyFile(String src, String dest);
    public static native String getPickImagePath();
    public static native void registerXGPushSucceed();
    public static native void registerXGPushFailed();
    public static native void onDownloadSucceed();
    public static native void onDownloadFailed();
    /**
     * Both take an event id. This class sends 10213, 10214 and 10215 for share outcomes, 10217 for
     * unzip progress and 10209 when unzip ends.
     */
    public static native void notifyObserverSync(int eventId);
    public static native void notifyObserver(int eventId);
    /**
     * These store a named value on the native side. unzip calls setFloat to publish its counts
     * before it sends the matching event.
     */
    public static native void setString(String name, String value);
    public static native void setInt(String name, int value);
    public static native void setFloat(String name, float value);
    public static native boolean isDebug();
    public static native void encryptSingleFile(String srcFile);
    /**
     * This class calls it with succeed set to true after a LINE login, passing the LINE user id,
     * the access token, the provider "line.com" and an empty email argument.
     */
    public static native void onFirebaseLogin(boolean succeed, String uid, String token, String provider, String email);
    public static boolean isWeiXinInstalled(){
        Log.d("AndroidMgr", "检查微信是否安装");
        return false;
    }

    /**
     * Returns the absolute path of the shared public Downloads directory, not a directory private
     * to the app.
     */
    public static String getExternalStoragePath(){
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return dir.getAbsolutePath();
    }

    /**
     * The flag blocks a second picker while one is open. AppActivity clears it when the picker's
     * result comes back.
     */
    public static void showAlbum(){
        if(pickingImg){
            return;
        }
        pickingImg = true;
        // ACTION_GET_CONTENT with type image/png lets any app that offers PNG content serve the
        // pick. The chosen item arrives in the activity result for IMAGE_INTENT_CODE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/png");
        intent.putExtra("return-data", true);
        AppActivity.currentActivity.startActivityForResult(intent, IMAGE_INTENT_CODE);
    }

    public static void enablePingPPAlipay(){

    }

    public static void initWeiXin(String weiXinAppID){

    }

    public static void saveImageToAlbum(String path){
        // Adds a row to the MediaStore image table that points at the existing file through DATA.
        // No bytes are copied. DATE_TAKEN is set to the current time in milliseconds, and the MIME
        // type is always image/png whatever the file holds.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATA, path);

        AppActivity.currentActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void sendImageToWeiXin(String desc, String path){

    }

    public static void sendImageToWeiXinCircle(String path){

    }
    public static void sendTextToWeiXin(String desc){

    }

    public static void sendTextToWeiXinCircle(String desc){

    }

    public static void sendException(String msg, String stack){
        // Message and stack are joined with a newline into one Throwable, so Bugly records both
        // text parts as a single caught exception. The Throwable's own Java stack trace is that of
        // this call.
        Throwable throwable = new Throwable(msg+"\n"+stack);
        CrashReport.postCatchedException(throwable);
    }

    public static void initBugly(String appId, String gameVersion, boolean debug){
        // The reported app version is the gameVersion argument, not the package's version name.
        // debug is passed on as Bugly's debug flag, and the package name is read from the
        // activity.
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(AppActivity.currentActivity);
        userStrategy.setAppChannel("");
        userStrategy.setAppVersion(gameVersion);
        userStrategy.setAppPackageName(AppActivity.currentActivity.getPackageName());
        CrashReport.initCrashReport(AppActivity.currentActivity, appId, debug, userStrategy);
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, boolean recycle) {
        // Encodes the whole bitmap as PNG in memory and returns the bytes. When recycle is true
        // the bitmap is recycled after encoding, so the caller must not read or draw it again.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output); // PNG is a lossless format, the compression factor (100) is ignored
        if (recycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to type. For example, "img" at 12345 ms gives
        // "img12345", and a null type gives "12345". Two calls within the same millisecond return
        // the same value.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static void payPingPP(String channel, int amount, int paytype, String orderNo,
        String subject, String body){
        Log.d("AndroidMgr:", "pay alipay start");
    }

    public static void showSystemMsg(final String msg){
        // The toast is posted to the UI thread, so this method can be called from any thread. It
        // uses the long duration; makeText below is the short one.
        AppActivity.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppActivity.currentActivity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void setStringForKey(String key, String val){
        // Forwards to the engine helper's string store under the given key.
        Cocos2dxHelper.setStringForKey(key, val);
    }

    public static String getDeviceId(){
        try{
            // Tries the telephony device id first and then the Wi-Fi MAC address. The Wi-Fi
            // fallback is reached only when the telephony service exists. A value is accepted only
            // if it is non-null and longer than 5 characters: a 15-digit id passes, while a
            // 3-character value falls through. Any exception, such as a SecurityException when the
            // phone-state permission is missing, returns the fixed "unknown device id" text.
            TelephonyManager tm = (TelephonyManager) AppActivity.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            if(tm != null) {
                String device_id = tm.getDeviceId();
                if ((device_id != null) && (device_id != "") && (device_id.length() > 5)) {
                    Log.d("AndroidMgr:", "TELEPHONY_SERVICE:" + device_id);
                    return device_id;
                }
                WifiManager wifi = (WifiManager) AppActivity.currentActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifi != null) {
                    WifiInfo info = wifi.getConnectionInfo();
                    if (info != null) {
                        String mac_addr = info.getMacAddress();
                        if ((mac_addr != null) && (mac_addr != "") && (mac_addr.length() > 5)) {
                            Log.d("AndroidMgr:", "WIFI_SERVICE:" + mac_addr);
                            return mac_addr;
                        }
                    }

                }
            }

            Log.d("AndroidMgr:", "unknow device id");
            return "unknown device id";
        }catch (Exception ex){
            Log.d("AndroidMgr:", "unknow device id 2");
            return "unknown device id";
        }
    }

    public static String getDeviceModelType() {

        // Both getters return build properties straight from android.os.Build: the device model
        // string here and the release name below.
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }


    public static boolean isTwitterInstalled(){
        try{
            // Installed means the package manager knows this package name, and a
            // NameNotFoundException means it does not. Facebook and LINE are checked the same way
            // below.
            AppActivity.currentActivity.getApplicationContext().getPackageManager().getApplicationInfo("com.twitter.android", 0);
            return true;
        }catch (PackageManager.NameNotFoundException ex){
            return false;
        }
    }
    public static boolean isFacebookInstalled(){
        try{
            AppActivity.currentActivity.getApplicationContext().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        }catch (PackageManager.NameNotFoundException ex){
            return false;
        }
    }

    public static boolean isLineInstalled(){
        try{
            AppActivity.currentActivity.getApplicationContext().getPackageManager().getApplicationInfo("jp.naver.line.android", 0);
            return true;
        }catch (PackageManager.NameNotFoundException ex){
            return false;
        }
    }

    public static boolean shareToTwitter(String text, String imageFile){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            try{
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        try {
            boolean found = false;
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, text);
            Uri uri = Uri.fromFile(new File(imageFile));
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // The MIME type is always image/jpeg, whatever format the file has.
            share.setType("image/jpeg");

            // Lists every activity that accepts this ACTION_SEND. The loop then pins the intent to
            // one of them by package and class name, so no chooser is shown.
            List<ResolveInfo> resInfo = AppActivity.currentActivity.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo info : resInfo) {
                // The match is case-sensitive and the first matching activity wins. If nothing
                // matches, no intent is started and the method returns false.
                if (info.activityInfo.name.contains("twitter")) {
                    share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    found = true;
                    break;
                }
            }
            if (found) {
                // The share is started for result with TWITTER_INTENT_CODE, and onShareTwitterOver
                // takes that result.
                AppActivity.currentActivity.startActivityForResult(share, AndroidMgr.TWITTER_INTENT_CODE);
            }
            return found;
        }catch (ActivityNotFoundException ex){
            // Thrown when the chosen activity can't be started after the query found it. The
            // method then returns false.
            Log.i("AndroidMgr", "Twitter not installed");

        }
        return false;
    }

    public static void onShareTwitterOver(int requestCode, int resultCode, Intent data){
        // Sends event 10213 whatever resultCode holds, so this event looks the same for a finished
        // share and a cancelled one. Facebook success sends the same id.
        Log.i("AndroidMgr", "share twitter over:"+resultCode+"");
        notifyObserver(10213);
    }

    public static void shareToFacebook(String text, String photoname){
        File img_file = new File(photoname);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the image at full size into memory with default options. Only this photo goes
        // into the share content.
        Bitmap photoBitmap = BitmapFactory.decodeFile(img_file.getAbsolutePath(), options);

        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(photoBitmap)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        // A new dialog is built on each call, but all of them register on the shared
        // facebookCallbackManager with FACEBOOK_INTENT_CODE. The outcome maps to event 10213 for
        // success, 10214 for cancel and 10215 for error.
        ShareDialog shareDialog = new ShareDialog(AppActivity.currentActivity);
        shareDialog.registerCallback(facebookCallbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Log.i("AndroidMgr", "onSuccess: facebook");
                        notifyObserver(10213);
                    }

                    @Override
                    public void onCancel() {
                        Log.i("AndroidMgr", "onCancel: facebook");
                        notifyObserver(10214);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.i("AndroidMgr", "onError: facebook, " + error.getLocalizedMessage());
                        notifyObserver(10215);
                    }
                }, FACEBOOK_INTENT_CODE);
        // AUTOMATIC lets the SDK choose between the native app, web and feed modes depending on
        // what is installed.
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    public static void shareToLine(String text, String imagePath){
        try {
            // Create the intent.
            ComponentName componentName = new ComponentName("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivityLaunchActivity");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "リセット");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setComponent(componentName);

            AppActivity.currentActivity.startActivity(intent);
        }catch (Exception e){
            Log.i("AndroidMgr", "shareToLine error");
        }
    }

    public static void startItent(String url){
        // Opens url with ACTION_VIEW. startIntent below has the same body. Nothing catches
        // ActivityNotFoundException here, so a URL no app can handle throws to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        AppActivity.currentActivity.startActivity(intent);
    }

    public static String getPinyin(String srcText){
        // Walks srcText one char at a time. A char in the range U+4E00 to U+9FA5 is replaced by
        // its first pinyin reading, in lowercase, with no tone mark and with ü written as v. Every
        // other char is copied unchanged. For example, "A中" gives "Azhong". A character with
        // several readings keeps only the first one.
        char[] ca = srcText.toCharArray();

        String[] pinyinArray = new String[ca.length];
        String pinyinStr = "";

        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        try{
            for(char c : ca){
                if(Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    pinyinArray = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    if (pinyinArray != null) {
                        pinyinStr += pinyinArray[0];
                    } else {
                        pinyinStr += Character.toString(c);
                    }
                }else{
                    pinyinStr += Character.toString(c);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return pinyinStr;

    }

    public static void trackEvent(String category, String action, String label, int value){
        // An empty label is sent as null. The value -99999 selects the Tapjoy overload that has no
        // value argument. For example, trackEvent("shop", "buy", "", -99999) sends a null label
        // and no value, while a value of 3 uses the five-argument call.
        String labelStr = null;
        if(!"".equals(label)){
            labelStr = label;
        }
        if(value == -99999){
            Tapjoy.trackEvent(category, action, labelStr, null);
        }else {
            Tapjoy.trackEvent(category, action, labelStr, null, value);
        }

    }

    public static void trackEventAppsFlyer(String category, String label, String fieldName, String fieldValue){
        // The AppsFlyer event map always holds a "uid" entry of 1200. When fieldName is not empty
        // it also gets one fieldName to fieldValue pair. The label becomes the AppsFlyer event
        // name.
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("uid", 1200);
        if(!fieldName.equals("")) {
            eventValue.put(fieldName, fieldValue);
        }
        AppsFlyerLib.getInstance().trackEvent(AppActivity.currentActivity, label, eventValue);
    }

    public static void setUsername(String userName){
        // The same id is set in Tapjoy, AppsFlyer and Bugly.
        Tapjoy.setUserID(userName);
        AppsFlyerLib.getInstance().setCustomerUserId(userName);
        CrashReport.setUserId(userName);
    }

    public static void setUserLevel(int level){
        Tapjoy.setUserLevel(level);
    }

    public static void trackPurchase(String productId, String currency, float price, String transactionId) {
        // Reports the purchase to Tapjoy and also as AppsFlyer's af_purchase event. transactionId
        // fills both order_id and af_receipt_id, and price is sent as revenue in the given
        // currency.
        Tapjoy.trackPurchase(productId, currency, price, transactionId);
        Map<String, Object> eventValue = new HashMap<String, Object>();

        eventValue.put("af_revenue", price);
        eventValue.put("af_currency", currency);
        eventValue.put("af_content_id", productId);
        eventValue.put("order_id", transactionId);
        eventValue.put("af_receipt_id", transactionId);
        AppsFlyerLib.getInstance().trackEvent(AppActivity.currentActivity, "af_purchase", eventValue);
    }

    public static boolean showTJPlacement(String placement){
        // Both methods delegate to the activity and return whatever the activity reports for the
        // placement.
        return AppActivity.currentActivity.showTJPlacement(placement);
    }
    public static boolean showUnityAds(String placement){
        return AppActivity.currentActivity.showUnityAds(placement);
    }

    public static void downloadFileAysnc(String srcurl, String dst_file){
        // Hands srcurl and dst_file to a new DownloadTask and starts it with a single empty-string
        // argument.
        DownloadTask task = new DownloadTask(srcurl, dst_file);
        task.execute("");
    }
    public static void downloadFile(final String addr, final String srcFilePath){

        // The work runs on a new thread, and the outcome is posted back with runOnUiThread, so
        // onDownloadSucceed or onDownloadFailed always runs on the UI thread. Only HTTP 200 counts
        // as success. A 404, for example, posts onDownloadFailed without touching the destination
        // file.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    URL url = new URL(addr);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    //设置请求方式
                    conn.setRequestMethod("GET");
                    // Connecting and each read are bounded to 5000 ms, so a stalled server fails
                    // the download.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.connect();

                    if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                        File outFile = new File(srcFilePath);
                        if(!outFile.exists()){
                            outFile.createNewFile();
                        }
                        // FileOutputStream truncates any existing file. If a read fails partway, a
                        // partial file stays at srcFilePath and onDownloadFailed is posted.
                        FileOutputStream out = new FileOutputStream(outFile);
                        InputStream in = conn.getInputStream();
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        while((len = in.read(buffer)) != -1){
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                        out.close();
                        in.close();
                        AppActivity.currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("AndroidMgr:", "download succeed java");
                                onDownloadSucceed();
                            }
                        });

                    }
                    else{
                        AppActivity.currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("AndroidMgr:", "download failed");
                                onDownloadFailed();
                            }
                        });
                    }
                }catch (SocketTimeoutException ex){
                    Log.d("AndroidMgr:", "download failed 4:" + ex.getMessage());
                    AppActivity.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onDownloadFailed();
                        }
                    });
                } catch (IOException ex) {
                    Log.d("AndroidMgr:", "download failed:" + ex.getMessage());
                    AppActivity.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onDownloadFailed();
                        }
                    });
                }catch (Exception ex) {
                    Log.d("AndroidMgr:", "download failed 2:" + ex.getMessage());
                    AppActivity.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onDownloadFailed();
                        }
                    });
                }
            }
        }).start();
    }

    @SuppressLint("NewApi")
    public static void saveToPasteboard(final String text){

        try {
            // Below API 11 the older text ClipboardManager is used. From API 11 on, a ClipData
            // labelled "username" becomes the primary clip. Both run on the UI thread, and the try
            // here covers only the posting, not the clipboard work inside the Runnable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                AppActivity.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) AppActivity.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(text);

                    }
                });

            } else {
                AppActivity.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) AppActivity.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        android.content.ClipData clip = android.content.ClipData.newPlainText("username", text);
                        clipboard.setPrimaryClip(clip);

                    }
                });

            }
        }catch (Exception e){

        }
    }

    private static void makeText(final String info) {
        // Shows a short toast on the UI thread. showSystemMsg is the public long-duration form.
        AppActivity.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppActivity.currentActivity, info, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean checkPermission(String permission) {
        boolean result = false;
        // On API 23 and later, an app that targets 23 or higher uses the activity's runtime check.
        // An app that targets lower uses PermissionChecker, which also reflects app-op denials.
        // Below API 23 the support library check is used. If the package lookup fails, the result
        // stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PackageManager pm = AppActivity.currentActivity.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(AppActivity.currentActivity.getPackageName(), 0);
                if (packageInfo.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                    if (AppActivity.currentActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else {
                    if (PermissionChecker.checkSelfPermission(AppActivity.currentActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            int permissionCheck = ActivityCompat.checkSelfPermission(AppActivity.currentActivity, permission);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }
    public static boolean requestPermission(String permission, int code){
        // Returns true only if the permission is already granted. Otherwise it requests the
        // storage pair for code 1 or the audio permission for code 2, and returns false. The
        // user's answer arrives later in the activity's permission callback. The set requested
        // depends on code alone, and any other code requests nothing.
        if (ActivityCompat.checkSelfPermission(AppActivity.currentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
            if(code == REQUEST_EXTERNAL_STORAGE){
                ActivityCompat.requestPermissions( AppActivity.currentActivity, PERMISSIONS_STORAGE, code);
            }else if(code == 2){
                ActivityCompat.requestPermissions( AppActivity.currentActivity, PERMISSIONS_AUDIO, code);
            }
            return false;
        }
        return true;

    }

    public static void startIntent(String url) {
        // Opens url with ACTION_VIEW, like startItent above.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        AppActivity.currentActivity.startActivity(intent);
    }

    public static boolean startRecord(final String pFilePath) {
        boolean ret = false;
        // Returns true once the encoder start has been posted to the UI thread. The start itself
        // runs later, so a failure inside it does not change the return value. Without the
        // permission, this requests RECORD_AUDIO with request code 1, the same value as
        // REQUEST_EXTERNAL_STORAGE, and returns false, so the caller has to call again after the
        // grant.
        if (checkPermission(Manifest.permission.RECORD_AUDIO)) {
            AppActivity.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Mp3EncodeClient.getInstance().start(pFilePath);
                }
            });
            ret = true;
        }
        else {
            ActivityCompat.requestPermissions(AppActivity.currentActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
        return ret;
    }

    public static void stopRecord() {
        // Posted to the UI thread like the start, so a stop issued right after startRecord runs
        // after the start in the same queue.
        AppActivity.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Mp3EncodeClient.getInstance().stop();
            }
        });
    }

    public static int isGooglePlayServicesAvailable(){
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // Returns the Google Play services status code. ConnectionResult.SUCCESS, which is 0,
        // means the services are available.
        return googleAPI.isGooglePlayServicesAvailable(AppActivity.currentActivity);
    }
    public static boolean isFirebaseSignedIn(){
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        // A cached Firebase user counts as signed in only if FirebaseMgr.loginFirebase accepts it.
        // Any exception from that call makes the answer false.
        if(user != null){
            try {
                FirebaseMgr.loginFirebase(user);
                return true;
            }
            catch(Exception e){
                e.printStackTrace();
                return false;
            }
        }
        else {
            return false;
        }

    }
    public static void loginGoogle(){
        // The client asks for an ID token and the email address. The ID token is what
        // onSignInGoogle later exchanges for a Firebase credential.
        if(mGoogleSignInClient == null) {
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();
            // Build a GoogleSignInClient with the options specified by gso.
            mGoogleSignInClient = GoogleSignIn.getClient(AppActivity.currentActivity, gso);
        }

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        AppActivity.currentActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public static void onSignInGoogle(Intent data) {
        // getResult throws ApiException when sign-in did not succeed. On success, the account's ID
        // token becomes a Firebase credential with a null access token.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // Google Sign In was successful, authenticate with Firebase
            final GoogleSignInAccount account = task.getResult(ApiException.class);
            AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
            FirebaseMgr.authFirebase(credential);
        } catch (ApiException e) {
            // Google Sign In failed, update UI appropriately
            Log.w("AndroidMgr", "Google sign in failed", e);
            Log.w("AndroidMgr", "Google sign in status code" + e.getStatusCode());
            // Only the SIGN_IN_CANCELLED status is reported as a cancel. Every other status code
            // goes to loginFailed with the exception.
            if(e.getStatusCode() ==  GoogleSignInStatusCodes.SIGN_IN_CANCELLED){
                FirebaseMgr.loginCancel();
            }
            else {
                FirebaseMgr.loginFailed(e);
            }
        }
    }

    public static void loginTwitter(){
        Log.i("AndroidMgr", "loginTwitter: ");
        // A new TwitterAuthClient is built on each call. On success, the token and secret are read
        // from the session manager's active session rather than from result, and then turned into
        // a Firebase credential.
        TwitterAuthClient twitterAuthClient = new TwitterAuthClient();
        twitterAuthClient.authorize(AppActivity.currentActivity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                TwitterAuthToken authToken = session.getAuthToken();
                String token = authToken.token;
                String secret = authToken.secret;
                Log.d("AndroidMgr", "success");
                AuthCredential credential = TwitterAuthProvider.getCredential(token, secret);
                FirebaseMgr.authFirebase(credential);
            }

            @Override
            public void failure(TwitterException e) {
                e.printStackTrace();
                Log.d("AndroidMgr", "failure: " + e.getMessage());
                // A failure counts as a cancel only when its message matches this exact text. Any
                // other message goes to loginFailed.
                if("Authorization failed, request was canceled".equals(e.getMessage())){
                    FirebaseMgr.loginCancel();
                }
                else {
                    FirebaseMgr.loginFailed(e);
                }
            }
        });
    }

    public static void loginLine(){
        // Requests only the PROFILE scope. The login activity returns with LINE_INTENT_CODE, and
        // onLineLogin reads the resulting Intent.
        LineAuthenticationParams params = new LineAuthenticationParams.Builder().scopes(Arrays.asList(Scope.PROFILE)).build();

        Intent loginIntent = LineLoginApi.getLoginIntent(AppActivity.getContext(), "YOUR_LINE_CHANNEL_ID", params);
        AppActivity.currentActivity.startActivityForResult(loginIntent, LINE_INTENT_CODE);
    }
    /**
     * Each client call is a synchronous request. Any exception on the way returns false. A profile
     * without a status message or picture still counts as signed in.
     */
    public static boolean isLineSignedIn(){
        String TAG = "AndroidMgr";
        Log.i(TAG, "is line signed in java");
        LineApiClient client = AppActivity.apiClient;
        try {
            LineApiResponse verifyresp = client.verifyToken();
            // The access token and profile are fetched only after verifyToken succeeds. A failed
            // verification is logged and returns false without touching native code.
            if(verifyresp.isSuccess()){
                LineApiResponse<LineAccessToken> resp = client.getCurrentAccessToken();
                LineAccessToken lineAccessToken = resp.getResponseData();

                Log.i(TAG, "getResponseData: "+verifyresp.getResponseData().toString());
                Log.i(TAG, "getResponseCode: "+verifyresp.getResponseCode().toString());

                LineApiResponse<LineProfile> profileResp = client.getProfile();
                LineProfile profile = profileResp.getResponseData();
                String userid = profile.getUserId();
                String accessToken = lineAccessToken.getTokenString();

                Log.i(TAG, profile.getDisplayName());
                Log.i(TAG, userid);
                Log.i(TAG, String.valueOf(profile.getStatusMessage()));
                Log.i(TAG, String.valueOf(profile.getPictureUrl()));
                // Reports success straight to native code, as onLineLogin does, without going
                // through FirebaseMgr.
                onFirebaseLogin(true, userid, accessToken, "line.com", "");
                return true;
            }   else {
                Log.i(TAG, "getResponseCode: "+verifyresp.getResponseCode());

                Log.i(TAG, "getErrorData: "+verifyresp.getErrorData());
                return false;
            }
        }catch (Exception ex){
            Log.i(TAG, "exception: "+ex.getMessage());
            return false;
        }
    }

    public static void onLineLogin(int requestCode, int resultCode, Intent data) {
        String TAG = "AndroidMgr";

        // On SUCCESS, the profile's user id and the access token go to onFirebaseLogin directly.
        // CANCEL goes to FirebaseMgr.loginCancel. Every other response code goes to loginFailed
        // with a generic exception.
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        switch (result.getResponseCode()) {

            case SUCCESS:
                // Login successful
                String accessToken = result.getLineCredential().getAccessToken().getTokenString();
                final String userid = result.getLineProfile().getUserId();
                onFirebaseLogin(true, userid, accessToken, "line.com", "");
                break;

            case CANCEL:
                // Login canceled by user
                Log.i(TAG, "LINE Login Canceled by user.");
                FirebaseMgr.loginCancel();

                break;

            default:
                // Login canceled due to other error
                Log.i(TAG, "Login FAILED!");
                Log.i(TAG, result.getErrorData().toString());
                FirebaseMgr.loginFailed(new Exception("Login Line Failed"));
        }
    }

    public static void signOutLine(){
        // Uses the same shared client that isLineSignedIn reads.
        AppActivity.apiClient.logout();
    }

    public static String getObbPath() throws PackageManager.NameNotFoundException {
        Log.i("AndroidMgr", "get obb path java");
        // The true flag selects the main expansion file, and the name is built for the installed
        // versionCode. For example, versionCode 12 gives main.12.<package>.obb. That name is
        // joined to the expansion save directory with "/". NameNotFoundException is thrown only if
        // the app's own package can't be found.
        String fileName = Helpers.getExpansionAPKFileName(
                AppActivity.currentActivity,
                true,
                AppActivity.currentActivity.getApplicationContext().getPackageManager().getPackageInfo(AppActivity.currentActivity.getApplicationContext().getPackageName(), 0).versionCode);

        Log.i("AndroidMgr", "get obb path java 2:"+fileName);

        String saveFilePath = Helpers.getSaveFilePath(AppActivity.currentActivity);
        Log.i("AndroidMgr", "get obb path java 3:"+saveFilePath);
        return saveFilePath+"/"+fileName;
    }

    public static void unzip(final String zipFile, final String targetlocation) throws IOException{
        // Extraction runs on a new thread and the method returns at once. Progress and completion
        // are reported only through setFloat and notifyObserver, which are called from that worker
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String outputPath = targetlocation;
                    // put a slash at path end if none exists
                    if (!outputPath.endsWith("/"))
                        outputPath = outputPath + "/";
                    // buffer for streaming data (512 Bytes buffer size)
                    byte[] data = new byte[BUFFER_SIZE];
                    // output path must be a directory
                    File f = new File(outputPath);
                    // create it if it does not exist
                    if (!f.isDirectory()) {
                        f.mkdirs();
                    }
                    // The trailing separator makes the prefix test match whole directory names.
                    // Without it, a sibling such as "/data/xy" would pass a test against
                    // "/data/x".
                    String outputCanonicalPath = f.getCanonicalPath() + File.separator;
                    // time of the last progress report, in seconds
                    long lastReportTime = System.currentTimeMillis() / 1000;
                    int unzipped_count = 0;
                    int unzip_total_count = 0;
                    ZipInputStream zipInput = new ZipInputStream(
                            new BufferedInputStream(new FileInputStream(zipFile), BUFFER_SIZE));
                    try {

                        // The first pass reads the archive only to count its entries, so the total
                        // is known before extraction and the file is read twice. Directory entries
                        // and entries that will be skipped are counted too. For example, with 2
                        // directories and 8 files the total is 10, but unzip_count reaches at most
                        // 8.
                        while (zipInput.getNextEntry() != null) {
                            zipInput.closeEntry();
                            unzip_total_count++;
                        }
                        setFloat("unzip_toal_file_count", unzip_total_count);
                        setFloat("unzip_count", unzipped_count);
                        // Event 10217 is sent once here with the count at 0, and then again from
                        // the copy loop.
                        notifyObserver(10217);
                    } finally {
                        zipInput.close();
                    }
                    // iterate over zip entries
                    ZipInputStream input = new ZipInputStream(
                            new BufferedInputStream(new FileInputStream(zipFile), BUFFER_SIZE));
                    try {
                        ZipEntry entry = null;
                        while((entry = input.getNextEntry())!=null){
                            String entryName = entry.getName();
                            File file = new File(outputPath+entryName);
                            // skip entries that would land outside the target directory
                            if(!file.getCanonicalPath().startsWith(outputCanonicalPath)){
                                // For example, with target "/data/x/", an entry named "../y.txt"
                                // resolves to "/data/y.txt". That path does not start with
                                // "/data/x/", so the entry is skipped.
                                continue;
                            }
                            if(entry.isDirectory()){
                                if(!file.isDirectory()){
                                    file.mkdirs();
                                }
                                continue;
                            }
                            else{
                                File dir = file.getParentFile();
                                if(dir != null){
                                    if(!dir.isDirectory()){
                                        dir.mkdirs();
                                    }
                                }
                                // false opens the file in overwrite mode, so an existing file at
                                // the same path is replaced.
                                FileOutputStream fos = new FileOutputStream(file, false);
                                BufferedOutputStream dest = new BufferedOutputStream(fos,
                                        BUFFER_SIZE);
                                try {
                                    // copy the entry into the file
                                    int current;
                                    while ((current = input.read(data, 0, BUFFER_SIZE)) != -1) {
                                        dest.write(data, 0, current);
                                    }
                                    input.closeEntry();
                                } finally {
                                    // The counter and the progress check are in finally, so a
                                    // failed entry is still counted and its output file still
                                    // closed before the exception leaves the loop. Times are in
                                    // whole seconds. With the last report at 10 s, files done at
                                    // 10.2 s and 10.9 s send nothing, while one done at 11.1 s
                                    // reports. A final count reached within the same second as the
                                    // last report is not sent.
                                    unzipped_count++;
                                    long cur_time = System.currentTimeMillis()/1000;
                                    if(cur_time - lastReportTime >= 1){
                                        lastReportTime = cur_time;
                                        setFloat("unzip_count", unzipped_count);
                                        notifyObserver(10217);
                                    }
                                    // close destination file
                                    dest.flush();
                                    dest.close();
                                }
                            }
                        }
                    } finally {
                        input.close();
                    }
                } catch (Exception e) {
                    Log.e("AndroidMgr", "Unzip exception", e);
                }
                // Sent after the try whether extraction finished or threw, so this event alone
                // does not say which one happened.
                notifyObserver(10209);
            }
        }).start();
    }

    public static void signOutFirebase(){
        // Delegates to FirebaseMgr. LINE sign-out is done separately by signOutLine.
        FirebaseMgr.signOutFirebase();
    }

    /**
     * dst is overwritten. Both streams are closed even when the copy fails. This returns false
     * when an IOException stopped the copy.
     */
    public static boolean copy(File src, File dst) {
        try {
            InputStream in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dst);
                try {
                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns 0 only when given a zero-length buffer, so with this 1024-byte
                    // buffer the loop ends at end of stream, when read returns -1.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

}
