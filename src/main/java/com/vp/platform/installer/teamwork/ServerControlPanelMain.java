/*
 * Entry point that runs the class named "v.RL", passing an empty array instead of its own
 * arguments, and logs any exception.
 */
package com.vp.platform.installer.teamwork;

import app.ui.ErrorLog;
import app.ui.MainClassLauncher;

/**
 *  Server Control Panel for Team Work Server
 */
public class ServerControlPanelMain {
     public static void main(String[] args) {
        try {
            MainClassLauncher.runMainClass("v.RL", new String[] {});
         } catch (Exception e) {
             ErrorLog.error(e);
         }
    }
}
