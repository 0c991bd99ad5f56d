/*
 * Keeps the known alert types in an in-memory object cache loaded from an alert repository, and
 * keeps their localized text in resource strings. getDefaultManager builds one shared instance on
 * first use: it reads the debug flag that decides whether the repository is touched at all, then
 * loads every stored type into the cache. add, modify and delete go through the base manager's
 * add, modify and remove, then write or remove the resource strings for the type in its locale's
 * language. Lookups read from the cache and, when given a locale, fill the text fields from those
 * resources; changes stamp a shared timestamp that callers can poll.
 */
package com.hp.mx.core.alertmanager;

import com.hp.mx.core.objectmodel.MxDuplicateObjectException;
import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxInvalidObjectException;
import com.hp.mx.core.objectmodel.MxInvalidOperationException;
import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectCache;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.objectmodel.MxObjectManager;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.objectmodel.MxUndefinedObjectException;
import com.hp.mx.core.repository.MxPersistentDataException;
import com.hp.mx.utilities.ApiUtility;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.mx.utilities.MxServerProperty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Besides the public add, modify, delete and lookup methods, it supplies addToRepository,
 * removeFromRepository and modifyInRepository, which take a generic MxObject, cast it to
 * AlertTypeObject and call the alert repository only while the debug flag is off.
 */
public class AlertTypeManager extends MxObjectManager
{
    private static final DebugSubsystem myDebug = new DebugSubsystem(AlertTypeManager.class);
    
    /**
     * Public resource string class under which every per-type text (label, description, message
     * format, corrective action) is stored, keyed by the type's id string and a language code.
     */
    public final static String STRING_API_ID = "AlertType"; // resource API string class
    /**
     * The four keys below name the text fields within that string class; the same keys are used
     * for writing in add and modify and for reading in the locale lookup.
     */
    private final static String STRING_SHORT_DESCR_ID = "label";
    private final static String STRING_LONG_DESCR_ID = "description";
    private final static String STRING_MSG_FORMAT_ID = "msgFormatString";
    private final static String STRING_CORRECTIVE_ACTION_ID = "correctiveAction";
    /**
     * Category labels live in their own string class, keyed by the category value itself rather
     * than by an alert type id, so all types sharing a category share one label per language.
     */
    private final static String STRING_ALERT_CATEGORY_RES_ID = "AlertTypeCategory";


    /**
     * Static so it is shared across the whole process; stays 0 until the cache is first filled,
     * then holds the System.currentTimeMillis() value of the latest change.
     */
    private static long lastCacheChangeTime = 0;

    /**
     * This is the singleton instance that will be used by all clients
     */
    private static AlertTypeManager ourAlertTypeManager;

    /**
     * Static, but assigned in the private constructor, so it is only usable once getDefaultManager
     * has built the instance.
     */
    private static AlertRepositoryManager myRepositoryManager;
     
    /**
     * Minimum initial size of the object cache
     */
    private static final int INITIAL_CACHE_SIZE = 1000;

    /**
     * Set from MX_DEBUG_REPOSITORY_DISABLED by initializeRepositoryFlag.
     */
    private static boolean ourDebugRepositoryDisabled;

    /**
     * Returns whether the repository is disabled for debugging
     */
    protected static boolean isDebugRepositoryDisabled()
    {
        // Read by initializeCache and by the three repository methods; the value is fixed by
        // initializeRepositoryFlag before the single instance is built.
        return ourDebugRepositoryDisabled;
    }
    /**
     * Check the property file to see if the repository is disabled for debugging
     */
    private static void initializeRepositoryFlag()
    {
        // Reset to false first so that a missing property, any value other than exactly "1" (for
        // example "true" or " 1"), or an exception while reading properties all leave the
        // repository enabled.
        ourDebugRepositoryDisabled = false;
        try
        {
            MxServerProperty properties = new MxServerProperty();
            String value = properties.getProperty("MX_DEBUG_REPOSITORY_DISABLED");
            if (value != null)
                if (value.equals("1"))
                    ourDebugRepositoryDisabled = true;
        }
        catch (Exception e)
        {
        }
    }

    
    /**
     * The init routine initializes the cache with the alert types from the repository.
     * 
     * @throws MxObjectPersistenceException on failure to fill the cache from the repository.
     */
    private void initialize() throws MxObjectPersistenceException
    {
        final String METHOD_NAME = "AlertTypeManager:initialize()";
        myDebug.enter(METHOD_NAME);
        
        try
        {
            // Failures while filling the cache are logged and rethrown unchanged, which makes the
            // constructor fail and leaves getDefaultManager without an instance.
            initializeCache();
        }
        catch (MxObjectPersistenceException e)
        {
            myDebug.exception(e);
            myDebug.exit(METHOD_NAME);
            throw e;
        }

        myDebug.exit(METHOD_NAME);
    }
    
