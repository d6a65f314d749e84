/*
 * Extends IClient with one call that takes two secure-port flags.
 */
package com.bravirel.jbuddy;

public interface IJscClient extends IClient {

    void setSecure(boolean useSecureServerPort, boolean sameLoginPort);
}
