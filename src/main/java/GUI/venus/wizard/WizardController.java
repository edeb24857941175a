package GUI.venus.wizard;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Stack;
import java.util.Vector;

/**
 * Drives a wizard made of IWizardPage dialogs. The caller fills the shared wizard data, registers
 * each page by class name under a page name, names the first page, maps (page, trigger) pairs to
 * the page that follows, and launches the wizard. Each page is created once, on its first
 * showing, and kept, so Back returns to the same page with its panel and choices. The pages
 * navigate by calling showNextPage, showPreviousPage and cleanUp.
 */
public class WizardController
{
	/**
	 * Key under which the shared wizard data holds this controller.
	 */
	private static final String WIZARD_CONTROLLER_KEY = "WizardController";

	/**
	 * Every page gets this same map, so a key one page puts or removes is seen by the pages shown
	 * after it.
	 */
	private HashMap<Object, Object> m_hmWizardData = new HashMap<Object, Object>();

	/**
	 * Page name to page class name, in the order the pages were added.
	 */
	private LinkedHashMap<String, String> m_hmPageClasses = new LinkedHashMap<String, String>();

	/**
	 * Page name to the page created for it, in the order they were created.
	 */
	private LinkedHashMap<String, IWizardPage> m_hmPages = new LinkedHashMap<String, IWizardPage>();

	/**
	 * Page name to its transitions: trigger to the name of the next page.
	 */
	private HashMap<String, HashMap<Integer, String>> m_hmTransitions = new HashMap<String, HashMap<Integer, String>>();

	/**
	 * Names of the pages passed on the way to the current one, for Back.
	 */
	private Stack<String> m_stkHistory = new Stack<String>();

	private String m_strFirstPage = null;

	private String m_strCurrentPage = null;

	public WizardController()
	{
		// Every page finds its controller in the data it is given.
		m_hmWizardData.put(WIZARD_CONTROLLER_KEY, this);
	}

	/**
	 * The data shared by all pages of this wizard; callers fill it before launching.
	 */
	public HashMap getWizardData()
	{
		return m_hmWizardData;
	}

	/**
	 * Registers a page: strClassName names an IWizardPage class with a public no-argument
	 * constructor, strPageName is the name used by setFirstPage and addPageTransition.
	 */
	public void addPage(String strClassName, String strPageName)
	{
		// Adding a name again replaces its class but keeps its first position. That order picks
		// the default next page.
		m_hmPageClasses.put(strPageName, strClassName);
	}

	public void setFirstPage(String strPageName)
	{
		m_strFirstPage = strPageName;
	}

	/**
	 * Next on page strFromPage with the given trigger leads to page strToPage.
	 */
	public void addPageTransition(String strFromPage, int iTrigger, String strToPage)
	{
		HashMap<Integer, String> hmTransitions = m_hmTransitions.get(strFromPage);
		if (hmTransitions == null)
		{
			hmTransitions = new HashMap<Integer, String>();
			m_hmTransitions.put(strFromPage, hmTransitions);
		}
		// A second transition for the same page and trigger replaces the first.
		hmTransitions.put(Integer.valueOf(iTrigger), strToPage);
	}

	/**
	 * Shows the first page. The pages are modal, so this returns when the wizard has ended.
	 */
	public void launchWizard() throws WizardNavigationException
	{
		if (m_strFirstPage == null)
		{
			throw new WizardNavigationException("No first page has been set");
		}
		IWizardPage page = getPage(m_strFirstPage);
		// Set before showPage, because init and the modal showing both happen inside showPage.
		page.setAsFirstPage(true);
		showPage(m_strFirstPage, page);
	}

	/**
	 * Leaves the current page for the page its transition for iTrigger names. A trigger with no
	 * transition leads to the page added after the current one. When there is no such page, or
	 * it cannot be created, the wizard stays on the current page and this throws.
	 */
	public void showNextPage(int iTrigger) throws WizardNavigationException
	{
		String strNextPage = null;
		HashMap<Integer, String> hmTransitions = m_hmTransitions.get(m_strCurrentPage);
		if (hmTransitions != null)
		{
			strNextPage = hmTransitions.get(Integer.valueOf(iTrigger));
		}
		if (strNextPage == null)
		{
			// The default next page follows addPage order, not the order in which pages were
			// created.
			Vector<String> vecNames = new Vector<String>(m_hmPageClasses.keySet());
			int iIndex = vecNames.indexOf(m_strCurrentPage);
			if (iIndex != -1 && iIndex + 1 < vecNames.size())
			{
				strNextPage = vecNames.get(iIndex + 1);
			}
		}
		if (strNextPage == null)
		{
			throw new WizardNavigationException("No page follows " + m_strCurrentPage
					+ " for trigger " + iTrigger);
		}
		// The page is created before the history changes, so a page that cannot be created leaves
		// the history and the current page as they were.
		IWizardPage page = getPage(strNextPage);
		// Pushed before showing because showPage blocks. Back on the next page calls
		// showPreviousPage while this call is still inside showPage, so the history must already
		// hold the page.
		m_stkHistory.push(m_strCurrentPage);
		showPage(strNextPage, page);
	}

	/**
	 * Goes back to the page shown before the current one; on the first page this throws and the
	 * wizard stays where it is.
	 */
	public void showPreviousPage() throws WizardNavigationException
	{
		if (m_stkHistory.isEmpty())
		{
			throw new WizardNavigationException("No page before " + m_strCurrentPage);
		}
		// Going back does not push the page being left. Moving forward again pushes the previous
		// page anew.
		String strPreviousPage = m_stkHistory.pop();
		showPage(strPreviousPage, getPage(strPreviousPage));
	}

	/**
	 * Ends the wizard (Finish or Cancel): every page created is cleaned up and forgotten.
	 */
	public void cleanUp()
	{
		for (IWizardPage page : m_hmPages.values())
		{
			page.cleanUp();
		}
		// The registrations, transitions and wizard data stay, so a new launch creates new pages.
		m_hmPages.clear();
		m_stkHistory.clear();
		m_strCurrentPage = null;
	}

	/**
	 * Makes the page current, gives it the wizard data and shows it.
	 */
	private void showPage(String strPageName, IWizardPage page)
	{
		m_strCurrentPage = strPageName;
		page.init(m_hmWizardData);
		page.showWizardPage();
	}

	/**
	 * The page registered under strPageName, created on first use.
	 */
	private IWizardPage getPage(String strPageName) throws WizardNavigationException
	{
		IWizardPage page = m_hmPages.get(strPageName);
		if (page != null)
		{
			return page;
		}
		String strClassName = m_hmPageClasses.get(strPageName);
		if (strClassName == null)
		{
			throw new WizardNavigationException("No page has been added as " + strPageName);
		}
		try
		{
			// The class needs a public no-argument constructor. Any reflection failure is kept as
			// the cause.
			page = (IWizardPage) Class.forName(strClassName).getDeclaredConstructor().newInstance();
		}
		catch (Exception e)
		{
			WizardNavigationException wne = new WizardNavigationException("Cannot create page "
					+ strPageName + " (" + strClassName + ")");
			wne.initCause(e);
			throw wne;
		}
		// Only a created page is stored, so a failed creation is tried again on the next request.
		m_hmPages.put(strPageName, page);
		return page;
	}
}
