/*
 * Thrown when objects cannot be stored in or read from their repository.
 */
package com.hp.mx.core.objectmodel;

public class MxObjectPersistenceException extends Exception
{
    public MxObjectPersistenceException(String message)
    {
        super(message);
    }

    public MxObjectPersistenceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
