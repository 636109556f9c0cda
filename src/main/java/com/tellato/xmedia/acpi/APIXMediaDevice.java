/*
 * Forwards heartbeat detection and the listing, removing and renaming of logged-in devices to an
 * XMediaDeviceImp, and returns each ReturnDefaultElement unchanged; every instance builds its own
 * implementation in the constructor.
 */
package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaDeviceImp;

public class APIXMediaDevice {
	private XMediaDeviceImp mDeviceImp;
	public APIXMediaDevice(){
		mDeviceImp = new XMediaDeviceImp();
	}
	
	public ReturnDefaultElement detectHeartbeat() {
		return mDeviceImp.detectHeartbeat();
	}
	
	public ReturnDefaultElement getLoginDevices() {
		return mDeviceImp.getLoginDevices();
	}
	
	public ReturnDefaultElement removeLoginDevice(String deviceId) {
		return mDeviceImp.removeLoginDevice(deviceId);
	}
	
	public ReturnDefaultElement renameLoginDevice(String oldDiviceName, String newDeviceName){
		return mDeviceImp.renameLoginDevice(oldDiviceName, newDeviceName);
	}
}