    /**
     * 
     * @throws AlertPersistenceException if unable to connect to the repository and retrieve alert type information
     */
    private void initializeCache() throws AlertPersistenceException
    {
        final String METHOD_NAME = "AlertTypeManager:initializeCache()";
        myDebug.enter(METHOD_NAME);
        // With the repository disabled, no load is attempted and the manager starts with an empty
        // cache of the minimum size.
        if (!isDebugRepositoryDisabled())
        {
            try
            {
                List objectList = myRepositoryManager.loadAllEventTypes();
                int objectListSize = objectList.size();
                // The cache is sized to fit all loaded types but never below the minimum: 250
                // stored types gives 1000, 1500 stored types gives 1500.
                int localCacheSize = Math.max(objectListSize, INITIAL_CACHE_SIZE);              
                // If a cache already exists it is kept, its size is not recalculated, and the
                // loaded types are added into it.
                if (null == myObjectCache)                  // only create the cache if none exists yet
                    myObjectCache = new MxObjectCache(localCacheSize);
              Iterator iter = objectList.iterator();
              AlertTypeObject aAlertType;
              while(iter.hasNext()){
                  // Each repository entry is cast to AlertTypeObject, so the repository list must
                  // hold only that type or a ClassCastException ends the load.
                  aAlertType = (AlertTypeObject) iter.next();
                  myObjectCache.add(aAlertType);
              }    
            }
            catch (MxPersistentDataException e)
            {
                // Repository read errors are wrapped with code 0, logged, and thrown after the
                // debug exit trace so the enter/exit pairing stays balanced.
                AlertPersistenceException pe = new AlertPersistenceException(e, 0);
                myDebug.exception(pe);
                myDebug.exit(METHOD_NAME);
                throw pe;
            }
        }
        else
            myObjectCache = new MxObjectCache(INITIAL_CACHE_SIZE);
        // Stamped on both the loaded and the debug-disabled path, so after startup the timestamp
        // is never 0.
        lastCacheChangeTime = System.currentTimeMillis();
        myDebug.exit(METHOD_NAME);
    }

    /**
     * Returns the singleton instance of AlertTypeManager, creating it on first use.
     */
   public static synchronized AlertTypeManager getDefaultManager() throws MxObjectPersistenceException
    {
       final String METHOD_NAME = "AlertTypeManager:getDefaultManager()";
        myDebug.enter(METHOD_NAME);

        // synchronized on the class ensures only one thread can build the instance; later calls
        // just return it.
        if (ourAlertTypeManager == null)
        {
            // Must run before the constructor, because initializeCache checks this flag to decide
            // whether to load from the repository.
            initializeRepositoryFlag();
            try
            {
                ourAlertTypeManager = new AlertTypeManager();
            }
            catch (MxObjectPersistenceException e)
            {
                // Left null on failure so the next call tries the repository load again instead of
                // returning a half-built manager.
                ourAlertTypeManager = null;
                myDebug.exit(METHOD_NAME);
                throw e;
            }
        }
        myDebug.exit(METHOD_NAME);
        return ourAlertTypeManager;
    }

    // Singleton class; use getDefaultManager() to get an instance
    private AlertTypeManager() throws MxObjectPersistenceException
    {
        // The repository manager is created before initialize because initializeCache loads all
        // types through it.
        myRepositoryManager = new AlertRepositoryManager();
        initialize();
    }
    
    public List getAllAlertTypesList(Locale locale)
   {
           // Starts from whatever the cache currently holds, so the result follows the cache, not
           // a fresh repository read.
           List unlocalizedList = myObjectCache.listObjects();
           List returnList = new ArrayList();
           //Copy the alert type objects and localize...
           Iterator iter = unlocalizedList.iterator();
           AlertTypeObject curObj = null;
           AlertTypeObject localizedCopy = null;
           while(iter.hasNext()){
               curObj = (AlertTypeObject)iter.next();
               try{
                   // Each entry is looked up again by id with the locale so its text fields come
                   // from the resource strings; a type removed from the cache between listing and
                   // lookup throws UndefinedAlertTypeException and is silently left out.
                   localizedCopy = getEventTypeById(curObj.getObjectID(), locale);
                   returnList.add(localizedCopy);
               }catch(UndefinedAlertTypeException ex){}            
           }
           return returnList;
   }
   
