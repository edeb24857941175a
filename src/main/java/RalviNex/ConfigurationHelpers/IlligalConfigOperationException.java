package RalviNex.ConfigurationHelpers;

/**
 * Thrown when a configuration operation cannot be carried out on the controller: the controller
 * refused it or did not answer. The message says which operation and why.
 */
public class IlligalConfigOperationException extends Exception {

    /**
     * The message is the only detail; no cause exception is kept.
     */
    public IlligalConfigOperationException(String message) {
        super(message);
    }
}
