package com.bravirel.jbuddy.ui;

import com.bravirel.base.model.Client;

/**
 * What a buddy tree shows: the state of the connections.
 */
public interface ViewContext {

	Client getClient();
}
