/*
 * Message codes 1 to 7 for recording start, stop, state error, exception, release, drawing end and
 * file exceptions.
 */
package com.example.mp3encodedemo;

public class Settings {
	
	// constant value group
	public static final int MSG_RECORDING_START = 1;
	public static final int MSG_RECORDING_STOP = 2;
	public static final int MSG_RECORDING_STATE_ERROR = 3;
	public static final int MSG_RECORDING_EXCEPTION = 4;
	public static final int MSG_RECORDING_RELEASE = 5;
	public static final int MSG_DRAW_ENDING = 6;
	public static final int MSG_FILE_EXCEPTION = 7;

}
