package com.bravirel.base.model;

import com.bravirel.base.model.protocol.ProtocolKind;

/**
 * The connection state that the buddy tree shows.
 */
public interface Client {

	/** @return 0 while no connection of this kind is online */
	int getStatus(ProtocolKind kind);

	/** @return 0 when idle, else a connection is being made */
	int getState();
}
