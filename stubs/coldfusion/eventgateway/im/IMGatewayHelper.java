/*
 * STAND-IN for the ColdFusion host, not ColdFusion itself: only what the
 * 006_cf gateways call, written from their calls.
 */
package coldfusion.eventgateway.im;

import coldfusion.eventgateway.GatewayHelper;

import java.io.IOException;

/**
 * The application's calls on an IM gateway: edits of the buddy, permit and
 * deny lists of the gateway's client. Each answers whether the edit was made;
 * with no client, or when the client fails, it was not.
 */
public class IMGatewayHelper implements GatewayHelper {

    private final IMGateway gateway;

    public IMGatewayHelper(IMGateway gateway) {
        this.gateway = gateway;
    }

    public boolean addBuddy(String userid, String buddy, String group) {
        try {
            return gateway.imclient != null && gateway.imclient.addBuddy(buddy, group);
        } catch (IOException e) {
            return failed("addBuddy", e);
        }
    }

    public boolean addDeny(String userid, String denied, String group) {
        try {
            return gateway.imclient != null && gateway.imclient.addDeny(denied, group);
        } catch (IOException e) {
            return failed("addDeny", e);
        }
    }

    public boolean addPermit(String userid, String permitted, String group) {
        try {
            return gateway.imclient != null && gateway.imclient.addPermit(permitted, group);
        } catch (IOException e) {
            return failed("addPermit", e);
        }
    }

    public boolean removeBuddy(String userid, String buddy) {
        try {
            return gateway.imclient != null && gateway.imclient.removeBuddy(buddy);
        } catch (IOException e) {
            return failed("removeBuddy", e);
        }
    }

    public boolean removeDeny(String userid, String denied) {
        try {
            return gateway.imclient != null && gateway.imclient.removeDeny(denied);
        } catch (IOException e) {
            return failed("removeDeny", e);
        }
    }

    public boolean removePermit(String userid, String permitted) {
        try {
            return gateway.imclient != null && gateway.imclient.removePermit(permitted);
        } catch (IOException e) {
            return failed("removePermit", e);
        }
    }

    private boolean failed(String operation, IOException e) {
        gateway.logger.error(gateway.gatewayType + " gateway " + gateway.gatewayID + ": " + operation
                + " failed: " + e.getMessage());
        return false;
    }
}
