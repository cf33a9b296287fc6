/*
 * Shows a greeting screen with four buttons. One opens the slots list, but only when a connection
 * is detected. One opens the wallet. Two hand fixed web addresses to whatever app can view them.
 */
package com.renveto.wallet.gcoin.sltmchn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.renveto.wallet.gcoin.R;
import com.renveto.wallet.gcoin.ui.AbstractWalletActivity;
import com.renveto.wallet.gcoin.ui.WalletActivity;

public class GrtngActivity extends AbstractWalletActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.greetingsactivity);

		Button slotsButton = findViewById(R.id.world);
		slotsButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Without a connection it shows a long toast and stays on this screen.
				if (ConnectionDetector.isConnectingToInternet(getApplicationContext())) {
					startActivity(new Intent(GrtngActivity.this, SlotsList.class));
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Check your bandwidth", Toast.LENGTH_LONG).show();
				}
			}
		});

		Button walletButton = findViewById(R.id.hello);
		walletButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				startActivity(new Intent(GrtngActivity.this, WalletActivity.class));
			}
		});

		Button infoButton = findViewById(R.id.nfrd);
		infoButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// ACTION_VIEW with an http URI lets the system pick a browser to open the page.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.coin-info.example/")));
			}
		});

		Button filesButton = findViewById(R.id.g_file);
		filesButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.storage.example/")));
			}
		});
	}
}
