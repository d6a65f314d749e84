/*
 * Loads the JBuddy native library and calls one of its two native entry points, returning that
 * call's value; main maps one case-insensitive argument, "register" or "unregister", to the
 * matching call.
 */
package com.bravirel.jbuddy.install;

public class COMRegisterDll {

    public native long DllRegisterServer();

    public native long DllUnregisterServer();

    public static void main(String args[]) {
        if(args.length != 1) {
            System.out.println("usage: register | unregister");
            return;
        }

        // Any other single argument does nothing and exits quietly.
        if(args[0].equalsIgnoreCase("register"))
            new COMRegisterDll().register();
        else if(args[0].equalsIgnoreCase("unregister"))
            new COMRegisterDll().unregister();
    }
    
    public COMRegisterDll() {
       // Resolved through java.library.path, e.g. JBuddy.dll on Windows.
       System.loadLibrary("JBuddy");
    }

    public COMRegisterDll(String dllPath) {
       // System.load needs an absolute file path.
       System.load(dllPath);
    }

    public long register() {
	return DllRegisterServer();
    }

    public long unregister() {
	return DllUnregisterServer();
    }
}
