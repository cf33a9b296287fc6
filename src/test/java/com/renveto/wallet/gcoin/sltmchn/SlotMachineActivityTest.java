/*
 * Reaches the game screen the way a user does, through SlotsList, so slots.json is loaded and
 * Player holds the slot before SlotMachineActivity is built. The main looper's clock is moved on
 * by SPIN_TIME to run a spin's delayed stop. The tests cover the spin's view swap and shown
 * result, the bet steps, and the sound switch being kept across screens.
 */
package com.renveto.wallet.gcoin.sltmchn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.renveto.wallet.gcoin.R;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SlotMachineActivityTest {

    /**
     * Opens the game as the user does, by tapping the slot in the list.
     */
    private SlotMachineActivity open(int slot) {
        // Setting up the list loads slots.json the same way the app does before any game screen
        // opens.
        SlotsList list = Robolectric.buildActivity(SlotsList.class).setup().get();
        shadowOf(list.getListView()).performItemClick(slot);
        // The game is built from the intent the list started, so it begins exactly as it would
        // after the tap.
        return Robolectric.buildActivity(SlotMachineActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static String text(SlotMachineActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static void spin(SlotMachineActivity game) {
        game.findViewById(R.id.spin).performClick();
        // Advancing by the full spin time runs the posted stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SlotMachineActivity.SPIN_TIME));
    }

    @Test
    public void aSpinTurnsTheReelsThenShowsTheDrawnCombinationAndItsWin() throws Exception {
        // Repeats the check for slots 0 and 1, opening each one fresh.
        for (int slot : new int[]{0, 1}) {
            SlotMachineActivity game = open(slot);
            SlotMachine machine = SlotMachine.getInstance();
            game.findViewById(R.id.spin).performClick();
            LinearLayout flippers = game.findViewById(R.id.flippers);
            assertEquals(machine.getCountOfWheels(), flippers.getChildCount());
            // Right after the tap no time has passed, so stop has not run and the reels are still
            // flipping.
            assertTrue(((ViewFlipper) flippers.getChildAt(0)).isFlipping());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SlotMachineActivity.SPIN_TIME));
            assertFalse(((ViewFlipper) flippers.getChildAt(0)).isFlipping());
            int[] shown = new int[machine.getCountOfWheels()];
            for (int i = 0; i < shown.length; i++) {
                shown[i] = ((WheelView) game.findViewById(i + 1)).getCurrentItem();
            }
            // The shown win must equal the payout for the combination the wheels now show, so the
            // display and the payout agree.
            assertEquals("Win: " + machine.userWin(shown), text(game, R.id.win));
        }
    }

    @Test
    public void betButtonsStepThroughTheRates() {
        SlotMachineActivity game = open(0);
        for (int i = 0; i < 3; i++) {
            game.findViewById(R.id.bet_down).performClick();
        }
        // The rates seen here are 5, 25 and 50: two taps up from 25 come back to 5, so bet_up
        // wraps past the top rate, and bet_max gives 50.
        assertEquals("Bet: 5", text(game, R.id.bet));
        game.findViewById(R.id.bet_up).performClick();
        assertEquals("Bet: 25", text(game, R.id.bet));
        game.findViewById(R.id.bet_up).performClick();
        game.findViewById(R.id.bet_up).performClick();
        assertEquals("Bet: 5", text(game, R.id.bet));
        game.findViewById(R.id.bet_max).performClick();
        assertEquals("Bet: 50", text(game, R.id.bet));
    }

    @Test
    public void soundSwitchedOffIsKeptAndSilencesEveryEffect() {
        // Tapping the checkbox switches sound off and saves that setting; the screen is then
        // opened again to show that the saved state is read back.
        SlotMachineActivity game = open(2);
        ((CheckBox) game.findViewById(R.id.sound)).performClick();

        game = open(2);
        assertFalse(((CheckBox) game.findViewById(R.id.sound)).isChecked());
        // The pool is read from the effects object by reflection, because its shadow records what
        // was played.
        SoundPool pool = ReflectionHelpers.getField(SoundEffects.getInstance(), "soundPool");
        ShadowSoundPool sounds = shadowOf(pool);
        // Cleared so that only sounds played after reopening are checked.
        sounds.clearPlayed();
        game.findViewById(R.id.bet_up).performClick();
        game.findViewById(R.id.bet_max).performClick();
        // Bet up, bet max and a full spin exercise the screen's sounds; each raw sound must then
        // be reported as never played.
        spin(game);
        for (int sound : new int[]{R.raw.stop, R.raw.pull, R.raw.small_win, R.raw.win, R.raw.insert,
                R.raw.insertthree, R.raw.mwin, R.raw.sound}) {
            assertFalse(sounds.wasResourcePlayed(sound));
        }
    }
}
