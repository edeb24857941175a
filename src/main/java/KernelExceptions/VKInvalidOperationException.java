package KernelExceptions;

/**
 * Thrown when an operation is not allowed on the object it was asked of. The error code tells the reason to the caller.
 */
public class VKInvalidOperationException extends Exception {

    private int errorCode;

    public VKInvalidOperationException(int errorCode) {
        // The message carries only the code, e.g. "Error code 5"; read GetErrorCode for the
        // reason.
        super("Error code " + errorCode);
        this.errorCode = errorCode;
    }

    public int GetErrorCode() {
        return errorCode;
    }
}
