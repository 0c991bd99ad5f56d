/*
 * Thrown when an object ID or GUID names no known alert type.
 */
package com.hp.mx.core.alertmanager;

import com.hp.mx.core.objectmodel.MxUndefinedObjectException;

public class UndefinedAlertTypeException extends MxUndefinedObjectException
{
    public UndefinedAlertTypeException(String message)
    {
        super(message);
    }
}
