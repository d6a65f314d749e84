/*
 * Base IM event gateway for the concrete subclasses, each of which only fixes a type string. The
 * constructor builds a JBuddyCFGatewayHelper around this gateway and runs the license check.
 * start() maps the type string to a numeric code for IClientFactory.factory, stores the resulting
 * client in imclient and then calls connect(). sendConfigToServer() is the push that the helper
 * triggers after each list change, and it logs I/O failures instead of throwing them.
 */
package com.bravirel.jbuddy.cf;

import coldfusion.eventgateway.GatewayHelper;
import coldfusion.eventgateway.im.IMGateway;
import coldfusion.util.RB;

import com.bravirel.jbuddy.IClientFactory;

import java.io.IOException;

abstract class JBuddyCFGateway extends IMGateway
{
	public static final String AIM_GATEWAY = "AIM";
	public static final String ICQ_GATEWAY = "ICQ";
	public static final String MSN_GATEWAY = "MSN";
	public static final String YIM_GATEWAY = "YIM";
	public static final String JSC_GATEWAY = "JSC";
	public static final String SAMETIME_GATEWAY = "SAMETIME";
	public static final String XMPP_GATEWAY = "XMPP";
	public static final String LCS_GATEWAY = "LCS";
	
	private JBuddyCFGatewayHelper helper = null;
	/**
	 * Static, so every gateway loaded by the same class loader shares it; once it is true, later
	 * constructors skip both the check and the license printout.
	 */
	private static boolean isLicensed = false;
	
	public JBuddyCFGateway(String gatewayID, String configFile, String gatewayType)
	{
		super(gatewayID, configFile, gatewayType);
		
		try
		{
			helper = new JBuddyCFGatewayHelper(this);

			// the license is checked only until it has been found valid once
			if (!isLicensed) {
				isLicensed = IClientFactory.checkLicense();
				System.out.println("******* isLicensed = " + isLicensed);
				IClientFactory.showLicenseInfo();
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	public void start()
	{
		status = 1;
		logger.info(RB.getString(this, "IMGateway.connecting", gatewayType, gatewayID, userid));
		bound = false;
		
		// The type string selects the numeric client code; a type that matches none of these
		// branches leaves imclient as it was before connect() runs.
		if(gatewayType.equals(XMPP_GATEWAY))
		{
			imclient = IClientFactory.factory (this, 50, userid, password);
		}
		else if(gatewayType.equals(SAMETIME_GATEWAY))
		{
			imclient = IClientFactory.factory (this, 60, userid, password);
		}
		else if(gatewayType.equals(AIM_GATEWAY))
		{
			imclient = IClientFactory.factory (this, 10, userid, password);
		}
		else if(gatewayType.equals(ICQ_GATEWAY))
		{
			imclient = IClientFactory.factory (this, 20, userid, password);
		}
		else if(gatewayType.equals(MSN_GATEWAY))
		{
			imclient = IClientFactory.factory (this, 30, userid, password);
		}
		else if(gatewayType.equals(YIM_GATEWAY))
		{
			imclient = IClientFactory.factory (this, 40, userid, password);
		}
		else if(gatewayType.equals(JSC_GATEWAY))
		{
			imclient = IClientFactory.factory (this, 99, userid, password);
		}
		else if (gatewayType.equals(LCS_GATEWAY)) {
			imclient = IClientFactory.factory(this, 70, userid, password);
		}

		connect();
	}	

	// pushes the buddy, permit and deny lists to the IM server
	public void sendConfigToServer()
	{
		try
		{
			imclient.sendConfigToServer();
		}
		catch (IOException e)
		{
			logger.error(RB.getString(this, "IMGateway.errorOperation", gatewayType, gatewayID, "sendConfigToServer", e.getMessage()));
		}	
	}
	
	public GatewayHelper getHelper()
	{
		return helper;
	}
}
