/*
 * Checks the ColdFusion IM gateways in four ways: start without a licence ends in FAILED; helper
 * list edits reach the IM client and are then pushed with sendConfigToServer whatever they return;
 * each subclass carries its own gatewayType constant; and each constructor prints the licence
 * result while it is not valid. A config file with a user id and password is written once for the
 * class. user.home points at that file's folder until the class finishes.
 */
package com.bravirel.jbuddy.cf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import coldfusion.eventgateway.im.IMGateway;

import com.bravirel.jbuddy.IClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class JBuddyCFGatewayTest {

    private static String config;
    private static String home;

    @BeforeClass
    public static void writeConfig() throws Exception {
        File file = File.createTempFile("gateway", ".cfg");
        file.deleteOnExit();
        FileWriter out = new FileWriter(file);
        out.write("userid=demo\npassword=secret\n");
        out.close();
        config = file.getPath();
        // setProperty returns the previous value, which is kept so restoreHome can put it back and
        // later test classes do not see the temporary folder as home.
        home = System.setProperty("user.home", file.getParent());
    }

    @AfterClass
    public static void restoreHome() {
        System.setProperty("user.home", home);
    }

    /** A client that records its calls and answers each list edit with the given result. */
    private static IClient client(final List calls, final boolean result) {
        // Each call on the proxy appends its method name to calls. Methods returning boolean
        // answer with result, and all others return null.
        return (IClient) Proxy.newProxyInstance(IClient.class.getClassLoader(), new Class[] { IClient.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        calls.add(method.getName());
                        return method.getReturnType() == boolean.class ? Boolean.valueOf(result) : null;
                    }
                });
    }

    @Test
    public void startWithoutLicenceIsRefusedAClient() {
        AIMGateway gateway = new AIMGateway("aim", config);
        gateway.start();
        assertEquals(IMGateway.FAILED, gateway.getStatus());
    }

    @Test
    public void helperEditGoesToTheClientAndPushesTheConfig() {
        final List calls = new ArrayList();
        final IClient client = client(calls, true);
        // The instance initialiser of the anonymous subclass runs after the gateway constructor
        // and sets imclient, so the helper's edits reach the recording client.
        MSNGateway gateway = new MSNGateway("msn", config) { { imclient = client; } };
        assertTrue(((JBuddyCFGatewayHelper) gateway.getHelper()).addBuddy("demo", "bob", "Friends"));
        // The order shows the config is pushed after the edit, not before it.
        assertEquals("[addBuddy, sendConfigToServer]", calls.toString());
    }

    @Test
    public void failedEditIsPushedToo() {
        final List calls = new ArrayList();
        final IClient client = client(calls, false);
        ICQGateway gateway = new ICQGateway("icq", config) { { imclient = client; } };
        // The helper passes the client's false back to the caller but still pushes the config.
        assertFalse(((JBuddyCFGatewayHelper) gateway.getHelper()).removeDeny("demo", "eve"));
        assertEquals("[removeDeny, sendConfigToServer]", calls.toString());
    }

    @Test
    public void eachGatewayHasTheTypeThatStartSelectsItsModeBy() {
        // Each anonymous subclass adds t() only to read gatewayType. The call compiles because the
        // expression's static type is the anonymous class itself.
        assertEquals(JBuddyCFGateway.AIM_GATEWAY, new AIMGateway("a", config) { String t() { return gatewayType; } }.t());
        assertEquals(JBuddyCFGateway.ICQ_GATEWAY, new ICQGateway("i", config) { String t() { return gatewayType; } }.t());
        assertEquals(JBuddyCFGateway.MSN_GATEWAY, new MSNGateway("m", config) { String t() { return gatewayType; } }.t());
        assertEquals(JBuddyCFGateway.YIM_GATEWAY, new YIMGateway("y", config) { String t() { return gatewayType; } }.t());
        assertEquals(JBuddyCFGateway.JSC_GATEWAY, new JSCGateway("j", config) { String t() { return gatewayType; } }.t());
        assertEquals(JBuddyCFGateway.LCS_GATEWAY, new LCSGateway("l", config) { String t() { return gatewayType; } }.t());
    }

    @Test
    public void licenceIsCheckedInEachConstructorWhileNotValid() {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // The constructors print to System.out, so it is captured here and restored in the finally
        // block even if a constructor throws.
        System.setOut(new PrintStream(captured));
        try {
            new YIMGateway("y1", config);
            new LCSGateway("l1", config);
        } finally {
            System.setOut(out);
        }
        // A split limit of -1 keeps trailing empty pieces, so pieces minus one counts the markers
        // even when the text ends with one. Two constructors give 2.
        assertEquals(2, captured.toString().split("isLicensed = false", -1).length - 1);
    }
}