    /**
     * Adds an alert type to the cache and repository and stores its localized strings.
     * 
     * @param alertTypeToAdd - alert type entry to add
     * @throws DuplicateAlertTypeException on an attemp to add a duplicate alert type id to the cache
     * @throws MxObjectPersistenceException if unable to connect to the repository and store the alert type information.
     */
   public void add(AlertTypeObject alertTypeToAdd) throws DuplicateAlertTypeException, MxObjectPersistenceException
    {
        final String METHOD_NAME = "addEventType(AlertTypeObject)";
        myDebug.enter(METHOD_NAME);

        assert null != alertTypeToAdd;

        myDebug.log(10, "Adding event type:" + alertTypeToAdd.getNameString());

            try
            {
                myDebug.log(10,"Going to add event type to repository ");
                // The base manager's add runs first; if it throws, no resource strings are written
                // and the change time is not updated.
                super.add(alertTypeToAdd);
                // Without a locale there is no language to key the strings by, so only the base
                // add happens.
                if (alertTypeToAdd.getLocale() != null) {//Set the resource entry
                    String stringDbId = alertTypeToAdd.getTypeIdStr();
                    // Only the language part of the locale is used, so en_US and en_GB share one
                    // set of strings under "en".
                    String defLang = alertTypeToAdd.getLocale().getLanguage();
                      // Null or empty text fields are skipped, so the call only writes the fields
                      // that carry a value.
                      if((alertTypeToAdd.getLongDescription() != null) && 
                              (alertTypeToAdd.getLongDescription().length() > 0)){
                          ApiUtility.addResourceString(STRING_API_ID, STRING_LONG_DESCR_ID, stringDbId, defLang, 
                                  alertTypeToAdd.getLongDescription(), null);
                      }
                      if((alertTypeToAdd.getShortDescription() != null) && 
                              (alertTypeToAdd.getShortDescription().length() > 0)){
                          ApiUtility.addResourceString(STRING_API_ID, STRING_SHORT_DESCR_ID, stringDbId, defLang, 
                                  alertTypeToAdd.getShortDescription(), null);
                      }
                      if((alertTypeToAdd.getFormattingString() != null) && 
                              (alertTypeToAdd.getFormattingString().length() > 0)){
                          ApiUtility.addResourceString(STRING_API_ID, STRING_MSG_FORMAT_ID, stringDbId, defLang, 
                                  alertTypeToAdd.getFormattingString(), null);
                      }
                      if((alertTypeToAdd.getCorrectiveAction() != null) && 
                              (alertTypeToAdd.getCorrectiveAction().length() > 0)){
                          ApiUtility.addResourceString(STRING_API_ID, STRING_CORRECTIVE_ACTION_ID, stringDbId, defLang, 
                                  alertTypeToAdd.getCorrectiveAction(), null);
                      }
                      // store the UI alert category in the resource file, falling back to the category itself
                       if((alertTypeToAdd.getAlertCategoryForUI() != null) &&
                               (alertTypeToAdd.getAlertCategoryForUI().length() > 0)){
                           // Stored under the category value as key; for example a type with
                           // category "Security" and UI label "Safety" writes "Safety" under key
                           // "Security".
                           ApiUtility.addResourceString(STRING_ALERT_CATEGORY_RES_ID, "label", alertTypeToAdd.getAlertCategory(), defLang, 
                                   alertTypeToAdd.getAlertCategoryForUI(), null);                           
                       }else{
                           // With no UI label the category value becomes its own label, so
                           // category "Security" gets the label "Security" and the locale lookup
                           // has a resource entry for this key and language.
                           ApiUtility.addResourceString(STRING_ALERT_CATEGORY_RES_ID, "label", alertTypeToAdd.getAlertCategory(), defLang, 
                                   alertTypeToAdd.getAlertCategory(), null); 
                       }
                }
                myDebug.log(10,"event type has been added cache ");
              
            }
            catch (MxDuplicateObjectException e)
            {
                // A duplicate reported by the base manager is rethrown as
                // DuplicateAlertTypeException naming the type; the original is only logged.
                DuplicateAlertTypeException e1 = new DuplicateAlertTypeException(alertTypeToAdd.getNameString());
                myDebug.exception(e);
                myDebug.exit(METHOD_NAME);
                throw e1;
            }
            catch (MxPersistentDataException e)
            {
                // Repository errors are wrapped with code 3 and the type name, logged, then thrown
                // after the exit trace.
                AlertPersistenceException e1 = new AlertPersistenceException(e, 3, alertTypeToAdd.getNameString());
                myDebug.exception(e);
                myDebug.exit(METHOD_NAME);
                throw e1;
            }

            // Reached only when the base add and every resource write finished without an
            // exception.
            lastCacheChangeTime = Math.max(System.currentTimeMillis(), lastCacheChangeTime + 1);
            myDebug.exit(METHOD_NAME);   
    }

