package com.nokia.phone.tool.ncf.base.util;

/**
 * Debug log of the framework's parts.
 */
public class Debug {

    public static void writeLog(Object source, String message) {
        System.out.println("[Debug] " + source.getClass().getName() + ": " + message);
    }
}
