package Framework.Network;

import Services.CommonConstants;

/**
 * Thrown when a request breaks the framework protocol, or when a reply from the framework carries
 * a framework error. The error code is that framework error:
 * <code>CommonConstants.FRAMEWORK_PROTOCOL_ERROR</code> (1) or
 * <code>CommonConstants.FRAMEWORK_PROTOCOL_CLIENT_VALIDATION_ERROR</code> (2).
 */
public class VivaldiFrameworkProtocolErrorException extends Exception
{
    /**
     * Any int is kept as given, not only 1 or 2.
     */
    private int errorCode;

    /**
     * Creates the exception for a protocol error (code 1).
     */
    public VivaldiFrameworkProtocolErrorException()
    {
        // Same as code 1 (FRAMEWORK_PROTOCOL_ERROR).
        this(CommonConstants.FRAMEWORK_PROTOCOL_ERROR);
    }

    /**
     * Creates the exception for the given framework error.
     * @param errorCode framework error of the reply
     */
    public VivaldiFrameworkProtocolErrorException(int errorCode)
    {
        // For example, code 2 gives the message "Framework protocol error 2".
        super("Framework protocol error " + errorCode);
        this.errorCode = errorCode;
    }

    /**
     * Returns the framework error.
     * @return framework error code
     */
    public int getErrorCode()
    {
        return errorCode;
    }
}
