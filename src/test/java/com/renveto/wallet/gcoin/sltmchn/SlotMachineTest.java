/*
 * Checks SlotMachine's payouts on fixed combinations after SlotsList has loaded slots.json, and
 * that its random win and lose draws agree with userWin. Each test selects a slot and bets the
 * maximum first, because payouts depend on the current bet.
 */
package com.renveto.wallet.gcoin.sltmchn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {

    private final SlotMachine machine = SlotMachine.getInstance();

    @Before
    public void loadSlots() {
        // Building the list activity loads slots.json before each test.
        Robolectric.buildActivity(SlotsList.class).setup();
    }

    /**
     * Selects the slot and bets its maximum, 50, which leaves payouts unscaled.
     */
    private void play(int slot) {
        Player.getInstance().setSelectedSlots(slot);
        machine.initWithSlotNumber(slot);
        machine.betMax();
    }

    @Test
    public void fourWheelTablePaysAFullLineAheadOfItsPrefix() throws Exception {
        play(0);
        // On slot 0, four 7s pay 50, three 7s and another symbol pay 20, two 7s pay 10 and no run
        // pays 0, so the longest matching run from the left decides the payout.
        assertEquals(50, machine.userWin(new int[]{7, 7, 7, 7}));
        assertEquals(20, machine.userWin(new int[]{7, 7, 7, 1}));
        assertEquals(10, machine.userWin(new int[]{7, 7, 3, 2}));
        assertEquals(0, machine.userWin(new int[]{0, 1, 2, 3}));
        play(3);
        assertEquals(20, machine.userWin(new int[]{5, 5, 5, 5}));
        assertEquals(5, machine.userWin(new int[]{5, 5, 5, 8}));
    }

    @Test
    public void threeWheelTableIsScaledByTheBet() throws Exception {
        play(2);
        // At bet 50, slot 2 pays 150 for three 0s; at bet 5 it pays 15 and at bet 25 it pays 75,
        // which are a tenth and a half of the max-bet payout.
        assertEquals(150, machine.userWin(new int[]{0, 0, 0}));
        assertEquals(25, machine.userWin(new int[]{0, 0, 1}));
        for (int i = 0; i < 3; i++) {
            machine.decCoin();
        }
        assertEquals(5, machine.getCoin());
        assertEquals(15, machine.userWin(new int[]{0, 0, 0}));
        machine.incCoin();
        assertEquals(25, machine.getCoin());
        assertEquals(75, machine.userWin(new int[]{0, 0, 0}));
    }

    @Test
    public void winCombinationsPayAndLoseCombinationsDoNot() throws Exception {
        for (int slot = 0; slot < 4; slot++) {
            play(slot);
            // A hundred draws per slot, because the combinations are random; every win must pay,
            // every lose must pay 0, and both must have one entry per wheel.
            for (int i = 0; i < 100; i++) {
                int[] win = machine.getWinCombination();
                assertEquals(machine.getCountOfWheels(), win.length);
                assertTrue(machine.userWin(win) > 0);
                int[] lose = machine.getLoseCombination();
                assertEquals(machine.getCountOfWheels(), lose.length);
                assertEquals(0, machine.userWin(lose));
            }
        }
    }
}
