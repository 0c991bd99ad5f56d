/*
 * The labels a query wizard shows for each level of a criterion's tree.
 */
package com.hp.mx.core.querymanager.datamodel;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class CriteriaLevelLabelModel implements Serializable
{
    static final long serialVersionUID = 1L;

    private String[] myLevelLabels = new String[0];

    public void setNumLevels(int numLevels)
    {
        myLevelLabels = new String[numLevels];
    }

    public void setLevelLabelListEntry(int level, String label)
    {
        myLevelLabels[level] = label;
    }

    /** One label per level, top level first. */
    public List getLevelLabelList()
    {
        return Arrays.asList(myLevelLabels);
    }
}
