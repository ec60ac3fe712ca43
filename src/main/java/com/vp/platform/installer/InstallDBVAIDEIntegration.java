/*
 * Entry point that passes its arguments unchanged to Installer2.main.
 */
package com.vp.platform.installer;

import app.ui.Installer2;

public class InstallDBVAIDEIntegration {
	
	public static void main(String[] args) {
		Installer2.main(args);
	}
}
