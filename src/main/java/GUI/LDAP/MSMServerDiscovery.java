/*
 * Connects to an LDAP server through JNDI with a simple bind and queries it for registered MSM
 * servers and for the logged-in user's group. connectToServer builds the shared ldapServerContext
 * from the constructor's address, port, distinguished name and credentials, and it must succeed
 * before the query methods, which all search or list through that context. setLDAPUserRole derives
 * the account name from the login name, escapes it into a sAMAccountName filter and stores the
 * group found for getLDAPUserRole. Connection failures are reported in error dialogs chosen by
 * matching text in the exception message; query failures are printed, and whatever was collected
 * is returned.
 */
package GUI.LDAP;

import Utils.Resource;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.PartialResultException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.swing.JOptionPane;

/**
 * The MSMServerDiscovery class is to discover MSM servers through an LDAP
 * server.
 * 
 *
 */
public class MSMServerDiscovery {

// Member variables
    public DirContext ldapServerContext = null;

    private String ipAddress; // IP address of the LDAP server
    private String userName; // User name for authenticating with the LDAP server
    private String password; // Password for the LDAP server
    private String domain; // Name of the domain
    private int port; // Port to connect to
    /**
     * Set only by setLDAPUserRole; null before that or when no group is found.
     */
    private String ldapUserRole;

