package RalviNex.SASAdapter;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_CAPACITY_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_DESIGN_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.Operations.OperationDetails;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.util.Observable;

/**
 * The battery backup unit of a SASAdapter. It keeps what the battery last reported
 * (SASBBUInformation) and sends the battery commands to the controller.
 *
 * Battery commands: SimpleCommandPacket with cmdType 5, sent through the adapter's
 * storeLibOperation, so param1 carries the controller sequence number (u16 @12) and the reply
 * status is the s32 @0 (0 = done). The object opcode is the cmd byte:
 *   cmd 0  get status          dataSize 20  reply MR_BBU_STATUS @44
 *   cmd 1  get capacity info   dataSize 16  reply MR_BBU_CAPACITY_INFO @44
 *   cmd 2  get design info     dataSize 64  reply MR_BBU_DESIGN_INFO @44
 *   cmd 3  start learn cycle   dataSize 4   reply the u32 firmware status word (MR_BBU_FW_STATUS)
 *                                           @44; a refusal (status != 0) is thrown with that
 *                                           word attached, so the GUI can name the reason
 *   cmd 4  get properties      dataSize 32  reply MR_BBU_PROPERTIES @44
 *   cmd 5  set properties      dataSize 32  data MR_BBU_PROPERTIES @44; reply status only
 * The list of battery modes is no cmdType 5 command: SASAdapter.getBbuModes reads it with DCMD
 * 0x05070100. The GUI menu codes map onto these opcodes: "Start Manual Learn Cycle" (1168) sends
 * opcode 3, "Set Learn Cycle Properties" (1167) and the advanced properties send opcode 5 and then
 * refresh (commands 0, 1, 2, 4); the helper's reload (4) is a refresh.
 *
 * The constructor reads everything; a controller without a battery refuses command 0, the
 * constructor throws and the adapter keeps no battery. The adapter hands battery events (locale
 * 8: codes 147, 148, 150-153, 306, 449) to handleAEN, which reads the battery again and passes the
 * event to the observers; on 141 and 161 the adapter builds a new battery object instead.
 */
public class SASBatteryBackUp extends Observable implements ISASObject, AENHandlerInterface {

    private SASAdapter sasAdapter;
    /**
     * Null only until the constructor's refresh; if that refresh fails, no battery object exists.
     */
    private SASBBUInformation bbuInformation = null;

    /**
     * Reads the battery's information; throws when the controller does not answer for a battery.
     */
    public SASBatteryBackUp(SASAdapter sasAdapter) throws VKNotRespondingException, VKOperationFailedException {
        this.sasAdapter = sasAdapter;
        // refresh throws on any refusal, so a controller without a battery yields no battery
        // object.
        refresh();
    }

    /** @return 0: a controller has one battery */
    public short getID() {
        return 0;
    }

    public short getSeqNum() {
        return 0;
    }

    public ISASObject next() {
        return null;
    }

    public ISASObject previous() {
        return null;
    }

    /** @return the SASAdapter the battery belongs to */
    public ISASObject parent() {
        return sasAdapter;
    }

    /**
     * Reads status, capacity, design information and properties again (commands 0, 1, 2, 4) into
     * a new SASBBUInformation; any refusal is thrown and the previous information stays.
     * @return false: nothing was skipped
     */
    public boolean refresh() throws VKNotRespondingException, VKOperationFailedException {
        try {
            // bbuInformation is assigned only after all four reads succeed, so a failure in any of
            // them leaves the previous information whole.
            MR_BBU_STATUS status = getStatus();

            OperationDetails capacity = new OperationDetails(1, null);
            fireOperation(capacity);

            MR_BBU_DESIGN_INFO designInfo = getDesignInfo();

            OperationDetails properties = new OperationDetails(4, null);
            fireOperation(properties);

            bbuInformation = new SASBBUInformation(status,
                    (MR_BBU_CAPACITY_INFO) capacity.getParam(),
                    designInfo,
                    (MR_BBU_PROPERTIES) properties.getParam());
        } catch (VKInvalidOperationException e) {
            // refresh does not declare VKInvalidOperationException, so it is reported as
            // VKOperationFailedException 4096 instead.
            throw new VKOperationFailedException(4096);
        }
        return false;
    }

    /** @return what the battery reported at the last refresh */
    public SASBBUInformation getInformation() {
        return bbuInformation;
    }

    /**
     * Reads the battery status from the controller now (command 0); the cached information is
     * not changed.
     */
    public MR_BBU_STATUS getStatus() throws VKInvalidOperationException, VKOperationFailedException,
            VKNotRespondingException {
        OperationDetails operationDetails = new OperationDetails(0, null);
        fireOperation(operationDetails);
        return (MR_BBU_STATUS) operationDetails.getParam();
    }

