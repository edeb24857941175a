/*
 * Collects the controller's premium-feature state from a SASAdapter at construction and exposes it
 * to the GUI. The constructor refreshes controller data, reads the identity strings, the trial
 * time and the key-vault hardware flag, then turns the adapter's MR_PF_LIST into a map of
 * PremiumFeature objects keyed by feature type. Only types listed in premiumFeatureOrder are
 * examined, and only active ones enter the map. The list getters walk that same array, so their
 * results come back in display order. The static getFeatureName is also used by other pages to
 * name features that have no map entry.
 */
package GUI.PremiumFeatures;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_PF_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PF_LIST;
import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;

import java.util.ArrayList;
import java.util.HashMap;

public class PFKeyController {

	
	/**
	 * Source of all controller data; every read and key operation in this class goes through it.
	 */
	private SASAdapter adapter;
	private String safeIdStr;
	/**
	 * Trial time left as reported by the controller; each PremiumFeature built later copies it, so
	 * it must be set before convertToFeatureList runs.
	 */
	private int timeRemaining;
	private short maxDisks;
	private static short maxHaNodes;
	
	private boolean isKeyvaultAccessible;
	/**
	 * Both start empty so the getters return "" rather than null when the matching lookup in
	 * initialize fails.
	 */
	private String ctrlSn = "";
	private String raidKeySn = "";
	
	
	// feature display names
	private static final String CLUSTER_STR = "Cluster";
	private static final String SAS_STR = "SAS";
	private static final String RAID6_STR = "MegaRAID RAID6";
	private static final String WIDE_CACHE_STR = "Wide Cache";
	private static final String RAID5_STR = "MegaRAID RAID5";
	private static final String SECURITY_STR = "MegaRAID SafeStore";
	private static final String MAXDRIVES_STR = "Max Drives";
	private static final String CTIO_STR = "MegaRAID FastPath";
	private static final String SNAPSHOT_STR = "MegaRAID Recovery";
	private static final String SSC_STR = "MegaRAID CacheCade";
	private static final String SSCWB_STR = "MegaRAID CacheCade Pro 2.0";
	private static String MAXHANODES_STR = "MegaRAID HighAvailablity";
	private static final String REDUCED_FEATURE_SET_STR = "Reduced Feature Set";
	private static final String CCOH_STR = "LSI Nytro XD";
	private static final String CACHE_VAULT_STR = "MegaRAID CacheVault";
	 

	private static final short ENABLE = 1;
	// display order of the premium feature types
	public static final short[] premiumFeatureOrder = {8,	// FastPath
													  9,	// Recovery
													  10,	// CacheCade
													  13,	// CacheCade Pro 2.0
													  7,	// SafeStore
													  4,	// RAID6
													  6,	// RAID5
													  12,	// CacheVault
													  14};	// Nytro XD
	
	/**
	 * Active features keyed by feature type; filled by convertToFeatureList and returned as-is by
	 * getFeatureMap, so callers share this same map.
	 */
	HashMap<Short, PremiumFeature> premiumFeatures = new HashMap<Short, PremiumFeature>();
	/**
	 * Both flags are set from the map at the end of convertToFeatureList and stay false if that
	 * step never completes.
	 */
	private boolean isNvramKeyPresent;
	private boolean isTrialKeyPresent;
			                            	                                                              
	/**
	 * All controller reads happen here, so the object reflects controller state at construction
	 * unless convertToFeatureList is called again.
	 */
	public PFKeyController(SASAdapter adapter) {
		
		this.adapter = adapter;
		initialize();
		
	}
	
