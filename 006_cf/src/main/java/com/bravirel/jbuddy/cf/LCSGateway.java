package com.bravirel.jbuddy.cf;

public class LCSGateway extends JBuddyCFGateway
{
	public LCSGateway(String gatewayID, String configFile)
	{
		// Must equal LCS_GATEWAY, because start() picks the client by this type.
		super(gatewayID, configFile, "LCS");
	}
}
