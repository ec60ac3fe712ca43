// Stand-in for the install4j runtime's base of custom form components (a part of a form screen).
package com.install4j.api.formcomponents;

import javax.swing.JComponent;

public abstract class AbstractFormComponent {

    public abstract JComponent createCenterComponent();

    public boolean isFillCenterHorizontal() {
        return false;
    }

    /** Called before the form is shown. */
    public void formWillActivate() {
    }

    /** Called when the form is shown. */
    public void formActivated() {
    }

    /** False keeps the wizard on the form. */
    public boolean checkCompleted() {
        return true;
    }
}
