/*
 * Concrete gateway that fixes the shared gateway's type string to ICQ.
 */
package com.bravirel.jbuddy.cf;

public class ICQGateway extends JBuddyCFGateway
{
	public ICQGateway(String gatewayID, String configFile)
	{
		super(gatewayID, configFile, "ICQ");
	}
}
