/*
 * Holds shared game settings as a lazily created singleton. Every field is static, so every
 * instance reads and writes the same values. The music and sound flags are saved to and loaded
 * from the "SlotsSettings" preferences, and both default to on. The screen size stays 0 until it
 * is saved, and the JSON object stays null until set.
 */
package com.renveto.wallet.gcoin.sltmchn;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class Settings {
	
	private static Settings _instance = null;
	private static JSONObject json;
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	
	private static boolean musicOn = true;
	private static boolean soundsOn = true;
	
	public static Settings getInstance() {
		if (_instance == null) {
			_instance = new Settings();
		}
		return _instance;
	}
	
	public void setJson(JSONObject json) {
		Settings.json = json;
	}
	
	public JSONObject getJson() {
		return json;
	}
	
	/**
	 * Parameters come as width then height.
	 */
	public void saveScreenSize(int width, int height) {
		screenHeight = height;
		screenWidth = width;
	}
	
	public int getScreenWidth() {
		return screenWidth;
	}
	
	public int getScreenHeight() {
		return screenHeight;
	}
	
	public void setMusicOn(boolean state) {
		musicOn = state;
	}
	
	public void setSoundOn(boolean state) {
		soundsOn = state;
	}

	public boolean getSoundState() {
		return soundsOn;
	}
	
	public boolean getMusicState() {
		return musicOn;
	}
	
	/**
	 * This overwrites the in-memory flags; keys never saved yet read as true.
	 */
	public void loadSettings(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences("SlotsSettings", Context.MODE_PRIVATE);
		musicOn = sp.getBoolean("music", true);
		soundsOn = sp.getBoolean("sound", true);
	}
	
	public void saveSettings(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences("SlotsSettings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("music", musicOn);
		editor.putBoolean("sound", soundsOn);
		// apply writes in the background, so the method returns before the file is written.
		editor.apply();
	}
}
