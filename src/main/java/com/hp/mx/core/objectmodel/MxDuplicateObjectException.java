/*
 * Thrown when an object whose ID or GUID is already managed is added.
 */
package com.hp.mx.core.objectmodel;

public class MxDuplicateObjectException extends Exception
{
    public MxDuplicateObjectException(String message)
    {
        super(message);
    }
}
