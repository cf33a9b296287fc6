/*
 * Checks that the list shows the four slots of slots.json with Fruit Bar at position 2, and that
 * tapping that row stores 2 in Player and starts SlotMachineActivity.
 */
package com.renveto.wallet.gcoin.sltmchn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlotsListTest {

    @Test
    public void listsTheFourSlotsAndATapOpensThatSlot() {
        SlotsList list = Robolectric.buildActivity(SlotsList.class).setup().get();
        ListView view = list.getListView();
        assertEquals(4, view.getAdapter().getCount());
        assertEquals("Fruit Bar", view.getAdapter().getItem(2));

        shadowOf(view).performItemClick(2);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(SlotMachineActivity.class.getName(), started.getComponent().getClassName());
        // Player is set before the activity starts, so reading it here sees the tapped position.
        assertEquals(2, Player.getInstance().getSelectedSlots());
    }
}
