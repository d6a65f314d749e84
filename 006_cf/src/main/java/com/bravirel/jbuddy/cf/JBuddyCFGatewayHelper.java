/*
 * Wraps the standard IM gateway helper so that each buddy, permit or deny change is pushed to the
 * server straight away. Every method first applies the change through the superclass, then calls
 * the gateway's sendConfigToServer() whether or not that change succeeded, and returns only the
 * superclass result. A failed push is logged by the gateway and does not change the value
 * returned.
 */
package com.bravirel.jbuddy.cf;

import coldfusion.eventgateway.im.IMGatewayHelper;

public class JBuddyCFGatewayHelper extends IMGatewayHelper
{
	private JBuddyCFGateway gateway = null;

	public JBuddyCFGatewayHelper(JBuddyCFGateway gateway)
	{
		super(gateway);
		this.gateway = gateway;
	}
	
	public boolean addBuddy(String userid, String buddy, String group)
	{
		boolean success = super.addBuddy(userid, buddy, group);
		// Runs even when success is false, so the server receives the lists as they now stand.
		gateway.sendConfigToServer();
		return success;
	}
	
	public boolean addDeny(String userid, String denied, String group)
	{
		boolean success = super.addDeny(userid, denied, group);
		gateway.sendConfigToServer();
		return success;
	}
	
	public boolean addPermit(String userid, String permitted, String group)
	{
		boolean success = super.addPermit(userid, permitted, group);
		gateway.sendConfigToServer();
		return success;
	}
	
	public boolean removeBuddy(String userid, String buddy)
	{
		boolean success = super.removeBuddy(userid, buddy);
		gateway.sendConfigToServer();
		return success;
	}
	
	
	public boolean removeDeny(String userid, String denied)
	{
		boolean success = super.removeDeny(userid, denied);
		gateway.sendConfigToServer();
		return success;
	}
	

	public boolean removePermit(String userid, String permitted)
	{
		boolean success = super.removePermit(userid, permitted);
		gateway.sendConfigToServer();
		return success;
	}
	
	
}
