/*
 * Maps the Byte codes of the virtual drive settings combos to readable names. Each renderer lets
 * DefaultListCellRenderer set colors, font, border and a default text from the value's toString,
 * then overwrites only the text for the codes it knows. An unknown code therefore still shows as
 * its number, and a null value keeps the default. The renderers are inner (non-static) classes, so
 * they are created through an instance of the outer class, e.g. outer.new StripeSizeRenderer().
 */
package GUI.venus.configuration.advanced;

import Utils.Resource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * List renderers of the virtual drive settings combo boxes of the advanced configuration wizard.
 * Each combo holds the Byte codes the controller takes (as VirtualDrive sends them) and its
 * renderer shows their names; a code without a name keeps its number.
 */
public class VDSettingsPanelRenderers
{
	/**
	 * Initialization: 0 none, 1 fast, 2 full.
	 */
	public class InitStateRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			// The super call must come first: it returns the label already set up for selection
			// and focus, and its text is the fallback for any code the switch leaves out.
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			// Null arrives when the combo has no selection; unboxing it would throw
			// NullPointerException, so the label is left as is.
			if (value != null)
			{
				// A Byte outside 0 to 2 matches no case and keeps its number as text.
				switch (((Byte) value).byteValue())
				{
				case 0:
					label.setText(Resource.getString("INIT_STATE_NO_INIT", "No Initialization"));
					break;
				case 1:
					label.setText(Resource.getString("INIT_STATE_FAST_INIT", "Fast Initialization"));
					break;
				case 2:
					label.setText(Resource.getString("INIT_STATE_FULL_INIT", "Full Initialization"));
					break;
				}
			}
			return label;
		}
	}

	/**
	 * Stripe size code: code n is 2^(n-1) KB, so 0 is 512 bytes, 7 is 64 KB and 11 is 1 MB.
	 */
	public class StripeSizeRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value != null)
			{
				// Every item must be a Byte; any other type makes this cast throw
				// ClassCastException.
				byte code = ((Byte) value).byteValue();
				// A code n above 0 shows 2^(n-1) KB below 11 and 2^(n-11) MB from 11 on: code 7
				// gives 1 << 6 = 64 KB, code 10 gives 512 KB, code 11 gives 1 << 0 = 1 MB and code
				// 12 gives 2 MB. Code 0 and every negative code show 512 Bytes.
				if (code <= 0)
					label.setText("512 " + Resource.getString("BYTES_TEXT", "Bytes"));
				else if (code < 11)
					label.setText((1 << (code - 1)) + " KB");
				else
					label.setText((1 << (code - 11)) + " MB");
			}
			return label;
		}
	}

	/**
	 * Read policy: 0 no read ahead, 4 always read ahead.
	 */
	public class LDReadPolicyRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value != null)
			{
				// Only 0 and 4 are named; codes 1 to 3 would show as plain numbers.
				switch (((Byte) value).byteValue())
				{
				case 0:
					label.setText(Resource.getString("READ_AHEAD_NONE", "No Read Ahead"));
					break;
				case 4:
					label.setText(Resource.getString("READ_AHEAD_ALWAYS", "Always Read Ahead"));
					break;
				}
			}
			return label;
		}
	}

	/**
	 * Write policy: 0 write through, 17 always write back, 1 write back with battery.
	 */
	public class LDWritePolicyRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value != null)
			{
				// Each case matches one exact value, so listing 17 before 1 has no effect on which
				// text is chosen.
				switch (((Byte) value).byteValue())
				{
				case 0:
					label.setText(Resource.getString("WRITEPOLICY_WRITE_THROUGH", "Write Through"));
					break;
				case 17:
					label.setText(Resource.getString("WRITEPOLICY_ALWAYS_WRITE_BACK", "Always Write Back"));
					break;
				case 1:
					label.setText(Resource.getString("WRITEPOLICY_WRITE_BACK_WITH_BBU", "Write Back with BBU"));
					break;
				}
			}
			return label;
		}
	}

	/**
	 * I/O policy: 0 direct, 96 cached.
	 */
	public class LDIOPolicyRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value != null)
			{
				// 96 is the only non-zero code with a name; any other number is shown as is.
				switch (((Byte) value).byteValue())
				{
				case 0:
					label.setText(Resource.getString("IOPOLICY_DIRECT", "Direct IO"));
					break;
				case 96:
					label.setText(Resource.getString("IOPOLICY_CACHED", "Cached IO"));
					break;
				}
			}
			return label;
		}
	}

	/**
	 * Access policy: 0 read write, 2 read only, 3 blocked.
	 */
	public class LDAccessPolicyRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value != null)
			{
				// Code 1 has no case, so it would show as "1".
				switch (((Byte) value).byteValue())
				{
				case 0:
					label.setText(Resource.getString("ACCESS_READ_WRITE", "Read Write"));
					break;
				case 2:
					label.setText(Resource.getString("ACCESS_READ_ONLY", "Read Only"));
					break;
				case 3:
					label.setText(Resource.getString("ACCESS_BLOCKED", "Blocked"));
					break;
				}
			}
			return label;
		}
	}

	/**
	 * Disk (drive) cache policy: 0 unchanged, 1 enable, 2 disable.
	 */
	public class PDCachePolicyRenderer extends DefaultListCellRenderer
	{
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (value != null)
			{
				switch (((Byte) value).byteValue())
				{
				case 0:
					label.setText(Resource.getString("PD_CACHE_UNCHANGED", "Unchanged"));
					break;
				case 1:
					label.setText(Resource.getString("PD_CACHE_ENABLE", "Enable"));
					break;
				case 2:
					label.setText(Resource.getString("PD_CACHE_DISABLE", "Disable"));
					break;
				}
			}
			// DefaultListCellRenderer returns itself, so the same label is reused for every cell
			// it paints.
			return label;
		}
	}
}
