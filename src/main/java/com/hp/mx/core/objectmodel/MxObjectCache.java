/*
 * In-memory cache of managed objects keyed by object ID, in the order they were first added.
 */
package com.hp.mx.core.objectmodel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MxObjectCache
{
    private final Map<MxObjectID, MxObject> myObjects;

    public MxObjectCache(int initialSize)
    {
        myObjects = new LinkedHashMap<MxObjectID, MxObject>(initialSize);
    }

    /** Adds the object, replacing any cached object with the same ID. */
    public synchronized void add(MxObject object)
    {
        myObjects.put(object.getObjectID(), object);
    }

    /** The cached object with this ID, or null. */
    public synchronized MxObject get(MxObjectID objectID)
    {
        return myObjects.get(objectID);
    }

    /** The cached object with this GUID, or null. */
    public synchronized MxObject get(MxGUID guid)
    {
        for (MxObject object : myObjects.values())
            if (object.getGUID().equals(guid))
                return object;
        return null;
    }

    public synchronized void remove(MxObject object)
    {
        myObjects.remove(object.getObjectID());
    }

    /** A copy of the cached objects, so callers may walk it while the cache changes. */
    public synchronized List listObjects()
    {
        return new ArrayList<MxObject>(myObjects.values());
    }
}
