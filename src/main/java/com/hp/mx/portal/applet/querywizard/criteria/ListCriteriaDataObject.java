/*
 * What the query wizard reads from a criterion whose values are picked from a list or tree.
 */
package com.hp.mx.portal.applet.querywizard.criteria;

import com.hp.mx.core.querymanager.datamodel.CriteriaLevelLabelModel;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface ListCriteriaDataObject
{
    /** The top-level choices by ID. */
    Map getSelectionMap();

    /** The choices below the one with this ID, by ID. */
    Map getSelectionMap(Object parentID);

    /** The values of every choice that has one. */
    List getSelectionList();

    CriteriaLevelLabelModel getLevelLabelInfo(Locale locale);
}
