package RalviNex.ConfigurationHelpers;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

/**
 * Common part of the configuration engines: an engine works on one adapter and holds the
 * configuration being built for it. An engine can only be made when the controller allows a new
 * configuration to be created; AdapterHelper.getConfigEngine picks the engine for the adapter type.
 */
public abstract class BaseConfigEngine {

    /**
     * Asks the controller for its configuration permission (config operation 9).
     * @throws IlligalConfigOperationException the permission query failed or was refused
     * @throws ConfigurationNotAllowedException bit 0 (create configuration) of the permission is
     *         clear
     */
    protected BaseConfigEngine(SASAdapter adapter) throws ConfigurationNotAllowedException, IlligalConfigOperationException {
        // Operation 9 takes no input, so the param starts as null.
        OperationDetails operationDetails = new OperationDetails(9, null);
        try {
            // Sends (4,9) with 4 reply bytes; the u32 at reply offset 44 is left in the param.
            adapter.fireConfigOperation(operationDetails);
        } catch (VKOperationFailedException e) {
            // All three failures become IlligalConfigOperationException, so callers see one type
            // whenever no permission word came back.
            throw new IlligalConfigOperationException("Configuration permission query failed, error code "
                    + e.GetErrorCode());
        } catch (VKInvalidOperationException e) {
            throw new IlligalConfigOperationException("Configuration permission query is not valid: "
                    + e.getMessage());
        } catch (VKNotRespondingException e) {
            throw new IlligalConfigOperationException("Controller did not answer the configuration permission query: "
                    + e.getMessage());
        }

        // The cast assumes the operation left an Integer in the param. Only bit 0 is tested: 0x6
        // is refused, 0x7 is allowed.
        int configAllowed = ((Integer) operationDetails.getParam()).intValue();
        if ((configAllowed & 1) != 1) {
            throw new ConfigurationNotAllowedException("The controller does not allow creating a configuration");
        }
    }
}
