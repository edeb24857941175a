package GUI.PremiumFeatures;

/**
 * One row of the activation summary: a premium feature that the entered key holds, whether the
 * controller has it active now, and whether it is active once the key is applied.
 */
public class PFKeyStatusSummary {

	private String featureName;
	private boolean currentStatus;
	private boolean statusAfterActivation;

	/**
	 * The values are fixed once constructed; there are no setters.
	 */
	public PFKeyStatusSummary(String featureName, boolean currentStatus, boolean statusAfterActivation) {
		this.featureName = featureName;
		this.currentStatus = currentStatus;
		this.statusAfterActivation = statusAfterActivation;
	}

	public String getFeatureName() {
		return featureName;
	}

	public boolean getCurrentStatus() {
		return currentStatus;
	}

	public boolean getStatusAfterActivation() {
		return statusAfterActivation;
	}

	/**
	 * For example "X: false -> true" for a feature the key turns on.
	 */
	public String toString() {
		return featureName + ": " + currentStatus + " -> " + statusAfterActivation;
	}
}
