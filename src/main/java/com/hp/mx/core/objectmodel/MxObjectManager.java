/*
 * Base of the object managers: keeps managed objects in an object cache and hands every change
 * to the subclass's repository methods first, changing the cache only when the repository call
 * succeeded.
 */
package com.hp.mx.core.objectmodel;

import com.hp.mx.core.repository.MxPersistentDataException;

public abstract class MxObjectManager
{
    /** Created and filled by the subclass before the first change. */
    protected MxObjectCache myObjectCache;

    protected abstract void addToRepository(MxObject object) throws MxPersistentDataException;

    protected abstract void modifyInRepository(MxObject object) throws MxPersistentDataException;

    protected abstract void removeFromRepository(MxObject object) throws MxPersistentDataException;

    /**
     * @throws MxDuplicateObjectException if an object with the same ID or GUID is cached
     */
    public synchronized void add(MxObject object) throws MxDuplicateObjectException, MxPersistentDataException
    {
        if (myObjectCache.get(object.getObjectID()) != null || myObjectCache.get(object.getGUID()) != null)
            throw new MxDuplicateObjectException(object.getObjectID().logString());
        addToRepository(object);
        myObjectCache.add(object);
    }

    /**
     * Replaces the cached object that has the same ID.
     * @throws MxUndefinedObjectException if no object with that ID is cached
     */
    public synchronized void modify(MxObject object)
        throws MxUndefinedObjectException, MxInvalidObjectException, MxPersistentDataException, MxInvalidOperationException
    {
        readObject(object.getObjectID());
        modifyInRepository(object);
        myObjectCache.add(object);
    }

    /**
     * @return the removed object
     * @throws MxUndefinedObjectException if no object with that ID is cached
     */
    public synchronized MxObject remove(MxObjectID objectID)
        throws MxUndefinedObjectException, MxPersistentDataException, MxInvalidOperationException
    {
        return remove(readObject(objectID));
    }

    /**
     * @return the removed object
     * @throws MxUndefinedObjectException if no object with that GUID is cached
     */
    public synchronized MxObject remove(MxGUID guid)
        throws MxUndefinedObjectException, MxPersistentDataException, MxInvalidOperationException
    {
        MxObject object = myObjectCache.get(guid);
        if (object == null)
            throw new MxUndefinedObjectException(guid.toString());
        return remove(object);
    }

    private MxObject remove(MxObject object) throws MxPersistentDataException
    {
        removeFromRepository(object);
        myObjectCache.remove(object);
        return object;
    }

    /**
     * @throws MxUndefinedObjectException if no object with that ID is cached
     */
    public synchronized MxObject readObject(MxObjectID objectID) throws MxUndefinedObjectException
    {
        MxObject object = myObjectCache.get(objectID);
        if (object == null)
            throw new MxUndefinedObjectException(objectID.logString());
        return object;
    }
}
