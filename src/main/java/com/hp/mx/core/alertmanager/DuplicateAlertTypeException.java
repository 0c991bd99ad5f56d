/*
 * Thrown when an alert type with the same object ID or GUID is already known.
 */
package com.hp.mx.core.alertmanager;

import com.hp.mx.core.objectmodel.MxDuplicateObjectException;

public class DuplicateAlertTypeException extends MxDuplicateObjectException
{
    public DuplicateAlertTypeException(String message)
    {
        super(message);
    }
}
