/*
 * A user of the server, known by name.
 */
package com.hp.mx.core.subjects.usermanager;

import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;

public class MxUser extends MxObject
{
    static final long serialVersionUID = 1L;

    private final String myName;

    public MxUser(MxObjectID objectID, String name)
    {
        // The superclass gives each user a new random GUID, so building the same ID twice yields
        // two users with different GUIDs.
        super(objectID);
        myName = name;
    }

    public String getName()
    {
        return myName;
    }
}
