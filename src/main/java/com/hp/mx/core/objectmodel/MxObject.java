/*
 * Base of every managed object: an object ID and a GUID, fixed when the object is made.
 */
package com.hp.mx.core.objectmodel;

import java.io.Serializable;

public class MxObject implements Serializable
{
    static final long serialVersionUID = 1L;

    private final MxObjectID myObjectID;
    private final MxGUID myGUID;

    /** An object with the given ID and a new GUID. */
    public MxObject(MxObjectID objectID)
    {
        this(objectID, new MxGUID());
    }

    public MxObject(MxObjectID objectID, MxGUID guid)
    {
        myObjectID = objectID;
        myGUID = guid;
    }

    public MxObjectID getObjectID()
    {
        return myObjectID;
    }

    public MxGUID getGUID()
    {
        return myGUID;
    }
}
