/*
 * Subclass of LicenseServerConfig whose activate override ignores the project it receives.
 */
package app.ui;

public class ProjectChangeAdapter extends LicenseServerConfig {

   public void activate(ProductContext theProject) {
   }
}
