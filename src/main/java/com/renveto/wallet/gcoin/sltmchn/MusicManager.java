/*
 * Declares an empty class with no fields or methods.
 */
package com.renveto.wallet.gcoin.sltmchn;

public class MusicManager {
}
