package KernelExceptions;

/**
 * Thrown when the device object an operation names is not present (any more). The error code tells the reason to the caller.
 */
public class VKObjectNotPresentException extends Exception {

    private int errorCode;

    public VKObjectNotPresentException(int errorCode) {
        // The message carries only the code; callers decide the reason through GetErrorCode.
        super("Error code " + errorCode);
        this.errorCode = errorCode;
    }

    public int GetErrorCode() {
        return errorCode;
    }
}
