package RalviNex.ConfigurationHelpers.IRConfigHelper;

import RalviNex.ConfigurationHelpers.BaseConfigEngine;
import RalviNex.ConfigurationHelpers.ConfigurationNotAllowedException;
import RalviNex.ConfigurationHelpers.IlligalConfigOperationException;
import RalviNex.SASAdapter.SASAdapter;

/**
 * The configuration engine of the IR adapter families (adapter types 2 and 3).
 */
public class IRConfigEngine extends BaseConfigEngine {

    /**
     * Construction throws before any engine exists when the controller refuses or the permission
     * query fails.
     */
    public IRConfigEngine(SASAdapter adapter) throws ConfigurationNotAllowedException, IlligalConfigOperationException {
        super(adapter);
    }
}
