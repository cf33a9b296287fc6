package com.renveto.wallet.gcoin.sltmchn;

/**
 * The player's state: the slot picked in SlotsList. getInstance creates the instance lazily,
 * without locking.
 */
public class Player {

	private static Player _instance = null;
	/**
	 * Index into the list in SlotsList. It stays 0 until a slot is tapped.
	 */
	private int selectedSlot = 0;

	public static Player getInstance() {
		if (_instance == null) {
			_instance = new Player();
		}
		return _instance;
	}

	public void setSelectedSlots(int slot) {
		selectedSlot = slot;
	}

	public int getSelectedSlots() {
		return selectedSlot;
	}
}
