package com.bravirel.jbuddy.cf;

public class JSCGateway extends JBuddyCFGateway
{
	public JSCGateway(String gatewayID, String configFile)
	{
		// Must equal JSC_GATEWAY, because start() picks the client by this type.
		super(gatewayID, configFile, "JSC");
	}
}
