/*
 * Captures microphone audio at 16 kHz, 16-bit mono, and streams it through the jump3r LAME encoder
 * into an MP3 file. start raises the shared volatile recording flag and spawns a thread that runs
 * record. That thread reads 100 ms chunks, widens them to ints, encodes each chunk and appends the
 * bytes until the flag drops, then flushes the encoder's tail. stop drops the flag and joins the
 * thread, so when it returns the file is closed and the recorder and encoder are released. Each
 * recording builds its own encoder through newLame.
 */
package com.example.mp3encodedemo;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records the microphone (16-bit mono PCM) on a thread of its own and encodes it to an MP3 file.
 * One recording runs at a time.
 */
public class Mp3EncodeClient {
    private static final String TAG = "Mp3EncodeClient";
    /**
     * Input and output rate in Hz; the buffer sizes in record derive from it, one tenth of it
     * being 100 ms of samples.
     */
    private static final int SAMPLE_RATE = 16000;
    /**
     * Constant bit rate handed to the encoder as brate, in kbit/s.
     */
    private static final int BIT_RATE = 32;
    /**
     * Created lazily under the class lock by getInstance.
     */
    private static Mp3EncodeClient instance;

    /**
     * Written by the calling thread in start and stop and polled by the recording thread on every
     * loop pass; volatile so the poll sees the change.
     */
    private volatile boolean recording;
    /**
     * The recording thread, or null before the first start and after stop has joined it.
     */
    private Thread thread;

    public static synchronized Mp3EncodeClient getInstance() {
        if (instance == null) {
            instance = new Mp3EncodeClient();
        }
        return instance;
    }

    public void start(final String path) {
        // A start while a recording runs is ignored, and the first path keeps being written.
        if (recording) {
            return;
        }
        // Set before the thread starts so its first loop check already sees true instead of
        // exiting at once.
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record(path);
            }
        });
        thread.start();
    }

    /**
     * Ends the recording and waits until the file is finished.
     */
    public void stop() {
        // The thread leaves its loop after the read in progress, then flushes and closes the file.
        recording = false;
        if (thread != null) {
            try {
                // Blocks until record has flushed the encoder and closed the file, so the caller
                // may read the MP3 right after stop returns.
                thread.join();
            } catch (InterruptedException e) {
                // If the wait is interrupted, the interrupt flag is restored for the caller, and
                // the thread still finishes the file on its own.
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    private void record(String path) {
        // Capture buffer in bytes: at least the platform minimum, and never below SAMPLE_RATE / 5
        // = 3200 bytes, which is 1600 16-bit samples, the size of one read below.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SAMPLE_RATE / 5);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        Lame lame = newLame();
        LameGlobalFlags flags = lame.lame_init();
        flags.num_channels = 1;
        flags.in_samplerate = SAMPLE_RATE;
        flags.out_samplerate = SAMPLE_RATE;
        flags.mode = MPEGMode.MONO;
        flags.brate = BIT_RATE;
        // No ID3 tag is written, so the file starts directly with the first MPEG frame header.
        flags.write_id3tag_automatic = false;
        lame.lame_init_params(flags);

        // One read covers SAMPLE_RATE / 10 = 1600 samples, 100 ms of audio; samples mirrors it as
        // ints.
        short[] pcm = new short[SAMPLE_RATE / 10];
        int[] samples = new int[pcm.length];
        // LAME's worst-case output for n samples is 1.25 * n + 7200 bytes, here 1.25 * 1600 + 7200
        // = 9200, so one chunk's output fits.
        byte[] mp3 = new byte[(int) (1.25 * pcm.length) + 7200];
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            audioRecord.startRecording();
            while (recording) {
                int count = audioRecord.read(pcm, 0, pcm.length);
                // A zero or negative count (an AudioRecord error code) writes nothing, and the
                // loop reads again until the flag is cleared.
                if (count <= 0) {
                    continue;
                }
                for (int i = 0; i < count; i++) {
                    // Moves each 16-bit sample into the top half of an int, the full scale the int
                    // entry point expects: 8000 becomes 524288000.
                    samples[i] = pcm[i] << 16;
                }
                // The encoder is mono, so the same array is passed for both channel arguments.
                // Only count entries are encoded, never stale ones left from a longer earlier
                // read.
                int size = lame.lame_encode_buffer_int(flags, samples, samples, count, mp3, 0, mp3.length);
                if (size > 0) {
                    out.write(mp3, 0, size);
                }
            }
            // Pushes out the samples the encoder still holds, so the last partial frame is not
            // lost.
            int size = lame.lame_encode_flush(flags, mp3, 0, mp3.length);
            if (size > 0) {
                out.write(mp3, 0, size);
            }
        } catch (IOException e) {
            Log.e(TAG, "recording failed", e);
        } finally {
            // Cleared here too, so an IOException that ends the loop early still lets start launch
            // a new recording.
            recording = false;
            lame.lame_close(flags);
            // stop applies only to a recorder that actually started; if opening the file failed,
            // startRecording never ran.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            // release runs on every exit path and frees the microphone for the next recording.
            audioRecord.release();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e(TAG, "closing failed", e);
                }
            }
        }
    }

    /**
     * The encoder's modules, wired to each other the way jump3r's own LameEncoder does.
     */
    private static Lame newLame() {
        Lame lame = new Lame();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets presets = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        Common common = new Common();
        Interface intf = new Interface();

        lame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        presets.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);
        return lame;
    }
}
