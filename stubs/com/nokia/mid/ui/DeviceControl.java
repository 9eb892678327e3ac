// Stand-in for the Nokia UI API's DeviceControl, which no registry serves: the vibrator is a
// device, so this only reports that it was asked to run.
package com.nokia.mid.ui;

public class DeviceControl {
	public static void startVibra(int freq, long duration) {
		// Only prints; Nokia's runs the vibrator.
		System.out.println("vibra " + freq + "% for " + duration + " ms");
	}
}
