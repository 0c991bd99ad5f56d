/*
 * The user object of one node in a criterion's selection tree: its attributes (id, label,
 * levelLabel) and, for a node that can be picked as a value, that value. A tree node shows its
 * label.
 */
package com.hp.mx.core.querymanager.criteria;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CriteriaTag implements Serializable
{
    static final long serialVersionUID = 1L;

    private final Map<String, Object> myAttributes = new HashMap<String, Object>();
    private Object myValueObject;

    public void setLabel(String label)
    {
        myAttributes.put("label", label);
    }

    public void setID(String id)
    {
        myAttributes.put("id", id);
    }

    public void setLevelLabel(String levelLabel)
    {
        myAttributes.put("levelLabel", levelLabel);
    }

    /** The attribute "id", "label" or "levelLabel", or null when not set. */
    public Object getAttrObject(String name)
    {
        return myAttributes.get(name);
    }

    public void setValueObject(Object valueObject)
    {
        myValueObject = valueObject;
    }

    public Object getValueObject()
    {
        return myValueObject;
    }

    public boolean hasValueObject()
    {
        return myValueObject != null;
    }

    public String toString()
    {
        return (String) getAttrObject("label");
    }
}
