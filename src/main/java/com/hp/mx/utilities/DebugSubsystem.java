/*
 * Debug tracing for one class over java.util.logging: a logger named after the class, with
 * method entry and exit at FINER, messages at FINE, errors at SEVERE and exceptions at WARNING.
 */
package com.hp.mx.utilities;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DebugSubsystem
{
    private final Logger myLogger;
    private final String myClassName;

    public DebugSubsystem(Class tracedClass)
    {
        myClassName = tracedClass.getName();
        myLogger = Logger.getLogger(myClassName);
    }

    /**
     * @param purpose what enabling this logger shows, for whoever reads the code
     */
    public DebugSubsystem(Class tracedClass, String purpose)
    {
        this(tracedClass);
    }

    public void enter(String methodName)
    {
        myLogger.entering(myClassName, methodName);
    }

    public void exit(String methodName)
    {
        myLogger.exiting(myClassName, methodName);
    }

    /** The debug level is kept in the message text. */
    public void log(int level, String message)
    {
        myLogger.fine("[" + level + "] " + message);
    }

    /** The pattern takes {0}, {1} ... for the parameters. */
    public void fine(String pattern, Object[] parameters)
    {
        myLogger.log(Level.FINE, pattern, parameters);
    }

    public void error(String message)
    {
        myLogger.severe(message);
    }

    public void exception(Throwable thrown)
    {
        myLogger.log(Level.WARNING, thrown.toString(), thrown);
    }
}
