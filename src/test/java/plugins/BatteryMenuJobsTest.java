package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;

import org.junit.Test;

import GUI.BBUAdvancedProperties;
import GUI.BBUPropDialog;
import GUIHelper.BBUHelper;

/**
 * The battery jobs from the main window against the simulated controller's battery: the BBU
 * menu's learn-cycle properties and manual learn cycle, and the advanced properties the battery's
 * property view links to. The learn-cycle settings are written to the controller and read back
 * into the dialog; each test undoes what it did, and ControllerStateGuard puts back what a failed
 * one left.
 */
public class BatteryMenuJobsTest extends MainWindowTest
{
	/**
	 * The menu the battery jobs are chosen from.
	 */
	static final String MENU = "BBU";

	/** @return the controller's battery properties: learn delay in hours (byte 8) and mode (byte 9) */
	static int[] learnSettings()
	{
		// The simulated controller's state is read under its lock, as it is changed elsewhere.
		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			// Byte 8 is masked so delays above 127 hours (168) read positive; the mode values used
			// here (0-2) need no mask.
			return new int[] {state.battery.properties[8] & 0xFF, state.battery.properties[9]};
		}
	}

	static Dialog open(String item, Class<? extends Dialog> type) throws Exception
	{
		MainWindow.choose(1, BBUHelper.class, bbu -> true, MENU, item);
		return ModalDialogs.await(item, d -> type.isInstance(d), 30);
	}

	/** Sets the learn delay in the dialog: days in the combo box, hours in the spinner. */
	static void delay(Dialog dialog, int days, int hours) throws Exception
	{
		JComboBox<?> dayBox = (JComboBox<?>)MainWindow.field(dialog, "delayLearnCycleDays");
		JSpinner hourBox = (JSpinner)MainWindow.field(dialog, "delayLearnCycle");
		// Swing components are changed on the event dispatch thread; the days are chosen after the
		// hours, so 7 days can turn the hours off.
		ModalDialogs.onEdt(() -> {
			hourBox.setValue(hours);
			dayBox.setSelectedIndex(days);
		});
	}

	/**
	 * "Set Learn Cycle Properties" writes the learn delay (2 days and 5 hours: 53 hours) and
	 * shows it again when opened anew; 7 days turn the hours off, so 7 days and 5 hours are 168
	 * hours. The old delay is then set again.
	 */
	@Test
	public void learnDelayIsWrittenAndReadBack() throws Exception
	{
		int[] old = learnSettings();
		// The test expects automatic learn cycles enabled (mode 0); the tests that change the mode
		// set 0 again.
		assertEquals(0, old[1]);
		Dialog dialog = open("Set Learn Cycle Properties", BBUPropDialog.class);
		delay(dialog, 2, 5);
		MainWindow.press(dialog, "OK");
		// 2 days and 5 hours: 2 * 24 + 5 = 53.
		MainWindow.awaitState("a delay of 53 hours", s -> (s.battery.properties[8] & 0xFF) == 53);

		dialog = open("Set Learn Cycle Properties", BBUPropDialog.class);
		assertEquals(2, ((JComboBox<?>)MainWindow.field(dialog, "delayLearnCycleDays")).getSelectedIndex());
		assertEquals(5, ((JSpinner)MainWindow.field(dialog, "delayLearnCycle")).getValue());
		delay(dialog, 7, 5);
		MainWindow.press(dialog, "OK");
		// 7 days turn the hours off: 7 * 24 = 168, the 5 hours not added.
		MainWindow.awaitState("a delay of 168 hours", s -> (s.battery.properties[8] & 0xFF) == 168);

		dialog = open("Set Learn Cycle Properties", BBUPropDialog.class);
		// The old delay split back into days and hours, e.g. 53 gives 2 and 5.
		delay(dialog, old[0] / 24, old[0] % 24);
		MainWindow.press(dialog, "OK");
		MainWindow.awaitState("the old delay", s -> (s.battery.properties[8] & 0xFF) == old[0]);
	}

	/**
	 * Disabling the automatic learn cycle asks first; declined, nothing is written; confirmed,
	 * the mode is written as disabled. Enable is then set again.
	 */
	@Test
	public void disablingAutomaticLearnCyclesIsConfirmed() throws Exception
	{
		Dialog dialog = open("Set Learn Cycle Properties", BBUPropDialog.class);
		JComboBox<?> mode = (JComboBox<?>)MainWindow.field(dialog, "opModeCombo");
		// Index 1 is disabled, written as mode 1.
		ModalDialogs.onEdt(() -> mode.setSelectedIndex(1));
		MainWindow.press(dialog, "Apply");
		MainWindow.answer("No");
		// Declined, the mode stays 0; read at once, with nothing to wait for.
		assertEquals(0, learnSettings()[1]);

		// The dialog is still open after declining, and OK asks again.
		MainWindow.press(dialog, "OK");
		MainWindow.answer("Yes");
		MainWindow.awaitState("automatic learn cycles disabled", s -> s.battery.properties[9] == 1);

		dialog = open("Set Learn Cycle Properties", BBUPropDialog.class);
		JComboBox<?> again = (JComboBox<?>)MainWindow.field(dialog, "opModeCombo");
		assertEquals(1, again.getSelectedIndex());
		ModalDialogs.onEdt(() -> again.setSelectedIndex(0));
		MainWindow.press(dialog, "OK");
		MainWindow.awaitState("automatic learn cycles enabled", s -> s.battery.properties[9] == 0);
	}

	/**
	 * "Start Manual Learn Cycle", confirmed, starts a learn cycle; a second start is refused
	 * with the reason the battery gives. The cycle is then ended through the controller's state.
	 */
	@Test
	public void manualLearnCycleStartsOnce() throws Exception
	{
		open("Start Manual Learn Cycle", Dialog.class);
		MainWindow.answer("Yes");
		// Started means the battery's firmware status has its learn-cycle bit set.
		MainWindow.awaitState("a learn cycle", s -> (s.battery.fwStatus & BatteryHandler.LEARN_CYCLE_ACTIVE) != 0);

		open("Start Manual Learn Cycle", Dialog.class);
		MainWindow.answer("Yes");
		// The third answer returns the text of the refusal, checked for the reason below.
		Object refusal = MainWindow.answer("OK");
		assertTrue(String.valueOf(refusal), String.valueOf(refusal).startsWith("You cannot start a learn cycle at this time because"));

		ControllerState state = MainWindow.state();
		synchronized(state)
		{
			// The battery's operations are removed and both active bits cleared, so the battery
			// shows no running learn cycle to the next test.
			state.operations.removeIf(operation -> operation.target == state.battery);
			state.battery.fwStatus &= ~(BatteryHandler.LEARN_CYCLE_ACTIVE | BatteryHandler.DISCHARGE_ACTIVE);
		}
	}

	/**
	 * The Advanced Properties link of the battery's properties opens the advanced properties;
	 * "Warn Via Event" chosen and OK pressed, the mode is written (with the notice that follows),
	 * and the dialog shows it when opened anew. Enable is then set again.
	 */
	@Test
	public void advancedPropertiesSetTheLearnMode() throws Exception
	{
		Dialog dialog = advancedProperties();
		JComboBox<?> mode = (JComboBox<?>)MainWindow.field(dialog, "opModeCombo");
		// Index 2 is warn via event, written as mode 2.
		ModalDialogs.onEdt(() -> mode.setSelectedIndex(2));
		MainWindow.press(dialog, "OK");
		// The notice shown after OK.
		MainWindow.answer("OK");
		MainWindow.awaitState("warn via event", s -> s.battery.properties[9] == 2);

		dialog = advancedProperties();
		JComboBox<?> again = (JComboBox<?>)MainWindow.field(dialog, "opModeCombo");
		assertEquals(2, again.getSelectedIndex());
		ModalDialogs.onEdt(() -> again.setSelectedIndex(0));
		MainWindow.press(dialog, "OK");
		MainWindow.awaitState("automatic learn cycles enabled", s -> s.battery.properties[9] == 0);
	}

	/** Clicks the Advanced Properties link in the battery's detail panel. @return the dialog it opens */
	static Dialog advancedProperties() throws Exception
	{
		// Waits until the BBU menu offers its items, so the battery's detail panel is showing.
		MainWindow.awaitItem(1, BBUHelper.class, bbu -> true, MENU, "Start Manual Learn Cycle", true);
		ModalDialogs.later(() -> {
			for(JLabel label : ModalDialogs.find(MainWindow.frame.getContentPane(), JLabel.class))
			{
				// The link is the showing label whose HTML text holds ">Advanced Properties<".
				if(label.isShowing() && label.getText() != null && label.getText().contains(">Advanced Properties<"))
				{
					MouseEvent click = new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false);
					for(MouseListener listener : label.getMouseListeners())
					{
						// Each listener is called directly with the click, as no real mouse event
						// is posted.
						listener.mouseClicked(click);
					}
					return;
				}
			}
			// Fails the test when no showing label holds the link.
			throw new AssertionError("no Advanced Properties link");
		});
		return ModalDialogs.await("the advanced properties", d -> d instanceof BBUAdvancedProperties, 30);
	}
}
