package GUIHelper;

/**
 * Store progress-bar information.. 
 */

public class ProgressInfo {
	/** Operation code */
	public int opCode;

	/** Abort operation code */
	public int abortOpCode;

	/** Progress value */
	public double value;

	/** Operation name (ready to display) */
	public String text;

	/** Extra information (tooltip or message) */
	public String desc;

	/** Elapsed time (in seconds) */
	public int elapsedSecs;

	/** Estimated time to go (in seconds) */
	public int estimatedSecs;

	/** True if the operation is paused */
	public boolean state;
}
