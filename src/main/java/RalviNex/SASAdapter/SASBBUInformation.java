package RalviNex.SASAdapter;

import RalviNex.LibraryAPI.StoreLib.MR_BBU_CAPACITY_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_DESIGN_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_STATUS;

/**
 * What a battery backup unit reported at its last refresh: status, capacity, design information
 * and learn-cycle properties, read together by SASBatteryBackUp.refresh(). Each refresh builds a
 * new instance, so a holder keeps the picture it was given until it asks the battery again.
 */
public class SASBBUInformation {

    private MR_BBU_STATUS status;
    private MR_BBU_CAPACITY_INFO capacityInfo;
    private MR_BBU_DESIGN_INFO designInfo;
    private MR_BBU_PROPERTIES properties;

    /**
     * Package-private: built in SASBatteryBackUp.refresh from four successful reads, and no field
     * changes afterwards. The objects are stored, not copied, so a change the dialogs make to the
     * properties shows to every holder of this instance.
     */
    SASBBUInformation(MR_BBU_STATUS status, MR_BBU_CAPACITY_INFO capacityInfo,
            MR_BBU_DESIGN_INFO designInfo, MR_BBU_PROPERTIES properties) {
        this.status = status;
        this.capacityInfo = capacityInfo;
        this.designInfo = designInfo;
        this.properties = properties;
    }

    public MR_BBU_STATUS getStatus() {
        return status;
    }

    public MR_BBU_CAPACITY_INFO getCapacityInfo() {
        return capacityInfo;
    }

    public MR_BBU_DESIGN_INFO getDesignInfo() {
        return designInfo;
    }

    /**
     * The properties object itself: the settings dialogs change it and send it back with
     * operation 5.
     */
    public MR_BBU_PROPERTIES getProperties() {
        return properties;
    }
}
