/*
 * One alert type: the object ID (its NoticeType key), the type id string, name and category kept
 * in the repository, and the locale, UI category and four texts filled from resource strings.
 */
package com.hp.mx.core.alertmanager;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObject;
import com.hp.mx.core.objectmodel.MxObjectID;

import java.util.Locale;

public class AlertTypeObject extends MxObject
{
    /**
     * Java serialization checks this value against the reading class, so it fixes which serialized
     * instances stay readable.
     */
    static final long serialVersionUID = 1L;

    /**
     * These three final fields, with the object ID and GUID, are the only values
     * AlertRepositoryManager stores; they are set once in the constructor.
     */
    private final String myTypeIdStr;
    private final String myNameString;
    private final String myAlertCategory;
    /**
     * None of these fields is stored in the NoticeType table, so loadAllEventTypes leaves each of
     * them null until a setter fills it.
     */
    private String myAlertCategoryForUI;
    private Locale myLocale;
    private String myLongDescription;
    private String myShortDescription;
    private String myFormattingString;
    private String myCorrectiveAction;

    /** A new alert type with a new GUID. */
    public AlertTypeObject(MxObjectID objectID, String typeIdStr, String nameString, String alertCategory)
    {
        // A fresh random GUID means two objects made with the same ID differ by GUID, and
        // MxObjectManager.add rejects an object when either its ID or its GUID is already cached.
        this(objectID, new MxGUID(), typeIdStr, nameString, alertCategory);
    }

    /**
     * loadAllEventTypes uses this form so that a loaded type keeps the GUID stored in its row.
     */
    public AlertTypeObject(MxObjectID objectID, MxGUID guid, String typeIdStr, String nameString, String alertCategory)
    {
        super(objectID, guid);
        myTypeIdStr = typeIdStr;
        myNameString = nameString;
        myAlertCategory = alertCategory;
    }

    public String getTypeIdStr() { return myTypeIdStr; }

    public String getNameString() { return myNameString; }

    public String getAlertCategory() { return myAlertCategory; }

    public String getAlertCategoryForUI() { return myAlertCategoryForUI; }

    public void setAlertCategoryForUI(String alertCategoryForUI) { myAlertCategoryForUI = alertCategoryForUI; }

    public Locale getLocale() { return myLocale; }

    public void setLocale(Locale locale) { myLocale = locale; }

    public String getLongDescription() { return myLongDescription; }

    public void setLongDescription(String longDescription) { myLongDescription = longDescription; }

    public String getShortDescription() { return myShortDescription; }

    public void setShortDescription(String shortDescription) { myShortDescription = shortDescription; }

    public String getFormattingString() { return myFormattingString; }

    public void setFormattingString(String formattingString) { myFormattingString = formattingString; }

    public String getCorrectiveAction() { return myCorrectiveAction; }

    public void setCorrectiveAction(String correctiveAction) { myCorrectiveAction = correctiveAction; }
}
