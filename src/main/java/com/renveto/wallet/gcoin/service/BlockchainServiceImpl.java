/*
 * Keeps the wifi radio on while the service runs. onCreate builds the one lock that onStartCommand
 * and onDestroy share, so the lock exists before any start arrives. The service can only be
 * started, not bound.
 */
package com.renveto.wallet.gcoin.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

/**
 * Holds a wifi lock from the first ACTION_HOLD_WIFI_LOCK start until the service is destroyed.
 */
public class BlockchainServiceImpl extends Service implements BlockchainService
{
    /**
     * Used both as the log tag and as the lock's tag, so the lock is reported under the class's
     * simple name.
     */
    private static final String TAG = BlockchainServiceImpl.class.getSimpleName();

    private WifiManager.WifiLock wifiLock;

    @Override
    public void onCreate()
    {
        super.onCreate();
        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // WIFI_MODE_FULL keeps wifi fully active while held; the lock is only created here and
        // taken later in onStartCommand.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, TAG);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId)
    {
        // the alarm starts the service again and again; the lock is taken once
        if (ACTION_HOLD_WIFI_LOCK.equals(intent.getAction()) && !wifiLock.isHeld())
        {
            Log.i(TAG, "acquiring wifi lock");
            wifiLock.acquire();
        }
        // Not sticky: if the process is killed, the system does not restart the service by itself,
        // so only a new start intent takes the lock again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy()
    {
        if (wifiLock.isHeld())
        {
            Log.i(TAG, "releasing wifi lock");
            wifiLock.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent)
    {
        return null;
    }
}
