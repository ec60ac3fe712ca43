/*
 * Configuration panel for the floating license server's port. Going back is allowed only when both the
 * base panel and the constructor flag allow it. validateEntry rejects a port while a license
 * server answers on it, while another program holds it, or while a server recorded in the install
 * directory's info file is still reachable. The port defaults to 1998, with no second port.
 */
package app.ui;

import java.io.File;

import javax.swing.SwingUtilities;

public class FloatingLicenseServerPanel extends ServerConfigPanel2 {
    public static final String SERVLET_NAME="VPLicenseServiceController";
    public static final String SERVLET_PATH="/servlet/"+SERVLET_NAME;
 
    private boolean allowed = true;
	public FloatingLicenseServerPanel(boolean allow) {
		super("Floating License Server", false);
        this.allowed = allow;
	}

    public boolean isActive() {
        return super.isActive() && allowed;

    }

    public String getDescription2() {
        return "Set the port number, and select the license key "
        	+"(\"floatinglicense.keys\")" 
        	+" for "+this.getServerName()+"."; 
    }

    public LicenseRow createLicenseComponent(ProductContext pc) {
        return new LicenseRow(pc.getSettings(), null);
    }

    public boolean isReadOnly2() {
        return false;
    }

    /**
     * res must have at least one slot. res[0] receives the reason on rejection and is left
     * untouched on success. Returns true only when every check finds nothing running on 127.0.0.1.
     */
    public boolean validateEntry(String v, String [] res) {

        boolean run = LicenseServerChecker.isServerReachable("127.0.0.1", v, SwingUtilities.getRoot(this.getComponent()));
        if( run ) 
        {

        	res[0] = "It is detected Floating License Server is running. Please shutdown the Floating License Server before proceeding";

        }
        else
        {
            // Only reached when no license server answers on v, so any listener on v here belongs
            // to another program.
            run = UrlChecker.isHostReachable("127.0.0.1", v, SwingUtilities.getRoot(this.getComponent()));
	        if( run )
	    	{
	    		res[0] =  "The port \""+ v+ "\" is used by another application. "
	                    + "Please specify another port.";
	        }
	        else
	        {
	        	// check the port recorded by a running server
	        	File f = new File(InstallerContext2.getInstance().getInstallDir(), "bin");
	        	f = new File(f, ".vpFloatingLicenseServerInfo");
	        	
	        	if( f.exists() )
	        	{
	        		String port = LicenseServerChecker.readPortNumber( f );
	        		if( port != null )
	        		{
	        			run = LicenseServerChecker.isServerReachable("127.0.0.1", port, SwingUtilities.getRoot(this.getComponent()));
	        			if( run ) 
	    		        {
	    		        	res[0] = "It is detected that Floating License Server is running. Please shutdown the Floating License Server before proceeding";
	        	    	}
	        		}
	        	}
	        }
        }
        return !run;
    }

	public String getDefaultPort() {
		     return "1998";
	}
	
	public String getPortLabel() {
		  return "Port:";
	}


	public boolean hasSecondPort() {
		return false;
	}

	public String getDefaultSecondPort() {
		    return null;
	}

	public String getSecondPortLabel() {
	        return null;
	}
}
