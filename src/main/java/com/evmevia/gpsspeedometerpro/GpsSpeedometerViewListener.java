/*
 * Callback interface with one method for reacting to a close-button press.
 */
package com.evmevia.gpsspeedometerpro;

public interface GpsSpeedometerViewListener {
	/**
	 * Carries no arguments, so implementers receive no details about the press.
	 */
	public void onCloseButtonPressed();
}
