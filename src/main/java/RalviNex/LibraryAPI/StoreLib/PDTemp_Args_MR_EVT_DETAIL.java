/*
 * Decodes a temperature event detail from a byte buffer into a PD argument and two 32-bit values,
 * all read once in the constructor and then exposed through getters.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.NetworkToJavaConverter;

public class PDTemp_Args_MR_EVT_DETAIL {

	private MR_EVT_ARG_PD m_objEvtArgsPD;
	private int m_index;
	private int m_iTemperature;

	public PDTemp_Args_MR_EVT_DETAIL(byte[] bytes, int index) {
		m_objEvtArgsPD = new MR_EVT_ARG_PD(bytes, index);
		// The PD argument takes the first 4 bytes, so a start index of 100 reads m_index at 104
		// and the temperature at 108.
		index+=4;
		m_index = NetworkToJavaConverter.byteArrayToInt(bytes, index);
		index+=4;
		m_iTemperature = NetworkToJavaConverter.byteArrayToInt(bytes, index);
	}

	/**
	 * get Temperature
	 * @return
	 */
	public int getTemperature() {
		return m_iTemperature;
	}

	public MR_EVT_ARG_PD getPd() {
		return m_objEvtArgsPD;
	}
	
	public int getM_index(){
		return m_index;
	}

}
