/*
 * Holds a label and description pair that can be changed; both stay null until set.
 */
package app.ui;

public class LabelDescription {

	private String label;
	
	private String description;
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
	
}
