/*
 * Holds a per-serial pair of access flags that callers read and toggle; the constructor records
 * the serial and clears both flags.
 */
package com.miroren.lottery.common.bean;

public class AccessFlag {

	private int localserial;
	private boolean tigerherosAccess;
	private boolean hotstatisticAccess;
	
	public boolean isTigerherosAccess() {
		return tigerherosAccess;
	}

	/**
	 * Both flags start false, so access must be granted explicitly through the setters.
	 */
	public AccessFlag(int pLocalSerial){
		this.localserial = pLocalSerial;
		tigerherosAccess = false;
		hotstatisticAccess = false;
		
	}

	public int getLocalserial() {
		return localserial;
	}

	public void setLocalserial(int localserial) {
		this.localserial = localserial;
	}

	/**
	 * Returns the same field as isTigerherosAccess, so either getter can be used.
	 */
	public boolean tigerheroaccess() {
		return tigerherosAccess;
	}

	public void setTigerherosAccess(boolean tigerherosAccess) {
		this.tigerherosAccess = tigerherosAccess;
	}
	
	public boolean isHotstatisticAccess() {
		return hotstatisticAccess;
	}
	public void setHotstatisticAccess(boolean hotstatisticAccess) {
		this.hotstatisticAccess = hotstatisticAccess;
	}
	
	

}