    /**
     * Calls the repository manager to insert the new alert type.
     * 
     * @param object - the alert type to add
     * @throws MxPersistentDataException on error from the repostitory manager
     */
    public void addToRepository(MxObject object) throws MxPersistentDataException
    {
    	AlertTypeObject alertTypeToAdd = (AlertTypeObject) object;
        // While the debug flag is set, inserts are skipped and the type exists only in the
        // in-memory cache.
        if (!isDebugRepositoryDisabled())
            myRepositoryManager.insertAlertType(alertTypeToAdd);
    }
    
    /**
     * Removes an alert type from the cache and repository, together with its localized strings.
     * @param alertTypeID - id of the alert type to remove
     * @throws UndefinedAlertTypeException if the alert type is not in the cache
     * @throws AlertPersistenceException if unable to communicate with the repository and delete the information
     */
    public void delete(MxObjectID alertTypeID) throws UndefinedAlertTypeException, AlertPersistenceException 
    {
        final String METHOD_NAME = "delete(alertTypeID)";
        myDebug.enter(METHOD_NAME);

        assert null != alertTypeID;

        myDebug.log(10, "Removing eventType: " + alertTypeID.logString());

            try
            {
                // Resource strings are removed only after the base remove succeeds; if it throws,
                // the localized strings stay in place.
                AlertTypeObject removedType = (AlertTypeObject) super.remove(alertTypeID);
                // remove the localized messages
                ApiUtility.removeStringClass(STRING_API_ID, removedType.getTypeIdStr(), null, null);
            }
            catch (MxUndefinedObjectException e)
            {
                myDebug.exception(e);
                // An id not known to the base manager is reported as UndefinedAlertTypeException
                // built from the id's log string.
                UndefinedAlertTypeException e1 = new UndefinedAlertTypeException(alertTypeID.logString());
                myDebug.exit(METHOD_NAME);
                throw e1;
            }
            catch (MxPersistentDataException e)
            {
                myDebug.exception(e);
                // Repository errors are wrapped with code 5 and the id's log string.
                AlertPersistenceException e1 = new AlertPersistenceException(e, 5, alertTypeID.logString());
                myDebug.exit(METHOD_NAME);
                throw e1;
            }catch(MxInvalidOperationException ex){
                myDebug.exception(ex);
            }

            // Updated on success and after an invalid-operation error, but not when one of the
            // exceptions above is thrown.
            lastCacheChangeTime = Math.max(System.currentTimeMillis(), lastCacheChangeTime + 1);

    }
    
    /**
     * Same flow as the id-based delete, but the object is located by GUID; the removed type's id
     * string names the string class entries to remove.
     */
    public void delete(MxGUID eventTypeGUID) throws UndefinedAlertTypeException, AlertPersistenceException 
    {
        final String METHOD_NAME = "delete(eventTypeGUID)";
        myDebug.enter(METHOD_NAME);

        assert null != eventTypeGUID;

        myDebug.log(10, "Removing eventType: " + eventTypeGUID.toString());

            try
            {
                AlertTypeObject removedType = (AlertTypeObject) super.remove(eventTypeGUID);
                // remove the localized messages
                ApiUtility.removeStringClass(STRING_API_ID, removedType.getTypeIdStr(), null, null);
            }
            catch (MxUndefinedObjectException e)
            {
                myDebug.exception(e);
                UndefinedAlertTypeException e1 = new UndefinedAlertTypeException(eventTypeGUID.toString());
                myDebug.exit(METHOD_NAME);
                throw e1;
            }
            catch (MxPersistentDataException e)
            {
                myDebug.exception(e);
                AlertPersistenceException e1 = new AlertPersistenceException(e, 5, eventTypeGUID.toString());
                myDebug.exit(METHOD_NAME);
                throw e1;
            }catch(MxInvalidOperationException ex){
                myDebug.exception(ex);
            }

            lastCacheChangeTime = Math.max(System.currentTimeMillis(), lastCacheChangeTime + 1);

    }

