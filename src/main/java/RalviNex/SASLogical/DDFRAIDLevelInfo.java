package RalviNex.SASLogical;

/**
 * RAID level of a virtual drive or drive group in the three-part form of the virtual drive's
 * parameters: primary RAID level (PRL), secondary RAID level (SRL) and RAID level qualifier (RLQ).
 */
public class DDFRAIDLevelInfo {

	private byte PRL;

	private byte SRL;

	private byte RLQ;

	/**
	 * The three bytes are kept as given; nothing here checks that they form a known combination.
	 */
	public DDFRAIDLevelInfo(byte PRL, byte SRL, byte RLQ) {
		this.PRL = PRL;
		this.SRL = SRL;
		this.RLQ = RLQ;
	}

	/**
	 * Primary RAID level: 0, 1, 5, 6, 0x11 (17) for RAID 1E/10, ...
	 */
	public byte getPRL() {
		return PRL;
	}
}
