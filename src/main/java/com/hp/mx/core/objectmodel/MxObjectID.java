/*
 * Identifies a managed object by a numeric key, which is also the object's key in its repository.
 */
package com.hp.mx.core.objectmodel;

import java.io.Serializable;

public class MxObjectID implements Serializable
{
    static final long serialVersionUID = 1L;

    private final long myKey;

    public MxObjectID(long key)
    {
        myKey = key;
    }

    public long getKey()
    {
        return myKey;
    }

    public String logString()
    {
        return "MxObjectID(" + myKey + ")";
    }

    public boolean equals(Object obj)
    {
        return (obj instanceof MxObjectID) && ((MxObjectID) obj).myKey == myKey;
    }

    public int hashCode()
    {
        return Long.hashCode(myKey);
    }

    public String toString()
    {
        return logString();
    }
}
