/*
 * Holds one column's settings as a mutable bean: a name, a mnemonic character, a ButtonHandler
 * kept as its renderer, and visible and editable flags. The constructor sets each value once, and
 * each one can be changed later through its own setter.
 */
package app.ui;

/**
 * 
 * Named entry with a mnemonic, a handler and visible and editable flags.
 * 
 */
public class ColumnDef {

    private String name;
    private ButtonHandler renderer;
    private boolean visible;
    private boolean editable;
    private char mnemonic;
    
    /**
     * No argument is checked, so a null name or renderer is stored as given and returned unchanged
     * by the getters.
     */
    public ColumnDef(String name, char mnemonic, ButtonHandler renderer, boolean visible, boolean editable) {
        this.name = name;
        this.mnemonic = mnemonic;
        this.renderer = renderer;
        this.visible = visible;
        this.editable = editable;
    }
    
    public boolean isEditable() {
		return editable;
	}
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	public ButtonHandler getRenderer() {
		return renderer;
	}
	public void setRenderer(ButtonHandler renderer) {
		this.renderer = renderer;
	}
	public boolean isVisible() {
        return visible;
    }
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public char getMnemonic() {
        return mnemonic;
    }
    public void setMnemonic(char mnemonic) {
        this.mnemonic = mnemonic;
    }    
}
