/*
 * Entry point that runs the class named "v.RM" with an empty argument list and logs any exception
 * through ErrorLog.
 */
package com.vp.platform.installer.teamwork;

import app.ui.ErrorLog;
import app.ui.MainClassLauncher;

/**
 *  Admin for Team Work Server
 */
public class AdminMain {
    public static void main(String[] args) {
        try {
            MainClassLauncher.runMainClass("v.RM", new String[] {});
        } catch (Exception e) {
            ErrorLog.error(e);
        }
    }
}
