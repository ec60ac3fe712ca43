/*
 * Holds a single shared ButtonProvider, a ButtonFactory at first, that callers may replace with
 * another provider.
 */
package app.ui;

public class ProviderRegistry {
	
	private static ProviderRegistry INSTANCE = new ProviderRegistry();
	
	public static ProviderRegistry getInstance(){
		return INSTANCE;
	}
	
	private  ButtonProvider provider = new ButtonFactory();
	
	private  ProviderRegistry(){}
	
	public void setProvider(ButtonProvider provider) {
	    // Null is ignored, so getProvider never returns null.
	    if(provider != null) this.provider = provider;

	  }
	public ButtonProvider getProvider() {
	    return this.provider;
	  }
	private void reset() {

	  }

}
