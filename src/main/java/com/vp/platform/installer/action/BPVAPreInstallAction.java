/*
 * Pre-install action that supplies a BpvaWelcomeStep as the installation registry and uses
 * bpva_installer as its log name.
 */
package com.vp.platform.installer.action;

import app.ui.BpvaWelcomeStep;
import app.ui.ProductConfiguration;

public class BPVAPreInstallAction extends PreInstallAction
{

	public BPVAPreInstallAction()
	{
	}


	public ProductConfiguration createInstallationRegistry()
	{
		return new BpvaWelcomeStep();
	}

	public String getLogName()
	{
		return "bpva_installer";
	}
}
