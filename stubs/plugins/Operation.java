package plugins;

/**
 * A running background operation of the simulated controller (initialization, consistency check,
 * rebuild, ...) on a virtual drive or a drive. ControllerState.startOperation puts it in the list
 * of running operations; the ProgressTimer then advances it once a second (unless it is paused),
 * raises the progress event when another 5 % is done, and when it is complete takes it off the
 * list and calls its Completion, which changes the state and raises the closing events.
 * Its kind is the slot it fills in the progress record: for a virtual drive the bit in
 * MR_LD_PROGRESS.active (progress at 4 + 4 * kind), for a drive the bit in MR_PD_PROGRESS.active.
 */
public class Operation {

	// kinds on a VirtualDrive (MR_LD_PROGRESS)
	public static final int LD_CC = 0;
	public static final int LD_BGI = 1;
	public static final int LD_FGI = 2;
	public static final int LD_RECON = 3;
	public static final int LD_ERASE = 4;
	public static final int LD_DISASSOCIATE = 5;

	// kinds on a Drive (MR_PD_PROGRESS; a copyback reports its progress in the rebuild slot)
	public static final int PD_REBUILD = 0;
	public static final int PD_PATROL = 1;
	public static final int PD_CLEAR = 2;
	public static final int PD_COPYBACK = 3;
	public static final int PD_ERASE = 4;

	/** What the state does when an operation is complete. */
	public interface Completion {
		void completed(ControllerState state, Operation operation);
	}

	/** The VirtualDrive or Drive it runs on. */
	final Object target;
	final int kind;
	/** Seconds it takes when not paused. */
	final int seconds;
	/** Event code raised with the progress (argType 7 on a virtual drive, 14 on a drive). */
	final int progressCode;
	final Completion completion;
	/** For an initialization: full (true) or fast. */
	boolean full;
	boolean paused;
	/** Seconds it has run. */
	int elapsedSecs;
	/** Fraction done, out of 65535. */
	int progress;

	/**
	 * @param target the VirtualDrive or Drive it runs on
	 * @param kind its slot in the progress record (LD_... or PD_...)
	 * @param seconds how long it takes
	 * @param progressCode the event code of its progress events (0 for none)
	 * @param completion what happens when it is complete (null for nothing)
	 */
	public Operation(Object target, int kind, int seconds, int progressCode, Completion completion) {
		this.target = target;
		this.kind = kind;
		this.seconds = Math.max(1, seconds);
		this.progressCode = progressCode;
		this.completion = completion;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setFull(boolean full) {
		this.full = full;
	}

	/** @return the 4-byte MR_PROGRESS of the operation */
	public byte[] progressRecord() {
		return new byte[] { (byte) progress, (byte) (progress >> 8), (byte) elapsedSecs, (byte) (elapsedSecs >> 8) };
	}
}
