/*
 * Schedules or cancels periodic background sync when a broadcast arrives. It reads the autosync
 * preference and the last-used time, and it checks the battery's charging state. It then either
 * starts the blockchain service at once and sets a repeating wake-up alarm, or cancels that alarm.
 * The start intent, the alarm intent and the cancel call all use the same service intent. So a
 * later broadcast can find and cancel the alarm that an earlier one set.
 */
package com.renveto.wallet.gcoin.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;

public class AutosyncReceiver extends BroadcastReceiver
{
    private static final String TAG = AutosyncReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        Log.i(TAG, "got broadcast intent: " + intent);
        
        // only react to a package replacement if it is this package
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED) && !intent.getDataString().equals("package:" + context.getPackageName()))
            return;
        
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Autosync is on unless the user turned it off; a missing last-used time counts as never
        // used.
        final boolean prefsAutosync = prefs.getBoolean("autosync", true);
        final long prefsLastUsed = prefs.getLong("last_used", 0);

        
        // Registering a null receiver for the sticky battery broadcast returns its latest value
        // without subscribing.
        Intent stickyIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A missing status gives -1, which counts as not charging.
        int status = stickyIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        
        // Sync runs only when autosync is enabled and the device is charging or full.
        final boolean runAutosync = prefsAutosync && isCharging;

        final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final Intent serviceIntent = new Intent(BlockchainService.ACTION_HOLD_WIFI_LOCK, null, context, BlockchainServiceImpl.class);
        // Request code 0 and an equal intent yield the same PendingIntent each time, which lets
        // cancel below match the alarm set earlier.
        final PendingIntent alarmIntent = PendingIntent.getService(context, 0, serviceIntent, 0);

        if (runAutosync)
        {
            // start at least once
            context.startService(serviceIntent);

            final long now = System.currentTimeMillis();
            // 172800000 ms is 48 hours. A missing last_used defaults to 0, so a never-used wallet
            // syncs every half day.
            final long interval;
            // sync more often the more recently the wallet was used
            if (now - prefsLastUsed < DateUtils.HOUR_IN_MILLIS)
                interval = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
            else if (now - prefsLastUsed < 172800000L)
                interval = AlarmManager.INTERVAL_HOUR;
            else
                interval = AlarmManager.INTERVAL_HALF_DAY;
            // Starts now and then repeats at the chosen interval. For example, if the wallet was
            // last used 30 minutes ago, that is under an hour, so it repeats about every 15
            // minutes.
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, now, interval, alarmIntent);
        }
        else
        {
            // Autosync is disabled or the device is unplugged, so any pending repeating sync is
            // removed.
            am.cancel(alarmIntent);
        }
    }
}
