/*
 * A modal, four-page wizard that builds a cache group over the adapter helper it is given. The
 * constructor creates a configuration engine and opens the mode-selection page. Next and Back swap
 * one page panel at a time into the content pane's center, and m_currentpageid records which page
 * is showing. Automatic mode jumps straight to the preview, while manual mode first passes through
 * the cache group page and the cached virtual drives page. Finish pushes the engine's final device
 * arrays to the virtual adapter and may then launch a tools-menu configurator. Help, the default
 * button, change tracking and Next enablement all come from the current page.
 */
package GUI.CCOH;

import Framework.Configurator.ConfiguratorManager;

import GUI.DefaultNoOptionDialog;
import GUI.VivaldiBaseDialog;
import GUI.VivaldiStartupDialog;

import GUIHelper.CCOHVirtualAdapterHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;
import RalviNex.VirtualAdapter;

import Utils.CustomMsgBox;
import Utils.GUIUtils;
import Utils.HelpContext;
import Utils.HelpContextResourse;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class CCOHBaseDialog extends VivaldiBaseDialog {

	private JButton m_btnNext = null;

	private JButton m_btnBack = null;

	private JButton m_btnCancel = null;

	private JButton m_btnHelp = null;

	/**
	 * Page ids held in m_currentpageid; every switch in this class dispatches on them, and any
	 * other value falls to the default branch.
	 */
	public static final byte MODE_SELECTION_PANEL = 1;

	public static final byte CACHE_GROUP_PANEL = 2;

	public static final byte CACHED_VIRTUAL_DRIVES_PANEL = 3;

	public static final byte PREVIEW_PANEL = 4;

	private JPanel m_navigationPanel = null;

	private CCOHModeSelectionPanel m_modeselectionpanel = null;

	private CCOHCacheGroupPanel m_cachegrouppanel = null;

	private CCOHCachedVirtualDrivesPanel m_cachedvirtualdrivespanel = null;

	private CCOHPreviewPanel m_previewpanel = null;

	/**
	 * Starting on the mode page makes initialise build that page and keeps Back out of the first
	 * navigation bar.
	 */
	private byte m_currentpageid = MODE_SELECTION_PANEL;

	private CCOHConfigurationEngine m_ccohConfigEngine = null;

	private CCOHVirtualAdapterHelper m_virtualAdapterHelper = null;

	public CCOHBaseDialog(CCOHVirtualAdapterHelper cvaHelper) {
		super();
		m_virtualAdapterHelper = cvaHelper;
		// The engine must exist before initialise runs, because initialise shows the dialog and
		// the button handlers use the engine from then on.
		m_ccohConfigEngine = new CCOHConfigurationEngine(m_virtualAdapterHelper, true, true);
		// initialise ends by calling setVisible on a modal dialog, so the constructor does not
		// return until the wizard closes.
		initialise();
	}

	public void initialise() {

		initialiseNavigationPanel();

		if (m_currentpageid == MODE_SELECTION_PANEL && (m_modeselectionpanel == null)) {
			m_modeselectionpanel = new CCOHModeSelectionPanel(this);
		}

		contentPane.add(m_modeselectionpanel, BorderLayout.CENTER);
		m_currentpageid = MODE_SELECTION_PANEL;

		contentPane.add(m_navigationPanel, BorderLayout.SOUTH);

		setTitle(Resource.getString("CREATE_CACHE_GROUP", "Create Cache Group"));

		setResizable(false);
		setModal(true);
		// Packing before centering gives the dialog its final size, so centerDialogOnScreen places
		// it correctly.
		pack();
		GUIUtils.centerDialogOnScreen(this);
		setVisible(true);

	}

	public void initialiseNavigationPanel() {

		String buttonData[] = null;

		m_navigationPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// Element 0 is the button label; when a second element is returned, its first character
		// becomes the mnemonic.
		buttonData = Resource.getResourceMnemonic(Resource.getString("MENU_HELP_TEXT", "(H)elp"));
		m_btnHelp = new JButton(buttonData[0]);
		if (buttonData.length == 2)
			m_btnHelp.setMnemonic((buttonData[1].charAt(0)));

		m_btnCancel = new JButton(Resource.getString("BUTTON_CANCEL_TEXT", "Cancel"));

		buttonData = Resource.getResourceMnemonic(Resource.getString("BUTTON_BACK_TEXT", "< (B)ack"));
		m_btnBack = new JButton(buttonData[0]);
		if (buttonData.length == 2)
			m_btnBack.setMnemonic((buttonData[1].charAt(0)));

		if (m_currentpageid == PREVIEW_PANEL)
			buttonData = Resource.getResourceMnemonic(Resource.getString("BUTTON_FINISH_TEXT", "(F)inish"));
		else
			buttonData = Resource.getResourceMnemonic(Resource.getString("BUTTON_NEXT_TEXT", "(N)ext >"));

		m_btnNext = new JButton(buttonData[0]);
		if (buttonData.length == 2)
			m_btnNext.setMnemonic((buttonData[1].charAt(0)));

		m_navigationPanel.add(m_btnHelp);
		m_navigationPanel.add(m_btnCancel);
		if (m_currentpageid != MODE_SELECTION_PANEL)
			m_navigationPanel.add(m_btnBack);
		m_navigationPanel.add(m_btnNext);

		// Next starts as the default button; reinitialiseNavigationPanel later prefers the current
		// page's own default button.
		this.getRootPane().setDefaultButton(m_btnNext);

		m_btnNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				switch (m_currentpageid) {

				case MODE_SELECTION_PANEL:
					// Each page switch removes the old panel, packs, adds the new panel at CENTER,
					// updates m_currentpageid and rebuilds the buttons; only one page is ever in
					// the content pane.
					contentPane.remove(m_modeselectionpanel);
					pack();
					if (m_modeselectionpanel.isAutomaticRadioButtonSelected()) {

						// mode 1: automatic
						m_ccohConfigEngine.setSelectedmode((byte) 1);
						// Devices added earlier are cleared only when the mode changes, so
						// returning to automatic mode keeps the previous selection.
						if (m_ccohConfigEngine.getpreviouslySelectedmode() != 1)
							m_ccohConfigEngine.clearAddedDevices();
						m_ccohConfigEngine.initCCOHEngineForAutomaticMode(m_modeselectionpanel
								.getSelectedComboBoxOption());

						// The preview panel is created on first use; later visits call update() so
						// it reflects the engine's current devices.
						if (m_previewpanel == null)
							m_previewpanel = new CCOHPreviewPanel(CCOHBaseDialog.this);
						else
							m_previewpanel.update();

						contentPane.add(m_previewpanel, BorderLayout.CENTER);
						m_currentpageid = PREVIEW_PANEL;

					} else {
						// mode 2: manual
						m_ccohConfigEngine.setSelectedmode((byte) 2);
						// Entering manual mode from another mode clears devices and rebuilds the
						// candidate list; an existing cache group panel is reset only in that
						// case, and a new one needs no reset.
						if (m_ccohConfigEngine.getpreviouslySelectedmode() != 2) {

							m_ccohConfigEngine.clearAddedDevices();
							m_ccohConfigEngine.reinitDevicesToBeAdded();
						}
						if (m_cachegrouppanel == null)
							m_cachegrouppanel = new CCOHCacheGroupPanel(CCOHBaseDialog.this);
						else if (m_ccohConfigEngine.getpreviouslySelectedmode() != 2)
							m_cachegrouppanel.reset();

						contentPane.add(m_cachegrouppanel, BorderLayout.CENTER);
						m_currentpageid = CACHE_GROUP_PANEL;
					}
					reinitialiseNavigationPanel();
					pack();
					break;

				case CACHE_GROUP_PANEL:
					contentPane.remove(m_cachegrouppanel);
					pack();

					if (m_cachedvirtualdrivespanel == null)
						m_cachedvirtualdrivespanel = new CCOHCachedVirtualDrivesPanel(CCOHBaseDialog.this);
					else if (m_ccohConfigEngine.getpreviouslySelectedmode() != 2)
						m_cachedvirtualdrivespanel.reset();

					contentPane.add(m_cachedvirtualdrivespanel, BorderLayout.CENTER);
					m_currentpageid = CACHED_VIRTUAL_DRIVES_PANEL;
					reinitialiseNavigationPanel();
					pack();

					break;

				case CACHED_VIRTUAL_DRIVES_PANEL:
					// Short-circuit: the warning is shown only when no virtual drive was added; if
					// the user declines, the wizard stays on this page.
					if ((m_ccohConfigEngine.getVirtualDrivesAdded().size() > 0) || noVDsSelectedDialog()) {
						contentPane.remove(m_cachedvirtualdrivespanel);
						pack();

						if (m_previewpanel == null)
							m_previewpanel = new CCOHPreviewPanel(CCOHBaseDialog.this);
						else
							m_previewpanel.update();

						contentPane.add(m_previewpanel, BorderLayout.CENTER);
						m_currentpageid = PREVIEW_PANEL;
						reinitialiseNavigationPanel();
						pack();
					}

					break;

				case PREVIEW_PANEL:
					// The dialog closes before the changes are applied, so any error boxes appear
					// without the wizard behind them.
					dispose();

					VirtualAdapter va = (VirtualAdapter) m_virtualAdapterHelper.getDeviceObject();

					// Cache devices go to the adapter before virtual drives; a null array skips
					// that step, and a failed add shows an error and continues with the next
					// device, so part of the selection can be applied.
					SL_CCOH_DEV_T[] devicesToBeAdded = m_ccohConfigEngine.getFinalArrOfCDsToBeAdded();
					if (devicesToBeAdded != null) {
						for (SL_CCOH_DEV_T t : devicesToBeAdded) {
							try {
								va.addCDtoCG(t);
							} catch (VKOperationFailedException ex) {
								CustomMsgBox.errorMsg(ex);
							}
						}
					}

					devicesToBeAdded = m_ccohConfigEngine.getFinalArrOfVDsToBeAdded();
					if (devicesToBeAdded != null) {
						for (SL_CCOH_DEV_T t : devicesToBeAdded) {
							try {
								va.addVDtoCG(t);
							} catch (VKOperationFailedException ex) {
								CustomMsgBox.errorMsg(ex);
							}
						}
					}

					// Only when the user accepts the completion message does this look for the
					// first visible tools-menu item and invoke its configurator by accessible
					// name; the loop stops after that item, whether or not the call succeeded.
					if (showmessageonfinish()) {

						ConfiguratorManager confManager = ConfiguratorManager.getInstance(VivaldiStartupDialog.mainScreen);
						JMenu toolsMenu = VivaldiStartupDialog.mainScreen.getToolsMenu();

						// invoke the first visible configurator in the tools menu
						int childCount = toolsMenu.getItemCount();
						for (int i = 0; i < childCount; i++) {
							JMenuItem configuratorMenuItem = toolsMenu.getItem(i);
							if (configuratorMenuItem.isVisible()) {
								try {
									confManager
											.invokeConfigurator(configuratorMenuItem.getAccessibleContext().getAccessibleName());
								} catch (VKObjectNotPresentException ex) {
									new CustomMsgBox(Resource.getString("MSG_COMPONENT_NOT_RUNNING_ERROR",
											"Error : One or more target component is not running."));
								} catch (VKNotRespondingException ex) {
									new CustomMsgBox(Resource.getString("MSG_CONFIGURATOR_NOT_RESPONDING_ERROR",
											"Error : Configurator not responding."));
								} catch (VKInvalidOperationException ex) {
									new CustomMsgBox(Resource.getString("MSG_CONFIGURATOR_INVALID_OPERATION_ERROR",
											"Error : Invalid operation."));
								} catch (VKOperationFailedException ex) {
									new CustomMsgBox(Resource.getString("MSG_CONFIGURATOR_OPERATION_FAILED_ERROR",
											"Error : Operation failed."));
								} catch (Exception ex) {
									new CustomMsgBox(Resource.getString("MSG_CONFIGURATOR_EXCEPTION_ERROR",
											"Error : Unknown exception."));
								}
								break;
							}
						}

					}

					break;
				default:
					break;
				}
			}
		});

		m_btnBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// No case for the mode page, since Back is not added to the bar there.
				switch (m_currentpageid) {
				case CACHE_GROUP_PANEL:

					contentPane.remove(m_cachegrouppanel);
					pack();

					contentPane.add(m_modeselectionpanel, BorderLayout.CENTER);
					m_currentpageid = MODE_SELECTION_PANEL;
					reinitialiseNavigationPanel();
					pack();

					break;

				case CACHED_VIRTUAL_DRIVES_PANEL:

					contentPane.remove(m_cachedvirtualdrivespanel);
					pack();

					contentPane.add(m_cachegrouppanel, BorderLayout.CENTER);
					m_currentpageid = CACHE_GROUP_PANEL;
					reinitialiseNavigationPanel();
					pack();

					break;

				case PREVIEW_PANEL:
					// Mode 1 (automatic) reached the preview straight from the mode page;
					// otherwise the preview came after the cached virtual drives page.
					if (m_ccohConfigEngine.getSelectedmode() == 1) {
						contentPane.remove(m_previewpanel);
						pack();
						contentPane.add(m_modeselectionpanel, BorderLayout.CENTER);
						m_currentpageid = MODE_SELECTION_PANEL;

					} else {
						contentPane.remove(m_previewpanel);
						pack();
						contentPane.add(m_cachedvirtualdrivespanel, BorderLayout.CENTER);
						m_currentpageid = CACHED_VIRTUAL_DRIVES_PANEL;
					}
					reinitialiseNavigationPanel();
					pack();
					break;

				default:
					break;
				}

			}
		});

		m_btnHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				HelpContext.executeHelpProcess(getHelpPage());
			}
		});

		m_btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The user is asked to confirm only if the current page reports changes; with
				// none, the dialog closes at once.
				if (isChanged()) {
					if (warningDialog())
						dispose();
				} else
					dispose();
			}
		});
	}

	public void reinitialiseNavigationPanel() {
		// The same button objects are re-added rather than recreated, so their listeners survive;
		// removeAll lets Back appear only when not on the mode page.
		m_navigationPanel.removeAll();
		String buttonData[] = null;
		if (m_currentpageid == PREVIEW_PANEL)
			buttonData = Resource.getResourceMnemonic(Resource.getString("BUTTON_FINISH_TEXT", "(F)inish"));
		else
			buttonData = Resource.getResourceMnemonic(Resource.getString("BUTTON_NEXT_TEXT", "(N)ext >"));

		m_btnNext.setText(buttonData[0]);
		if (buttonData.length == 2)
			m_btnNext.setMnemonic((buttonData[1].charAt(0)));

		m_navigationPanel.add(m_btnHelp);
		m_navigationPanel.add(m_btnCancel);
		if (m_currentpageid != MODE_SELECTION_PANEL)
			m_navigationPanel.add(m_btnBack);
		m_navigationPanel.add(m_btnNext);

		// If the page has no default button, the previously set default stays in place.
		if (getDefaultButton() != null)
			this.getRootPane().setDefaultButton(getDefaultButton());

		// Only the cache group and preview pages decide whether Next is enabled; every other page
		// always enables it.
		if (m_currentpageid == CACHE_GROUP_PANEL)
			m_btnNext.setEnabled(m_cachegrouppanel.isNextButtonEnabled());
		else if (m_currentpageid == PREVIEW_PANEL)
			m_btnNext.setEnabled(m_previewpanel.isNextButtonEnabled());
		else
			m_btnNext.setEnabled(true);
	}

	public void setNextButtonEnabled(boolean isEnabled) {
		m_btnNext.setEnabled(isEnabled);
	}

	public void setBackButtonEnabled(boolean isEnabled) {
		m_btnBack.setEnabled(isEnabled);
	}

	protected boolean warningDialog() {
		if (isChanged()) {
			DefaultNoOptionDialog dialog = new DefaultNoOptionDialog(Resource.getString("CCOH_CONFIRMATION", "Confirmation"),
					Resource.getString("CONFIG_CANCEL_MSG"), 3);
			boolean isYes = dialog.getOptionPaneValue();
			return isYes;
		}
		// Returning true when nothing changed lets callers close without asking.
		return true;
	}

	public void onHelp() {
		// The page's help id is mapped through HelpContextResourse before launching, whereas the
		// Help button passes getHelpPage directly.
		HelpContext.executeHelpProcess(HelpContextResourse.getHelpPageName(getHelpPage()));
	}

	public void onCancel() {

	}

	public JButton getNextButton() {
		return m_btnNext;
	}

	public JButton getBackButton() {
		return m_btnBack;
	}

	public JButton getCancelButton() {
		return m_btnCancel;
	}

	public JButton getHelpButton() {
		return m_btnHelp;
	}

	public CCOHConfigurationEngine getCCOHConfigEngine() {
		return m_ccohConfigEngine;
	}

	/**
	 * Returns an empty string for an unrecognised page id.
	 */
	public String getHelpPage() {
		switch (m_currentpageid) {
		case MODE_SELECTION_PANEL:
			return m_modeselectionpanel.getHelpPage();
		case CACHE_GROUP_PANEL:
			return m_cachegrouppanel.getHelpPage();
		case CACHED_VIRTUAL_DRIVES_PANEL:
			return m_cachedvirtualdrivespanel.getHelpPage();
		case PREVIEW_PANEL:
			return m_previewpanel.getHelpPage();
		default:
			return "";
		}
	}

	public JButton getDefaultButton() {
		switch (m_currentpageid) {
		case MODE_SELECTION_PANEL:
			return m_modeselectionpanel.getDefaultButton();
		case CACHE_GROUP_PANEL:
			return m_cachegrouppanel.getDefaultButton();
		case CACHED_VIRTUAL_DRIVES_PANEL:
			return m_cachedvirtualdrivespanel.getDefaultButton();
		case PREVIEW_PANEL:
			return m_previewpanel.getDefaultButton();
		default:
			// An unknown page id falls back to the mode page's default button.
			return m_modeselectionpanel.getDefaultButton();
		}
	}

	/**
	 * Only the currently shown page is asked; edits on other pages are not consulted.
	 */
	public boolean isChanged() {
		switch (m_currentpageid) {
		case MODE_SELECTION_PANEL:
			return m_modeselectionpanel.isChanged();

		case CACHE_GROUP_PANEL:
			return m_cachegrouppanel.isChanged();

		case CACHED_VIRTUAL_DRIVES_PANEL:
			return m_cachedvirtualdrivespanel.isChanged();

		case PREVIEW_PANEL:
			return m_previewpanel.isChanged();

		default:
			return false;
		}

	}

	public boolean noVDsSelectedDialog() {
		// With no virtual drives in the system, proceeding is allowed without asking; otherwise
		// the user's answer decides.
		if (m_ccohConfigEngine.getVirtualDrivesInSystem().size() == 0) {
			return true;
		} else {
			DefaultNoOptionDialog dialog = new DefaultNoOptionDialog(
					Resource.getString("VIRTUAL_DRIVES_PANEL_NO_CACHED_VDS_TITLE", "No Cached Virtual Drives"),
					Resource.getString("VIRTUAL_DRIVES_PANEL_WARNING_MSG"), 2);
			boolean isYes = dialog.getOptionPaneValue();
			return isYes;
		}
	}

	/**
	 * A true result makes the Finish handler launch a configurator.
	 */
	public boolean showmessageonfinish() {
		return CustomMsgBox.confirm(VivaldiStartupDialog.mainScreen, Resource.getString("CACHE_GROUP_CONFIGURED_MSG"),
				Resource.getString("CACHE_GROUP_CONFIGURED_TITLE", "Cache Group Configured"), 1);
	}

	public CCOHVirtualAdapterHelper getVirtualAdapterHelper() {
		return m_virtualAdapterHelper;
	}

}
