/*
 * Concrete gateway that fixes the shared gateway's type string to AIM.
 */
package com.bravirel.jbuddy.cf;

public class AIMGateway extends JBuddyCFGateway
{
	public AIMGateway(String gatewayID, String configFile)
	{
		super(gatewayID, configFile, "AIM");
	}
}
