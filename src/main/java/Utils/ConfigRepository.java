/*
 * Stores and reads string settings in the system Preferences tree, one node per name beneath a
 * fixed root path. Every method finds its node through getNode and catches every exception,
 * printing its message instead of throwing it. Export and import move a node's data to and from an
 * XML file.
 */
package Utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.prefs.Preferences;

/**
 * Use java Preferences framework to store Vivaldi configuration data.
 */
public class ConfigRepository {
	
	/**
	 * The trailing slash lets a node name be appended directly, so "net" resolves to
	 * /com/LSI/Vivaldi/net.
	 */
	private static final String VIVALDI_NODE = "/com/LSI/Vivaldi/";

    /**
     * Preferences.node creates the node when it does not yet exist, so the first read of a new
     * name sees an empty node.
     */
    private static Preferences getNode(String nodeName) {
        return Preferences.systemRoot().node(VIVALDI_NODE + nodeName);
    }

    public static void set(String nodeName , String key, String value){
        try {
            getNode(nodeName).put(key, value);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * When reading throws, the empty string is returned, not def.
     */
    public static String get(String nodeName , String key,String def) {
        try {
            return getNode(nodeName).get(key, def);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return "";
        }
    }

    public static String get(String nodeName , String key) {
        try {
            return get(nodeName,key, "");
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return "";
        }
    }

    public static void clear(String nodeName, String key) {
        try {
            getNode(nodeName).remove(key);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public static void clear(String nodeName ){
        try {
            getNode(nodeName).clear();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    /**
     * exportSubtree writes this node and all its descendants as XML.
     */
    public static void exportData(String nodeName,String preferencesFile) {
        try {
            // Get the Writable Preference node from a specified path , and export the data
        	getNode(nodeName).exportSubtree(new FileOutputStream(preferencesFile));
            System.out.println("\nData exported to : " + preferencesFile + "\n");
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * importPreferences places each entry at the node path recorded inside the XML file; the
     * getNode call before it only makes sure the named node exists.
     */
    public static void importData(String nodeName,String preferencesFile) {
        try {
            // Get the Writable Preference node from a specified path
            getNode(nodeName);
            // imports Preferences
            Preferences.importPreferences(new FileInputStream(preferencesFile));
            System.out.println("\nData imported from : " + preferencesFile + "\n");
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

}
