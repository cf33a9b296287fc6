/*
 * Both values go to the default shared preferences, the store AutosyncReceiverTest also writes.
 * When never written, autosync reads as true. last_used is written again on every resume, not only
 * on the first create.
 */
package com.renveto.wallet.gcoin.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renveto.wallet.gcoin.R;

/**
 * Wallet screen. Records when it was last shown, which AutosyncReceiver reads as "last_used", and
 * switches autosync on and off.
 */
public class WalletActivity extends AbstractWalletActivity
{
	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_content);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		CheckBox autosync = findViewById(R.id.autosync);
		autosync.setChecked(prefs.getBoolean("autosync", true));
		autosync.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// apply updates the in-memory preferences at once and writes them to disk in the
				// background.
				prefs.edit().putBoolean("autosync", isChecked).apply();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		prefs.edit().putLong("last_used", System.currentTimeMillis()).apply();
	}
}
