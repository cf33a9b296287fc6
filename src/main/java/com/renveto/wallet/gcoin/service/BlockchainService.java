/*
 * Defines the intent action that asks BlockchainServiceImpl to take its wifi lock.
 */
package com.renveto.wallet.gcoin.service;

public interface BlockchainService
{
    String ACTION_HOLD_WIFI_LOCK = "com.renveto.wallet.gcoin.hold_wifi_lock";
}