    /**
     * Search base for getRegisteredMSMList, relative to the distinguished name in the provider
     * URL.
     */
    private static final String ROOT_CONTEXT = "CN=Computers";
    /**
     * Passed as the search filter, so entries whose ou is MSM match.
     */
    private static final String OU_ATTRIBUTE = "ou=MSM";
    /**
     * Search base for getUserRole, also relative to the provider URL's distinguished name.
     */
    private static final String USERS_CONTEXT = "CN=Users";

// Constructor   
    public MSMServerDiscovery(String ipAddress, String domain, String userName,
            String password, int port) {

        // Stores the values only; nothing is contacted until connectToServer.
        this.ipAddress = ipAddress;
        this.domain = domain;
        this.userName = userName;
        this.password = password;
        this.port = port;
    }

// Initiate connection with the LDAP server and authenticate with the
// credentials provided during class instantiation.    
    public int connectToServer() {
        Hashtable environment = new Hashtable();
        // Stays -1 on any failure and becomes 1 only once the context is created and the lookup
        // succeeds.
        int result = -1;

        String providerUrl = new String("ldap://" + ipAddress + ":" + port
                + "/" + domain);

        environment.put(Context.INITIAL_CONTEXT_FACTORY,
                "com.sun.jndi.ldap.LdapCtxFactory");
        environment.put(Context.PROVIDER_URL, providerUrl);
        environment.put(Context.SECURITY_AUTHENTICATION, "simple");
        environment.put(Context.SECURITY_PRINCIPAL, userName);
        environment.put(Context.SECURITY_CREDENTIALS, password);
        // Referrals returned by the server are followed automatically instead of being reported as
        // exceptions.
        environment.put(Context.REFERRAL, "follow");

        try {
            // The field is assigned before the lookup, so it still holds a context when the lookup
            // then fails.
            ldapServerContext = new InitialDirContext(environment);
            // Looking up the provider URL makes a request over the new context, so failures
            // surface inside this try block.
            ldapServerContext.lookup(providerUrl);
            result = 1;
        } catch (NamingException e) {

            // Branches are tested in order against the message text: error code 49 with data 525
            // or 52e gives the bad-credentials message and with data 532 the expired-password
            // message; Invalid name, socket closed and Connection refused select the name, port
            // and URL messages, and anything else the generic one.
            if (e.getMessage().contains("error code 49") && (e.getMessage().contains
                    ("data 525") 
                    || e.getMessage().contains("data 52e"))) {
                JOptionPane.showMessageDialog(null, Resource.getString(
                        "ERROR_INVALID_LDAP_CREDENTIALS",
                        "The user name or password that you have entered "
                        + "is incorrect. Please try again."), null,
                        JOptionPane.ERROR_MESSAGE);
            } else if (e.getMessage().contains("Invalid name")) {
                JOptionPane.showMessageDialog(null, Resource.getString(
                        "ERROR_INVALID_LDAP_DOMAIN_NAME",
                        "The Distinguished Name you entered is incorrect."),
                        null, JOptionPane.ERROR_MESSAGE);
            } else if (e.getMessage().contains("socket closed")) {
                JOptionPane.showMessageDialog(null, Resource.getString(
                        "ERROR_INVALID_LDAP_PORT",
                        "The port number that you have entered is invalid."),
                        null, JOptionPane.ERROR_MESSAGE);
            } else if (e.getMessage().contains("Connection refused")) {
                JOptionPane.showMessageDialog(null, Resource.getString(
                        "ERROR_INVALID_LDAP_URL",
                        "Incorrect LDAP url"),
                        null, JOptionPane.ERROR_MESSAGE);
            } else if ((e.getMessage().contains("error code 49") 
                    && (e.getMessage().contains("data 532")))) {
                JOptionPane.showMessageDialog(null, Resource.getString(
                        "ERROR_INVALID_LDAP_PASSWORD", "Your password has expired."
                        + " You must change your password to login to LDAP server."), null,
                        JOptionPane.ERROR_MESSAGE);
            } else {
                JOptionPane.showMessageDialog(null, Resource.getString(
                        "ERROR_INVALID_LDAP_DETAILS", "You have entered incorrect LDAP details."
                        + " Please try again."), null,
                        JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            // Exceptions other than NamingException get a fixed English message rather than a
            // resource string, plus a console line.
            JOptionPane.showMessageDialog(null, 
                    "You have entered incorrect LDAP details. Please try again. ", null,
                    JOptionPane.ERROR_MESSAGE);
            System.out.println("Exception while authenticating LDAP Server.");
        }

        return result;
    }

// Returns a group of the first matching user that has group memberships,
// preferring an administrators group.
    public String getUserRole(String user) {
        String userRole = null;
        // With user "sAMAccountName=jdoe" the filter becomes
        // (&(objectClass=user)(sAMAccountName=jdoe)); the caller supplies the whole assertion, so
        // its value must already be escaped.
        String filter = "(&(objectClass=user)(" + user + "))";
        SearchControls searchControls = new SearchControls();
        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        NamingEnumeration<?> results = null;

        try {
            results = ldapServerContext.search(USERS_CONTEXT, filter,
                    searchControls);

            // Only the first result carrying memberOf is used: its values are scanned until one
            // contains Administrators, otherwise userRole ends as the last value. Results without
            // memberOf are skipped, and null is returned when none has it.
            while (results.hasMore()) {
                SearchResult searchResult = (SearchResult) results.next();
                Attributes attr = searchResult.getAttributes();
                Attribute attribute = attr.get("memberOf");

                if (attribute != null) {

                    for (int k = 0; k < attribute.size(); k++) {
                        userRole = (String) attribute.get(k);
// If the selected user has multiple user roles, only take 'Admin'.                        
                        if (userRole.contains("Administrators")) {
                            break;
                        }
                    }
                    break;
                }
            }

        } catch (NamingException e) {
            // A failed search returns null, discarding any value found before the exception.
            e.printStackTrace();
            userRole = null;
        }
        return userRole;
    }

// Get all the child objects under the specified context.    
    public ArrayList<NameClassPair> getAllObjects(String searchBase) {
        ArrayList<NameClassPair> allObjects = new ArrayList<NameClassPair>();

        SearchControls searchControls = new SearchControls();
        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        NamingEnumeration<?> results = null;

        try {
            // list returns only the direct children of searchBase, each as a name and class pair.
            results = ldapServerContext.list(searchBase);

            while (results.hasMore()) {
                NameClassPair nameClassPair = (NameClassPair) results.next();
                allObjects.add(nameClassPair);
            }

        } catch (NamingException e) {
            // On error the objects collected before the failure are still returned.
            System.out.println("got exception" + e.getMessage() + ":" + e.toString());
        }

        return allObjects;
    }

    public void close(Context context) {
        try {
            // Errors while closing are only printed, so callers cannot tell whether the close
            // succeeded.
            context.close();
        } catch (NamingException e) {
            System.out.println("got exception in closing" + e.getMessage() + ":" + e.toString());
        }
    }

// Get the list of registered MSM
    public ArrayList<String> getRegisteredMSMList() {
        ArrayList<String> registeredMSMList = new ArrayList<String>();

        SearchControls searchControls = new SearchControls();
        searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        NamingEnumeration<?> results = null;

        try {
            // Searches the whole subtree under CN=Computers and collects the cn value of each
            // matching entry.
            results = ldapServerContext.search(ROOT_CONTEXT, OU_ATTRIBUTE, searchControls);

            while (results.hasMore()) {
                SearchResult searchResult = (SearchResult) results.next();
                Attributes attr = searchResult.getAttributes();
                Attribute attribute = attr.get("cn");
                String msmName = null;
                msmName = (String) attribute.get();
                registeredMSMList.add(msmName);
            }

        } catch (NamingException e) {

            // Partial results are ignored
            if (!(e instanceof PartialResultException)) {
                e.printStackTrace();
            }
        }
        return registeredMSMList;
    }

// Getter/setter methods

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

// The logged-in user's name on the LDAP server    
    public String getLDAPUserName() {
        String ldapUserName;
        // Strips the domain part from either login form: jdoe@corp gives jdoe and CORP\jdoe gives
        // jdoe, while a plain name is used unchanged.
        if(userName.contains("@"))
        {
            ldapUserName =  userName.split("@")[0];
        }
        else if(userName.contains("\\"))
        {
            // The Java literal is the regex \\, which matches one backslash; element 1 is the text
            // between the first and second backslash.
            ldapUserName =  userName.split("\\\\")[1];
        
        }
        else
        {
        	ldapUserName =  userName;
        }
        
        return ldapUserName;
    }

    public String getLDAPUserRole() {
        return ldapUserRole;
    }

    public void setLDAPUserRole() {
        // Escaping keeps characters such as * or ( in the account name from changing the structure
        // of the filter built by getUserRole.
        this.ldapUserRole = getUserRole("sAMAccountName="
                + escapeFilterValue(getLDAPUserName()));
    }

// Escapes the special characters of an LDAP filter assertion value (RFC 4515).
    private static String escapeFilterValue(String value) {
        // Each special character becomes a backslash and two hex digits while others are copied
        // unchanged; for example a*(b) becomes a\2a\28b\29.
        StringBuilder escaped = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': escaped.append("\\5c"); break;
                case '*': escaped.append("\\2a"); break;
                case '(': escaped.append("\\28"); break;
                case ')': escaped.append("\\29"); break;
                case '\0': escaped.append("\\00"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
