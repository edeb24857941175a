package Framework.ClientManagers;

/**
 * The framework's record of one of its clients, as the client registered it; the layout is the
 * one the clients send and read (RalviNex.ClientInfo).
 */
public class ClientInfo extends RalviNex.ClientInfo
{
    public ClientInfo(byte[] buffer, int offset)
    {
        // Reads the record from the buffer, starting at offset.
        super(buffer, offset);
    }
}
