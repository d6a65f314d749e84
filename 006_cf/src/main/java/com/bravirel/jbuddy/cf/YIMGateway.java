package com.bravirel.jbuddy.cf;

public class YIMGateway extends JBuddyCFGateway
{
	public YIMGateway(String gatewayID, String configFile)
	{
		// Must equal YIM_GATEWAY, because start() picks the client by this type.
		super(gatewayID, configFile, "YIM");
	}
}
