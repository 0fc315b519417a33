/*
 * Holds three static players (background loop, win and fail) that all activities share, gated by
 * the global isPlaySound flag that SoundActivity sets. Each player is created lazily on its first
 * play; when stopped, it is released and set to null so the next play recreates it.
 */
package mobi.evvivia.frame.media;

import android.content.Context;
import android.media.MediaPlayer;

import mobi.evvivia.frame.R;

public class MediaPlay {
	public static MediaPlayer bgSound = null;
	public static MediaPlayer winSound = null;
	public static MediaPlayer failSound = null;
	public static boolean isPlaySound;
	
	public static void playSound(Context context) {
		if (isPlaySound) {
			if (bgSound == null) {
				bgSound = MediaPlayer.create(context, R.raw.bgsound);
				// Only the background player loops; the win and fail players play once per start.
				bgSound.setLooping(true);
			}
			bgSound.start();
		}
	}
	
	//背景音乐
	public static void stopSound() {
		// Acts only while isPlaySound is false, so callers clear the flag first, as
		// SoundActivity's no button does.
		if (!isPlaySound) if (bgSound != null) {
			bgSound.stop();
			bgSound.release();  
	        bgSound = null;
		}
	}
	
	//得分音乐
	public static void playWinSound(Context context) {
		if (isPlaySound) {
			if (winSound == null) {
				winSound = MediaPlayer.create(context, R.raw.win);			
			}
			winSound.start();
		}
	}
	
	public static void stopWinSound() {
		// The win and fail stops act only while isPlaySound is true.
		if (isPlaySound) if (winSound != null) {
			winSound.stop();
			winSound.release();
			winSound = null;
		}
	}
	
	//失败音乐
	public static void playFailSound(Context context) {
		if (isPlaySound) {
			if (failSound == null) {
				failSound = MediaPlayer.create(context, R.raw.fall);			
			}
			failSound.start();
		}
	}
	
	public static void stopFailSound() {
		if (isPlaySound) if (failSound != null) {
			failSound.stop();
			failSound.release();
			failSound = null;
		}
	}
}
