/*
 * Declares the callbacks a UI component gets for events, open and close, start and stop, and
 * linking.
 */
package app.ui;

public interface ComponentLifecycle {
    void handleEvent(StepSequence event);
    void onOpen();
    void onClose();
    boolean accepts(ComponentLifecycle other);
    void linkTo(ComponentLifecycle current, ComponentLifecycle owner);
    void onStart();
    void onStop();
}
