/*
 * Checks the lock lifecycle of BlockchainServiceImpl against the shadow WifiManager. Two starts
 * with ACTION_HOLD_WIFI_LOCK must leave exactly one active lock, and destroy must bring the count
 * to zero.
 */
package com.renveto.wallet.gcoin.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BlockchainServiceImplTest {

    @Test
    public void holdsTheWifiLockUntilDestroyed() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ServiceController<BlockchainServiceImpl> service = Robolectric.buildService(BlockchainServiceImpl.class,
                new Intent(BlockchainService.ACTION_HOLD_WIFI_LOCK)).create().startCommand(0, 1).startCommand(0, 2);
        // A count of 1 after two starts shows that the second start did not acquire the lock
        // again.
        assertEquals(1, shadowOf(wifi).getActiveLockCount());

        service.destroy();
        assertEquals(0, shadowOf(wifi).getActiveLockCount());
    }
}
