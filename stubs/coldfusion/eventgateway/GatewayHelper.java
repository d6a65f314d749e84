/*
 * STAND-IN for the ColdFusion host, not ColdFusion itself: only what the
 * 006_cf gateways call, written from their calls.
 */
package coldfusion.eventgateway;

/**
 * What a gateway hands to the application through getHelper().
 */
public interface GatewayHelper {
}
