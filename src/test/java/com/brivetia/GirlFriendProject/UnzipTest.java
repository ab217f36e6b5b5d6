/*
 * Builds zip archives in the cache dir and runs AndroidMgr.unzip. The tests then wait for the
 * notifyObserver 10209 record that ends an unzip before checking the recorded progress and the
 * extracted files, both for a normal archive and for a missing one.
 */
package com.brivetia.GirlFriendProject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UnzipTest extends GameTest {
    @Test
    public void unzipExtractsInsideTheTargetAndReportsProgress() throws Exception {
        File zip = new File(activity.getCacheDir(), "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Each entry holds its own name as content; ../escape.txt would land in the files dir
            // itself, outside res, if entry paths were followed as written.
            for (String name : new String[]{"a.txt", "dir/b.txt", "../escape.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
        File target = new File(activity.getFilesDir(), "res");

        AndroidMgr.unzip(zip.getPath(), target.getPath());
        await("notifyObserver 10209", 1);

        // The total of 3.0 counts all three entries, the escaping one included; subList leaves out
        // any later records.
        assertEquals(Arrays.asList("setFloat unzip_toal_file_count 3.0", "setFloat unzip_count 0.0", "notifyObserver 10217"),
                ShadowAndroidMgr.received.subList(0, 3));
        assertEquals("a.txt", new String(Files.readAllBytes(new File(target, "a.txt").toPath())));
        assertEquals("dir/b.txt", new String(Files.readAllBytes(new File(target, "dir/b.txt").toPath())));
        assertFalse(new File(activity.getFilesDir(), "escape.txt").exists());
    }

    @Test
    public void aMissingZipStillEnds() throws Exception {
        AndroidMgr.unzip(new File(activity.getCacheDir(), "none.zip").getPath(), activity.getFilesDir().getPath());
        await("notifyObserver 10209", 1);
        // With no archive there is no count or progress, only the end record.
        assertEquals(Collections.singletonList("notifyObserver 10209"), ShadowAndroidMgr.received);
    }
}
