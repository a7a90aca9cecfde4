/*
 * Prints an exception to standard error with a fixed prefix.
 */
package com.velbeno.kuaishou.addfp.android.shell;

public class ErrorLogger {
    public static void log(Exception e) {
        System.err.println("ShellCommand: " + e);
    }
}
