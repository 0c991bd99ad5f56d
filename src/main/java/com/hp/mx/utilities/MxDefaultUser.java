/*
 * The server's built-in users. Plain stand-in for the server's user manager: each name asked for
 * gets one user, made on first request, with no sign-in.
 */
package com.hp.mx.utilities;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.subjects.usermanager.MxUser;

import java.util.HashMap;
import java.util.Map;

public final class MxDefaultUser
{
    private static final Map<String, MxUser> ourDefaultUsers = new HashMap<String, MxUser>();

    private MxDefaultUser()
    {
    }

    public static synchronized MxUser getDefaultUser(String name)
    {
        MxUser user = ourDefaultUsers.get(name);
        if (user == null)
        {
            user = new MxUser(new MxObjectID(ourDefaultUsers.size() + 1), name);
            ourDefaultUsers.put(name, user);
        }
        return user;
    }
}
