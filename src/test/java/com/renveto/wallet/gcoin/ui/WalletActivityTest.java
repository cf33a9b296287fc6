/*
 * Checks that showing WalletActivity stores the current time as last_used and that one click on
 * the autosync box writes false.
 */
package com.renveto.wallet.gcoin.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renveto.wallet.gcoin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Test
    public void showingWritesLastUsedAndTheCheckboxWritesAutosync() {
        long before = System.currentTimeMillis();
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        long lastUsed = prefs.getLong("last_used", 0);
        // The stored time must fall between the readings taken before and after setup, which shows
        // it was written during setup.
        assertTrue(lastUsed >= before && lastUsed <= System.currentTimeMillis());

        activity.findViewById(R.id.autosync).performClick();
        // The box starts checked because of the default true, so one click turns autosync off.
        assertFalse(prefs.getBoolean("autosync", true));
    }
}
