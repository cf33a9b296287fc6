/*
 * Checks GrtngActivity's buttons by clicking each one and reading the next started activity from
 * the shadow. The slots button opens SlotsList only while the network counts as connected. With no
 * active network, or a disconnected one, it starts nothing, and with no network it shows a toast.
 * The other three buttons open WalletActivity and two view intents for fixed web pages.
 */
package com.renveto.wallet.gcoin.sltmchn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renveto.wallet.gcoin.R;
import com.renveto.wallet.gcoin.ui.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GrtngActivityTest {

    private GrtngActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GrtngActivity.class).setup().get();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, which the no-connection checks rely on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void slotsButtonOpensSlotsListWithAConnection() {
        // Robolectric's default active network is connected, so this case needs no setup.
        assertEquals(SlotsList.class.getName(), click(R.id.world).getComponent().getClassName());
    }

    @Test
    public void slotsButtonOnlyToastsWithoutAConnection() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // With no active network at all, the connection check returns false before isConnected is
        // ever read.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(click(R.id.world));
        assertEquals("Check your bandwidth", ShadowToast.getTextOfLatestToast());

        // A network that exists but is disconnected must also keep the slots screen closed.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertNull(click(R.id.world));
    }

    @Test
    public void otherButtonsOpenTheWalletAndTheirAddresses() {
        assertEquals(WalletActivity.class.getName(), click(R.id.hello).getComponent().getClassName());

        Intent info = click(R.id.nfrd);
        assertEquals(Intent.ACTION_VIEW, info.getAction());
        assertEquals("http://www.coin-info.example/", info.getDataString());

        Intent files = click(R.id.g_file);
        assertEquals(Intent.ACTION_VIEW, files.getAction());
        assertEquals("http://www.storage.example/", files.getDataString());
    }
}
