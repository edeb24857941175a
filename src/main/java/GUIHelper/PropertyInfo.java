package GUIHelper;

import GUI.BBUAdvancedProperties;
import GUI.CCOH.CCOHCacheGroupHelper;
import GUI.CCOH.CCOHViewCachedVDProperties;

import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 *  @file PropertyInfo.java This class contains informations about property.
 */


/*****************************************************************************
 *	This class contains the property Information.
 *****************************************************************************/
public class PropertyInfo
{
	/*****************************************************************************
	 *	<code>JLabel label</code>                 Contains JLabel object.
	 *	<code>ImageIcon icon</code>               Contains ImageIcon object.
	 *	<code>Font showFont</code>                Contains Font object.
	 *	<code>String name</code>                  Contains name of property.
	 *	<code>String</code>value					Contains value of property.
	 *	<code>String</code>description				Contains description of property.
	 *	<code>String</code>tooltip					Contains tooltip information for property.
	 *	<code>String</code>tooltipValue				Contains tooltip for Value.
	 *    <code>boolean isValueHyperLink</code> Indicates whether the value in the property panel needs to be a hyperlink.
	 *    <code>boolean hasTooltip</code>       Indicates whether the property panel contains a tooltip.
	 *    <code>boolean hasIcon</code>          Indicates whether the property panel contains an icon.
	 *    <code>boolean isnameHyperLink</code>  Indicates whether the name in the property panel needs to be a hyperlink.
	 *    <code>boolean hasLink</code>          Indicates whether the property panel has a listener.
	 *    <code>boolean isIconPresent</code>    Indicates whether an icon is present.
	 *    <code>GUIHelperInterface  m_guiHelperObj</code>    Contains a reference to a GUIHelper object
	 *****************************************************************************/
	
	public String name;				///Contains name of property.
	public String value;			///Contains value of property.
	public boolean isValueHyperLink = false;	///Indicates whether the value in the property panel needs to be a hyperlink.
	public String description;		/// Contains description of property.
	public boolean hasTooltip = false;		///Indicates whether the property panel contains a tooltip.
	public String tooltip;			/// Contains tooltip information for property.
	public String tooltipValue;		/// Contains tooltip information for Value of property
	public boolean hasIcon;			///Indicates whether the property panel contains an icon.
	public Font showFont;			///Contains Font object.
	public ImageIcon icon;			///Contains ImageIcon object.
	public boolean isIconPresent = false;	///Indicates whether an icon is present.
	public JLabel label;			///Contains JLabel object.
	public boolean isnameHyperLink = false;		///Indicates whether the name in the property panel needs to be a hyperlink.
	public boolean hasLink;			///Indicates whether the property panel has a listener.
	private GUIHelperInterface m_guiHelperObj = null;  ///Contains a reference to a GUIHelper object
	
	/*****************************************************************************
	 * The default constructor
	 *****************************************************************************/
	public PropertyInfo() {
		
	}

	/*****************************************************************************
	 * The constructor that first constructs the base class, and then sets members
	 * to the values passed
	 *
	 * @param  m_name	a <code>String</code> containing the name of the property
	 * @param m_value	a <code>String</code> containing the value of that property
	 * @param m_description a <code>String</code> containing the description of that property
	 * @param m_showFont a <code>Font</code> object that is used to display that property
	 * @param m_icon an <code>ImageIcon</code> that is shown with that property
	 * @param m_label a <code>JLabel</code> label in the property panel which shows that property
	 *****************************************************************************/
	public PropertyInfo(String m_name, String m_value, String m_description, Font m_showFont, ImageIcon m_icon, JLabel m_label) {
		// Only these six fields are set; the flags keep their declared defaults and no GUI helper
		// is attached.
		name = m_name;
		value = m_value;
		description = m_description;
		showFont = m_showFont;
		icon = m_icon;
		label = m_label;
	}


/*****************************************************************************
 * Constructor that stores the <code>guiHelperObj</code>
 *
 * @param  guiHelperObj		a <code>GUIHelperInterface</code> object
 *****************************************************************************/
	public PropertyInfo(GUIHelperInterface guiHelperObj) {
		// The property fields stay unset; this form exists only so invokeListener has a helper to
		// act on.
		m_guiHelperObj = guiHelperObj;
	}
	
    /*****************************************************************************
     * Sets the <code>guiHelperObj</code> object
     *
     * @param  guiHelperObj		a <code>GUIHelperInterface</code> object
     *****************************************************************************/
    public void setGuiHelperObj(GUIHelperInterface guiHelperObj) {
        m_guiHelperObj = guiHelperObj;
    }
    
/*****************************************************************************
 * Invokes the property listener (if any) corresponding to the object that is
 * initialised while constructing the <code>PropertyInfo</code>
 *****************************************************************************/
	public void invokeListener() {
		// Needs a helper set via the GUIHelperInterface constructor or setGuiHelperObj; the
		// default and six-argument constructors leave it null. Each case casts the helper to the
		// concrete class matching its type code, so a code and its class must stay paired.
		switch (m_guiHelperObj.getType())
		{
			// Type 7 opens the BBU advanced properties window for this helper.
			case 7: // BBU helper
				new BBUAdvancedProperties((BBUHelper) m_guiHelperObj);
				break;

			// Type 14 opens the cached virtual drive properties window for the cache group helper.
			case 14: // cache group helper
				new CCOHViewCachedVDProperties(
						(CCOHCacheGroupHelper) m_guiHelperObj);
				break;

			// Any other type code has no listener, so invoking it does nothing.
			default:
				break;
		}
	}
}
