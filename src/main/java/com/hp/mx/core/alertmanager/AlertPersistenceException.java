/*
 * A repository failure of the alert type manager, with a code telling which step failed
 * (0 load, 3 add, 4 modify, 5 delete) and what it was working on.
 */
package com.hp.mx.core.alertmanager;

import com.hp.mx.core.objectmodel.MxObjectPersistenceException;

public class AlertPersistenceException extends MxObjectPersistenceException
{
    public AlertPersistenceException(Throwable cause, int code)
    {
        this(cause, code, null);
    }

    public AlertPersistenceException(Throwable cause, int code, String detail)
    {
        super("alert repository error " + code + (detail == null ? "" : ": " + detail), cause);
    }
}
