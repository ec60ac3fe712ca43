/*
 * Entry point that passes its arguments unchanged to Launcher.main.
 */
package com.vp.platform.installer;

import app.ui.Launcher;

public class EditionMain {
    public EditionMain() {
    }

    public static void main(String[] args) {
        Launcher.main(args);
    }
}
