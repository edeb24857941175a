package RalviNex.ConfigurationHelpers;

/**
 * Thrown when the configuration an engine has built up is inconsistent and cannot be written to
 * the controller.
 */
public class InternalDataStructureCorruptionException extends Exception {
}