	private void initialize() {
		
	
		MR_PF_LIST premiumFeatures;
		try {

			//ctrlinfo should be refreshed to get the latest values. specially to get isKeyVaultAccessible()
			adapter.ctrlDataRefresh();
			// Each identity read has its own try, so a failure leaves only that value unset and
			// the remaining reads still run.
			try{
				setSafeIdStr(adapter.getSafeId());
			}catch (Exception ee) {
				System.out.println("got exp in getting safeid");
			}
			try{
				setCtrlSn(Resource.zeroTrim(adapter.getCtrlMfgInfo()));
			}catch (Exception ee) {
				System.out.println("got exp in getting ctrlsn");
			}
			try{
				setRaidKeySn(Resource.zeroTrim(adapter.getRaidKeyMfgInfo()));
			}catch (Exception ee) {
				System.out.println("got exp in getting raidKeysn");
				setRaidKeySn("");
			}
			// True only when the upgrade-key hardware value equals 1.
			setKeyvaultAccessible(adapter.getInformation().gethwPresent_MR_CTRL_INFO().getUpgradeKey() == 1);
			System.out.println("keyvault hw present:" + isKeyvaultAccessible());
			
			// Read before convertToFeatureList because each PremiumFeature copies this value.
			setTimeRemaining(adapter.getInformation().getPFKTrialTimeRemaining());
			System.out.println("time="+getTimeRemaining());
			premiumFeatures = adapter.getPremiumFeatures();
			System.out.println("got the features");
			
			convertToFeatureList(premiumFeatures);
			
		}
		catch (Exception oEx) {
			
			// A failure in the refresh, the information reads or the feature conversion lands
			// here, leaving the map empty or partly filled and the presence flags false.
			System.out.println("got exception in getting features" + oEx.getMessage());
			
			
			}
	}
		
	/**
	 * Returns the adapter's result code, or -1 if the call throws.
	 */
	public int deActivateTrialKey() {
		int RetCode =-1;
		try {
			RetCode = adapter.deactivateTrialKeys();
		} catch (Exception e) {
			
		}
		return RetCode;
	}
	
	/**
	 * A VKOperationFailedException yields its own error code, and any other exception yields 0.
	 */
	public int securePremiumFeatures() {
		try {
		return adapter.securePremiumFeatures();
		}
		catch(VKOperationFailedException vx) {
			return vx.GetErrorCode();
		}
		 catch(Exception ex) {
			 return 0;
		 }
		
	}
	
	
	public String getSafeIdStr() {
		return safeIdStr;
	}

	public void setSafeIdStr(String safeIdStr) {
		this.safeIdStr = safeIdStr;
	}

	/**
	 * Builds one PremiumFeature per active type in premiumFeatureOrder; each flag comes from its
	 * own MR_PF_INFO bucket, and a null bucket reads as false. Example: if type 8 is set only in
	 * the active and trial buckets, entry 8 gets the name from getFeatureName(8), trial true,
	 * factory, NVRAM, key-vault and boot-time false, and validity equal to getTimeRemaining().
	 */
	public void convertToFeatureList(MR_PF_LIST pfList) {
		
		MR_PF_INFO activeFeatures = pfList.getActiveFeatures();
		MR_PF_INFO primaryFeatures = pfList.getPrimaryFeatures();
		MR_PF_INFO upgradeFeatures = pfList.getUpgradeFeatures();
		MR_PF_INFO keyvaultFeatures = pfList.getKeyvaultFeatures();
		MR_PF_INFO nvramFeatures = pfList.getNvramFeatures();
		MR_PF_INFO trialFeatures = pfList.getTrialFeatures();
		MR_PF_INFO boottimeFeatures = pfList.getBoottimeFeatures();
		
		for(int i=0; i < premiumFeatureOrder.length; i++) {
			
			boolean isFactoryFeature = false;
			boolean isKeyVaultFeature = false;
			boolean isActive = false;
			boolean isNvramFeature = false;
			boolean isTrialFeature = false;
			boolean isBootTimeFeature = false;
			// 3 is the max drives feature
			boolean isMaxDrivesFeature = premiumFeatureOrder[i] == 3;
			
			if(activeFeatures != null) {
				isActive = activeFeatures.getFeatureStatus(premiumFeatureOrder[i]);
				if(isMaxDrivesFeature)
					setMaxDisks(activeFeatures.getFeatures().getMaxDisks());
			}
			
			if(keyvaultFeatures != null) {
				isKeyVaultFeature =  keyvaultFeatures.getFeatureStatus(premiumFeatureOrder[i]);
			}
				
			
			// upgrade key features count as key vault features
			if(upgradeFeatures != null && !isKeyVaultFeature) {
				// Consulted only when the key-vault bucket did not already set the flag, so either
				// bucket is enough to make it true.
				isKeyVaultFeature =  upgradeFeatures.getFeatureStatus(premiumFeatureOrder[i]);
			}
			
			if(primaryFeatures != null) {
				
				System.out.println("inside factory");
				isFactoryFeature =  primaryFeatures.getFeatureStatus(premiumFeatureOrder[i]);
			}
				
			
			if(nvramFeatures != null) {
				isNvramFeature =  nvramFeatures.getFeatureStatus(premiumFeatureOrder[i]);
				
			}
				
			
			if(trialFeatures != null) {
				isTrialFeature =  trialFeatures.getFeatureStatus(premiumFeatureOrder[i]);
				
			}
			
			if(boottimeFeatures != null) {
				isBootTimeFeature =  boottimeFeatures.getFeatureStatus(premiumFeatureOrder[i]);
				
			}
			
			// All flags are read first, but inactive types are dropped here and get no map entry.
			if(!isActive) {
				continue;
			}

			String featureName = getFeatureName(premiumFeatureOrder[i]);
				PremiumFeature pf = new PremiumFeature(premiumFeatureOrder[i], 
													   featureName, 
													   true,
													   isTrialFeature,
													   getTimeRemaining(),
													   isFactoryFeature,
													   isNvramFeature,
													   isKeyVaultFeature,
													   isBootTimeFeature);
				
				pf.setValidity(getTimeRemaining());
				pf.setFWSupported(isFWSupported(premiumFeatureOrder[i]));
				
				// Keyed by type, so a repeated call replaces the earlier object for that type.
				premiumFeatures.put(premiumFeatureOrder[i], pf);
		
		}
	
		// Computed after the loop because both lists are built from the finished map.
		isTrialKeyPresent = (getTrialFeatureList().size() != 0 );
		
		isNvramKeyPresent = (getNvramFeatureList().size() != 0);
		
	}
	

