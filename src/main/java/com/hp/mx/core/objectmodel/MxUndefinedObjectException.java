/*
 * Thrown when an object ID or GUID names no managed object.
 */
package com.hp.mx.core.objectmodel;

public class MxUndefinedObjectException extends Exception
{
    public MxUndefinedObjectException(String message)
    {
        super(message);
    }
}