    public void removeFromRepository(MxObject object) throws MxPersistentDataException
    {
    	AlertTypeObject alertTypeToDelete = (AlertTypeObject) object;
        // With the debug flag set, the delete affects only the cache and leaves the repository
        // untouched.
        if (!isDebugRepositoryDisabled())
            myRepositoryManager.removeAlertType(alertTypeToDelete);
    }


    
    /**
     * Updates the cached and stored type through the base modify, then rewrites the localized
     * strings in the same way add does.
     */
    public void modify(AlertTypeObject alertTypeToModify) throws UndefinedAlertTypeException, AlertPersistenceException 
    {
        final String METHOD_NAME = "modify(eventTypeToModify)";
        myDebug.enter(METHOD_NAME);
        
        assert null != alertTypeToModify;

        myDebug.log(10, "Modifying alert type: " + alertTypeToModify.getObjectID().logString());

            try
            {
                super.modify(alertTypeToModify);
                // Only non-empty fields are rewritten, so a field passed as null or empty leaves
                // any existing string for that language untouched.
                if (alertTypeToModify.getLocale() != null) {//Set the resource entry
                    String stringDbId = alertTypeToModify.getTypeIdStr();
                    String defLang = alertTypeToModify.getLocale().getLanguage();
                      if((alertTypeToModify.getLongDescription() != null) && 
                              (alertTypeToModify.getLongDescription().length() > 0)){
                          ApiUtility.addResourceString(STRING_API_ID, STRING_LONG_DESCR_ID, stringDbId, defLang, 
                                  alertTypeToModify.getLongDescription(), null);
                      }
                      if((alertTypeToModify.getShortDescription() != null) && 
                              (alertTypeToModify.getShortDescription().length() > 0)){
                          ApiUtility.addResourceString(STRING_API_ID, STRING_SHORT_DESCR_ID, stringDbId, defLang, 
                                  alertTypeToModify.getShortDescription(), null);
                      }
                      if((alertTypeToModify.getFormattingString() != null) && 
                              (alertTypeToModify.getFormattingString().length() > 0)){
                          ApiUtility.addResourceString(STRING_API_ID, STRING_MSG_FORMAT_ID, stringDbId, defLang, 
                                  alertTypeToModify.getFormattingString(), null);
                      }
                      if((alertTypeToModify.getCorrectiveAction() != null) && 
                              (alertTypeToModify.getCorrectiveAction().length() > 0)){
                          ApiUtility.addResourceString(STRING_API_ID, STRING_CORRECTIVE_ACTION_ID, stringDbId, defLang, 
                                  alertTypeToModify.getCorrectiveAction(), null);
                      }// save the UI category value in the resource file
                      if(alertTypeToModify.getAlertCategoryForUI() != null &&
                              alertTypeToModify.getAlertCategoryForUI().length() > 0){
                          // The category label is always written for a type with a locale: either
                          // the UI label or, with none, the category value itself.
                          ApiUtility.addResourceString(STRING_ALERT_CATEGORY_RES_ID, "label", alertTypeToModify.getAlertCategory(), defLang, 
                                  alertTypeToModify.getAlertCategoryForUI(), null);
                      }else{
                          ApiUtility.addResourceString(STRING_ALERT_CATEGORY_RES_ID, "label", alertTypeToModify.getAlertCategory(), defLang, 
                                  alertTypeToModify.getAlertCategory(), null);                          
                      }
                }
            }
            catch (MxUndefinedObjectException e)
            {
                // A type the base manager does not know is reported as UndefinedAlertTypeException
                // using the object id's log string.
                UndefinedAlertTypeException e1 = new UndefinedAlertTypeException(alertTypeToModify.getObjectID().logString());
                myDebug.exception(e);
                myDebug.exit(METHOD_NAME);
                throw e1;
            }
            catch (MxInvalidObjectException e)
            {
                // An invalid object is reported like a repository error, with code 4.
                AlertPersistenceException e1 = new AlertPersistenceException(e, 4, alertTypeToModify.getObjectID().logString());
                myDebug.exception(e);
                myDebug.exit(METHOD_NAME);
                throw e1;
            }
            catch (MxPersistentDataException e)
            {
                // Repository errors are wrapped with code 4 and the object id's log string.
                AlertPersistenceException e1 = new AlertPersistenceException(e, 4, alertTypeToModify.getObjectID().logString());
                myDebug.exception(e);
                myDebug.exit(METHOD_NAME);
                throw e1;
            }catch(MxInvalidOperationException ex){
                myDebug.exception(ex);
            }

            lastCacheChangeTime = Math.max(System.currentTimeMillis(), lastCacheChangeTime + 1);
            myDebug.exit(METHOD_NAME);

    }

