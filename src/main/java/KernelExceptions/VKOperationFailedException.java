package KernelExceptions;

/**
 * Thrown when the kernel sends an operation to the server or the controller and it fails. The
 * error code is the status that came back (for example 4096 when the user's group does not allow
 * full access, 4122 when authentication fails). Some throwers add the operation that failed, or
 * the object that tells why (such as the WWN of the server that holds full access).
 */
public class VKOperationFailedException extends Exception {

    private int errorCode;
    /**
     * Stays 0 unless the (int, short) constructor is used; object likewise stays null otherwise.
     */
    private short operation;
    private Object object;

    public VKOperationFailedException(int errorCode) {
        super("Operation failed, error code " + errorCode);
        this.errorCode = errorCode;
    }

    public VKOperationFailedException(int errorCode, short operation) {
        // Chaining gives all three constructors the same message, e.g. "Operation failed, error
        // code 4096".
        this(errorCode);
        this.operation = operation;
    }

    public VKOperationFailedException(int errorCode, Object object) {
        this(errorCode);
        this.object = object;
    }

    public int GetErrorCode() {
        return errorCode;
    }

    public short GetOperation() {
        return operation;
    }

    /**
     * The object the thrower attached, or null.
     */
    public Object GetObject() {
        return object;
    }
}
