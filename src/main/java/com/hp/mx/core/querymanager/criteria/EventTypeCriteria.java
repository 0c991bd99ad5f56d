/*
 * Offers alert types as a selectable query criterion, shown as a tree of root, category nodes and
 * alert-type leaves built from the alert controller. The built tree is cached in static fields, so
 * all instances share it, and access to the cache is guarded by a lock on viewDebug. Selected
 * values are either category strings or AlertTypeCriteriaData objects, and they become SQL
 * conditions on NoticeType, which setServerSideQueryData joins in. setCriteriaValueSelectionTree
 * must run before getSelectionMap(Object) and findObjectInTree, since both read the tree with no
 * null check.
 */
package com.hp.mx.core.querymanager.criteria;

import com.hp.mx.core.alertmanager.AlertTypeObject;
import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.daemon.MxInvalidTransactionException;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;
import com.hp.mx.core.querymanager.InvalidQueryException;
import com.hp.mx.core.querymanager.JoinDataObject;
import com.hp.mx.core.querymanager.datamodel.CriteriaLevelLabelModel;
import com.hp.mx.core.subjects.usermanager.MxUser;
import com.hp.mx.core.subjects.usermanager.MxUserManager;
import com.hp.mx.portal.applet.querywizard.criteria.ListCriteriaDataObject;
import com.hp.mx.utilities.DebugSubsystem;
import com.hp.mx.utilities.MxDefaultUser;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class EventTypeCriteria extends CriteriaDataObject implements ListCriteriaDataObject {

	/**
	 * Besides logging, this object is the lock that buildRoot holds while it reads and writes the
	 * shared tree cache.
	 */
	static DebugSubsystem viewDebug = new DebugSubsystem(EventTypeCriteria.class, "for details on the queries that are created ");
	 
	/**
	 * Shared by all instances and set by the first constructor call that succeeds; it stays null
	 * if getDefaultController throws.
	 */
	static AlertController ourAlertController;
	
	/**
	 * Transient, so a deserialized instance has none until setCriteriaValueSelectionTree creates
	 * it again.
	 */
	private transient Hashtable /* <String, DefaultMutableTreeNode> */ categoryNodeHash;

	/**
	 * This field and the two below are read and written only inside buildRoot's lock on viewDebug.
	 */
	static DefaultMutableTreeNode fullTreeCache = null;
	static Locale fullTreeLocale = null;
	static long lastCacheGetTime = 0;

	static final long serialVersionUID = -8483265431389854435L;
	private static final int NUM_LABEL_LEVELS = 2;  //Event category, Event type
	
	public EventTypeCriteria() {
		super();
		myHierarchical = true;

		synchronized (this)
	    {
	        if (ourAlertController == null)
	        {
	            try
	            {
					ourAlertController = AlertController.getDefaultController(); 
	            }
	            catch (MxObjectPersistenceException ex)
	            {
	                viewDebug.exception(ex);  
	            }
	        }
	    }
	}
    
	/**
	 *	Adds the join on NoticeType that the
	 *	where clauses of this criteria rely on.
	 */
    public void setServerSideQueryData() {
		// An outer join keeps notices that have no NoticeType row, instead of dropping them before
		// the where clauses are applied.
		addJoinDataObject(
		new JoinDataObject("LEFT OUTER JOIN", "NoticeType", "notices.noticeType = NoticeType.noticeType"));
	}
	
	public void setCriteriaValueSelectionTree(Locale locale){
		super.setCriteriaValueSelectionTree(locale);
		//Category nodes keyed by category ID, filled while building the tree.
		categoryNodeHash = new Hashtable (250);
		// The map must exist before this call because buildRoot adds category nodes to it; on a
		// cache hit it stays empty.
		buildRoot(locale);
	}



	/**
	 *	Builds the selection tree: Root, then one node per alert category,
	 *	then one leaf per alert type. The built tree is cached and reused
	 *	while the locale and the alert type cache are unchanged.
	 */    
	public void buildRoot(Locale locale){

		synchronized(viewDebug){
		    
		    long curCacheTime = ourAlertController.getLastCacheUpdateTime();
		    
		    // Reuse needs a cached tree, a null locale or the same locale, and an unchanged alert
		    // cache time; a null locale reuses whatever tree is cached. Every instance gets the
		    // same node objects.
		    if(fullTreeCache != null && (locale == null || (fullTreeLocale != null && fullTreeLocale.equals(locale))) && lastCacheGetTime == curCacheTime) {
		        myCriteriaValueSelectionTree = fullTreeCache;
		        return;
		    }
			
			CriteriaTag rootTag = new CriteriaTag();
			rootTag.setLabel("Root");		//could use translation here
			rootTag.setID("0");
			rootTag.setLevelLabel("Root");  //could use translation here 

			myCriteriaValueSelectionTree = new DefaultMutableTreeNode(rootTag);

			String typeLabel = null;
			String categoryLabel = null;
	        try{
	            // If the bundle or a key is missing, both labels fall back to the built-in English
	            // text below.
	            ResourceBundle bundle = ResourceBundle.getBundle("com.hp.mx.core.querymanager.criteria.criteriaResources", locale);
	            typeLabel = bundle.getString("EVENT_TYPE_LABEL"); 
	            categoryLabel = bundle.getString("EVENT_CATEGORY_LABEL" ); 
			}
            catch (MissingResourceException mre){
                typeLabel = "type name";
                categoryLabel = "name";
            }
            
            // Alert types are read in a transaction run as the default full-rights user, carrying
            // the requested locale so descriptions come back localized.
            MxUser defaultAdminUser = MxDefaultUser.getDefaultUser(
                MxUserManager.DEFAULT_FULL_RIGHTS_USER_NAME
                );
    
            MxCoreTransaction transaction = new MxCoreTransaction(defaultAdminUser.getObjectID());
            transaction.setLocale(locale);
            
	        List allAlertTypes;
            try
            {
	            // On an invalid transaction the method returns with only the bare root, and the
	            // cache fields are left unchanged.
	            allAlertTypes = ourAlertController.getAllAlertTypes (transaction); 
            }
            catch (MxInvalidTransactionException ex)
            {
                viewDebug.exception(ex);
                return;
            }

            for (Iterator iter = allAlertTypes.iterator (); iter.hasNext ();)
	        {
	            AlertTypeObject curAlertType = (AlertTypeObject) iter.next ();

	            AlertTypeCriteriaData valueObject = new AlertTypeCriteriaData(curAlertType.getShortDescription(), curAlertType.getTypeIdStr (), curAlertType.getAlertCategory ());

	            CriteriaTag leafTag = new CriteriaTag();
	            leafTag.setValueObject (valueObject);
	            leafTag.setLabel(curAlertType.getShortDescription());
	            leafTag.setLevelLabel(typeLabel);
	            DefaultMutableTreeNode eventTypeNode = new DefaultMutableTreeNode(leafTag);
	       
	            String categoryID = curAlertType.getAlertCategory ();
	            // Null, "NULL" and empty categories are grouped together; an alert type "42" with
	            // no category gets leaf ID "Unassigned|42". The value object above keeps the
	            // category exactly as returned.
	            if (null == categoryID || categoryID.equals ("NULL") || categoryID.length () == 0) 
	            {
	                categoryID = "Unassigned";
	            }                 
	            leafTag.setID (categoryID + "|" + curAlertType.getTypeIdStr ());
                
	            DefaultMutableTreeNode categoryNode = (DefaultMutableTreeNode) categoryNodeHash.get (categoryID);
	            // The first alert type seen in a category creates its node, and that type's UI
	            // category text becomes the node label.
	            if(categoryNode == null) {
	                categoryNode = new DefaultMutableTreeNode(categoryID);
	                categoryNodeHash.put (categoryID, categoryNode);
	                
	                CriteriaTag catTag = new CriteriaTag();
	            	catTag.setLevelLabel(categoryLabel);
	            	catTag.setID(categoryID);
	                catTag.setLabel( curAlertType.getAlertCategoryForUI () );

	            	categoryNode.setUserObject(catTag);
	            }
	            
	            categoryNode.add(eventTypeNode);
	        }
	        
	        Enumeration keyEnum = categoryNodeHash.keys();
	        DefaultMutableTreeNode categoryNode = null;
	        
	        // Hashtable key order is not defined, so categories are added under the root in no set
	        // order.
	        while(keyEnum.hasMoreElements()) {
	            Object keyObject = keyEnum.nextElement();
	            categoryNode = (DefaultMutableTreeNode)categoryNodeHash.get(keyObject);
	            if ( categoryNode.getChildCount() != 0 )
	            {
                myCriteriaValueSelectionTree.add(categoryNode);
	            }
	        }

		    // The cache keeps this same node object, so later changes made through any instance
		    // also change the cached tree.
		    fullTreeCache = myCriteriaValueSelectionTree;
		    fullTreeLocale = locale;
		    lastCacheGetTime = curCacheTime;
	        
		}// Synchronized
	}
	
	/**
	 * Groups nodes under cNode, including cNode itself, whose text has "(Ver.", "(rev." or "(Rev",
	 * keyed by the text before the last marker found. Each of the three checks appends a space
	 * once a prefix exists, so "Link Down (Ver. 2)" gives "Link Down " plus three spaces, and the
	 * key depends on which marker matched first.
	 */
	private void sortTrapDescriptions(DefaultMutableTreeNode cNode)
	{
		DefaultMutableTreeNode vNode = null;
		String vNodeDescription = null;
		Map verNodeMap = new HashMap();

		if(cNode != null)
		{
			// Now look for version and build new tree.
			Enumeration child = cNode.depthFirstEnumeration();
			while(child.hasMoreElements()){
				vNode = (DefaultMutableTreeNode)child.nextElement();
				vNodeDescription = vNode.toString();
				String vString = null;
				List nodeList = new ArrayList();

				// Each marker that is present overwrites any prefix found by an earlier check.
				int verIndex = vNodeDescription.lastIndexOf("(Ver.");
				if(verIndex != -1)
				{
					try
					{
						vString = (vNodeDescription.substring(0, verIndex));
					}
					catch(NoSuchElementException nse)
					{
						viewDebug.error("sortTrapDescriptions Exception: " + nse.toString());
						viewDebug.exception(nse);	
					}
				}
				if(vString != null)
				{
					vString = vString + " ";
				}

				int revIndex = vNodeDescription.lastIndexOf("(rev.");
				if(revIndex != -1)
				{
					try
					{
						vString = (vNodeDescription.substring(0, revIndex));
					}
					catch(NoSuchElementException nse)
					{
						viewDebug.error("sortTrapDescriptions Exception: " + nse.toString());
						viewDebug.exception(nse);						
					}
				}
				if(vString != null)
				{
					vString = vString + " ";
				}

				int capRevIndex = vNodeDescription.lastIndexOf("(Rev");
				if(capRevIndex != -1)
				{
					try
					{
						vString = (vNodeDescription.substring(0, capRevIndex));
					}
					catch(NoSuchElementException nse)
					{
						viewDebug.error("sortTrapDescriptions Exception: " + nse.toString());
					}
				}
				if(vString != null)
				{
					vString = vString + " ";
				}

				if(vString != null)
				{
					// A new list is made for each node, so a group that has not been seen yet
					// starts with a list of its own.
					if(verNodeMap.containsKey(vString))
					{
						nodeList = (List)verNodeMap.get(vString);
						nodeList.add(vNode);
					}
					else
					{
						// Do a fresh restart
						nodeList.clear();
						nodeList.add(vNode);
						verNodeMap.put(vString, nodeList);
					}
				}
			}

			// Make the new version node
			DefaultMutableTreeNode theNewVersionNode = null;
			// Loop here on map contents. Make new tree node. Append to tree node.
			Iterator iter = verNodeMap.entrySet ().iterator ();
			// Nodes are gathered first and moved only now, because moving them while
			// depthFirstEnumeration is walking would change the tree it walks.
			while (iter.hasNext ())
			{
			    Map.Entry e = (Map.Entry) iter.next ();
			    String newVersionNodeLabel = (String) e.getKey (); 
			    List lst = (List) e.getValue ();

		        boolean createVersionNodeOnce = false;
		        
	            for (Iterator nodeIter = lst.iterator (); nodeIter.hasNext ();)
	            {
	            	DefaultMutableTreeNode tn = (DefaultMutableTreeNode)nodeIter.next();
		            DefaultMutableTreeNode np = (DefaultMutableTreeNode)tn.getParent();
		            // Each node in a group leaves its parent and goes under one new node labelled
		            // with the group key. That node is added to each moved node's former parent,
		            // and add moves it to the end of that parent's children.
		            tn.removeFromParent();
		            if(createVersionNodeOnce == false) {
			        theNewVersionNode = new DefaultMutableTreeNode(newVersionNodeLabel);
                    createVersionNodeOnce = true;
        		    theNewVersionNode.add(tn);
		            np.add(theNewVersionNode);

		            }
		            else
		            {
        		    theNewVersionNode.add(tn);
		            np.add(theNewVersionNode);
		            }
		        }
			}
		}
	}
  
	public String toString() {
		String toStringText = "";
		// A category value shows as itself, a type as its description. Once the text passes 2048 characters, "..."
		// is added and the loop stops, so the result can run past 2048 by the last description
		// plus the ellipsis.
		for(int i=0; i < myCriteriaDataValueList.size(); i++) {
			Object eventObj = myCriteriaDataValueList.elementAt(i);

			if(i>0)
				toStringText+= ", ";
			toStringText += eventObj.toString();
			
			if(toStringText.length() > 2048)
			{
				toStringText += "...";
				break;
			}
		} 
		return toStringText;
	}

	
	/**
	 * Same text as toString, but with no length limit.
	 */
	public String toString2() {
		String toStringText = "";
		for(int i=0; i < myCriteriaDataValueList.size(); i++) {
			Object eventObj = myCriteriaDataValueList.elementAt(i);

			if(i>0)
				toStringText+= ", ";
			toStringText += eventObj.toString();
		}
		return toStringText;
	}
	   
	/**
	 * Criteria Item Include Where string.
	 */
	public String getIncludeWhereString (Locale localeToUse)
	{
		StringBuffer sb = new StringBuffer(256);
		Object valueObject;

		// An empty list yields an empty string. Category "Net" and type "7" give "
		// NoticeType.category = 'Net'  OR  NoticeType.typeIdStr = '7' ".
		for (int x = 0; x < myCriteriaDataValueList.size(); x++) 
		{
			valueObject = myCriteriaDataValueList.elementAt(x);

			if(x > 0) {
				sb.append(" OR ");
	    }
			// Category strings match the whole category, while AlertTypeCriteriaData matches a
			// single alert type by ID.
			if (valueObject instanceof String)
			{
				String category = (String) valueObject;

				sb.append(" NoticeType.category = '");
				sb.append(escapeSqlLiteral(category));
				sb.append("' ");
			}
			else
			{
			AlertTypeCriteriaData alertTypeSel = (AlertTypeCriteriaData)valueObject; 

				sb.append(" NoticeType.typeIdStr = '");
				sb.append(escapeSqlLiteral(alertTypeSel.getAlertIdStr()));
				sb.append("' ");
			}
		}

		return (sb.toString());
  	}


	/**
	 * Criteria Exclude Where string.
	 */
	public String getExcludeWhereString (Locale localeToUse)
	{
		StringBuffer sb = new StringBuffer(256);
		Object valueObject;

		// The negation of the include string: each condition becomes != and the terms are joined
		// with AND instead of OR.
		for (int x = 0; x < myCriteriaDataValueList.size(); x++) 
		{
			valueObject = myCriteriaDataValueList.elementAt(x);
			if(x > 0) { 
				sb.append(" AND ");
	    }
			if (valueObject instanceof String)
			{
				String category = (String) valueObject;

				sb.append(" NoticeType.category != '");
				sb.append(escapeSqlLiteral(category));
				sb.append("' ");
			}
			else
			{
			AlertTypeCriteriaData alertTypeSel = (AlertTypeCriteriaData)valueObject; 

				sb.append(" NoticeType.typeIdStr != '");
				sb.append(escapeSqlLiteral(alertTypeSel.getAlertIdStr()));
				sb.append("' ");
			}
		}

		return (sb.toString());
  	}

	/**
	 *	Doubles single quotes so the value stays inside its SQL string literal.
	 */
	private static String escapeSqlLiteral(String value)
	{
		if (value == null)
		{
			return null;
		}
		// "O'Neil" becomes "O''Neil". A null value returns null, which StringBuffer.append writes
		// as the text "null".
		return value.replace("'", "''");
	}


	/**
	 *	Used to display data in WIZARD
	 */
	public Map getSelectionMap() {
		// Without a built tree this returns an empty map; otherwise it maps the root's direct
		// children, the categories, by ID.
		Map selectionMap = new TreeMap();
		if(myCriteriaValueSelectionTree != null) {
			selectionMap = buildSelectionMap(myCriteriaValueSelectionTree);
		}
		return selectionMap;
	}
	
	/**
	 *	Used to display data in WIZARD
	 */
	public Map getSelectionMap(Object parentID) {
		Map selectionMap = new TreeMap();
		// Breadth-first search stops at the first node whose ID equals parentID. Root is "0",
		// categories use the category ID and leaves use "category|typeId". An ID that is not found
		// gives an empty map.
		Enumeration enumr = myCriteriaValueSelectionTree.breadthFirstEnumeration();
		DefaultMutableTreeNode parentTree = null;
		//loop through the tree to find a match
		while(enumr.hasMoreElements()) {
			DefaultMutableTreeNode dataNode = (DefaultMutableTreeNode) enumr.nextElement();
			CriteriaTag tagObject = (CriteriaTag)dataNode.getUserObject();
			Object tagID = tagObject.getAttrObject("id");
			if ( tagID.equals(parentID) ) {
				parentTree = dataNode;
				break;			
			}
			
		}
		//Now we have a match, populate the map with this nodes children
		if ( parentTree != null ) {
			selectionMap = buildSelectionMap( parentTree );
		}
		return selectionMap;
	}


	public CriteriaLevelLabelModel getLevelLabelInfo(Locale locale){
		ResourceBundle rbTranslatedText = null;
		try{
			rbTranslatedText = ResourceBundle.getBundle("com.hp.mx.core.querymanager.criteria.criteriaResources", locale);
		}
		catch (MissingResourceException mre){
			viewDebug.error("\nERROR In OperatingSystemCriteria - Could not get ResourceBundle containing translated text! \n" + mre);
		}
		
		CriteriaLevelLabelModel levelLabelInfo = new CriteriaLevelLabelModel();
		levelLabelInfo.setNumLevels(NUM_LABEL_LEVELS);
		// The two level labels come from the bundle keys named here, in this order.
		levelLabelInfo.setLevelLabelListEntry(0, rbTranslatedText.getString("EVENT_CATEGORY_LABEL"));
		levelLabelInfo.setLevelLabelListEntry(1, rbTranslatedText.getString("EVENT_TYPE_LABEL"));
		return levelLabelInfo;
	}
	
	private Map buildSelectionMap( DefaultMutableTreeNode parent ){
		// A TreeMap sorts entries by ID. Only direct children are mapped, and with duplicate IDs
		// the last child wins.
		Map selectionMap = new TreeMap();
		Enumeration childEnum = parent.children();
		while ( childEnum.hasMoreElements() ) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)childEnum.nextElement();
			CriteriaTag object = (CriteriaTag)node.getUserObject();
			selectionMap.put( object.getAttrObject("id"), object);
		}
		return selectionMap;
	}	
	
	/**
	 *	Returns the value objects (AlertTypeCriteriaData) of all tree nodes that have one.
	 */
	public List getSelectionList() {
		List selectionList = new ArrayList();
		if(myCriteriaValueSelectionTree != null) {
			// Only leaf tags carry value objects, so with breadth-first order the list holds the
			// alert types, one category after another.
			Enumeration nodeEnum = myCriteriaValueSelectionTree.breadthFirstEnumeration();
		    while(nodeEnum.hasMoreElements()) {
		        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)nodeEnum.nextElement(); 
		        CriteriaTag tag = (CriteriaTag)treeNode.getUserObject();
		        if(tag.hasValueObject()) {
		        	selectionList.add(tag.getValueObject());
				}
		    }
		}
	    return selectionList;
	}

   protected Object findObjectInTree (String name, boolean force) throws InvalidQueryException
   {
	  String eventType = null;
      String category = null;

	  AlertTypeCriteriaData returnValue = null;
    int index = name.indexOf ("|");
    // A name with no "|" is returned as the raw string, which the where-clause builders treat as a
    // category.
    if (index == -1)
    {
  		return (name);
    }
  	else
  	{
      // Split at the first "|": category before it, alert ID after it. For "Net|7" the category is
      // "Net" and the ID is "7".
      eventType = name.substring (index + 1);
      category = name.substring (0, index);
  	}

    //Look for the alert type among the tree's value objects
    Enumeration enumr = myCriteriaValueSelectionTree.postorderEnumeration();
	  // The category part plays no role in the search. Every node is visited with no early exit,
	  // so the last match in postorder wins.
	  while(enumr.hasMoreElements()) { 
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumr.nextElement();
      CriteriaTag tag = (CriteriaTag)node.getUserObject();
      Object valueObject = tag.getValueObject();
      if (null != valueObject)
      {
        AlertTypeCriteriaData data = (AlertTypeCriteriaData) valueObject;

        if (eventType.equals (data.getAlertIdStr ()))
        {
          returnValue = data;
        }
      }
    }

    if (null == returnValue)
    {
      if (!force)
      {
        throw new InvalidQueryException (2, name);
      }

      // With force set, a value is made from the name itself, using the alert ID as both
      // description and ID; without force, error code 2 is thrown instead.
      returnValue = new AlertTypeCriteriaData (eventType, eventType, category);
    }
    return returnValue;
  }


	private void checkSavedObjects(Vector savedObjs){
	}
}
