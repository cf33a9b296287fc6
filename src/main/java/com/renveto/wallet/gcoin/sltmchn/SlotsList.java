/*
 * The parsed JSON is handed to Settings for later screens. The tapped position is stored in Player
 * before SlotMachineActivity starts, which is how the game screen learns which slot to load.
 */
package com.renveto.wallet.gcoin.sltmchn;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the slots of slots.json by name; a tap opens the game screen for that slot.
 */
public class SlotsList extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> names = new ArrayList<String>();
		try {
			InputStream in = getAssets().open("slots.json");
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the asset in 4096-byte chunks until read returns -1, so a file of any size is
			// read whole.
			for (int n; (n = in.read(buffer)) != -1; ) {
				data.write(buffer, 0, n);
			}
			in.close();
			// Decoding happens only after the whole file is read, so a multibyte UTF-8 character
			// split across two chunks stays intact.
			JSONObject json = new JSONObject(data.toString("UTF-8"));
			Settings.getInstance().setJson(json);
			JSONArray slots = json.getJSONArray("slots");
			for (int i = 0; i < slots.length(); i++) {
				names.add(slots.getJSONObject(i).getString("name"));
			}
		} catch (IOException | JSONException e) {
			// After an error, the names read so far are still listed; an error before the array is
			// reached gives an empty list.
			e.printStackTrace();
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The position equals the index into the slots array, because the names were added in
		// array order.
		Player.getInstance().setSelectedSlots(position);
		startActivity(new Intent(this, SlotMachineActivity.class));
	}
}
