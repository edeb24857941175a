package Framework.Configurator;

import RalviNex.SASServerInfo;

/**
 * The server the GUI is logged in to, as a configurator sees it: the information of its framework
 * (host name, IP address, operating system) and the access mode of the login.
 */
public class LoggedInServerInfo
{
    private SASServerInfo frameworkInfo;
    /**
     * Only SASServer.FULL_ACCESS (0) means full access; every other value is a view-only login.
     */
    private byte accessMode;

    /**
     * @param frameworkInfo the information of the logged-in server
     * @param accessMode the access mode of the login: SASServer.FULL_ACCESS (0) or view only
     */
    public LoggedInServerInfo(SASServerInfo frameworkInfo, byte accessMode)
    {
        this.frameworkInfo = frameworkInfo;
        this.accessMode = accessMode;
    }

    /**
     * @return the information of the logged-in server's framework
     */
    public SASServerInfo getFrameworkInfo()
    {
        return frameworkInfo;
    }

    /**
     * @return the access mode of the login: SASServer.FULL_ACCESS (0) or view only
     */
    public byte getAccessMode()
    {
        return accessMode;
    }
}
