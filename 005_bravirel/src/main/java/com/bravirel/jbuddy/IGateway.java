package com.bravirel.jbuddy;

/**
 * The host that a client is made for: the factory hands it to the client's
 * constructor with the user id and password.
 */
public interface IGateway {
}
