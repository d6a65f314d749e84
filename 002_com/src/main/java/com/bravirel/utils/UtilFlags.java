package com.bravirel.utils;

/** Flow flag of the crypto helper; <code>false</code> takes the plain path. */
public class UtilFlags {

    public static boolean bypass;
}