    public void modifyInRepository(MxObject object) throws MxPersistentDataException
    {
    	AlertTypeObject alertTypeToModify = (AlertTypeObject) object;
        // With the debug flag set, changes are kept only in the cache.
        if (!isDebugRepositoryDisabled())
            myRepositoryManager.modifyAlertType(alertTypeToModify);
    }

    /**
     * Give a alert type object id, finds and returns the matching AlertTypeObject
     */

    public AlertTypeObject getEventTypeById(MxObjectID alertTypeID) throws UndefinedAlertTypeException
    {
        final String METHOD_NAME = "getAlertTypeById(EventTypeObject)";
        myDebug.enter(METHOD_NAME);

        assert null != alertTypeID;
        myDebug.log(10, "Reading event type: " + alertTypeID.logString());

        AlertTypeObject alertTypeObject = null;
            try
            {
                // readObject can either throw MxUndefinedObjectException or give null; both cases
                // lead to the same UndefinedAlertTypeException below.
                alertTypeObject = (AlertTypeObject)readObject(alertTypeID);
            }catch(MxUndefinedObjectException ex){
                // Logged only at fine level, since a missing type is not treated as an error here.
                myDebug.fine("alert type {0} does not exist, may be expected on init", new Object[] {alertTypeID});
            }
            if (null == alertTypeObject)
            {
                UndefinedAlertTypeException e = new UndefinedAlertTypeException(alertTypeID.logString());
                myDebug.exit(METHOD_NAME);
                throw e;
            }

            myDebug.exit(METHOD_NAME);
            return alertTypeObject;

    }
    
    public AlertTypeObject getEventTypeById(MxObjectID alertTypeID, Locale locale) throws UndefinedAlertTypeException
    {
        final String METHOD_NAME = "getAlertTypeById(EventTypeObject, locale)";
        myDebug.enter(METHOD_NAME);

        assert null != alertTypeID;
        // Throws UndefinedAlertTypeException before any localization when the id is unknown.
        AlertTypeObject alertTypeObject = getEventTypeById(alertTypeID);
        // With a null locale the object is returned exactly as readObject gave it, with no text
        // fields changed.
        if (locale != null) {
            String stringDbId = alertTypeObject.getTypeIdStr();
            // The locale and text fields are set on the object returned by readObject, so any
            // later reader holding that same object sees these values.
            alertTypeObject.setLocale(locale);
            String defLang = locale.getLanguage();
            // Labels and long descriptions fall back to the type id string when no resource exists
            // for this language, so a caller always gets some visible text.
            alertTypeObject.setLongDescription(ApiUtility.getAString(STRING_API_ID, STRING_LONG_DESCR_ID, 
                    stringDbId, defLang, alertTypeObject.getTypeIdStr()));
            alertTypeObject.setShortDescription(ApiUtility.getAString(STRING_API_ID, STRING_SHORT_DESCR_ID, 
                    stringDbId, defLang, alertTypeObject.getTypeIdStr()));
            // Message format and corrective action fall back to null, so callers must handle a
            // missing string for these two fields.
            alertTypeObject.setFormattingString(ApiUtility.getAString(STRING_API_ID, STRING_MSG_FORMAT_ID, 
                    stringDbId, defLang, null));
            alertTypeObject.setCorrectiveAction(ApiUtility.getAString(STRING_API_ID, STRING_CORRECTIVE_ACTION_ID, 
                    stringDbId, defLang, null));
            // get the UI category string representation from the resource file: read from the
            // category string class with the category value as both key and fallback, mirroring
            // how add and modify store it.
            alertTypeObject.setAlertCategoryForUI(ApiUtility.getAString(STRING_ALERT_CATEGORY_RES_ID, "label", 
                    alertTypeObject.getAlertCategory(), defLang, alertTypeObject.getAlertCategory()));
        }
        myDebug.exit(METHOD_NAME);
        return alertTypeObject;
    }

    public long getLastCacheUpdateTime()
    {
        // Callers can compare this with a value they saved earlier; a larger value means the cache
        // was reloaded or changed since then.
        return lastCacheChangeTime;
    }
}
