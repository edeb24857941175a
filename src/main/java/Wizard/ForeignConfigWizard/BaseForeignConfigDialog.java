package Wizard.ForeignConfigWizard;

import GUI.MainFrame;
import GUI.VivaldiBaseDialog;

import GUIHelper.AdapterHelper;

import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_FOREIGN_CFG_GUIDS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;

import Utils.CustomMsgBox;
import Utils.DoubleIcons;
import Utils.Resource;

import java.awt.Component;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class BaseForeignConfigDialog extends VivaldiBaseDialog {
    // Values used for creating tree
    protected static final int INVALID_NODE                     = 0;
    protected static final int ARRAY_NODE                       = 1;
    protected static final int PHDRIVE_NODE                     = 2;
    protected static final int LDRIVE_NODE                      = 3;
    protected static final int DEDICATED_HOTSPARE_NODE          = 4;
    protected static final int GLOBAL_HOTSPARE_NODE             = 5;
    protected static final int ADAPTER_NODE                     = 6;
    protected static final int PHDRIVE_NODE_ONLINE              = 7;
    protected static final int PHDRIVE_NODE_OFFLINE             = 8;
    protected static final int PHDRIVE_NODE_MISSING             = 9;
    protected static final int PHDRIVE_NODE_REBUILD             = 10;
    protected static final int PHDRIVE_NODE_FOREIGN             = 11;
    protected static final int PHDRIVE_NODE_ORPHAN              = 13;
    protected static final int TYPE_CONTAINER_VIRTUALDRIVES     = 14;
    protected static final int TYPE_CONTAINER_DRIVES            = 15;
    protected static final int TYPE_CONTAINER_DEDICATEDHOTSPARES= 16;
    protected static final int TYPE_CONTAINER_GLOBALHOTSPARES   = 17;
    protected static final int TYPE_CONTAINER_SPANNEDDRIVEGROUP = 18;
    protected static final int TYPE_CONTAINER_SSCD              = 19;
    protected static final int SSCD_NODE = 20;

    protected static final int TARGET_ID = 255;
    protected SASAdapter adapter;

    protected AdapterHelper m_adapterHelper = null;

    protected MR_FOREIGN_CFG_GUIDS guidList = null;

    private HashMap<MR_ARRAY, Boolean> m_arrHashMap=new HashMap<MR_ARRAY, Boolean>();


	protected DefaultTreeCellRenderer renderer=new DefaultTreeCellRenderer(){
	    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
	    	super.getTreeCellRendererComponent(tree,value,sel,expanded,leaf,row,hasFocus);
	    	Object nodeInfo =((DefaultMutableTreeNode)value).getUserObject();
	      if( nodeInfo == null )
	    	  return this;
	      if (!(nodeInfo instanceof GUIData))
	    	  return this;
	      MR_LD_CONFIG ldr = null;
		  char state = '\u0004';
		  if (((GUIData)nodeInfo).flag == LDRIVE_NODE || ((GUIData)nodeInfo).flag == SSCD_NODE) {
		       ldr = (MR_LD_CONFIG)((GUIData)nodeInfo).value;
		       state = ldr.getparams().getstate();
		  }

	      switch (((GUIData)nodeInfo).flag) {
	        case ARRAY_NODE:
	        setIcon(Resource.getImage("ARRAY_IMAGE","array.png"));  // Array
	        break;
	        case PHDRIVE_NODE:
	        setIcon(Resource.getImage("PHDRIVE_IMAGE","phdrive.png")); // Physical Drive
	        break;
	        case PHDRIVE_NODE_ONLINE:
			setIcon(Resource.getImage("CONFIGURED_IMAGE","configured.png")); // Physical Drive online
			break;
	        case PHDRIVE_NODE_OFFLINE: case PHDRIVE_NODE_MISSING:
			setIcon(new DoubleIcons(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(Resource.getString("CONFIGURED_IMAGE","configured.png")))),
			new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(Resource.getString("FAILED_IMAGE","failed.png")))),1)); // Physical Drive offline and missing
			break;
	        case PHDRIVE_NODE_REBUILD:
	        setIcon(Resource.getImage("REBUILD_IMAGE","rebuild.png")); // Physical Drive rebuild
				break;
	        case PHDRIVE_NODE_FOREIGN:
	        setIcon(Resource.getImage("FOREIGN_DRIVE_IMAGE","foreign_drive.png")); //Foreign physical Drive
	        break;
	        case PHDRIVE_NODE_ORPHAN:
	        setIcon(Resource.getImage("NO_IMPORT_IMAGE","no_import.png")); //Orphan Drives. Physical disk thats cant be imported.
	        break;
	        case ADAPTER_NODE:
	        setIcon(m_adapterHelper.getIcon()); // Adapter
	        break;
	        case DEDICATED_HOTSPARE_NODE:
	        setIcon(Resource.getImage("HOTSPARE_IMAGE","hotspare.png")); // Dedicated hot Spare
	        break;
	        case GLOBAL_HOTSPARE_NODE:
	        setIcon(Resource.getImage("HOTSPARE_GLOBAL_IMAGE","hotspare_global.png")); // Global hot Spare
	        break;
	        case LDRIVE_NODE :
			   if ( ldr.getproperties().getldRef().gettargetId() == '\uffff' ) {
				  setIcon(Resource.getImage("VIRTUAL_DISK_NOIMP_IMAGE","virtual_disk_noimp.png")); // Volume that can't be imported
			   } else {
			      if (state != '\0') {
				     if (state == '\u0002') {
					   setIcon(new DoubleIcons(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(Resource.getString("VOLUME_IMAGE","volume.png")))),
									           new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(Resource.getString("DEGRADED_IMAGE","degraded.png")))),1));
				     } else if (state == '\u0001') {
					   setIcon(new DoubleIcons(new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(Resource.getString("VOLUME_IMAGE","volume.png")))),
								   	   new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(Resource.getString("PARTIAL_DEGRADED_IMAGE","partialdegraded.png")))),1));
				     } else {
				       setIcon(Resource.getImage("VOLUME_IMAGE","volume.png")); // Volume
				     }
			      } else {
			         setIcon(Resource.getImage("VIRTUAL_DISK_NOIMP_IMAGE","virtual_disk_noimp.png")); // Volume that can't be imported
			      }
			   }
		   break;
           case SSCD_NODE:
          if (state == '\u0002') {
           setIcon(new DoubleIcons(new ImageIcon(Toolkit.getDefaultToolkit().
                getImage(ClassLoader.getSystemResource(Resource.getString(
              "SSCD_VD_IMAGE", "sscd_vd.png")))),
                                   new ImageIcon(Toolkit.getDefaultToolkit().
                                                 getImage(ClassLoader.
               getSystemResource(Resource.getString("DEGRADED_IMAGE",
              "degraded.png")))), 1));
          } else if (state == '\u0001') {
           setIcon(new DoubleIcons(new ImageIcon(Toolkit.getDefaultToolkit().
                getImage(ClassLoader.getSystemResource(Resource.getString(
              "SSCD_VD_IMAGE", "sscd_vd.png")))),
                                   new ImageIcon(Toolkit.getDefaultToolkit().
                                                 getImage(ClassLoader.
               getSystemResource(Resource.getString("PARTIAL_DEGRADED_IMAGE",
              "partialdegraded.png")))), 1));
          } else {
           setIcon(Resource.getImage("SSCD_VD_IMAGE", "sscd_vd.png")); // Volume
          }
          break;
	       case TYPE_CONTAINER_VIRTUALDRIVES:
      	  setIcon(Resource.getImage("VOLUMES_IMAGE","volumes.png")); // Volumes Container
	      break;
	       case TYPE_CONTAINER_DRIVES :
      	  setIcon(Resource.getImage("CONFIGURED_DRIVES_IMAGE","configured_drives.png")); // Drive Container
	      break;
	       case TYPE_CONTAINER_DEDICATEDHOTSPARES :
      	  setIcon(Resource.getImage("HOTSPARES_IMAGE","hotspares.png")); // Dedicated Hot Spares Container
	      break;
	       case TYPE_CONTAINER_GLOBALHOTSPARES :
		  setIcon(Resource.getImage("HOTSPARES_GLOBAL_IMAGE","hotspares_global.png")); // Global Hot Spares Container
	      break;
	       case TYPE_CONTAINER_SPANNEDDRIVEGROUP :
	      setIcon(Resource.getImage("SPAN_IMAGE","span.png")); // Span Container
	      break;
           case TYPE_CONTAINER_SSCD:
           setIcon(Resource.getImage("SSC_GROUP_IMAGE", "sscds_group.png"));
           break; // SSCD group container

	      }

	      return this;
	    }
	  };
    public BaseForeignConfigDialog(AdapterHelper m_adapterHelper) {
        adapter = (SASAdapter) m_adapterHelper.getDeviceObject();
        this.m_adapterHelper = m_adapterHelper;
        setTitle(Resource.getString("FOREIGN_CONFIG_WIZARD","Foreign Configuration Wizard"));
        setModal(true);
        setResizable(false);
        setSize(MainFrame.SCREEN_SIZE.width * 640/1024, MainFrame.SCREEN_SIZE.height * 480/768) ;
        setLocation((MainFrame.SCREEN_SIZE.width - getWidth()) / 2, (MainFrame.SCREEN_SIZE.height - getHeight()) / 2);
    }

    public void getGUIDList (){
        try {
            OperationDetails op = new OperationDetails(3, null);
            adapter.fireConfigOperation(op);
            guidList = (MR_FOREIGN_CFG_GUIDS)op.getParam();
        }
        catch (VKOperationFailedException vke1) {
            vke1.printStackTrace();
            CustomMsgBox.errorMsg(vke1);
        }
        catch (Exception crvex2) {
            crvex2.printStackTrace();
        }

    }

   public MR_LD_CONFIG[] getLDForThisArray(MR_ARRAY arr, MR_CONFIG_DATA cfgData) {
        short arrRef;
        MR_LD_CONFIG ld = null;
        MR_LD_CONFIG[] ldArray = null;
    	ArrayList ldList = new ArrayList();
    	int numLDs = cfgData.getlogDrvCount();
        for (int i = 0; i < numLDs; i++) {

        	ld=cfgData.getld()[i];
			char spanDepth=ld.getparams().getspanDepth();
			for(int j=0;j<spanDepth;j++){
				arrRef=ld.getspan()[j].getarrayRef();
				  if (arr.getarrayRef()==arrRef ) {
					   ldList.add(ld);
				  }
			}
    }

    	ldArray = new MR_LD_CONFIG[ldList.size()];
    	for (int l=0; l<ldList.size();l++)
    	    ldArray[l] = (MR_LD_CONFIG)ldList.get(l);

    	return ldArray;
   }

   public int getSpanDepth(MR_ARRAY arr, MR_CONFIG_DATA cfgData) {
      MR_LD_CONFIG ldArr[] = getLDForThisArray(arr, cfgData);
      if ( (ldArr == null) || (ldArr.length<=0) ) {
    	  return 0;
      } else {
    	  return ldArr[0].getparams().getspanDepth();
      }
   }

   public MR_ARRAY[] getArraysForThisLD(MR_LD_CONFIG ld, MR_CONFIG_DATA cfgData) {
       short arrayRef;
	   MR_ARRAY[] arrArr = null;
       ArrayList arrList = new ArrayList();
       MR_ARRAY[] array = cfgData.getarray();
       int arrayCount = cfgData.getarrayCount();
       char spanDepth=ld.getparams().getspanDepth();
       int spanCount=0;
       for(int j=0;j<spanDepth;j++){
			arrayRef=ld.getspan()[j].getarrayRef();
			for (int i=0;i<arrayCount; i++) {
			  if(array[i].getarrayRef()==arrayRef){
			    arrList.add(array[i]);
			  }
			}
		}
       arrArr=new MR_ARRAY[arrList.size()];
       for (int l=0; l<arrList.size();l++) {
    	   arrArr[l] = (MR_ARRAY)arrList.get(l);
       }
       return arrArr;
   }

   protected DefaultMutableTreeNode createTreeStructure(MR_CONFIG_DATA cfgData) {
	    GUIData.setCFGdata(cfgData);

	    int arrSerialRef = 0;
		short arrayCount=0;
		char adapterDrvCount=0;
		int spanDepth;
		pd_MR_ARRAY array2 = null;
		DefaultMutableTreeNode parentNode=null,chNode=null,node=null;
		MR_ARRAY[] array=null;
                MR_LD_CONFIG ldArr[];
		DefaultMutableTreeNode root = null,cNode=null;

		root = new DefaultMutableTreeNode(new GUIData(adapter, ADAPTER_NODE));

    		ArrayList foreigndrvlist = getForeignDrives();
		MR_SPARE[] spare=cfgData.getspare();
		array=cfgData.getarray();
		arrayCount=cfgData.getarrayCount();
	    for ( int i = 0; i < arrayCount; i++) {

	    	spanDepth=getSpanDepth(array[i], cfgData);
	    	if (spanDepth == 1) {
		    	if (!m_arrHashMap.containsKey(array[i])) {

		    		m_arrHashMap.put(array[i],true);
		    	cNode = null;

				ldArr=getLDForThisArray(array[i],cfgData);
                                if(ldArr[0].getparams().getisSSCD()==1){
                                    cNode = new DefaultMutableTreeNode(new GUIData(array[i], TYPE_CONTAINER_SSCD)); // Add Node to Array
                                    node = null;
                                    for (int j = 0; j < ldArr.length; j++) {
                                        cNode.add(new DefaultMutableTreeNode(new GUIData(ldArr[j], SSCD_NODE))); // Add Sub-nodes
                                    }
                                }else{
                                    cNode = new DefaultMutableTreeNode(new GUIData(array[i], ARRAY_NODE)); // Add Node to Array
                                    node = null;
                                    node = new DefaultMutableTreeNode(new GUIData(Resource.getString("VIRTUAL_DRIVES_TEXT","Virtual Drives"), TYPE_CONTAINER_VIRTUALDRIVES)); // Add Node to Virtual Drives
                                    cNode.add(node);

                                    for (int j = 0; j < ldArr.length; j++) {
                                        node.add(new DefaultMutableTreeNode(new GUIData(ldArr[j], LDRIVE_NODE))); // Add Sub-nodes
                                    }
                                }

				parentNode  = null;
				parentNode = new DefaultMutableTreeNode(new GUIData(Resource.getString("DRIVES_TEXT","Drives"), TYPE_CONTAINER_DRIVES)); // Add Node to Drives
			    cNode.add(parentNode);

				//Drives
				adapterDrvCount=array[i].getnumDrives();
				for (int j=0; j<adapterDrvCount;j++) {
				        // If a foreign drive is already present in the virtual disk then dont
                                        // display it as a separate foreign drive.
                                        array2=array[i].getpd_MR_ARRAY1()[j];
                                        for(int k=0;k< foreigndrvlist.size();k++) {
                                          if (array2.getref().getdeviceId() == ((SASPhysicalDrive)foreigndrvlist.get(k)).getDeviceId()) {
                                                    foreigndrvlist.remove(k);
                                                break;
                                          }
                                        }

					if(array[i].getpd_MR_ARRAY1()[j].getfwState()==20){
						chNode = new DefaultMutableTreeNode(new GUIData(array[i].getpd_MR_ARRAY1()[j], PHDRIVE_NODE_REBUILD));
						parentNode.add(chNode);// Add Sub-Node - Physical Drive - Rebuild
						continue;
					}

					if(array[i].getpd_MR_ARRAY1()[j].getref().getdeviceId()==-1){
						chNode = new DefaultMutableTreeNode(new GUIData(array[i].getpd_MR_ARRAY1()[j], PHDRIVE_NODE_MISSING));
						parentNode.add(chNode);// Add Sub-Node - Physical Drive - Offline and Missing
						continue;
					}
					if (array[i].getpd_MR_ARRAY1()[j].getfwState() == 16) {
						chNode = new DefaultMutableTreeNode(new GUIData(array[i].getpd_MR_ARRAY1()[j], PHDRIVE_NODE_OFFLINE));
						parentNode.add(chNode);// Add Sub-Node - Physical Drive - Offline and Missing
						continue;
					}


					if(isForeignDrive(array[i].getpd_MR_ARRAY1()[j].getref().getdeviceId()) && array[i].getpd_MR_ARRAY1()[j].getfwState() == 24) {
	                    			chNode = new DefaultMutableTreeNode(new GUIData(array[i].getpd_MR_ARRAY1()[j], PHDRIVE_NODE_FOREIGN));
	                    			parentNode.add(chNode);// Add Sub-Node -Foreign State Drives
						continue;
                                        }

					if(array[i].getpd_MR_ARRAY1()[j].getfwState()==24){
						chNode = new DefaultMutableTreeNode(new GUIData(array[i].getpd_MR_ARRAY1()[j], PHDRIVE_NODE_ONLINE));
						parentNode.add(chNode);// Add Sub-Node - Physical Drive - Online
						continue;
					}

                    // other condition.
			        chNode = new DefaultMutableTreeNode(new GUIData(array[i].getpd_MR_ARRAY1()[j], PHDRIVE_NODE));
			        parentNode.add(chNode);// Add Sub-Node - Other Physical Drive
		        }

				// DedicatedHot Spares
				array2=null;
				ArrayList hotSpareList = new ArrayList();
			    for ( int j = 0; j < cfgData.getsparesCount(); j++) {
			    	for (int k = 0; k < spare[j].getarrayCount(); k++) {
					if(spare[j].getarrayRef()[k]==array[i].getarrayRef()){
					    if (spare[j].getspareType_MR_SPARE1().getisDedicated()==1) {
					      hotSpareList.add(spare[j].getref());
					    }
					}
			     }

				}
			    if (hotSpareList.size()>0) {
					node = null;
					node = new DefaultMutableTreeNode(new GUIData(Resource.getString("DEDICATED_HOT_SPARES_TEXT","Dedicated Hot Spares"), TYPE_CONTAINER_DEDICATEDHOTSPARES));
					cNode.add(node);
				    	for (int j = 0; j < hotSpareList.size(); j++) {
				    	     node.add(new DefaultMutableTreeNode(new GUIData((MR_PD_REF)hotSpareList.get(j), DEDICATED_HOTSPARE_NODE))); // Add Sub-nodes
				         }
				}
			    // Add array node
				root.add(cNode);
		    	}
		    } else if (spanDepth > 1) {
		        if (!m_arrHashMap.containsKey(array[i])) {
		    		m_arrHashMap.put(array[i],true);
		    	ldArr=getLDForThisArray(array[i],cfgData);
		    	MR_ARRAY[] arrArr = getArraysForThisLD(ldArr[0], cfgData);

				cNode = new DefaultMutableTreeNode(new GUIData(Resource.getString("SPANNED_DRIVE_GROUP_TEXT","Spanned Drive Group")+": "+arrSerialRef+", "+getRAIDLevelString(ldArr[0]), ARRAY_NODE));
				arrSerialRef++;
				DefaultMutableTreeNode ldNode = new DefaultMutableTreeNode(new GUIData(Resource.getString("VIRTUAL_DRIVES_TEXT","Virtual Drives"), TYPE_CONTAINER_VIRTUALDRIVES)); // Add Node to Virtual Drives
				cNode.add(ldNode);
				node = ldNode;
				cNode = cNode;

				for (int j = 0; j < ldArr.length; j++) {
				     node.add(new DefaultMutableTreeNode(new GUIData(ldArr[j], LDRIVE_NODE))); // Add Sub-nodes
				}

				parentNode  = null;
				parentNode = new DefaultMutableTreeNode(new GUIData(Resource.getString("DRIVES_TEXT","Drives"), TYPE_CONTAINER_DRIVES)); // Add Node to Drives
			    cNode.add(parentNode);

			    for (int k=0; k< arrArr.length; k++) {
		    		m_arrHashMap.put(arrArr[k],true);
				    node = new DefaultMutableTreeNode(new GUIData(arrArr[k], TYPE_CONTAINER_SPANNEDDRIVEGROUP));
					parentNode.add(node);
					//Drives
					adapterDrvCount=arrArr[k].getnumDrives();
					for (int j=0; j<adapterDrvCount;j++) {
					        // If a foreign drive is already present in the virtual disk then dont
                                        // display it as a separate foreign drive.
                                            array2=arrArr[k].getpd_MR_ARRAY1()[j];
                                            for(int j1=0;j1< foreigndrvlist.size();j1++) {
                                              if (array2.getref().getdeviceId() == ((SASPhysicalDrive)foreigndrvlist.get(j1)).getDeviceId()) {
                                                        foreigndrvlist.remove(j1);
                                                    break;
                                              }
                                            }

						if(arrArr[k].getpd_MR_ARRAY1()[j].getfwState()==20){
							chNode = new DefaultMutableTreeNode(new GUIData(arrArr[k].getpd_MR_ARRAY1()[j], PHDRIVE_NODE_REBUILD));
							node.add(chNode);// Add Sub-Node - Physical Drive - Rebuild
							continue;
						}

						if(arrArr[k].getpd_MR_ARRAY1()[j].getref().getdeviceId()==-1){
							chNode = new DefaultMutableTreeNode(new GUIData(arrArr[k].getpd_MR_ARRAY1()[j], PHDRIVE_NODE_MISSING));
							node.add(chNode);// Add Sub-Node - Physical Drive - Offline and Missing
							continue;
						}
						if (arrArr[k].getpd_MR_ARRAY1()[j].getfwState() == 16) {
							chNode = new DefaultMutableTreeNode(new GUIData(arrArr[k].getpd_MR_ARRAY1()[j], PHDRIVE_NODE_OFFLINE));
							node.add(chNode);// Add Sub-Node - Physical Drive - Offline and Missing
							continue;
						}


						if(isForeignDrive(arrArr[k].getpd_MR_ARRAY1()[j].getref().getdeviceId()) && arrArr[k].getpd_MR_ARRAY1()[j].getfwState() == 24) {
		                    			chNode = new DefaultMutableTreeNode(new GUIData(arrArr[k].getpd_MR_ARRAY1()[j], PHDRIVE_NODE_FOREIGN));
		                    			node.add(chNode);// Add Sub-Node -Foreign State Drives
							continue;
	                                        }

						if(arrArr[k].getpd_MR_ARRAY1()[j].getfwState()==24){
							chNode = new DefaultMutableTreeNode(new GUIData(arrArr[k].getpd_MR_ARRAY1()[j], PHDRIVE_NODE_ONLINE));
							node.add(chNode);// Add Sub-Node - Physical Drive - Online
							continue;
						}

						 //other condition.
				        chNode = new DefaultMutableTreeNode(new GUIData(arrArr[k].getpd_MR_ARRAY1()[j], PHDRIVE_NODE));
				        node.add(chNode);// Add Sub-Node - Other Physical Drive
				     }
					array2=null;
					ArrayList hotSpareList = new ArrayList();


				// Hot Spares
			    for ( int j = 0; j < cfgData.getsparesCount(); j++) {
			    	for (int k1 = 0; k1 < spare[j].getarrayCount(); k1++) {
					if(spare[j].getarrayRef()[k1]==arrArr[k].getarrayRef()){
					    if (spare[j].getspareType_MR_SPARE1().getisDedicated()==1) {
					      hotSpareList.add(spare[j].getref());
					    }
					}
			     }
				}
			    if (hotSpareList.size()>0) {
					DefaultMutableTreeNode node2 =
					    new DefaultMutableTreeNode(new GUIData(Resource.getString("DEDICATED_HOT_SPARES_TEXT","Dedicated Hot Spares"),
									   TYPE_CONTAINER_DEDICATEDHOTSPARES));
					node.add(node2);
				    for (int l = 0; l < hotSpareList.size(); l++) {
				    	node2.add(new DefaultMutableTreeNode(new GUIData((MR_PD_REF)hotSpareList.get(l),
																			DEDICATED_HOTSPARE_NODE))); // Add Sub-nodes
				    }
			    }
			  }
			  root.add(cNode);
		    }
		  }
	    }

		// Orphan drives
		DefaultMutableTreeNode tNode = null;
		for ( int j = 0; j < foreigndrvlist.size(); j++) {
			tNode = new DefaultMutableTreeNode(new GUIData(((SASPhysicalDrive)foreigndrvlist.get(j)).getInformation().getref(), PHDRIVE_NODE_ORPHAN ));
		}
		// Global Hot Spares
		ArrayList hotSpareList = new ArrayList();
	    for ( int j = 0; j < cfgData.getsparesCount(); j++) {
			if(spare[j].getspareType_MR_SPARE1().getisDedicated()==0){
		  	  hotSpareList.add(spare[j].getref());
		    }
		}
	    if (hotSpareList.size()>0) {
				node = null;
				node = new DefaultMutableTreeNode(new GUIData(Resource.getString("GLOBAL_HOT_SPARES_TEXT","Global Hot Spares"),TYPE_CONTAINER_GLOBALHOTSPARES));
				root.add(node);
	    	for (int j = 0; j < hotSpareList.size(); j++) {
	    	     node.add(new DefaultMutableTreeNode(new GUIData((MR_PD_REF)hotSpareList.get(j), GLOBAL_HOTSPARE_NODE))); // Add Sub-nodes
	        }
	    }
		return root;
	}

    private String getRAIDLevelString(MR_LD_CONFIG ld){
		   byte rl = ld.getparams().getPRL();
		   char srl = (char)ld.getparams().getSRL();
		   char spanDepth = ld.getparams().getspanDepth();
		   char deviceCount = ld.getparams().getnumDrives();
		   String s = Resource.getString("RAID_TEXT","RAID")+" ";

		   if (rl == 0x11) {
			  if (spanDepth > 1 && adapter.getAdapterType()==1)
			    return s + "10";
			  else
			    return  s += adapter.getAdapterType() == 
1?"1":"1E";
		   }

		   if (spanDepth> 1) {
		   	  return s + rl+"0";
		   } else {
			if (adapter.getAdapterType() == 2 &&
				  rl == 1 && deviceCount > 2)
			   return s+"1E";

		   	return s + rl;
		   }
	}

    public boolean isForeignDrive(short drv) {
    	try {
	        ArrayList SASPhysicalDrives = adapter.getSASObjectsArrayList((short) 4096);
	        for (int i = 0; i < SASPhysicalDrives.size(); i++) {
	            SASPhysicalDrive obj = (SASPhysicalDrive)SASPhysicalDrives.get(i);
		    if ((obj.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign()==1) && (obj.getDeviceId() == drv) ) return true;
	        }
	        return false;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return false;
    }

	public ArrayList getForeignDrives() {
	 ArrayList foreignDrvList = new ArrayList();
    	try {
	        ArrayList SASPhysicalDrives = adapter.getSASObjectsArrayList((short) 4096);
	        for (int i = 0; i < SASPhysicalDrives.size(); i++) {
	          if (((SASPhysicalDrive)SASPhysicalDrives.get(i)).getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign()==1) {
	            foreignDrvList.add(SASPhysicalDrives.get(i));
	          }
            }
         } catch (Exception e) {
            e.printStackTrace();
    	}
	   return foreignDrvList;
   }
   protected MR_CONFIG_DATA readConfigAfterImport(int importCount) throws Exception {
      MR_CONFIG_DATA cfgData=null;
      OperationDetails op = new OperationDetails(5,new Short((short)importCount));
      adapter.fireConfigOperation(op);
      cfgData = (MR_CONFIG_DATA)op.getParam();
      return cfgData;
   }

   public boolean validMergedData(MR_CONFIG_DATA cfg) throws Exception {
	   boolean isValidData = true;

	   if (cfg != null ) {
	     MR_LD_CONFIG ld[] = cfg.getld();
	     if (ld == null || ld.length<= 0) {
	        isValidData = true;
	     } else {

		    for (int i =0; i< ld.length; i++) {
		      if ((ld[i].getproperties().getldRef().gettargetId() != (char)0xFF) ||
		          (ld[i].getparams().getstate() != '\0')) {
		          return true;
		      } else {
		      	isValidData = false;
		      }
		   }
	     }
	   }

	   return isValidData;
   }

}
