package Utils;

import GUI.MainFrame;

import Wizard.ConfigWizard.GUIData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class GUIUtils {

	/**
	 * Acts only on non-empty combo boxes whose first item is GUIData; defaultValue must then be an
	 * Integer, or the cast throws.
	 */
	public static void setDefault(JComponent jcomponent, Object defaultValue){
		if(jcomponent instanceof JComboBox){
			JComboBox jcombobox = (JComboBox)jcomponent;
			if (jcombobox.getItemCount() > 0){
				if (jcombobox.getItemAt ( 0 ) instanceof GUIData){
					GUIUtils.setDefaultValueToJComboBoxFromGUIData ( jcombobox, ( ( Integer ) defaultValue ).intValue ( ) );
				}
			}
		}
	}

	/**
	 * Selects the first item whose flag matches and leaves the selection unchanged when none
	 * matches; every item must be GUIData.
	 */
	public static void setDefaultValueToJComboBoxFromGUIData(JComboBox jcombobox , int valueFlagToMatch) {
		for (int i = 0; i < jcombobox.getItemCount() ; i++) {
			if(((GUIData) jcombobox.getItemAt(i)).flag == valueFlagToMatch){
				jcombobox.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Finds the bold font size whose line height comes closest to neededHeight without exceeding
	 * it. For example, if size 12 gives 15 px and 17 px is needed, it tries 13, 14 and so on,
	 * stops at the first size taller than 17 px, and returns the size before it.
	 */
	public static Font getDefaultFont(int neededHeight, String defaultFont, int initFontSize, Component whichComp){
	     /**
	     * According to the initial font size to create the font object.
	     */
	    Font font = new Font(defaultFont, Font.BOLD, initFontSize);

	    /**
	    * Checking whether the height of the underlying operating
	    * system could meet the neededHeight with the specific font size.
	    * If not, scale the font size
	    * up or down accordingly to get the best result possible
	    */
	    FontMetrics fontMetrics = whichComp.getFontMetrics(font);
	    int origStandardHeight = fontMetrics.getHeight();
	    int standardHeight = origStandardHeight;
	    if (neededHeight != standardHeight) {
	    	int decresedFontSize = font.getSize();
	        // The shrinking loop runs until the height is at most neededHeight and has no lower
	        // bound on the size.
	        if (neededHeight < standardHeight) {
	        	//If the standardHeight is greater than neededHeight, we have to decrease
	            // font size until the lowest acceptable standardHeight is reached.
	            do {
	                decresedFontSize = decresedFontSize-1;
	                font = new Font(defaultFont, Font.BOLD, decresedFontSize);
	            } while (neededHeight < whichComp.getFontMetrics(font).getHeight());
	        } else {
	        	//If the standardHeight is less than neededHeight, we have to increase
	            // the font size until the neededHeight is exceeded, then keep the last fitting size.
	            int decreasedFontSize = 0;
	            int increasedFontSize = font.getSize();
	            do {
	            	decreasedFontSize = increasedFontSize;
	            	increasedFontSize = increasedFontSize + 1;
	            	fontMetrics = whichComp.getFontMetrics(new Font(defaultFont, Font.BOLD, increasedFontSize));
	            	standardHeight = fontMetrics.getHeight();
	            } while (neededHeight >= standardHeight);
	            font = new Font(defaultFont, Font.BOLD, decreasedFontSize);
	        }
	    }
	    return font;
	}

	/**
	 * For example, mode 2 with a zh_CN default locale gives docs/MSM_IR_help/Languages/zh-CN if
	 * that folder exists, then the en folder, and otherwise docs/MSM_IR_help.
	 */
	public static String getLocaleSpecificDirectory(byte MSM_MODE) {

		String productFolderName = "";
		if (MSM_MODE == 1) {
			productFolderName = "docs" + File.separator + "MSM_MR_help";
		} else if (MSM_MODE == 2) {
			productFolderName = "docs" + File.separator + "MSM_IR_help";
		} else if (MSM_MODE == 3) {
			productFolderName = "docs" + File.separator + "MSM_NYTRO_XD_help";
		} else if (MSM_MODE == 4) {
			productFolderName = "docs" + File.separator + "MSM_CSA_help";
		} else {
			productFolderName = "docs";
		}
		String localeFolderName = productFolderName + File.separator + "Languages"
				+ File.separator;

		/**
		 * Chinese locales also need the country code in the folder name.
		 */
		String langCode = java.util.Locale.getDefault().getLanguage();
		if(langCode.equals(java.util.Locale.CHINESE.getLanguage())){
			langCode = langCode + "-" + java.util.Locale.getDefault().getCountry();
		}
		// Existence is checked relative to the current working directory.
		if (!new File("." + File.separator + localeFolderName + langCode).exists()) {
			langCode = "en";
		}
		if (!new File("." + File.separator + localeFolderName + langCode).exists()) {
			return productFolderName;
		}
		return localeFolderName + langCode;
	}

	public static void addItemListeningToolTip(JComboBox combo) {
		if (combo.getSelectedItem() != null) combo.setToolTipText(combo.getSelectedItem().toString());
		// Fires on both selection and deselection events; both update the tooltip to the current
		// selection.
		combo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				JComboBox combo = (JComboBox)e.getSource();
				if (combo.getSelectedItem() != null) combo.setToolTipText(combo.getSelectedItem().toString());
			}
		});
	}

	public static void setDefaultValueToJCheckboxFromGUIData(JCheckBox jcheckbox, boolean isSelected) {
		jcheckbox.setSelected(isSelected);
		// The box stays enabled whatever its selection, so the user can still change it.
		jcheckbox.setEnabled(true);
	}

	public static void centerDialogOnScreen ( Window win )
	{
		centerDialogOnScreen ( win , null );
	}

	public static void centerDialogOnScreen ( Window win, Container frame )
	{
		// Centers over the given container; the position goes negative when the window is larger
		// than the container or screen.
		if ( frame != null )
			win.setLocation ( frame.getLocation ( ).x + ( frame.getWidth ( ) - win.getWidth ( ) ) / 2
					, frame.getLocation ( ).y + ( frame.getHeight ( ) - win.getHeight ( ) ) / 2 );
		else
			win.setLocation ( ( MainFrame.SCREEN_SIZE.width - win.getWidth ( ) ) / 2
					, ( MainFrame.SCREEN_SIZE.height - win.getHeight ( ) ) / 2 );
	}
}
