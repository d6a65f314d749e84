/*
 * EXAMPLE HOST for the 006_cf gateways, doing ColdFusion's part and no more:
 * it creates each gateway type from a config file, starts it and calls a
 * list edit on its helper. Run: java ColdFusionHost <config file>, where the
 * config file holds userid= and password= lines.
 */
import coldfusion.eventgateway.im.IMGateway;

import com.bravirel.jbuddy.cf.AIMGateway;
import com.bravirel.jbuddy.cf.ICQGateway;
import com.bravirel.jbuddy.cf.JBuddyCFGatewayHelper;
import com.bravirel.jbuddy.cf.JSCGateway;
import com.bravirel.jbuddy.cf.LCSGateway;
import com.bravirel.jbuddy.cf.MSNGateway;
import com.bravirel.jbuddy.cf.YIMGateway;

public class ColdFusionHost {

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("usage: ColdFusionHost <config file>");
            System.exit(1);
        }
        String config = args[0];
        run(new AIMGateway("aim", config));
        run(new ICQGateway("icq", config));
        run(new MSNGateway("msn", config));
        run(new YIMGateway("yim", config));
        run(new JSCGateway("jsc", config));
        run(new LCSGateway("lcs", config));
    }

    private static void run(IMGateway gateway) {
        gateway.start();
        System.out.println("status " + gateway.getStatus());
        JBuddyCFGatewayHelper helper = (JBuddyCFGatewayHelper) gateway.getHelper();
        try {
            System.out.println("addBuddy: " + helper.addBuddy("demo", "buddy", "Buddies"));
        } catch (RuntimeException e) {
            // the host reports what an application call throws, and goes on
            System.out.println("addBuddy: " + e);
        }
    }
}
