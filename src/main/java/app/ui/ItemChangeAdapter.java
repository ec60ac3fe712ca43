/*
 * Receives every product context and does nothing with it.
 */
package app.ui;

public class ItemChangeAdapter extends InstallState
{
   public void activate(ProductContext context)
   {
   }
}
