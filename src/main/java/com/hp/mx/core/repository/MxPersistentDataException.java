/*
 * Thrown when the repository cannot be reached or a statement on it fails.
 */
package com.hp.mx.core.repository;

public class MxPersistentDataException extends Exception
{
    public MxPersistentDataException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