	/**
	 * Starts at true, so a type with no case, such as 14, and the explicitly listed 2, 3, 5, 11
	 * and 12 report supported without reading the adapter.
	 */
	public boolean isFWSupported(short PFType) {

		boolean FWSupported = true;
		
		switch (PFType) {
		
		case 4: // RAID6
			FWSupported = (adapter.getInformation().getraidLevels_MR_CTRL_INFO().getraidLevel_6() != 0);
			break;
	
		case 6: // RAID5
			FWSupported = (adapter.getInformation().getraidLevels_MR_CTRL_INFO().getraidLevel_5() != 0);
			break;
	
		case 1: // Cluster
			FWSupported = (adapter.getInformation().getclusterActive() != 0);
			break;
	
		case 9: // Recovery
			FWSupported = (adapter.getInformation().getadapterOperations_MR_CTRL_INFO().isSupportSnapshot());
			break;
	
		case 7: // SafeStore
			FWSupported = (adapter.getInformation().getadapterOperations_MR_CTRL_INFO().isSupportSecurity());
			break;
	
		case 8: // FastPath
			FWSupported = adapter.getInformation().getldOperations_MR_CTRL_INFO().getSupportFastPath() == 1;
			break;
	
		case 10: // CacheCade
			FWSupported = adapter.getInformation().getMaxSSCsize()>0;
			break;
	
		case 2:
		case 5:
		case 3:
		case 11:
		case 12:
			FWSupported = true;
			break;
	
		case 13: // CacheCade Pro 2.0
			FWSupported = adapter.getInformation().getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack();
			break;
	
		default:
			break;
		}
		return FWSupported;
}
	
	
	/**
	 * Static so callers without a controller instance can name a type; returns null for any type
	 * without a case. Types 1, 3, 5, 7 and 11 go through Resource.getString with the constant as
	 * the second argument; the rest return the constant directly.
	 */
	public static String getFeatureName(short premiumFeature) {
		String featureName = null;
		
		
		switch(premiumFeature) {
		
		case 1: 
			featureName = Resource.getString("CLUSTER_TEXT_PF", CLUSTER_STR);
			break;
		case 2:
			// cannot be localized
			featureName = SAS_STR;
			break;
		case 12:
			// cannot be localized
			featureName = CACHE_VAULT_STR;
			break;
		case 6:
			// cannot be localized
			featureName = RAID5_STR;
			break;
		case 4:
			// cannot be localized
			featureName = RAID6_STR;
			break;
		case 5:
			featureName = Resource.getString("WIDE_CACHE_STR_1", WIDE_CACHE_STR);
			break;
		case 7:
			featureName = Resource.getString("SECURITY_STR_1", SECURITY_STR);
			break;
		case 3:
			featureName = Resource.getString("MAXDRIVES_STR_1", MAXDRIVES_STR);
			break;
		case 8:
			featureName = CTIO_STR;
			break;
		case 9:
			featureName = SNAPSHOT_STR;
			break;
		case 10:
			featureName = SSC_STR;
			break;
		case 13:
			featureName = SSCWB_STR;
			break;
		case 11:
			featureName =  Resource.getString("RED_FEATURE_SET", REDUCED_FEATURE_SET_STR);
			break;
		case 14:
			featureName =  CCOH_STR;
			break;
		}
		return featureName;
	}

