package KernelExceptions;

/**
 * Thrown when the kernel sends an operation to the server or the controller and it fails. The
 * error code is the status that came back (for example 4096 when the user's group does not allow
 * full access, 4122 when authentication fails), and some callers attach the data that came with it.
 */
public class VKOperationFailedException extends Exception {

    private int errorCode;
    private Object errorData;

    public VKOperationFailedException(int errorCode) {
        this(errorCode, null);
    }

    public VKOperationFailedException(int errorCode, Object errorData) {
        super("Operation failed, error code " + errorCode);
        this.errorCode = errorCode;
        this.errorData = errorData;
    }

    public int GetErrorCode() {
        return errorCode;
    }
}
