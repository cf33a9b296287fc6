/*
 * Plays the slot game's sound effects through one shared, eagerly created instance. init loads
 * eight raw sounds into a SoundPool and works out a volume from the music stream. It does this
 * only when the sound flag in Settings is on. Each play method checks that flag again before it
 * plays. The play methods use soundPool, and only init creates it while sound is on. So init must
 * have run with sound on before any sound is played.
 */
package com.renveto.wallet.gcoin.sltmchn;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.renveto.wallet.gcoin.R;

import java.util.HashMap;

public class SoundEffects {
	
	private static final SoundEffects INSTANCE = new SoundEffects();
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private float volume;
	private Context context;
	
	/**
	 * Priority 1 is used both when loading and when playing each sound.
	 */
	int priority = 1;
    
    /**
     * A loop count of 0 plays a sound once.
     */
    int no_loop = 0;
    
    /**
     * A rate of 1.0 plays at normal speed.
     */
    float normal_playback_rate = 1f;
	
	public static final int SOUND_1 = 1;
	
	public static SoundEffects getInstance() {
		return INSTANCE;
	}
	
	public void init(Context context) {
		if (Settings.getInstance().getSoundState()) {
			this.context = context;
			// initialize the sound pool
			soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
			// Maps each fixed key to the ID that SoundPool.load returned.
			soundPoolMap = new HashMap<Integer, Integer>();
			// preload the sounds and store in hashmap
			soundPoolMap.put(SOUND_1, soundPool.load(context, R.raw.stop, priority));
			soundPoolMap.put(2, soundPool.load(context, R.raw.pull, priority));
			soundPoolMap.put(3, soundPool.load(context, R.raw.small_win, priority));
			soundPoolMap.put(4, soundPool.load(context, R.raw.win, priority));
			soundPoolMap.put(5, soundPool.load(context, R.raw.insert, priority));
			soundPoolMap.put(6, soundPool.load(context, R.raw.insertthree, priority));
			soundPoolMap.put(7, soundPool.load(context, R.raw.mwin, priority));
			soundPoolMap.put(8, soundPool.load(context, R.raw.sound, priority));
			// get the audio manager and read the current volume
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	        // The volume is the current music volume divided by its maximum. For example, 7 of 15
	        // gives about 0.47, and that value is used for both the left and right channels.
	        volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
	        		/ audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}
	}
	
	public void playBackgroundSound() {
		if (Settings.getInstance().getSoundState()) {
			// A loop count of 1 repeats once, so this sound plays twice.
			soundPool.play(8, volume, volume, priority, 1, normal_playback_rate);
		}
	}
	
	public void playSmallWin() {
		if (Settings.getInstance().getSoundState()) {
			soundPool.play(3, volume, volume, priority, no_loop, normal_playback_rate);
		}
	}
	
	public void playMediumWin() {
		if (Settings.getInstance().getSoundState()) {
			soundPool.play(7, volume, volume, priority, no_loop, normal_playback_rate);
		}
	}
	
	/**
	 * Delegates to playSound, which does the sound-flag check.
	 */
	public void playWin() {
		playSound(4);
	}
	
	public void playInsert() {
		playSound(5);
	}
	
	public void playMax() {
		playSound(6);
	}
	
	public void playPull() {
		if (Settings.getInstance().getSoundState()) {
			soundPool.play(2, volume, volume, priority, no_loop, normal_playback_rate);
		}
	}
	
	/**
	 * Passes the given number straight to SoundPool.play as the sound ID, with no loop, at the
	 * shared volume.
	 */
	public void playSound(int soundId) {
		if (Settings.getInstance().getSoundState()) {
			soundPool.play(soundId, volume, volume, priority, no_loop, normal_playback_rate);
		}
	}
}
