package Framework.Configurator;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Picks the class files out of the configurators folder; the name of each, without the
 * extension, is the name of a configurator class.
 */
public class ConfiguratorNameFilter implements FilenameFilter
{
    private static final String JAVA_CLASS_EXTENSION = ".class";

    public boolean accept(File dir, String name)
    {
        // The match is case-sensitive, so a file ending in ".CLASS" is not picked.
        return name.endsWith(JAVA_CLASS_EXTENSION);
    }

    /**
     * @return the extension of a Java class file, ".class"
     */
    public static String getJavaClassExn()
    {
        return JAVA_CLASS_EXTENSION;
    }
}
