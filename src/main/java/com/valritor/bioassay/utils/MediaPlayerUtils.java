package com.valritor.bioassay.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays the voice prompts, one at a time, on one shared player.
 */
public class MediaPlayerUtils {
	private static MediaPlayerUtils instance;
	private final MediaPlayer mPlayer = new MediaPlayer();

	public static synchronized MediaPlayerUtils getInstance() {
		if (instance == null) {
			instance = new MediaPlayerUtils();
		}
		return instance;
	}

	private MediaPlayerUtils() {
	}

	public MediaPlayer getPlayer() {
		return mPlayer;
	}

	/**
	 * Stops the prompt playing, if any, and plays the raw resource rawId. Returns false if it
	 * cannot be played.
	 */
	public boolean doPlay(int rawId, Context context) {
		try {
			mPlayer.reset();
			mPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + rawId));
			mPlayer.prepare();
			mPlayer.start();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
