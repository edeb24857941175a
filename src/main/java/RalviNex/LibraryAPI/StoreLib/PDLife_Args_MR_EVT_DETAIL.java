package RalviNex.LibraryAPI.StoreLib;

/**
 * Event detail read as a 4-byte MR_EVT_ARG_PD followed by three single bytes: life, warning level
 * and critical level.
 */
public class PDLife_Args_MR_EVT_DETAIL {

	private char m_iLife;
	private char m_iWarningLevel;
	private char m_iCriticalLevel;
	private MR_EVT_ARG_PD m_objEvtArgPD;

	public PDLife_Args_MR_EVT_DETAIL (byte[] bytes, int index){
		int count=0;
		 
		m_objEvtArgPD = new MR_EVT_ARG_PD(bytes, index);
		index+=4;
		// Casting a byte to char sign-extends it, so a byte of 0x80 or above becomes a value from
		// 0xFF80 to 0xFFFF instead of 128 to 255.
		setLife((char) bytes[index]);
		index++;
		setWarningLevel ((char) bytes[index]);
		index++;
		setCriticalLevel((char) bytes[index]);
	}
	
	/**
	 * Get Life
	 * @return
	 */
	public int getLife() {
		return m_iLife;
	}

	/**
	 * set Life
	 * @param life
	 */
	public void setLife(char life) {
		this.m_iLife = life;
	}

	/**
	 * get PD
	 * @return
	 */
	public MR_EVT_ARG_PD getPd() {
		return m_objEvtArgPD;
	}

	/**
	 * get Warning Level
	 * @return
	 */
	public char getWarningLevel() {
		return m_iWarningLevel;
	}

	/**
	 * set WARNING LEVEL
	 * @param warningLevel
	 */
	private void setWarningLevel(char warningLevel) {
		m_iWarningLevel = warningLevel;
	}

	/**
	 * get critical level
	 * @return
	 */
	public char getCriticalLevel() {
		return m_iCriticalLevel;
	}

	/**
	 * set criticallevel
	 * @param criticalLevel
	 */
	private void setCriticalLevel(char criticalLevel) {
		m_iCriticalLevel = criticalLevel;
	}
}
