/*
 * Thrown when a manager does not allow the asked operation.
 */
package com.hp.mx.core.objectmodel;

public class MxInvalidOperationException extends Exception
{
    public MxInvalidOperationException(String message)
    {
        super(message);
    }
}
