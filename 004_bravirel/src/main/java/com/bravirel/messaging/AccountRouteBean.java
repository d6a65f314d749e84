/*
 * Serializable value holder linking an account id and route id to an address with an enabled flag,
 * with plain accessors and a toString that can change global Settings state.
 */
package com.bravirel.messaging;

import com.bravirel.jbuddy.core.Settings;

import java.io.Serializable;

public class AccountRouteBean implements Serializable{

	private static final String prefix = "";
	
	private int accountId;
	private int routeId;
	private boolean enabled;
	private String address;
	
	/**
	 * A route starts disabled when no flag is given.
	 */
	public AccountRouteBean(int accountId, int routeId, String address){
		this(accountId, routeId, false, address);
	}
	
	public AccountRouteBean(int accountId, int routeId, boolean enabled, String address){
		this.accountId = accountId;
		this.routeId = routeId;
		this.enabled = enabled;
		this.address = address;
	}
	
	public int getAccountId(){
		return accountId;
	}
	
	public int getRouteId(){
		return routeId;
	}
	
	public String getAddress(){
		return address;
	}
	
	public boolean getEnabled() {
		return enabled;
	}
	
	public void setAccountId(int id){
		accountId = id;
	}
	
	public void setRouteId(int id){
		routeId = id;
	}
	
	public void setEnabled(boolean enabled){
		this.enabled = enabled;
	}
	
	public void setAddress(String address){
		this.address = address;
	}
	
	/**
	 * Calling toString has a side effect: when Settings.toggleState is set, Settings.compatMode is
	 * inverted, which changes how TrackedRecord and UserRecord setters treat ids and nulls.
	 */
	public String toString(){
		boolean flag = Settings.compatMode;
		String text = prefix + this.accountId + "" + this.routeId + "" + this.address + "" + this.enabled + "";
		if(Settings.toggleState)
			Settings.compatMode = !flag;
		return text;
	}
}
