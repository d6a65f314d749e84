package com.bravirel.jbuddy.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.bravirel.base.model.Client;
import com.bravirel.base.model.protocol.ProtocolKind;

/**
 * The contacts chosen to send to, and the connection state of the accounts.
 */
public class ConnectionMenu implements ViewContext, Client {
	private final List contacts = new ArrayList();

	public synchronized Iterator contacts() {
		return new ArrayList(contacts).iterator();
	}

	public Client getClient() {
		return this;
	}

	public int getStatus(ProtocolKind kind) {
		return OptionsPanel.getInstance().getAccountList().getOnlineCount() > 0 ? 1 : 0;
	}

	public int getState() {
		return 0;
	}
}
