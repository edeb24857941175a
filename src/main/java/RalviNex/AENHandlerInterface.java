package RalviNex;

/**
 * A device object that the server hands each asynchronous event notification (AEN) to. It
 * returns true when it handled the event.
 */
public interface AENHandlerInterface {

    /**
     * Return false for an event this object did not handle.
     */
    public boolean handleAEN(Object event);
}
