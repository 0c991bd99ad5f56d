/*
 * Thrown when an object handed to a manager cannot be stored as it is.
 */
package com.hp.mx.core.objectmodel;

public class MxInvalidObjectException extends Exception
{
    public MxInvalidObjectException(String message)
    {
        super(message);
    }
}
