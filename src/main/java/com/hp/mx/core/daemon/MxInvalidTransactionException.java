/*
 * Thrown when a core call is made in a transaction that cannot be served, such as one with no user.
 */
package com.hp.mx.core.daemon;

public class MxInvalidTransactionException extends Exception
{
    public MxInvalidTransactionException(String message)
    {
        super(message);
    }
}
