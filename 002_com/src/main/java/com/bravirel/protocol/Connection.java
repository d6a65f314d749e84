package com.bravirel.protocol;

import com.bravirel.utils.Bundle;

/**
 * A connection that a request opens to a target over an endpoint, with an
 * alternate endpoint to fall back on. The endpoints' events go to the listener
 * that {@link #getEndpointListener()} returns (a {@link ConnectionListener}):
 * the reply to the request acknowledges and completes the connection, and a
 * status from the alternate endpoint moves the connection onto it. The
 * {@link Handler} hears opened, status changes, completed and ended, with the
 * connection as the source.
 */
public class Connection {

    public interface Handler {
        void opened(Bundle event);

        void statusChanged(Bundle event);

        void completed(Bundle event);

        void ended(Bundle event);
    }

    final Connection context = this;
    final Handler listener;
    private final ConnectionListener endpointListener;
    private final BaseItem request;
    private final Endpoint target;
    private Endpoint endpoint;
    private Endpoint alternateEndpoint;
    private boolean acknowledged;
    private boolean complete;

    public Connection(BaseItem request, Endpoint target, Endpoint endpoint, Endpoint alternateEndpoint,
            Handler listener) {
        this.request = request;
        this.target = target;
        this.endpoint = endpoint;
        this.alternateEndpoint = alternateEndpoint;
        this.listener = listener;
        this.endpointListener = new ConnectionListener(this);
    }

    public ListenerBase getEndpointListener() {
        return endpointListener;
    }

    static void complete(Connection c) {
        c.complete = true;
    }

    static BaseItem getRequest(Connection c) {
        return c.request;
    }

    static void setAcknowledged(Connection c, boolean acknowledged) {
        c.acknowledged = acknowledged;
    }

    static Endpoint getEndpoint(Connection c) {
        return c.endpoint;
    }

    static Endpoint getAlternateEndpoint(Connection c) {
        return c.alternateEndpoint;
    }

    static Endpoint getTarget(Connection c) {
        return c.target;
    }

    // the connection goes on over its alternate endpoint
    static void reset(Connection c) {
        c.endpoint = c.alternateEndpoint;
        c.alternateEndpoint = null;
        c.acknowledged = false;
    }
}
