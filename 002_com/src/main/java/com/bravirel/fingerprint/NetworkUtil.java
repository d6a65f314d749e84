package com.bravirel.fingerprint;

import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Tells whether this machine is on a network: a network interface other than
 * the loopback is up.
 */
public class NetworkUtil {

    /**
     * @param attempts how many times to look
     * @param delay milliseconds to wait between two looks
     * @param verbose print why a look failed
     */
    public static boolean check(int attempts, int delay, boolean verbose) {
        for (int i = 0; i < attempts; i++) {
            try {
                for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e != null && e.hasMoreElements();) {
                    NetworkInterface ni = (NetworkInterface) e.nextElement();
                    if (ni.isUp() && !ni.isLoopback()) {
                        return true;
                    }
                }
                if (delay > 0) {
                    Thread.sleep(delay);
                }
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                return false;
            } catch (Exception ex) {
                if (verbose) {
                    System.err.println(ex);
                }
            }
        }
        return false;
    }
}
