package KernelExceptions;

/**
 * Thrown when the server or the controller does not answer a request. The error code tells the reason to the caller.
 */
public class VKNotRespondingException extends Exception {

    private int errorCode;

    public VKNotRespondingException(int errorCode) {
        // The message carries only the code; callers decide the reason through GetErrorCode.
        super("Error code " + errorCode);
        this.errorCode = errorCode;
    }

    public int GetErrorCode() {
        return errorCode;
    }
}
