package RalviNex.ConfigurationHelpers;

/**
 * Thrown when the controller does not allow a new configuration to be created on it (bit 0 of its
 * configuration permission, config operation 9, is clear). The message says why.
 */
public class ConfigurationNotAllowedException extends Exception {

    /**
     * Raised from the engine constructor, so no engine exists afterwards.
     */
    public ConfigurationNotAllowedException(String message) {
        super(message);
    }
}
