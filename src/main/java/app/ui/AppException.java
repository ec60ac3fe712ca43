/*
 * Unchecked exception carrying a message and an optional cause.
 */
package app.ui;

public class AppException extends RuntimeException {
    public AppException(String message) {
        super(message);
    }
    
    public AppException(String message, Throwable t) {
        super(message, t);
    }
}
