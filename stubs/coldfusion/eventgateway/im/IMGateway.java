/*
 * STAND-IN for the ColdFusion host, not ColdFusion itself: only what the
 * 006_cf gateways call, written from their calls.
 */
package coldfusion.eventgateway.im;

import coldfusion.eventgateway.GatewayHelper;

import com.bravirel.jbuddy.IClient;
import com.bravirel.jbuddy.IGateway;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Base of an IM event gateway. The host creates the gateway with its id and
 * config file, then calls start(). The config file is a properties file with
 * the keys <code>userid</code> and <code>password</code>.
 */
public abstract class IMGateway implements IGateway {

    public static final int STOPPED = 0;
    public static final int STARTING = 1;
    public static final int RUNNING = 2;
    public static final int FAILED = 3;

    protected int status = STOPPED;
    protected Log logger = new Log();
    protected String gatewayType;
    protected String gatewayID;
    protected String userid;
    protected String password;
    protected boolean bound;
    protected IClient imclient;

    public IMGateway(String gatewayID, String configFile, String gatewayType) {
        this.gatewayID = gatewayID;
        this.gatewayType = gatewayType;
        Properties config = new Properties();
        try {
            InputStream in = new FileInputStream(configFile);
            try {
                config.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            logger.error(gatewayType + " gateway " + gatewayID + ": cannot read " + configFile + ": " + e.getMessage());
        }
        userid = config.getProperty("userid");
        password = config.getProperty("password");
    }

    public abstract void start();

    /** What the host hands to the application. */
    public abstract GatewayHelper getHelper();

    public int getStatus() {
        return status;
    }

    /**
     * Ends the start: running with the gateway's client, failed without one.
     */
    protected void connect() {
        if (imclient == null) {
            status = FAILED;
            logger.error(gatewayType + " gateway " + gatewayID + ": no IM client, not connected");
            return;
        }
        bound = true;
        status = RUNNING;
        logger.info(gatewayType + " gateway " + gatewayID + " running as " + userid);
    }

    /** The host's log: one line a message on the console. */
    public static class Log {

        public void info(String message) {
            System.out.println("Information: " + message);
        }

        public void error(String message) {
            System.err.println("Error: " + message);
        }
    }
}
