/*
 * Globally unique identifier of a managed object, made from a random UUID.
 */
package com.hp.mx.core.objectmodel;

import java.io.Serializable;
import java.util.UUID;

public class MxGUID implements Serializable
{
    static final long serialVersionUID = 1L;

    private final String myKey;

    /** A new, random GUID. */
    public MxGUID()
    {
        this(UUID.randomUUID().toString());
    }

    public MxGUID(String key)
    {
        myKey = key;
    }

    public String getKey()
    {
        return myKey;
    }

    public boolean equals(Object obj)
    {
        return (obj instanceof MxGUID) && ((MxGUID) obj).myKey.equals(myKey);
    }

    public int hashCode()
    {
        return myKey.hashCode();
    }

    public String toString()
    {
        return myKey;
    }
}
