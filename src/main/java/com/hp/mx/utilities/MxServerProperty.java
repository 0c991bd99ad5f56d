/*
 * Reads the server settings: the file named by the system property mx.properties when it is set,
 * otherwise the mxserver.properties that ships on the class path.
 */
package com.hp.mx.utilities;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MxServerProperty
{
    public static final String SETTINGS_FILE_PROPERTY = "mx.properties";

    private final Properties myProperties = new Properties();

    /**
     * @throws IOException if the settings file cannot be read
     */
    public MxServerProperty() throws IOException
    {
        String fileName = System.getProperty(SETTINGS_FILE_PROPERTY);
        try (InputStream in = (fileName != null) ? new FileInputStream(fileName)
                : MxServerProperty.class.getResourceAsStream("/mxserver.properties"))
        {
            if (in == null)
                throw new FileNotFoundException("mxserver.properties");
            myProperties.load(in);
        }
    }

    /** The setting's value, or null when the file does not set it. */
    public String getProperty(String name)
    {
        return myProperties.getProperty(name);
    }
}