    /**
     * Reads the battery design information from the controller now (command 2).
     */
    public MR_BBU_DESIGN_INFO getDesignInfo() throws VKInvalidOperationException, VKOperationFailedException,
            VKNotRespondingException {
        OperationDetails operationDetails = new OperationDetails(2, null);
        fireOperation(operationDetails);
        return (MR_BBU_DESIGN_INFO) operationDetails.getParam();
    }

    public long getSize() {
        return 0;
    }

    public short getState() {
        return 0;
    }

    /** @return true for the battery's own opcodes 0 to 5 (the commands above) */
    public boolean isOperationAllowed(int opcode) {
        return opcode >= 0 && opcode <= 5;
    }

    public void notifyMethod(Object obj) {
        setChanged();
        notifyObservers(obj);
    }

    public int processCommand(NetworkDataPacket dataPacket)
            throws IOException, VKInvalidOperationException, VivaldiFrameworkProtocolErrorException {
        // Battery commands go out on the adapter's path; the battery adds nothing to the packet.
        return sasAdapter.processCommand(dataPacket);
    }

    /**
     * Sends the battery command named by the opcode. The reads (0, 1, 2, 4) leave the parsed
     * reply in the operation's parameter; 5 sends the MR_BBU_PROPERTIES given as parameter.
     * A refused start of a learn cycle (3) throws with the battery's MR_BBU_FW_STATUS attached;
     * any other refusal, or an opcode that is not a battery command, throws with the status.
     */
    public int fireOperation(OperationDetails operationDetails)
            throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        // Starts at 1, so an opcode outside 0 to 5 falls through the switch and throws below with
        // status 1.
        int retVal = 1;
        byte[] reply;

        switch (operationDetails.getOpcode()) {
            case 0:
                reply = storeLibOperation(20, null, operationDetails);
                retVal = NetworkToJavaConverter.byteArrayToInt(reply);
                // On a refusal the parameter keeps whatever it held, and the general throw below
                // reports the status.
                if (retVal == 0)
                    operationDetails.setParameter(new MR_BBU_STATUS(reply, 44));
                break;

            case 1:
                reply = storeLibOperation(16, null, operationDetails);
                retVal = NetworkToJavaConverter.byteArrayToInt(reply);
                if (retVal == 0)
                    operationDetails.setParameter(new MR_BBU_CAPACITY_INFO(reply, 44));
                break;

            case 2:
                reply = storeLibOperation(64, null, operationDetails);
                retVal = NetworkToJavaConverter.byteArrayToInt(reply);
                if (retVal == 0)
                    operationDetails.setParameter(new MR_BBU_DESIGN_INFO(reply, 44));
                break;

            case 3:
                reply = storeLibOperation(4, null, operationDetails);
                retVal = NetworkToJavaConverter.byteArrayToInt(reply);
                // This throw comes before the general one so that the firmware status word travels
                // with the exception.
                if (retVal != 0)
                    throw new VKOperationFailedException(retVal, new MR_BBU_FW_STATUS(reply, 44));
                break;

            case 4:
                reply = storeLibOperation(32, null, operationDetails);
                retVal = NetworkToJavaConverter.byteArrayToInt(reply);
                if (retVal == 0)
                    operationDetails.setParameter(new MR_BBU_PROPERTIES(reply, 44));
                break;

            case 5:
                // The parameter must be an MR_BBU_PROPERTIES. Null throws NullPointerException and
                // another type throws ClassCastException before anything is sent. The parameter is
                // not replaced by the reply.
                reply = storeLibOperation(32,
                        ((MR_BBU_PROPERTIES) operationDetails.getParam()).getByteArray(), operationDetails);
                retVal = NetworkToJavaConverter.byteArrayToInt(reply);
                break;

            default:
                break;
        }

        if (retVal != 0)
            throw new VKOperationFailedException(retVal);
        return retVal;
    }

    /**
     * Battery events from the adapter: reads the battery again, then hands the event to the
     * observers (notify code 0x102000 | event code).
     */
    public boolean handleAEN(Object event) {
        // The event must be an MR_EVT_DETAIL; any other object throws ClassCastException here.
        MR_EVT_DETAIL mrEventDetail = (MR_EVT_DETAIL) event;
        try {
            // A failed reread is only printed: the previous information stays, and observers still
            // get the event.
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, event code 147 (0x93) gives notify code 0x102093.
        notifyMethod(new NotifyObject(0x102000 | mrEventDetail.getcode(), mrEventDetail));
        return true;
    }

    /** Sends one cmdType 5 command through the adapter; returns the reply packet's bytes. */
    private byte[] storeLibOperation(int dataSize, byte[] data, OperationDetails operationDetails)
            throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        // Always cmdType 5. The reads pass null data, so only the set command carries a payload.
        return sasAdapter.storeLibOperation((byte) 5, dataSize, data, operationDetails).getDataBuffer();
    }
}
