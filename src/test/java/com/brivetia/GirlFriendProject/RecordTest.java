/*
 * Tests AndroidMgr's microphone recording under Robolectric. With the record permission granted, a
 * shadow audio source feeds a steady 440 Hz tone. The test records about half a second, then
 * checks that the file begins with an MPEG frame header. Without the permission, startRecord is
 * expected to return false and ask for it.
 */
package com.brivetia.GirlFriendProject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;

public class RecordTest extends GameTest {
    @After
    public void unplugMicrophone() {
        // The audio source is set globally on ShadowAudioRecord, so it is cleared after each test.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordingWritesAnMp3File() throws Exception {
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            // Sample counter kept across reads, so the tone continues without a jump between
            // chunks.
            private int t;

            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++, t++) {
                    // A 440 Hz sine sampled at 16000 Hz, with amplitude 8000 of the 32767 a short
                    // can hold.
                    audioData[offsetInShorts + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * t / 16000));
                }
                // Every read is filled completely, so the recorder never sees a short or failed
                // read.
                return sizeInShorts;
            }
        });
        File mp3 = new File(activity.getFilesDir(), "voice.mp3");

        assertTrue(AndroidMgr.startRecord(mp3.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        // About 8000 samples at 16000 Hz are produced while the background thread records.
        Thread.sleep(500);
        AndroidMgr.stopRecord();
        // Lets any work that stopRecord posted to the main thread run before the file is read.
        shadowOf(Looper.getMainLooper()).idle();

        byte[] bytes = Files.readAllBytes(mp3.toPath());
        // 0xFF and the top three bits of the next byte form the 11-bit MPEG frame sync, so the
        // file must begin with audio, not a tag.
        assertEquals(0xFF, bytes[0] & 0xFF);
        assertEquals(0xE0, bytes[1] & 0xE0);
    }

    @Test
    public void withoutThePermissionRecordingAsksForIt() {
        shadowOf((Application) activity.getApplicationContext()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // Without the permission, startRecord returns false and is expected to ask for record
        // audio alone under code 1.
        assertFalse(AndroidMgr.startRecord(new File(activity.getFilesDir(), "voice.mp3").getPath()));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
    }
}
