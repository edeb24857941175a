package GUI.venus.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Before;
import org.junit.Test;

/**
 * Drives WizardController the way the pages do: the controller creates each page by class name
 * and shows it, and the shown page calls showNextPage, showPreviousPage or cleanUp. The pages
 * here only record what happens to them, so no window is opened.
 */
public class WizardControllerTest
{
	/** Page IDs in the order the pages were shown. */
	static List<String> shown = new ArrayList<String>();

	/**
	 * Page IDs in the order cleanUp reached them; finishing from C must reach every page created,
	 * not only the one shown.
	 */
	static List<String> cleanedUp = new ArrayList<String>();

	/**
	 * Every Page instance, added by its constructor, so its size counts how many pages the
	 * controller made.
	 */
	static List<Page> created = new ArrayList<Page>();

	/** The page shown last, i.e. the one the user is looking at. */
	static Page current = null;

	/** Records what the controller does to it; navigates the way DefaultWizardPage does. */
	public static class Page implements IWizardPage
	{
		/**
		 * The wizard data map passed to init; the controller puts itself in it under
		 * "WizardController", which next, back and finish rely on.
		 */
		HashMap data = null;
		boolean firstPage = false;

		public Page()
		{
			created.add(this);
		}

		/** Next with a trigger; false when the controller refused to move. */
		boolean next(int trigger)
		{
			// A refused move surfaces as WizardNavigationException; turning it into false lets a
			// test assert the refusal and carry on.
			try {
				((WizardController) data.get("WizardController")).showNextPage(trigger);
				return true;
			} catch (WizardNavigationException e) {
				return false;
			}
		}

		boolean back()
		{
			try {
				((WizardController) data.get("WizardController")).showPreviousPage();
				return true;
			} catch (WizardNavigationException e) {
				return false;
			}
		}

		void finish()
		{
			((WizardController) data.get("WizardController")).cleanUp();
		}

		public void init(HashMap hmWizardData) { data = hmWizardData; }
		public void showWizardPage() { shown.add(getPageID()); current = this; }
		public void setAsFirstPage(boolean status) { firstPage = status; }
		public void cleanUp() { cleanedUp.add(getPageID()); }
		/**
		 * The simple class name, so shown and cleanedUp hold "A", "B", "C" rather than the IDs
		 * given to addPage.
		 */
		public String getPageID() { return getClass().getSimpleName(); }
		public JPanel getContentPanel() { return null; }
		public String getTitle() { return null; }
		public String getDescription() { return null; }
		public String getHelpPage() { return null; }
		public HashMap getwizardData() { return data; }
		public void onNext() {}
		public void onBack() {}
		public void onCancel() {}
		public void onHelp() {}
		public void setNextButtonStatus(boolean isEnabled) {}
		public void setDefaultButton(JButton button) {}
	}

	public static class A extends Page {}
	public static class B extends Page {}
	public static class C extends Page {}

	private WizardController controller;

	@Before
	public void setUp()
	{
		// The lists are static and shared by all tests, so each test starts them empty.
		shown.clear();
		cleanedUp.clear();
		created.clear();
		current = null;
		controller = new WizardController();
		// getName gives the binary name, with $ before the nested class name, which is the form
		// class loading expects.
		controller.addPage(A.class.getName(), "PageA");
		controller.addPage(B.class.getName(), "PageB");
		controller.addPage(C.class.getName(), "PageC");
		controller.setFirstPage("PageA");
		// Only A on 0 and B on 1 lead anywhere; C has no transition of its own.
		controller.addPageTransition("PageA", 0, "PageB");
		controller.addPageTransition("PageB", 1, "PageC");
	}

	@Test
	public void nextBackAndFinishFollowTheTransitionsAndShareOnePageEach() throws Exception
	{
		controller.getWizardData().put("Choice", "kept");
		controller.launchWizard();
		Page a = current;
		assertTrue(a.firstPage);

		assertTrue(a.next(0));
		Page b = current;
		assertTrue(b.next(1));
		Page c = current;
		assertFalse(c.firstPage);
		assertTrue(c.back());
		assertSame(b, current);
		assertTrue(b.back());
		assertSame(a, current);
		assertFalse("Back on the first page", a.back());
		assertTrue(a.next(0));
		assertTrue(b.next(1));

		// Back shows the earlier page again, so B and A appear twice in the order visited.
		assertEquals(List.of("A", "B", "C", "B", "A", "B", "C"), shown);
		assertEquals("each page is created once and kept", 3, created.size());
		assertSame(controller.getWizardData(), c.data);
		assertSame(controller, c.data.get("WizardController"));
		assertEquals("kept", c.data.get("Choice"));

		c.finish();
		assertEquals(List.of("A", "B", "C"), cleanedUp);
	}

	@Test
	public void refusedNavigationKeepsTheWizardOnItsPage() throws Exception
	{
		// A class name that cannot be loaded, reachable from B on trigger 2.
		controller.addPage("no.such.WizardPage", "Broken");
		controller.addPageTransition("PageB", 2, "Broken");
		controller.launchWizard();
		current.next(0);

		Page b = current;
		assertFalse("a page that cannot be created", b.next(2));
		assertSame(b, current);
		assertTrue(b.next(1));

		Page c = current;
		assertFalse("C is the last page and has no transition", c.next(5));
		assertSame(c, current);
		assertTrue(c.back());
		assertSame("history still ends at B", b, current);
		assertEquals(List.of("A", "B", "C", "B"), shown);
	}

	@Test
	public void triggerWithoutTransitionGoesToThePageAddedNext() throws Exception
	{
		// As the key activation wizard: its page sends 0, only transition 1 is registered.
		controller.launchWizard();
		current.next(0);
		// B has no transition for 0, so it moves to C, the page added after B.
		assertTrue(current.next(0));
		assertEquals(List.of("A", "B", "C"), shown);
	}
}
