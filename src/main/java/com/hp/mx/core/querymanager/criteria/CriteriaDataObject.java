/*
 * Base of the query criteria: a selection tree of CriteriaTag nodes to pick values from, the
 * picked values, and the joins the criterion's WHERE fragments need.
 */
package com.hp.mx.core.querymanager.criteria;

import com.hp.mx.core.querymanager.InvalidQueryException;
import com.hp.mx.core.querymanager.JoinDataObject;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public abstract class CriteriaDataObject implements Serializable
{
    static final long serialVersionUID = 1L;

    /** Whether the selection tree has levels below the root. */
    protected boolean myHierarchical = false;
    protected DefaultMutableTreeNode myCriteriaValueSelectionTree;
    /** The picked values, in the order they were picked. */
    protected Vector myCriteriaDataValueList = new Vector();
    private final Vector myJoinDataObjects = new Vector();

    /**
     * Drops the tree built for an earlier locale; subclasses build the new one.
     */
    public void setCriteriaValueSelectionTree(Locale locale)
    {
        myCriteriaValueSelectionTree = null;
    }

    protected void addJoinDataObject(JoinDataObject joinDataObject)
    {
        myJoinDataObjects.add(joinDataObject);
    }

    /** The joins added so far, in order. */
    public List getJoinDataObjects()
    {
        return myJoinDataObjects;
    }

    /**
     * Picks a value: finds it in the selection tree and adds it to the picked values.
     * @param valueString the value as CriteriaValue.getValueString gives it, or a tree ID
     * @param force make a value from the string when the tree has none
     * @throws InvalidQueryException if the tree has no such value and force is not set
     */
    public void addCriteriaDataValue(String valueString, boolean force) throws InvalidQueryException
    {
        myCriteriaDataValueList.add(findObjectInTree(valueString, force));
    }

    protected abstract Object findObjectInTree(String name, boolean force) throws InvalidQueryException;
}
