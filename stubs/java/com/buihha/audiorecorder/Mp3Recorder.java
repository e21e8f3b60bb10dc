/*
 * Stand-in for the Mp3Recorder of the audio recorder library (com.buihha.audiorecorder), which
 * records the microphone into an MP3 file. There is no microphone here: while "recording" it
 * writes silent MP3 frames to the given path, a few per tick, and reports a volume level of 0..3
 * to the handler through msg.what.
 */
package com.buihha.audiorecorder;

import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;

public class Mp3Recorder {

	/** One silent MPEG-1 Layer III frame: 128 kbit/s, 44.1 kHz, 417 bytes. */
	private static final byte[] SILENT_FRAME = new byte[417];
	static {
		SILENT_FRAME[0] = (byte) 0xFF;
		SILENT_FRAME[1] = (byte) 0xFB;
		SILENT_FRAME[2] = (byte) 0x90;
		SILENT_FRAME[3] = (byte) 0x64;
	}

	private static final long TICK_MS = 100;

	private FileOutputStream mOut;
	private Thread mThread;
	private volatile boolean mRecording;
	private IOException mError;

	public Mp3Recorder() {
	}

	public void startRecording(String path, final Handler handler) throws IOException {
		if (mRecording) {
			return;
		}
		mOut = new FileOutputStream(path);
		mOut.write(SILENT_FRAME);
		mRecording = true;
		mError = null;
		mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				int tick = 0;
				while (mRecording) {
					try {
						synchronized (Mp3Recorder.this) {
							if (!mRecording) {
								break;
							}
							// About 4 frames cover 100 ms of 44.1 kHz audio.
							for (int i = 0; i < 4; i++) {
								mOut.write(SILENT_FRAME);
							}
						}
						if (handler != null) {
							handler.sendEmptyMessage(tick % 4);
						}
						tick++;
						Thread.sleep(TICK_MS);
					} catch (IOException e) {
						mError = e;
						mRecording = false;
					} catch (InterruptedException e) {
						break;
					}
				}
			}
		});
		mThread.start();
	}

	public void stopRecording() throws IOException {
		if (mOut == null) {
			return;
		}
		synchronized (this) {
			mRecording = false;
			mOut.close();
			mOut = null;
		}
		if (mThread != null) {
			mThread.interrupt();
			mThread = null;
		}
		if (mError != null) {
			throw mError;
		}
	}
}
