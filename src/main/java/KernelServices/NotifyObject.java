package KernelServices;

import java.io.Serializable;

/**
 * What the kernel's device objects hand to their observers: a notify code that tells what
 * happened (an event code, a status change of the server, ...) and the object that goes with it,
 * such as an MR_EVT_DETAIL, a NetworkPacket or a SimpleStatusNotification.
 */
public class NotifyObject implements Serializable {

    private int notifyCode;
    private Object notifyObject;

    public NotifyObject(int notifyCode, Object notifyObject) {
        this.notifyCode = notifyCode;
        this.notifyObject = notifyObject;
    }

    /**
     * Reuses this object for the next notification.
     */
    public void update(int notifyCode, Object notifyObject) {
        // One instance is reused, so an observer that keeps the reference sees later
        // notifications; copy the code and object out if they are needed after the call.
        this.notifyCode = notifyCode;
        this.notifyObject = notifyObject;
    }

    public int getNotifyCode() {
        return notifyCode;
    }

    public Object getNotifyObject() {
        return notifyObject;
    }
}
