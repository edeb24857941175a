package RalviNex.Operations;

/**
 * One operation on a device object: its opcode (the command, or the menu code that names it), the
 * name and description a menu shows for it, and what it takes and gives back: a parameter object
 * (input, or the reply the device object stores in it) and a plain integer argument.
 */
public class OperationDetails {

    private int opcode;
    private String name;
    private String description;
    private Object param;
    private int argument;
    private char mnemonic;
    private boolean dummyCmd;
    private boolean disabled;
    private boolean batchOperation;
    private boolean forceClear;

    /**
     * Leaves name and description null; the argument starts at 0 and every flag false, as with the
     * other constructor.
     */
    public OperationDetails(int opcode, Object param) {
        this(opcode, null, null, param);
    }

    public OperationDetails(int opcode, String name, String description, Object param) {
        this.opcode = opcode;
        this.name = name;
        this.description = description;
        this.param = param;
    }

    public int getOpcode() {
        return opcode;
    }

    public void setOpcode(int opcode) {
        this.opcode = opcode;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Object getParam() {
        return param;
    }

    /**
     * The read commands replace the parameter with the parsed reply, so one object carries both
     * the request and its result.
     */
    public void setParameter(Object param) {
        this.param = param;
    }

    /**
     * Zero unless set, since no constructor takes it; it is kept apart from the parameter object.
     */
    public int getArgument() {
        return argument;
    }

    public void setArgument(int argument) {
        this.argument = argument;
    }

    /**
     * The key that selects the operation in its menu.
     */
    public void setMnemonics(char mnemonic) {
        this.mnemonic = mnemonic;
    }

    public char getMnemonics() {
        return mnemonic;
    }

    /**
     * Marks a menu entry that is shown but sends no command of its own.
     */
    public void setDummyCmd(boolean dummyCmd) {
        this.dummyCmd = dummyCmd;
    }

    public boolean isDummyCmd() {
        return dummyCmd;
    }

    /**
     * Marks an entry that is shown but cannot be chosen now.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * Marks an operation that is one of several run together.
     */
    public void setBatchOperation(boolean batchOperation) {
        this.batchOperation = batchOperation;
    }

    /**
     * For deleting a virtual drive: delete it even where the controller would refuse.
     */
    public boolean isForceClear() {
        return forceClear;
    }

    public void setForceClear(boolean forceClear) {
        this.forceClear = forceClear;
    }
}
