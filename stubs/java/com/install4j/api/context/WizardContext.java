// Stand-in for the install4j runtime's wizard context: holds the enabled state of the wizard's
// Next, Back and Cancel buttons for the host window that shows them.
package com.install4j.api.context;

public class WizardContext {

    private boolean nextButtonEnabled = true;

    private boolean backButtonEnabled = true;

    private boolean cancelButtonEnabled = true;

    public void setNextButtonEnabled(boolean enabled) {
        nextButtonEnabled = enabled;
    }

    public void setBackButtonEnabled(boolean enabled) {
        backButtonEnabled = enabled;
    }

    public void setCancelButtonEnabled(boolean enabled) {
        cancelButtonEnabled = enabled;
    }

    public boolean isNextButtonEnabled() {
        return nextButtonEnabled;
    }

    public boolean isBackButtonEnabled() {
        return backButtonEnabled;
    }

    public boolean isCancelButtonEnabled() {
        return cancelButtonEnabled;
    }
}
