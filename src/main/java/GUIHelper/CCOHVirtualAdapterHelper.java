/*
 * Keeps the GUI-side view of one virtual adapter's CCOH settings in step with the adapter. It
 * reads the cache group limits and configuration when built, registers as the adapter's observer,
 * and rebuilds its CCOHCacheGroupHelper when the configuration changes. Notifications it accepts
 * are passed on to its own observers, so screens watch this helper rather than the adapter. Most
 * of the GUIHelperInterface methods return null, 0 or false here.
 */
package GUIHelper;

import GUI.CCOH.CCOHCacheGroupHelper;
import GUI.VivaldiStartupDialog;

import KernelServices.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_CCOH_DETAIL;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_CG_LIMITS_T;
import RalviNex.LibraryAPI.StoreLib.SL_CCOH_CONFIG_T;
import RalviNex.Operations.OperationDetails;
import RalviNex.VirtualAdapter;

import Utils.LastScreenPosition;

import java.util.ArrayList;
import java.util.Observable;

import javax.swing.ImageIcon;

public class CCOHVirtualAdapterHelper extends Observable implements
		GUIHelperInterface {

	private VirtualAdapter m_virtualAdapter;

	private ServerObjectHelper m_serverObjectHelper;

	private SL_CCOH_CG_LIMITS_T m_ccohCGLimits = null;

	private SL_CCOH_CONFIG_T m_CCOHConfig = null;

	CCOHCacheGroupHelper m_objCacheGroupHelper = null;

	public CCOHVirtualAdapterHelper(VirtualAdapter virtualAdapter,
			ServerObjectHelper serverObjectHelper) {
		m_virtualAdapter = virtualAdapter;
		m_serverObjectHelper = serverObjectHelper;
		// The limits are read only here; update refreshes the configuration but never these
		// limits.
		m_ccohCGLimits = m_virtualAdapter.getCacheGroupLimits();
		m_CCOHConfig = m_virtualAdapter.getCCOHConfig();
		createCacheGroupHelpers();
		m_virtualAdapter.addObserver(this);
	}

	public void update(Observable o, Object arg) {
		if (arg == null) {
			return;
		}

		// arg is assumed to be a NotifyObject. A null argument, or a payload that is not
		// MR_EVT_CCOH_DETAIL, returns early and is not forwarded to this helper's observers.
		NotifyObject notifyObj = (NotifyObject) arg;
		if (!(notifyObj.getNotifyObject() instanceof MR_EVT_CCOH_DETAIL)) {
			return;
		}
		MR_EVT_CCOH_DETAIL updateOject = (MR_EVT_CCOH_DETAIL) notifyObj
			.getNotifyObject();
		if (updateOject != null) {
			switch (updateOject.getcode()) {
				// these event codes reload the configuration and refresh the virtual panel
				case 0xc000:
				case 0xc001:
				case 0xc002:
				case 0xc003:
				case 0xc004:
				case 0xc005:
				case 0xc006:
				{
					m_CCOHConfig = m_virtualAdapter.getCCOHConfig();
					createCacheGroupHelpers();
					
					// Without a main screen the method returns here, so in that case a reloading
					// event is not forwarded to observers.
					if(VivaldiStartupDialog.mainScreen == null){
						return;
					}
					// The current tree position is captured before the virtual panel is rebuilt
					// and selected again afterwards, so the user's selection survives the refresh.
					LastScreenPosition lastScreenPosition = VivaldiStartupDialog.mainScreen
							.getLastScreenPosition();
					VivaldiStartupDialog.mainScreen.refreshVirtualPanel();
					VivaldiStartupDialog.mainScreen.selectPreviousNode(lastScreenPosition);
					break;
				}
			}
		}
		
		// Every accepted event, whether or not it reloaded the configuration, is forwarded with
		// the original NotifyObject.
		setChanged();
		notifyObservers(notifyObj);

	}

	public String getText() {
		return null;
	}

	public String getDescription() {
		return null;
	}

	public byte getType() {
		return 0;
	}

	public GUIHelperInterface getParent() {
		return m_serverObjectHelper;
	}

	public ImageIcon getIcon() {
		return null;
	}

	public ImageIcon getStatusIcon() {
		return null;
	}

	public ArrayList getOperationList() {
		return null;
	}

	public boolean isOperationAllowed(int operationId) {
		return false;
	}

	public void issueOperation(OperationDetails operationDetails) {
	}

	public ProgressInfo getProgressInfo() {
		return null;
	}

	public ArrayList getPropertyList() {
		return null;
	}

	public int getStatus() {
		return 0;
	}

	public void setStatus(int status) {
	}

	public ISASObject getDeviceObject() {
		return m_virtualAdapter;
	}

	/**
	 * A null configuration drops the cache group helper. Otherwise the existing helper is updated
	 * in place rather than replaced, so references handed out by getCacheGroupHelper stay current.
	 */
	public void createCacheGroupHelpers(){

				if(m_CCOHConfig==null){
					m_objCacheGroupHelper=null;
					return;
				}
				if (m_objCacheGroupHelper == null) {
					m_objCacheGroupHelper = new CCOHCacheGroupHelper(this,
							m_serverObjectHelper, m_CCOHConfig);
				} else {
					m_objCacheGroupHelper.updateCacheGroupHelper(this,
							m_serverObjectHelper, m_CCOHConfig);
				}
			
		}
	public SL_CCOH_CONFIG_T getCCOHConfig() {
		return m_CCOHConfig;
	}
	public SL_CCOH_CG_LIMITS_T  getCacheGroupLimits(){
		return m_ccohCGLimits;
	}
	public CCOHCacheGroupHelper getCacheGroupHelper() {
		return m_objCacheGroupHelper;
	}

	
}
