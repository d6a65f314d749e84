/*
 * Creates client and messaging-client instances by reflection after a license check. The public
 * factory methods call checkLicense, choose a selector, map it to a Class through
 * getClientClassForMode (and, for two modes, through resolvers driven by system properties), then
 * look up a public constructor whose parameter types are loaded by name. Those Class objects are
 * cached in shared static fields that are filled lazily, and only while Flags.state is 0.
 * User-facing text and class names all come from the strings table, which is built once during
 * class initialization.
 */
package com.bravirel.jbuddy;

import com.bravirel.key.LicenseDisplay;
import com.bravirel.key.LicenseException;
import com.bravirel.key.LicenseManager;
import com.bravirel.logging.ErrorCodes;
import com.bravirel.logging.SecurityHook;
import com.bravirel.messaging.MsgClient;
import com.bravirel.messaging.MsgConfig;

import java.lang.reflect.Constructor;

public final class IClientFactory {

    /**
     * Decoded once at class initialization, before any method can run. Every call site picks its
     * text or class name by index, so reordering entries changes what each call site prints or
     * loads.
     */
    private static final String[] strings = {
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
        decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare(""))
    };
    /**
     * Each field stays null until a lookup made while Flags.state is 0 loads it, and later calls
     * reuse that value. When the state is anything else, the fields are read as they stand.
     */
    static Class case30Type, msgClientType, testModeType, case40Type, defaultEnvType, clientType, altModeType, case99Type, fallbackType, gatewayType;

    static {
        // Runs once, when the class is first initialized, and passes three decoded values to the
        // SecurityHook singleton.
        SecurityHook.getInstance().register(decode(prepare("")), decode(prepare("")), decode(prepare("")));
    }

    /**
     * Throws on every call, so no instance can be created even through reflection; the class is
     * used only through its static methods.
     */
    private IClientFactory() throws InstantiationException
    { throw new InstantiationException(strings[17]); }

    public static boolean checkLicense() { return(LicenseManager.validate()); }

    /**
     * Runs validation first so that isLicensed reflects a fresh check. Without a license it prints
     * the not-licensed notice and a blank line and returns before the details. Nothing is printed
     * unless Flags.state is 0.
     */
    public static void showLicenseInfo() {
        int state = Flags.state;
        IClientFactory.checkLicense();
        boolean licensed = LicenseManager.isLicensed();
        if(state == 0) {
            if(!licensed) {
                LicenseDisplay.printNotLicensed();
                System.out.println("");
                if(state == 0) return;
            }
            LicenseDisplay.printLicenseDetails();
        }
    }

    /**
     * Identical to writeLicense except for the second flag passed to processLicense, which is
     * false here and true there. The mode and both strings pass through unchanged.
     */
    public static boolean useLicense(int m, String si, String ek)
    { return(LicenseManager.processLicense(false, false, m, si, ek)); }

    public static boolean writeLicense(int m, String si, String ek)
    { return(LicenseManager.processLicense(false, true, m, si, ek)); }

    /**
     * Returns null when the license check fails, the mode is unknown or its class lookup throws,
     * or a LicenseException is caught. When Flags.state is 0, the caller's mode replaces the
     * license result as the selector. With any other state the selector stays 1 or 0;
     * getClientClassForMode has no case for either value, so it throws and this method returns
     * null.
     */
    public static IClient factory(IGateway gw, int mode, String user, String pass) {
        int state = Flags.state;
        int selected = IClientFactory.checkLicense() ? 1 : 0;

        if(state == 0) {
            if(selected == 0) {
                System.err.println(strings[5]); return(null); }
            selected = mode;
        }

        Class iClientClass;
        try {
            iClientClass = IClientFactory.getClientClassForMode(selected);
        } catch(Exception e2) {
            e2.printStackTrace();
            return(null);
        }

        if(iClientClass == null) {
            return(null);
        }

        IClient iClient = null;

        try {
            // Parameter types follow the argument order gw, user, pass. When Flags.state is not 0,
            // the cached entries are used as they are, even if they are still null.
            Class c[] = {
                IClientFactory.gatewayType,
                IClientFactory.clientType,
                IClientFactory.clientType
            };

            if(state == 0) {
                if(IClientFactory.gatewayType == null) {
                    c[0] = IClientFactory.loadClass(strings[1]);
                    IClientFactory.gatewayType = c[0];
                } else {
                    c[0] = IClientFactory.gatewayType;
                }

                if(IClientFactory.clientType == null) {
                    c[1] = IClientFactory.loadClass(strings[0]);
                    IClientFactory.clientType = c[1];
                } else {
                    c[1] = IClientFactory.clientType;
                }

                if(IClientFactory.clientType == null) {
                    c[2] = IClientFactory.loadClass(strings[0]);
                    IClientFactory.clientType = c[2];
                } else {
                    c[2] = IClientFactory.clientType;
                }
            }

            Object o[] = { gw, user, pass };
            // getConstructor matches only a public constructor with exactly these parameter types.
            // A mismatch throws NoSuchMethodException, which the generic Exception branch prints;
            // the method then returns the still-null iClient.
            Constructor constructor = iClientClass.getConstructor(c);
            iClient = (IClient) constructor.newInstance(o);

        } catch(LicenseException le) {
            System.err.println(new StringBuffer()
                .append(strings[3])
                .append(ErrorCodes.describe(mode))
                .append(strings[4])
                .toString()
            );

            System.err.println(strings[2]);
            return(null);

        } catch(Error le) {
            le.printStackTrace();

        } catch(Exception le) {
            le.printStackTrace();
        }

        return(iClient);
    }

    /**
     * Works like factory, but takes its mode from msgConfig and uses a two-argument constructor
     * (gw, msgConfig). A failed license check returns null without printing anything, and every
     * catch branch returns null explicitly.
     */
    public static MsgClient createMsgClient(IGateway gw, MsgConfig msgConfig) {
        if(gw == null) { return(null); }

        int state = Flags.state;

        if(state == 0) if(msgConfig == null) { return(null); }

        int mode = msgConfig.getMode();
        int selected = IClientFactory.checkLicense() ? 1 : 0;

        if(state == 0) {
            if(selected == 0) { return(null); }
            selected = mode;
        }

        Class msgClientClass;
        try {
            msgClientClass = IClientFactory.getClientClassForMode(selected);
        } catch(Exception e2) {
            e2.printStackTrace();
            return(null);
        }

        if(msgClientClass == null) { return(null); }

        MsgClient msgClient = null;

        try {
            // gatewayType is shared with factory, so whichever method runs first with Flags.state
            // 0 loads it and caches it for the other.
            Class c[] = { IClientFactory.gatewayType, IClientFactory.msgClientType };

            if(state == 0) {
                if(IClientFactory.gatewayType == null) {
                    c[0] = IClientFactory.loadClass(strings[1]);
                    IClientFactory.gatewayType = c[0];
                } else {
                    c[0] = IClientFactory.gatewayType;
                }

                if(IClientFactory.msgClientType == null) {
                    c[1] = IClientFactory.loadClass(strings[31]);
                    IClientFactory.msgClientType = c[1];
                } else {
                    c[1] = IClientFactory.msgClientType;
                }
            }

            Object o[] = { gw, msgConfig };
            Constructor msgClientConstructor = msgClientClass.getConstructor(c);
            msgClient = (MsgClient) msgClientConstructor.newInstance(o);

        } catch(LicenseException le) {
            System.err.println(new StringBuffer()
                .append(strings[3])
                .append(ErrorCodes.describe(mode))
                .append(strings[4])
                .toString()
            );

            return(null);

        } catch(Error le) {
            le.printStackTrace();

            return(null);

        } catch(Exception le) {
            le.printStackTrace();

            return(null);
        }

        return(msgClient);
    }

    /**
     * Two modes defer to the property-driven resolvers, three use lazily cached loads, three call
     * Class.forName on every call, and any other value throws. A forName failure surfaces as
     * ClassNotFoundException, which the callers' catch(Exception) turns into null. A loadClass
     * failure surfaces as NoClassDefFoundError, which those catch blocks do not intercept.
     */
    private static Class getClientClassForMode(int mode) throws Exception {
        int state = Flags.state;

        switch(mode) {
            case 10: return(IClientFactory.resolveClientClass());
            case 20: return(IClientFactory.resolveAltClientClass());

            case 40:
                if(state == 0 && IClientFactory.case40Type == null) {
                    IClientFactory.case40Type = IClientFactory.loadClass(strings[27]);
                }
                return(IClientFactory.case40Type);

            case 30:
                if(state == 0 && IClientFactory.case30Type == null) {
                    IClientFactory.case30Type = IClientFactory.loadClass(strings[28]);
                }
                return(IClientFactory.case30Type);

            case 50: return(Class.forName(strings[24]));
            case 70: return(Class.forName(strings[25]));

            case 99:
                if(state == 0 && IClientFactory.case99Type == null) {
                    IClientFactory.case99Type = IClientFactory.loadClass(strings[26]);
                }
                return(IClientFactory.case99Type);

            case 60: return(Class.forName(strings[30]));

            default: throw new Exception(strings[29]);
        }
    }

    /**
     * Reads a system property that defaults to strings[9] and upper-cases it. Under Flags.state 0:
     * an empty value gives the default type; strings[6] loads strings[12] after a notice;
     * strings[16] gives the test-mode type after a notice; strings[9] gives the default type
     * silently. Any other value prints a warning naming it, then falls back to the default type. A
     * SecurityException on reading the property also falls back to the default type.
     */
    private static Class resolveClientClass() throws ClassNotFoundException {
        int state = Flags.state;

        try {
            String envMode = System.getProperty(strings[11], strings[9]).toUpperCase();
            // match starts as the value's length. Under Flags.state 0 it is reset to 1 only for
            // strings[9], and a 0 at the check below triggers the warning.
            int match = envMode.length();

            if(state == 0) {
                if(match == 0) { return(IClientFactory.getDefaultClientType()); }

                if(envMode.equals(strings[6])) {
                    System.out.println(strings[10]);
                    return(Class.forName(strings[12]));
                }

                if(envMode.equals(strings[16])) {
                    System.out.println(strings[14]);
                    return(IClientFactory.getTestMode());
                }

                match = envMode.equals(strings[9]) ? 1 : 0;
            }

            if(match == 0) {
                System.err.println(new StringBuffer()
                    .append(strings[7])
                    .append(envMode)
                    .append(strings[13])
                    .toString()
                );
            }

        } catch(SecurityException se2) {
            // property not readable: use the default client type
        }

        return(IClientFactory.getDefaultClientType());
    }

    /**
     * The property here has no default. When it is empty, Boolean.getBoolean on strings[20]
     * chooses the value: true gives strings[9], false gives strings[16]. strings[16] returns the
     * alt-mode type after a notice. strings[9] or an empty value goes to getFallback, and any
     * other value warns first.
     */
    private static Class resolveAltClientClass() {
        int state = Flags.state;

        try {
            String envMode = System.getProperty(strings[22], "").toUpperCase();
            int match = envMode.length();
            if(state == 0) {
                if(match == 0) {
                    boolean altMode = Boolean.getBoolean(strings[20]);
                    envMode = ((altMode)?strings[9]:strings[16]);
                }

                if(envMode.length() == 0) { return(IClientFactory.getFallback()); }

                if(envMode.equals(strings[16])) {
                    System.out.println(strings[19]);
                    return(IClientFactory.getAltMode());
                }

                match = envMode.equals(strings[9]) ? 1 : 0;
            }

            if(match == 0) {
                System.err.println(new StringBuffer()
                    .append(strings[21])
                    .append(envMode)
                    .append(strings[13])
                    .toString()
                );
            }

        } catch(SecurityException se2) {
            // property not readable: use the fallback client type
        }

        return(IClientFactory.getFallback());
    }

    /**
     * Loads and caches the class on the first call made while Flags.state is 0. Otherwise it
     * returns the field as it stands, which is still null if no such call has happened. The three
     * getters below follow the same pattern for their own fields.
     */
    private static Class getFallback() {
        if(Flags.state == 0 && IClientFactory.fallbackType == null) {
            IClientFactory.fallbackType = IClientFactory.loadClass(strings[23]);
        } else {
            return(IClientFactory.fallbackType);
        }

        return(IClientFactory.fallbackType);
    }

    private static Class getDefaultClientType() {
        if(Flags.state == 0 && IClientFactory.defaultEnvType == null) {
            IClientFactory.defaultEnvType = IClientFactory.loadClass(strings[15]);
        } else {
            return(IClientFactory.defaultEnvType);
        }

        return(IClientFactory.defaultEnvType);
    }

    private static Class getTestMode() {
        if(Flags.state == 0 && IClientFactory.testModeType == null) {
            IClientFactory.testModeType = IClientFactory.loadClass(strings[8]);
        } else {
            return(IClientFactory.testModeType);
        }

        return(IClientFactory.testModeType);
    }

    private static Class getAltMode() {
        if(Flags.state == 0 && IClientFactory.altModeType == null) {
            IClientFactory.altModeType = IClientFactory.loadClass(strings[18]);
        } else {
            return(IClientFactory.altModeType);
        }

        return(IClientFactory.altModeType);
    }

    /**
     * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
     * same message, so callers need no throws clause. That Error passes through catch(Exception)
     * blocks but is caught by the Error branches in factory and createMsgClient.
     */
    static Class loadClass(String typeName) {
        try   { return(Class.forName(typeName)); }
        catch(ClassNotFoundException e)
        { throw new NoClassDefFoundError(e.getMessage()); }
    }

    // Strings shorter than two characters get their first character masked separately.
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character input changes here. Its character is XORed with 0x50 before decode
        // applies its own key at index 0, so that character is masked twice.
        if(chars.length == 1) {
            chars[0] ^= 0x50;
        }
        return(chars);
    }

    // Unmasks each character with a repeating five-value key.
    private static String decode(char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with position i % 5: positions 0 and 5 both use 99, and position 7
            // uses 2. Because XOR is its own inverse, applying the same key again restores the
            // original character.
            switch(i % 5) {
                case 0: key = 99; break;
                case 1: key = 37; break;
                case 2: key = 2; break;
                case 3: key = 42; break;
                default: key = 80; break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        // intern returns the pooled canonical instance, so equal decoded strings share a single
        // object.
        return(new String(chars).intern());
    }
}
