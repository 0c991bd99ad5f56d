/*
 * Example: starts the alert type manager on the server settings, adds a few alert types in two
 * categories with English texts where they are not there yet, and shows them as an event type
 * criterion: the categories, two picked values, the join and both WHERE fragments.
 */
package com.hp.mx.core.querymanager.criteria;

import com.hp.mx.core.alertmanager.AlertTypeManager;
import com.hp.mx.core.alertmanager.AlertTypeObject;
import com.hp.mx.core.alertmanager.UndefinedAlertTypeException;
import com.hp.mx.core.objectmodel.MxObjectID;

import java.util.Locale;

public class EventTypeCriteriaExample
{
    public static void main(String[] args) throws Exception
    {
        AlertTypeManager manager = AlertTypeManager.getDefaultManager();
        addIfMissing(manager, 1001, "linkDown", "Network", "Link down");
        addIfMissing(manager, 1002, "linkUp", "Network", "Link up");
        addIfMissing(manager, 1003, "diskFull", "Storage", "Disk full");

        EventTypeCriteria criteria = new EventTypeCriteria();
        criteria.setCriteriaValueSelectionTree(Locale.ENGLISH);
        System.out.println("Categories: " + criteria.getSelectionMap());
        criteria.addCriteriaDataValue("Storage", false);
        criteria.addCriteriaDataValue("Network|linkDown", false);
        System.out.println("Picked: " + criteria);
        criteria.setServerSideQueryData();
        System.out.println("Join: " + criteria.getJoinDataObjects());
        System.out.println("Include: " + criteria.getIncludeWhereString(Locale.ENGLISH));
        System.out.println("Exclude: " + criteria.getExcludeWhereString(Locale.ENGLISH));
    }

    private static void addIfMissing(AlertTypeManager manager, long key, String typeIdStr, String category,
            String label) throws Exception
    {
        try
        {
            manager.getEventTypeById(new MxObjectID(key));
        }
        catch (UndefinedAlertTypeException e)
        {
            AlertTypeObject alertType = new AlertTypeObject(new MxObjectID(key), typeIdStr, typeIdStr, category);
            alertType.setLocale(Locale.ENGLISH);
            alertType.setShortDescription(label);
            alertType.setLongDescription(label + " reported by a managed system");
            alertType.setAlertCategoryForUI(category + " events");
            manager.add(alertType);
        }
    }
}
