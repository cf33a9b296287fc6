/*
 * Drives AutosyncReceiver with real broadcasts under Robolectric and checks its effects. While
 * charging, it must start BlockchainServiceImpl with ACTION_HOLD_WIFI_LOCK and set a repeating
 * RTC_WAKEUP alarm whose interval depends on how recently last_used was written. Discharging, or
 * autosync switched off, must leave no alarm. Battery state is faked with a sticky
 * ACTION_BATTERY_CHANGED, which setUp sets to charging before every test.
 */
package com.renveto.wallet.gcoin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AutosyncReceiverTest {

    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        battery(BatteryManager.BATTERY_STATUS_CHARGING);
    }

    private void battery(int status) {
        // Sticky, so a receiver that asks for the current battery state gets this status without
        // waiting for a new broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper runs the receiver before the caller checks services or alarms.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long intervalAfterUse(long ago) {
        // A negative ago leaves last_used unwritten, which tests the never-used case.
        if (ago >= 0) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("last_used", System.currentTimeMillis() - ago).apply();
        }
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BlockchainService.ACTION_HOLD_WIFI_LOCK, started.getAction());
        assertEquals(BlockchainServiceImpl.class.getName(), started.getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Both getNext calls remove what they return, so each call sees only its own service start
        // and alarm.
        return alarm.getIntervalMs();
    }

    @Test
    public void chargingStartsTheServiceAndSyncsMoreOftenTheMoreRecentlyUsed() {
        // Never used gives half a day, 10 minutes ago gives 15 minutes, 24 hours ago gives an
        // hour, and 72 hours ago gives half a day again. The never-used case must come first,
        // because the later calls write last_used and nothing removes it.
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, intervalAfterUse(-1));
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, intervalAfterUse(10 * 60 * 1000L));
        assertEquals(AlarmManager.INTERVAL_HOUR, intervalAfterUse(24 * 3600 * 1000L));
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, intervalAfterUse(72 * 3600 * 1000L));
    }

    @Test
    public void notChargingOrAutosyncOffCancelsTheAlarm() {
        // Connecting power first makes an alarm exist; a discharging battery with power
        // disconnected must then cancel it.
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // A full battery counts as charging here: boot completion sets exactly one alarm.
        battery(BatteryManager.BATTERY_STATUS_FULL);
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, alarms.getScheduledAlarms().size());
        // With autosync false, the next power connection cancels the alarm even though the battery
        // is still full.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("autosync", false).apply();
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void onlyThisPackageBeingReplacedCounts() {
        // Robolectric drops the data scheme of a manifest receiver's filter, so this is handed
        // to the receiver itself.
        AutosyncReceiver receiver = new AutosyncReceiver();
        // Another package being replaced must neither start the service nor set an alarm.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.other")));
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Replacing this package itself sets one alarm.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName())));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
