package GUI.PremiumFeatures;

import Utils.Resource;

/**
 * One premium feature of a controller as PFKeyController builds it from the controller's feature
 * sets: its type and name, whether it is active, and where its key comes from (factory, key
 * vault, NVRAM, trial, boot time), with the trial time left and whether the firmware supports it.
 * The premium-feature tables and the dashboard show it.
 */
public class PremiumFeature {

	/** Location of a feature that came enabled from the factory. */
	public static final String FACTORY_STR = Resource.getString("PF_LOCATION_FACTORY", "Factory");
	/** Location of a feature whose key is secured in the key vault. */
	public static final String KEYVAULT_STR = Resource.getString("PF_LOCATION_KEYVAULT", "Key Vault");
	/** Location of a feature whose key is kept in the controller's NVRAM (not secured). */
	public static final String NVRAM_STR = Resource.getString("PF_LOCATION_NVRAM", "NVRAM");
	/** Location of a feature that a trial key enables. */
	public static final String TRIAL_STR = Resource.getString("PF_LOCATION_TRIAL", "Trial");

	private String featureName;
	private boolean featureStatus;
	private boolean trialFeature;
	private boolean factoryFeature;
	private boolean nvramFeature;
	private boolean keyVaultFeature;
	private int validity;
	/**
	 * True until setFWSupported says otherwise.
	 */
	private boolean fwSupported = true;

	/**
	 * @param featureType the MR_PREMIUM_FEATURES code of the feature
	 * @param featureName the name shown
	 * @param featureStatus true when the feature is active
	 * @param isTrial in the controller's trial feature set
	 * @param timeRemaining the trial time left, as the controller reports it
	 * @param isFactory in the factory (primary) feature set
	 * @param isNvram in the NVRAM feature set
	 * @param isKeyVault in the key vault (or upgrade key) feature set
	 * @param isBootTime in the boot-time feature set
	 */
	public PremiumFeature(short featureType, String featureName, boolean featureStatus,
			boolean isTrial, int timeRemaining, boolean isFactory, boolean isNvram,
			boolean isKeyVault, boolean isBootTime) {
		this.featureName = featureName;
		this.featureStatus = featureStatus;
		this.trialFeature = isTrial;
		this.factoryFeature = isFactory;
		this.nvramFeature = isNvram;
		this.keyVaultFeature = isKeyVault;
	}

	public String getFeatureName() {
		return featureName;
	}

	/** @return true when the feature is active */
	public boolean getFeatureStatus() {
		return featureStatus;
	}

	/**
	 * @return true for a feature that only a trial key enables: in the trial set and in none of
	 *         the sets a real key or the factory fills (deactivating the trial keys turns it off)
	 */
	public boolean isRealTrialFeature() {
		// A feature in both the trial and the factory set gives false, so it shows as enabled or
		// disabled, not as a trial.
		return trialFeature && !factoryFeature && !keyVaultFeature && !nvramFeature;
	}

	public boolean isStoredInFactory() {
		return factoryFeature;
	}

	public boolean isStoredInKeyVault() {
		return keyVaultFeature;
	}

	/** @return true for a feature whose key is in NVRAM and not secured in the key vault */
	public boolean isNonSecuredFeature() {
		// A feature in both NVRAM and the key vault counts as secured.
		return nvramFeature && !keyVaultFeature;
	}

	/**
	 * @return where the feature's key is kept: the key vault first, then NVRAM, the factory and
	 *         a trial key; empty when none of them names the feature
	 */
	public String getLocationStr() {
		// The order decides for a feature in several sets: one in both the key vault and NVRAM
		// shows Key Vault.
		if (keyVaultFeature)
			return KEYVAULT_STR;
		if (nvramFeature)
			return NVRAM_STR;
		if (factoryFeature)
			return FACTORY_STR;
		if (trialFeature)
			return TRIAL_STR;
		return "";
	}

	/** The trial time left that the feature is shown with. */
	public void setValidity(int validity) {
		this.validity = validity;
	}

	public int getValidity() {
		// 0 until setValidity is called.
		return validity;
	}

	public void setFWSupported(boolean fwSupported) {
		this.fwSupported = fwSupported;
	}

	/** @return false when the controller's firmware cannot use the feature although it is active */
	public boolean isFWSupported() {
		return fwSupported;
	}
}
