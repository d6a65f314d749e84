package com.bravirel.jbuddy.cf;

public class MSNGateway extends JBuddyCFGateway
{
	public MSNGateway(String gatewayID, String configFile)
	{
		// Must equal MSN_GATEWAY, because start() picks the client by this type.
		super(gatewayID, configFile, "MSN");
	}
}