	/**
	 * Returns a new list of all mapped features in display order, skipping types that have no
	 * entry.
	 */
	public ArrayList<PremiumFeature> getFeatureList() {
		
		ArrayList <PremiumFeature> pfList = new ArrayList <PremiumFeature>();
		
		for(int i = 0;  i < premiumFeatureOrder.length; i++) {
			PremiumFeature pf = premiumFeatures.get(premiumFeatureOrder[i]);
			if(pf != null) {
				pfList.add(pf);
			}
		}
		return pfList;
	}
	
	
	//get the Active factory PF
	public ArrayList<PremiumFeature> getPrimaryFeatureList() {
		
		ArrayList <PremiumFeature> pfList = new ArrayList <PremiumFeature>();
		
		for(int i = 0;  i < premiumFeatureOrder.length; i++) {
			PremiumFeature pf = premiumFeatures.get(premiumFeatureOrder[i]);
			if(pf != null ) {
				// A feature is kept only when it is stored in factory and its location string also
				// equals PremiumFeature.FACTORY_STR.
				if(pf.isStoredInFactory() && pf.getLocationStr().equals(PremiumFeature.FACTORY_STR))
				{
					pfList.add(pf);
				}
			}
		}
		return pfList;
	}
	
	/**
	 * Keeps mapped features whose isNonSecuredFeature is true, in display order; the size of this
	 * list sets isNvramKeyPresent.
	 */
	public ArrayList<PremiumFeature> getNvramFeatureList() {
		
		ArrayList <PremiumFeature> pfList = new ArrayList <PremiumFeature>();
		
		for(int i = 0;  i < premiumFeatureOrder.length; i++) {
			PremiumFeature pf = premiumFeatures.get(premiumFeatureOrder[i]);
			if(pf != null ) {
				if(pf.isNonSecuredFeature() ) {
					pfList.add(pf);
				}
			}
		}
		return pfList;
	}
	

	//get the Active Trial PF
	public ArrayList<PremiumFeature> getTrialFeatureList() {
		ArrayList <PremiumFeature> pfList = new ArrayList <PremiumFeature>();
		
		for(int i = 0;  i < premiumFeatureOrder.length; i++) {
			PremiumFeature pf = premiumFeatures.get(premiumFeatureOrder[i]);
			if(pf != null) {
				// Filters on isRealTrialFeature rather than the raw trial flag given to the
				// constructor; the size of this list sets isTrialKeyPresent.
				if(pf.isRealTrialFeature()) {
					pfList.add(pf);
				}
			}
		}
		return pfList;
	}

	public HashMap<Short, PremiumFeature> getFeatureMap() {
		return premiumFeatures;
	}

	public boolean isNvramFeaturePresent() {
		return isNvramKeyPresent;
	}
	
	public boolean isTrialFeaturePresent() {
		return isTrialKeyPresent;
	}

	public int getTimeRemaining() {
		return timeRemaining;
	}

	public void setTimeRemaining(int timeRemaining) {
		this.timeRemaining = timeRemaining;
	}
	
	public boolean isKeyvaultAccessible() {
		return isKeyvaultAccessible;
	}

	public void setKeyvaultAccessible(boolean isKeyvaultAccessible) {
		this.isKeyvaultAccessible = isKeyvaultAccessible;
	}

	public short getMaxDisks() {
		return maxDisks;
	}

	public void setMaxDisks(short maxDisks) {
		this.maxDisks = maxDisks;
	}

	/**
	 * Backed by a static field, so every PFKeyController instance shares this value.
	 */
	public short getMaxHaNodes() {
		return maxHaNodes;
	}

	public void setMaxHaNodes(short maxHaNodes) {
		this.maxHaNodes = maxHaNodes;
	}

	public String getCtrlSn() {
		return ctrlSn;
	}

	public void setCtrlSn(String ctrlSn) {
		this.ctrlSn = ctrlSn;
	}

	public String getRaidKeySn() {
		return raidKeySn;
	}

	public void setRaidKeySn(String raidKeySn) {
		this.raidKeySn = raidKeySn;
	}
	
	
}
