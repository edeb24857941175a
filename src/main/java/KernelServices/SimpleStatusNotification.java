package KernelServices;

import java.io.Serializable;

/**
 * A status change of a kernel object (a server or an adapter), carried inside a NotifyObject: the
 * object it concerns, the status code (such as 4099 server information read, 8193 controller
 * information read) and the data that goes with it.
 */
public class SimpleStatusNotification implements Serializable {

    private Object source;
    private int status;
    private Object statusData;

    public SimpleStatusNotification(Object source, int status, Object statusData) {
        this.source = source;
        this.status = status;
        this.statusData = statusData;
    }

    /**
     * Only the status has a getter; source and statusData are still carried along when the object
     * is serialized.
     */
    public int getStatus() {
        return status;
    }
}
