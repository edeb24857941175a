package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ServerObjectHelper;

import KernelExceptions.VKObjectNotPresentException;
import KernelExceptions.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.pdType_MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;

import Services.NetworkToJavaConverter;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.swing.JFileChooser;

/**
 * This class decouples the formatting and handling of configuration files
 * from the main content of the GUI
 *
 */
public class ConfigFileManager
{
	private AdapterHelper m_adapterHelper = null;
	
	public ConfigFileManager(AdapterHelper adapterHelper)
	{
		m_adapterHelper = adapterHelper;
	}
	
  /**
   * Will store the configuration information in a file of the user's
   * choice.If the specified file exists, it prompts before an
   * overwrite.
   */
  public boolean saveConfig() {
    SASAdapter adapter = (SASAdapter) m_adapterHelper.getDeviceObject();
    try {
      OperationDetails od = new OperationDetails(
    			0, "", "", null);
      adapter.fireConfigOperation(od);

      MR_CONFIG_DATA config = (MR_CONFIG_DATA) od.getParam();
      byte[] buf = config.getByteArray();
      JFileChooser fc = new JFileChooser();
      SASServer server = (SASServer) ((ServerObjectHelper) m_adapterHelper.
                                       getParent()).getDeviceObject();
      String hostName = new String(server.getInformation().getHostName() + ".cfg");
      fc.setCurrentDirectory(new File("."));
      fc.setSelectedFile(new File(hostName));
      int returnVal = fc.showSaveDialog(VivaldiStartupDialog.mainScreen);
      if (returnVal != JFileChooser.APPROVE_OPTION) {
        return true;
      }

      File file = fc.getSelectedFile();
      if (file.exists()) {
        if (!CustomMsgBox.confirm(Resource.getString("MSG_CONFIRM_CFG_FILE_OVERWRITE",
      "File already exists. Do you want to overwrite ?"))) {
          return true;
        }
      }

      // File layout: 4-byte length N, N config bytes, 4-byte checksum, and optionally a 4-byte
      // count followed by that many associated LD ids. loadConfig reads the fields in this same
      // order.
      OutputStream fos = new FileOutputStream(file);
      byte[] intBuf = new byte[4];

      NetworkToJavaConverter.intToByteArray(buf.length, intBuf);
      fos.write(intBuf);
      fos.write(buf);
      // The checksum is the int sum of the signed bytes; for example, bytes {1, -1, 5} give 5.
      NetworkToJavaConverter.intToByteArray(getChecksum(buf), intBuf);
      fos.write(intBuf);
      
      if (m_adapterHelper.isSSCEnabled() && m_adapterHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCAssociation() )
      {
    	  byte [] sscLdIds = m_adapterHelper.getAssociatedLdIds();
    	  if (sscLdIds != null && sscLdIds.length > 0)
    	  {
    		  NetworkToJavaConverter.intToByteArray(sscLdIds.length, intBuf);
    	      fos.write(intBuf);
    		  fos.write(sscLdIds);
    	  }
      }
      // Not reached when a write throws, so the stream is left open on that path.
      fos.close();
      return true;
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * This method will pick up a saved configuration file and configure
   * the controller as per information in the saved file.
   */
  public boolean loadConfig() {
    if (!CustomMsgBox.confirm(
        Resource.getString("MSG_CONFIRM_ADDCFG",
                           "<html>This operation will try to configure the controller based on a saved configuration." +
                           "<br>Unstable conditions might arise due to difference in physical devices in the two configurations." +
                           "<br>Are you sure ?</html>"))) {
      return true;
    }
    if (m_adapterHelper.getLogicalDrives() != null &&
        m_adapterHelper.getLogicalDrives().length != 0) {
      CustomMsgBox mb = new CustomMsgBox(
          Resource.getString("MSG_CONF_EXISTS",
    "Configuration exists . You must clear the existing configuration before adding a new one ."));
      return true;
    }
    byte[] buf = null;
    byte [] sscLdIds= null;
    JFileChooser fc = new JFileChooser();
    fc.setCurrentDirectory(new File("."));
    fc.setMultiSelectionEnabled(false);
    int returnVal = fc.showOpenDialog(VivaldiStartupDialog.mainScreen);
    if (returnVal == JFileChooser.CANCEL_OPTION) {
      return true;
    }

    File file = fc.getSelectedFile();

    try {
      InputStream fis = new FileInputStream(file);

      int bytesToRead = 4;

      byte[] intBuf = new byte[4];
      int bytesRead = 0;
      // A single read may return fewer than 4 bytes; only end of stream (-1) is treated as failure
      // here.
      if ((bytesRead += fis.read(intBuf, bytesRead, bytesToRead)) == -1) {
        fis.close();
        return false;
      }

      bytesToRead = NetworkToJavaConverter.byteArrayToInt(intBuf, 0);
      try {
        // The length comes from the file, so a huge value can exhaust memory, and that case is
        // caught; a negative value throws NegativeArraySizeException, which the outer catch
        // handles.
        buf = new byte[bytesToRead];
      } catch (OutOfMemoryError oome) {
        fis.close();
        return false;
      }
      int fixedReadSize = 1024;
      // Reads in 1024-byte steps; with N=2500 the steps are 1024, 1024 and 452. Short reads are
      // not retried.
      for (int i = 0; i < bytesToRead; i += fixedReadSize) {
    	  int tmpRead = 0;
        if (bytesToRead > (i + fixedReadSize)) {
          tmpRead = fixedReadSize;
        }
        else {
          tmpRead = bytesToRead - i;
        }
        if (fis.read(buf, i, tmpRead) == -1) {
          fis.close();
          return false;
        }
      }

      bytesRead = 0;
      bytesToRead = 4;

      if ((bytesRead += fis.read(intBuf, bytesRead, bytesToRead)) == -1) {
        fis.close();
        return false;
      }

      if (getChecksum(buf) != NetworkToJavaConverter.byteArrayToInt(intBuf, 0)) {
        fis.close();
        return false;
      }
      if (m_adapterHelper.isSSCEnabled() && m_adapterHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCAssociation() ) {
          //try reading 4 more bytes
    	  bytesRead = 0;
    	  bytesToRead = 4;
    	  // The SSC section is optional; end of stream at this point just means no associated LD
    	  // ids.
    	  if ((bytesRead = fis.read(intBuf, bytesRead, bytesToRead)) != -1)
    	  {
	    		int length = NetworkToJavaConverter.byteArrayToInt(intBuf, 0);
	    		if (length > 0)
	    		{
	    			sscLdIds = new byte[length];
	    			
	    			bytesRead = 0;
	    		  	bytesToRead = length;

		    		if ((bytesRead += fis.read(sscLdIds, bytesRead, bytesToRead)) == -1) {
		    			  sscLdIds = null;
		    		  }
	    		}
    	  }
      }
      fis.close();
    } catch (IOException e) {
      return false;
    } catch (Exception e) {
      return false;
    }
    SASAdapter adapter = (SASAdapter) m_adapterHelper.getDeviceObject();
    MR_CONFIG_DATA config = new MR_CONFIG_DATA(buf, 0);
    if (!validateConfigData(config, adapter)) {
      return false;
    }

    try {
      OperationDetails ld = new OperationDetails(
          1, config);
      adapter.fireConfigOperation(ld);
    } catch (VKOperationFailedException vkofe) {
      CustomMsgBox.errorMsg(vkofe);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
    	// Pause before setting the LD associations, after the configuration request has been sent.
    	Thread.sleep(1000);
    }catch(Exception ex)
    {
    	
    }
    if (sscLdIds != null )
    {
    	try {
    		adapter.setOnlyProvidedLdIds(sscLdIds);
    	}catch(VKOperationFailedException vkofe) {
    		CustomMsgBox.errorMsg(vkofe);
    		}
    }

    return true;
  }

  /**
   * A wrapping int sum of signed bytes; it must match the one used when saving, or saved files
   * fail to load.
   */
  public int getChecksum(byte[] buf) {
    int val = 0;

    for (int i = 0; i < buf.length; i++) {
      val += buf[i];
    }
    return val;
  }

  /**
   * Converts each byte to a char by a plain cast.
   * @param buf byte array
   * @return char array of same length carrying the same values.
   */
  public char[] byteArrayToCharArray(byte[] buf) {
    char[] charBuf = new char[buf.length];
    for (int i = 0; i < buf.length; i++) {
      charBuf[i] = (char) buf[i];
    }
    return charBuf;
  }

  /**
   * The method performs the reverse conversion to the one performed
   * in the byteArrayToCharArray method. It will return a byte array
   * that will carry the sign bit.
   * @param buf char array
   * @return byte array of same length carrying the same values.
   */

  public byte[] charArrayToByteArray(char[] buf) {
    byte[] byteBuf = new byte[buf.length];
    for (int i = 0; i < buf.length; i++) {
      byteBuf[i] = (byte) buf[i];
    }
    return byteBuf;
  }

  /**
   * This method will be used to check validity of the 'saved' configuration
   * for creating it again on the same controller or another. It will have the
   * onus of checking and changing the data before asking the controller to
   * configure that.
   * @param configData MR_CONFIG_DATA
   * @return boolean
   */
  public boolean validateConfigData(MR_CONFIG_DATA configData,SASAdapter
                                    adapter) {
    try {
      ArrayList aList = adapter.getSASObjectsArrayList(
          (short) 4096);

      int noOfDrives = aList.size();

      //Check for availability of ID in the returned list of drives.
      //If available, get seqNo from there and place it in that place.
      MR_ARRAY[] drArr = configData.getarray();

      SASPhysicalDrive drv = null;
      ArrayList drList = new ArrayList();
      boolean powerStateForConfig = adapter.getInformation().getpdOperations_MR_CTRL_INFO().isPowerStateForConfig();
      for (int i = 0; i < drArr.length; i++) {
        pd_MR_ARRAY[] arrDrv = drArr[i].getpd_MR_ARRAY1();
        for (int k = 0; k < drArr[i].getnumDrives(); k++) {
          MR_PD_REF drNo = arrDrv[k].getref();
             boolean idPresent =false ;
          drv = null;
          for (int j = 0; j < noOfDrives; j++) {
            drv = (SASPhysicalDrive) aList.get(j);
            //A device Id of -1 needs no matching drive.
            if (drNo.getdeviceId() == -1) {
              idPresent = true;
              break;
            }

            if (drNo.getdeviceId() == drv.getDeviceId()) {
              drNo.setseqNum(drv.getSeqNum());
              idPresent = true;
              break;
            }
          }
          //drives that are powered down or disabled for removal get spun up
          if(powerStateForConfig && drv!=null &&((drv.getInformation().getPowerState() == 1)||(drv.getInformation().getdisabledForRemoval() == 1)))
	    {
	    	drList.add(drv);
	    }
	  if (!idPresent) {
            return false;
          }
        }
      }
      if(drList.size()>0)
    	new DrivesSpinUpProgressDialog(adapter,drList);
      for (int i = 0; i < drArr.length; i++) {
        pd_MR_ARRAY[] arrDrv = drArr[i].getpd_MR_ARRAY1();
        // Walks the whole array, not just numDrives, so slots past numDrives are checked too.
        for (int k = 0; k < arrDrv.length; k++) {
          MR_PD_REF drNo = arrDrv[k].getref();
          for (int j = 0; j < noOfDrives; j++) {

            SASPhysicalDrive disk = (SASPhysicalDrive) aList.get(j);
            if (drNo.getdeviceId() == disk.getDeviceId()) {
              pdType_MR_PD_INFO drvType =disk.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
              if (disk.getState() != 0) {
                return false;

              }
              if (drvType.getisForeign() == 1) {
                return false;
              }
            }
          }
        }
      }

      MR_SPARE[] spareArr = configData.getspare();
      for (int i = 0; i < spareArr.length; i++) {
        //check for each drive if drive is available
        boolean drPresent = false;
        for (int j = 0; j < aList.size(); j++) {
          drv = (SASPhysicalDrive) aList.get(j);
          if (spareArr[i].getref().getdeviceId() == drv.getDeviceId()) {
            spareArr[i].getref().setseqNum(drv.getSeqNum());
            drPresent = true;
          }
        }
        if (!drPresent) {
          return false;
        }
      }
      MR_LD_CONFIG[] ldArr = configData.getld();
      for (int i = 0; i < ldArr.length; i++) {
        // The LD sequence number is reset to 0, so the controller assigns the LD reference again.
        ldArr[i].getproperties().getldRef().setseqNum((short) 0);
      }
    } catch (VKObjectNotPresentException vkonpe) {
      return false;
    }

    return true;
  }
}
