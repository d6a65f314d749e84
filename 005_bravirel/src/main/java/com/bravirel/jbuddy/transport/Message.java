package com.bravirel.jbuddy.transport;

import com.bravirel.net.Protocol;

/**
 * A message that a transport {@link Connection} sends to its peer through the
 * IM session: the address and session id to connect to, what is proposed
 * (protocol, kind, details), the reason of a cancel, and whether the socket is
 * encrypted.
 */
public class Message
{
	private String reason;

	private String details;

	private PeerAddress address;

	private String sessionId;

	private Protocol protocol;

	private String kind;

	private boolean encrypted;

	public String getReason()
	{
		return reason;
	}

	public void setReason( String reason )
	{
		this.reason = reason;
	}

	public String getDetails()
	{
		return details;
	}

	public void setDetails( String details )
	{
		this.details = details;
	}

	public PeerAddress getAddress()
	{
		return address;
	}

	public void setAddress( PeerAddress address )
	{
		this.address = address;
	}

	public String getSessionId()
	{
		return sessionId;
	}

	public void setSessionId( String sessionId )
	{
		this.sessionId = sessionId;
	}

	public Protocol getProtocol()
	{
		return protocol;
	}

	public void setProtocol( Protocol protocol )
	{
		this.protocol = protocol;
	}

	public String getKind()
	{
		return kind;
	}

	public void setKind( String kind )
	{
		this.kind = kind;
	}

	public boolean isEncrypted()
	{
		return encrypted;
	}

	public void setEncrypted( boolean encrypted )
	{
		this.encrypted = encrypted;
	}
}
