package GUI.CCOH;

import GUIHelper.AdapterHelper;

import RalviNex.LibraryAPI.StoreLib.SL_CCOH_DEV_T;

public class CCOHDeviceHelper {

    SL_CCOH_DEV_T m_objSlCcohDevice = null;
    AdapterHelper m_objAdapterHelper = null;

    String m_ccohDevText = null;

    public CCOHDeviceHelper(SL_CCOH_DEV_T objSlCcohDevice) {

        this.m_objSlCcohDevice = objSlCcohDevice;
        this.m_ccohDevText = this.m_objSlCcohDevice.getText();
    }

    public SL_CCOH_DEV_T getDeviceObject() {

        return this.m_objSlCcohDevice;
    }

    public void setAdapterHelper(AdapterHelper objAdapterHelper) {

        this.m_objAdapterHelper = objAdapterHelper;

        //If the device is not unconfigured, change the text of this object
        if(this.m_objSlCcohDevice.getDevState() != '\u0001'){
            this.m_ccohDevText =  this.m_objAdapterHelper.getText() + ", " + this.m_objSlCcohDevice.getCapacityText() + ", " + this.m_objSlCcohDevice.getDevStateText();
        }
    }

    public AdapterHelper getAdapterHelper() {

        return this.m_objAdapterHelper;
    }

    public String getText(){
        return this.m_ccohDevText;
    }
}
