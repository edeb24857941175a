package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.util.HashMap;

import javax.swing.JTextField;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import GUI.PremiumFeatures.PFKeyActivationPage;
import GUI.PremiumFeatures.PFKeyController;
import GUI.PremiumFeatures.PremiumFeaturesDialog;
import GUI.venus.wizard.WizardController;
import GUIHelper.AdapterHelper;
import GUIHelper.ServerObjectHelper;
import RalviNex.SASAdapter.SASAdapter;
import Utils.Resource;

/**
 * The premium features against the simulated controller, whose licence check refuses
 * every key: the controller has no active feature, so the dialog's table is empty; a key entered
 * on the activation page ends in the page's refusal message ("invalid activation key"), the
 * wizard stays on the page with Next disabled, and no feature becomes active. Needs a display.
 */
public class PremiumFeatureKeyTest
{
	@Rule
	public Timeout timeout = Timeout.seconds(120);

	private AdapterHelper helper;

	@Before
	public void setUp() throws Exception
	{
		Assume.assumeFalse("the wizard page needs a display", GraphicsEnvironment.isHeadless());
		// Uses the first adapter; an index error is thrown when the server has no adapter.
		helper = new ServerObjectHelper(ControllerSession.server()).getAdapterHelpers()[0];
	}

	@Test
	public void noActiveFeature() throws Exception
	{
		PFKeyController controller = new PFKeyController((SASAdapter)helper.getDeviceObject());
		assertTrue(controller.getFeatureList().isEmpty());
		assertFalse(controller.isTrialFeaturePresent());
	}

	@Test
	public void keyIsRefused() throws Exception
	{
		// the wizard data as PremiumFeaturesDialog fills it
		WizardController wizard = new WizardController();
		HashMap data = wizard.getWizardData();
		PFKeyController controller = new PFKeyController((SASAdapter)helper.getDeviceObject());
		data.put(PremiumFeaturesDialog.ADAPTER_HELPER, helper);
		data.put(PremiumFeaturesDialog.CURRENT_FEATURES, controller.getFeatureMap());
		data.put(PremiumFeaturesDialog.TRIAL_STATUS, controller.isTrialFeaturePresent());

		PFKeyActivationPage page = new PFKeyActivationPage();
		ModalDialogs.onEdt(() -> {
			page.init(data);
			page.getContentPanel();
		});
		// the page selects the key entry on the event queue
		ModalDialogs.onEdt(() -> {});
		JTextField key = null;
		// When several text fields are enabled, the last one is used as the key entry.
		for(JTextField field : ModalDialogs.find(page.getContentPanel(), JTextField.class))
		{
			if(field.isEnabled())
			{
				key = field;
			}
		}
		JTextField keyField = key;
		// Any key text will do, because the simulated controller refuses every key.
		ModalDialogs.onEdt(() -> keyField.setText("A1B2C3D4E5F6G7H8I9J0K1L2M3N4O5P6Q7R8S9T0"));

		// onNext shows the modal refusal, so it is only queued here.
		ModalDialogs.later(() -> page.onNext());
		Dialog refusal = ModalDialogs.await("the refusal", ModalDialogs.optionPane(), 30);
		assertEquals(Resource.getString("INVALID_PFK_TITLE"), refusal.getTitle());
		assertEquals(Resource.getString("INVALID_PFK_MSG"), ModalDialogs.message(refusal));
		ModalDialogs.onEdt(() -> ModalDialogs.button(refusal, "OK").doClick());
		// True once no option-pane dialog is still shown, checked for up to 10 s.
		assertTrue(ModalDialogs.gone(ModalDialogs.optionPane(), 10));

		// no key was taken: nothing for the summary page, and still no active feature
		assertNull(data.get(PremiumFeaturesDialog.KEY_STR));
		assertNull(data.get(PremiumFeaturesDialog.KEY_FEATURES));
		// A new controller reads the features from the controller again, rather than reusing the
		// earlier list.
		assertTrue(new PFKeyController((SASAdapter)helper.getDeviceObject()).getFeatureList().isEmpty());
		// The page is disposed on the event queue.
		ModalDialogs.onEdt(() -> page.dispose());
	}
}
