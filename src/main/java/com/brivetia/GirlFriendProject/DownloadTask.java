/*
 * Downloads one URL on a background thread into a temp file in the app cache, then copies it to
 * the target path and deletes the temp file. The temp name comes from the URL, so bytes left by a
 * failed or cancelled run are resumed by the next task for that URL with an HTTP Range request.
 * Results reach the app through AndroidMgr: values are stored with setFloat, and observers are
 * notified synchronously with 10300 at start, 10301 per progress step, and 10302 or 10303 for
 * failure or success.
 */
package com.brivetia.GirlFriendProject;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lua.AppActivity;

public class DownloadTask extends AsyncTask<String, Long, String> {

    /**
     * Whole seconds since the epoch of the last published progress. Starting at 0 makes the first
     * chunk with a known total publish at once.
     */
    private long lastProgressTime = 0;

    private String _url;
    private String _filename;

    public DownloadTask(String url, String filename) {
        _url = url;
        _filename = filename;
    }

    /**
     * The varargs are ignored; the URL and target come from the constructor. Returns null on
     * success or cancellation, otherwise a message that onPostExecute turns into 10302.
     */
    @Override
    protected String doInBackground(String... string) {
        String tmp = getTmpFilePath(_url);
        int count;
        HttpURLConnection c = null;
        OutputStream output = null;

        try {
            c = (HttpURLConnection) new URL(_url).openConnection();

            File file = new File(tmp);
            long downloaded = 0;
            // Existing bytes are kept and appended to when the server answers 206. With 1000 bytes
            // on disk the request asks for "bytes=1000-".
            if (file.exists()) {
                downloaded = file.length();
                // Resume from the already downloaded part
                c.setRequestProperty("Range", "bytes=" + (file.length()) + "-");
                output = new FileOutputStream(tmp, true);
            } else {
                output = new FileOutputStream(tmp);
            }

            // Handle a bad response code.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK && c.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                return "Server returned HTTP " + c.getResponseCode() + " "
                    + c.getResponseMessage();
            }
            // A server that ignores the Range sends the whole file with 200, so start over.
            if (c.getResponseCode() == HttpURLConnection.HTTP_OK && downloaded > 0) {
                output.close();
                output = new FileOutputStream(tmp);
                downloaded = 0;
            }

            // Get file info
            int lengthOfFile = (int) (c.getContentLength() + downloaded);
            // Connect
            c.connect();

            InputStream input = c.getInputStream();

            byte data[] = new byte[4096];

            while ((count = input.read(data)) != -1) {
                if (isCancelled()) {
                    input.close();
                    output.close();
                    return null;
                }
                downloaded += count;

                if (lengthOfFile > 0) {
                    long current = System.currentTimeMillis() / 1000;
                    // send progress messages at most once per second
                    if (current - lastProgressTime >= 1) {
                        lastProgressTime = current;
                        Long[] bytes = {downloaded, (long)lengthOfFile};
                        publishProgress(bytes);
                    }
                }

                output.write(data, 0, count);
            }
        } catch (Exception e) {
            return e.toString();
        } finally {
            try {
                if (output != null) output.close();
            } catch (IOException ignored) {
            }

            if (c != null) c.disconnect();
        }
        // This runs only after a full read. After a good copy the temp file is deleted, so the next
        // download of this URL starts from zero.
        Log.i("AndroidMgr", "copy file now.");
        File fileTmp = new File(tmp);
        File target = new File(_filename);
        if (!AndroidMgr.copy(fileTmp, target)) {
            return "Copy to " + _filename + " failed";
        }
        fileTmp.delete();
        return null;
    }

    /**
     * The same URL always maps to the same cache file, which is what lets a download resume.
     */
    private String getTmpFilePath(String url) {
        // URL-safe, unwrapped encoding so the name contains no '/' or line breaks
        String filename = Base64.encodeToString(url.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        String tmpFile = AppActivity.currentActivity.getCacheDir().getAbsolutePath() + File.separator + filename;
        Log.i("AndroidMgr", "get tmp file path:" + tmpFile);
        return tmpFile;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        Log.i("DownloadTask", "onPreExecute error:");
        // The stored size is reset to 0 before observers receive the start code.
        AndroidMgr.setFloat("str_download_file_size", 0);
        AndroidMgr.notifyObserverSync(10300);
    }

    @Override
    protected void onProgressUpdate(Long... progress) {
        super.onProgressUpdate(progress);
        Log.i("DownloadTask", "onProgressUpdate: " + progress[0] + ", " + progress[1]);
        AndroidMgr.setFloat("str_download_progress_downloaded_size", progress[0]);
        AndroidMgr.setFloat("str_download_progress_total_size", progress[1]);
        AndroidMgr.notifyObserverSync(10301);
    }

    @Override
    protected void onPostExecute(String error) {
        if (error != null) {
            Log.i("DownloadTask", "onPostExecute error:" + error);
            AndroidMgr.notifyObserverSync(10302);
        } else {
            Log.i("DownloadTask", "onPostExecute succeed");
            AndroidMgr.notifyObserverSync(10303);
        }
    }
}
