package com.renveto.wallet.gcoin.ui;

import android.app.Activity;

/**
 * Base of the app's activities.
 */
public abstract class AbstractWalletActivity extends Activity
{
}
