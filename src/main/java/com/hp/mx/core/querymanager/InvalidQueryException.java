/*
 * Thrown when a query or one of its criterion values cannot be used; the code tells why
 * (2: a picked value names nothing in the criterion's tree).
 */
package com.hp.mx.core.querymanager;

public class InvalidQueryException extends Exception
{
    private final int myErrorCode;

    public InvalidQueryException(int errorCode, String detail)
    {
        super("invalid query (" + errorCode + "): " + detail);
        myErrorCode = errorCode;
    }

    public int getErrorCode()
    {
        return myErrorCode;
    }
}
