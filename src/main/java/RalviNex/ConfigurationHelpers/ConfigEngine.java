package RalviNex.ConfigurationHelpers;

import RalviNex.SASAdapter.SASAdapter;

/**
 * The configuration engine of every adapter that is not of the IR families (adapter types other
 * than 2 and 3).
 */
public class ConfigEngine extends BaseConfigEngine {

    /**
     * Adds nothing to the permission check done by the base constructor.
     */
    public ConfigEngine(SASAdapter adapter) throws ConfigurationNotAllowedException, IlligalConfigOperationException {
        super(adapter);
    }
}
