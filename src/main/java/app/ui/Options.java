/*
 * Plain holder for a label, a location and an enabled flag; the strings start as null and the flag
 * as false.
 */
package app.ui;

public class Options {

	private String label = null;
	private String location = null;
	private boolean enabled = false;
	
	
	public Options() {
	}
	
	
	public void setLabel(String s) {
		label = s;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLocation(String s) {
		location = s;
	}
	
	public String getLocation() {
		return location;
	}
	
	public void setEnabled(boolean b) {
		enabled = b;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
}
