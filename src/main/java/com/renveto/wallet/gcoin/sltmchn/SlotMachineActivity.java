/*
 * Runs one slot game. onCreate loads Settings, sizes and builds the wheels of the slot chosen in
 * Player, adds one ViewFlipper per wheel, and wires the bet, spin and sound controls. A spin draws
 * its result first and hides the still wheels behind the flipping images. After SPIN_TIME, a
 * callback posted to the main looper stops the flippers, sets each wheel to the drawn combination
 * and shows the win. The machine, sounds and settings are fetched through getInstance rather than
 * created here.
 */
package com.renveto.wallet.gcoin.sltmchn;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renveto.wallet.gcoin.R;
import com.renveto.wallet.gcoin.ui.AbstractWalletActivity;

import kankan.wheel.widget.WheelView;

import org.json.JSONException;

/**
 * Game screen of the slot that Player has selected: the bet, the last win, the wheels and a spin.
 */
public class SlotMachineActivity extends AbstractWalletActivity {

	/**
	 * How long the reels turn before they stop, in milliseconds.
	 */
	static final long SPIN_TIME = 2000;

	private final SlotMachine machine = SlotMachine.getInstance();
	private final SoundEffects sounds = SoundEffects.getInstance();
	/**
	 * Bound to the main looper, so the delayed stop runs on the UI thread, where the views may be
	 * touched.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LinearLayout wheels;
	private LinearLayout flippers;
	private TextView betText;
	private TextView winText;
	private Button spinButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slot_machine);

		final Settings settings = Settings.getInstance();
		// Loaded first, so the sound state that the checkbox reads below comes from what was
		// saved.
		settings.loadSettings(this);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		settings.saveScreenSize(metrics.widthPixels, metrics.heightPixels);
		// The wheels take the screen's width and a third of its height.
		machine.setWheelSize(settings.getScreenWidth(), settings.getScreenHeight() / 3);
		// Picks the slot tapped in SlotsList; the wheel count read below depends on it, for
		// example four wheels for slot 0 and three for slot 2.
		machine.initWithSlotNumber(Player.getInstance().getSelectedSlots());

		wheels = findViewById(R.id.wheels);
		machine.fillContainerWithWheels(wheels, this);
		flippers = findViewById(R.id.flippers);
		// Adds one flipper per wheel, each with width 0 and weight 1, so the row splits evenly;
		// with four wheels each flipper takes a quarter of the width.
		for (int i = 0; i < machine.getCountOfWheels(); i++) {
			ViewFlipper flipper = new ViewFlipper(this);
			// A new image every 100 ms means a 2000 ms spin shows about 20 images per reel.
			flipper.setFlipInterval(100);
			machine.fillWheelWithImages(flipper, this, i);
			flippers.addView(flipper, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		// Sounds are loaded here for the first time; the checkbox listener loads them again when
		// sound is switched back on.
		sounds.init(this);

		betText = findViewById(R.id.bet);
		winText = findViewById(R.id.win);
		showBet();
		// The win label starts at 0 until the first spin ends.
		winText.setText(getString(R.string.win, 0));

		// Each bet button changes the bet in the machine and then redraws the label from getCoin,
		// so the label always shows what the machine holds.
		findViewById(R.id.bet_down).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				machine.decCoin();
				sounds.playInsert();
				showBet();
			}
		});

		findViewById(R.id.bet_up).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				machine.incCoin();
				sounds.playInsert();
				showBet();
			}
		});

		findViewById(R.id.bet_max).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				machine.betMax();
				sounds.playMax();
				showBet();
			}
		});

		spinButton = findViewById(R.id.spin);
		spinButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				spin();
			}
		});

		CheckBox sound = findViewById(R.id.sound);
		sound.setChecked(settings.getSoundState());
		sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				settings.setSoundOn(isChecked);
				settings.saveSettings(SlotMachineActivity.this);
				// the sound pool is only loaded while sound is on
				if (isChecked) {
					sounds.init(SlotMachineActivity.this);
				}
			}
		});
	}

	/**
	 * Reads the bet back from the machine instead of keeping a copy here.
	 */
	private void showBet() {
		betText.setText(getString(R.string.bet, machine.getCoin()));
	}

	/**
	 * Draws the combination and its payout, and turns the reels until SPIN_TIME has passed.
	 */
	private void spin() {
		// Stays disabled until stop runs, so a second tap cannot start another spin while this one
		// is pending.
		spinButton.setEnabled(false);
		machine.incSpinCount();
		sounds.playPull();
		// The outcome is decided here, before the reels turn; the flipping is only shown, and stop
		// then sets the wheels to this combination.
		final int[] combination = machine.winOrLoose() ? machine.getWinCombination() : machine.getLoseCombination();
		int paid = 0;
		// A JSONException from the payout lookup leaves the win at 0, and the spin still goes on.
		try {
			paid = machine.userWin(combination);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Copied into a final local so the Runnable below can use it.
		final int win = paid;

		// Made invisible rather than gone, so the wheels keep their place in the layout while the
		// flippers are shown.
		wheels.setVisibility(View.INVISIBLE);
		flippers.setVisibility(View.VISIBLE);
		for (int i = 0; i < flippers.getChildCount(); i++) {
			((ViewFlipper)flippers.getChildAt(i)).startFlipping();
		}
		sounds.playBackgroundSound();
		handler.postDelayed(new Runnable() {
			public void run() {
				stop(combination, win);
			}
		}, SPIN_TIME);
	}

	/**
	 * Reverses the view swap made by spin, shows the drawn combination, picks a win sound by the
	 * size of the win and enables spin again.
	 */
	private void stop(int[] combination, int win) {
		for (int i = 0; i < flippers.getChildCount(); i++) {
			((ViewFlipper)flippers.getChildAt(i)).stopFlipping();
		}
		flippers.setVisibility(View.GONE);
		wheels.setVisibility(View.VISIBLE);
		// Wheel views are found by id i + 1, so combination[0] goes to the wheel with id 1; the
		// combination must have one entry for each wheel that fillContainerWithWheels added.
		for (int i = 0; i < combination.length; i++) {
			((WheelView)wheels.findViewById(i + 1)).setCurrentItem(combination[i]);
		}
		sounds.playSound(SoundEffects.SOUND_1);
		winText.setText(getString(R.string.win, win));
		// Only one sound plays: a win of 1500 gets the big win sound, 250 the medium one, 15 the
		// small one, and 0 none.
		if (win >= 1000) {
			sounds.playWin();
		} else if (win >= 100) {
			sounds.playMediumWin();
		} else if (win > 0) {
			sounds.playSmallWin();
		}
		// Re-enabled last, after the result is on screen.
		spinButton.setEnabled(true);
	}
}
