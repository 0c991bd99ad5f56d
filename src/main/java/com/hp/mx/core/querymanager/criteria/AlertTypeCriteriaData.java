/*
 * Holds one selectable alert type for event-type criteria: the alert ID string, a description used
 * as display text, and an optional category ID. Equality depends on the alert ID and the category
 * ID only, and every mode method reports that no mode applies.
 */
package com.hp.mx.core.querymanager.criteria;

import java.io.Serializable;
import java.util.Objects;

/**
 *	The value for the 'EventTypeCriteria' objects: an alert type ID,
 *	its description and its category ID.
 */
public class AlertTypeCriteriaData 
	implements Serializable, CriteriaValue {
	private String myAlertIdStr;
	private String longDescription;
	/**
	 * Set only by the three-argument constructor, so it stays null when the two-argument form is
	 * used; equals treats null as its own case.
	 */
	private String myCategoryID;

	static final long serialVersionUID = 4421787856786677637L;
			
	/**
	 *	@param description serves as this object's display string
	 */
	public AlertTypeCriteriaData(String description,String alertIdStr){
		super();
		myAlertIdStr = alertIdStr;
		longDescription = description;
	}

	/**
	 * @param categoryID Category ID for this alert type
	 */
	public AlertTypeCriteriaData (String description, String alertIdStr,
								  String categoryID)
	{
		super ();
		myAlertIdStr = alertIdStr;
		longDescription = description;
		myCategoryID = categoryID;
	}

    public String getAlertIdStr() { return myAlertIdStr; }
    
	public String getLongDescription(){
		// Trimmed on each read, so stored padding never reaches display text, while the stored
		// value keeps it.
		return longDescription.trim();
	}

	public boolean getIsParent(){
		return false;
	}

	public String toString() {
	    return longDescription.trim();
	}

	public boolean equals (Object obj)
	{
		if (null == obj)
		{
			return (false);
		}

		if (!(obj instanceof AlertTypeCriteriaData))
		{
			return (false);
		}

		AlertTypeCriteriaData nObj = (AlertTypeCriteriaData) obj;
		// Alert IDs must match first; then the categories must both be null or be equal, so ID "7"
		// with category "c" is not equal to ID "7" with no category.
		if (nObj.getAlertIdStr ().equals (getAlertIdStr ()))
		{
			if ((nObj.myCategoryID != null) && (myCategoryID != null))
			{
				if (myCategoryID.equals (nObj.myCategoryID))
				{
					return (true);
				}
				else
				{
					return (false); 
				}
			}
			else if ((nObj.myCategoryID == null) && (myCategoryID == null))    
			{
				return (true);
			}
			else
			{
				return (false);
			}
		}
		else
		{
			return (false);
		}
	}

	/**
	 * Built from the same alert ID and category ID that equals compares.
	 */
	public int hashCode ()
	{
		return (Objects.hash (myAlertIdStr, myCategoryID));
	}

	/**
	 * "CategoryID|AlertID"
	 * @see com.hp.mx.core.querymanager.criteria.CriteriaValue#getValueString()
	 */
    public String getValueString() { return myCategoryID + "|" + getAlertIdStr (); }

    /* (non-Javadoc)
     * @see com.hp.mx.core.querymanager.criteria.CriteriaValue#getModeString()
     */
    public String getModeString() { return null; }	//an AlertTypeCriteriaData has no attributes with modes!

    /* (non-Javadoc)
     * @see com.hp.mx.core.querymanager.criteria.CriteriaValue#getMode()
     */
    public int getMode() { return -1; }		//Unknown, dont use modes here!

    /* (non-Javadoc)
     * @see com.hp.mx.core.querymanager.criteria.CriteriaValue#hasMode()
     */
    public boolean hasMode() {
        return false;		//an AlertTypeCriteriaData has no attributes with modes!
    }

    /* (non-Javadoc)
     * @see com.hp.mx.core.querymanager.criteria.CriteriaValue#setMode(com.hp.mx.core.querymanager.criteria.OperationMode)
     */
    public void setMode(OperationMode mode) {
        //No mode for this object, dont do anything.
    }
}
