package Utils;

/**
 * Answer of a confirmation box that also carries a check box: whether the user chose Yes, and a
 * force bit that is set once the check box has been changed.
 */
public class MsgBoxReturn
{
	/** True when the user answered Yes. */
	private boolean result = false;

	/** 1 while the check box of the box is ticked, else 0. */
	private int forceBit = 0;

	public void setResult(boolean result)
	{
		this.result = result;
	}

	/**
	 * Takes 1 or 0 to match the check box; any other value is stored as given.
	 */
	public void setForceBit(int forceBit)
	{
		this.forceBit = forceBit;
	}
}
