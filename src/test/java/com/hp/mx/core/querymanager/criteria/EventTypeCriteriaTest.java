/*
 * Tests the event type criteria built from the manager's cached types: the selection tree of
 * categories over types, picking values, the SQL where fragments and the text forms. The four
 * types are added once for the whole class: two under NET, one under QUOTED, and one with no
 * category or texts. Every test builds a fresh criteria with an English tree through criteria().
 * The category names end in the clock reading, so they differ from the plain "Net" used by
 * AlertTypeManagerTest.
 */
package com.hp.mx.core.querymanager.criteria;

import com.hp.mx.core.alertmanager.AlertTypeManager;
import com.hp.mx.core.alertmanager.AlertTypeManagerTest;
import com.hp.mx.core.alertmanager.AlertTypeObject;
import com.hp.mx.core.controllers.AlertController;
import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.daemon.MxInvalidTransactionException;
import com.hp.mx.core.querymanager.InvalidQueryException;
import com.hp.mx.core.repository.MxRepositoryConnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class EventTypeCriteriaTest
{
    private static final String NET = "Net" + System.currentTimeMillis();
    /**
     * Holds an apostrophe, which the include fragment in whereFragmentsSelectPickedAndOtherNotices
     * has to carry into a query that runs.
     */
    private static final String QUOTED = "O'Q" + System.currentTimeMillis();
    private static AlertTypeObject ourNetOne, ourNetTwo, ourQuoted, ourUnassigned;

    private static AlertTypeObject add(String category, String label) throws Exception
    {
        AlertTypeObject alertType = AlertTypeManagerTest.newType(category, label);
        AlertTypeManager.getDefaultManager().add(alertType);
        return alertType;
    }

    @BeforeClass
    public static void addTypes() throws Exception
    {
        ourNetOne = add(NET, "Link down");
        ourNetTwo = add(NET, "Link up");
        ourQuoted = add(QUOTED, "Quoted");
        // No category and no texts; the tree lists it under "Unassigned".
        ourUnassigned = add(null, null);
    }

    private static EventTypeCriteria criteria()
    {
        EventTypeCriteria criteria = new EventTypeCriteria();
        criteria.setCriteriaValueSelectionTree(Locale.ENGLISH);
        return criteria;
    }

    /**
     * Type leaves are keyed "category|idString"; for the unassigned type the test writes
     * "Unassigned|" itself, because that type's category is null.
     */
    private static String leafID(AlertTypeObject alertType)
    {
        return alertType.getAlertCategory() + "|" + alertType.getTypeIdStr();
    }

    @Test
    public void treeHoldsCategoriesAndTypesAndIsRebuiltAfterAChange() throws Exception
    {
        EventTypeCriteria criteria = criteria();
        // The root tag has id "0". The top-level map goes from category to a tag printed as its UI
        // category, and each category map goes from leaf id to a tag printed as the short
        // description.
        assertEquals("0", ((CriteriaTag) criteria.myCriteriaValueSelectionTree.getUserObject()).getAttrObject("id"));
        assertEquals(NET + " UI", criteria.getSelectionMap().get(NET).toString());
        Map types = criteria.getSelectionMap(NET);
        assertEquals(new HashSet(Arrays.asList(leafID(ourNetOne), leafID(ourNetTwo))), types.keySet());
        CriteriaTag leaf = (CriteriaTag) types.get(leafID(ourNetOne));
        assertEquals("Link down", leaf.toString());
        // The leaf's value matches data with an empty first argument, since equality ignores that
        // argument.
        assertEquals(new AlertTypeCriteriaData("", ourNetOne.getTypeIdStr(), NET), leaf.getValueObject());
        assertTrue(criteria.getSelectionMap("Unassigned").containsKey("Unassigned|" + ourUnassigned.getTypeIdStr()));

        // While nothing changes, a new criteria shares the same tree; after an add, the next one
        // gets a new tree that shows the new type.
        assertSame(criteria.myCriteriaValueSelectionTree, criteria().myCriteriaValueSelectionTree);
        AlertTypeObject added = add(NET, "Link flapping");
        EventTypeCriteria rebuilt = criteria();
        assertNotSame(criteria.myCriteriaValueSelectionTree, rebuilt.myCriteriaValueSelectionTree);
        assertTrue(rebuilt.getSelectionMap(NET).containsKey(leafID(added)));
    }

    @Test
    public void selectionMapsAndListGiveTheTree()
    {
        EventTypeCriteria criteria = criteria();
        assertTrue(criteria.getSelectionMap().keySet().containsAll(Arrays.asList(NET, QUOTED, "Unassigned")));
        // An unknown id gives an empty map.
        assertTrue(criteria.getSelectionMap("no such id").isEmpty());
        assertTrue(criteria.getSelectionList().containsAll(Arrays.asList(
                new AlertTypeCriteriaData("", ourNetOne.getTypeIdStr(), NET),
                new AlertTypeCriteriaData("", ourQuoted.getTypeIdStr(), QUOTED))));
    }

    @Test
    public void pickingFindsTypesAndCategoriesAndRefusesUnknownTypes() throws Exception
    {
        EventTypeCriteria criteria = criteria();
        // A leaf id stores the leaf tag, printed as its short description, while a category id
        // stores the category string itself.
        criteria.addCriteriaDataValue(leafID(ourNetTwo), false);
        criteria.addCriteriaDataValue(NET, false);
        assertEquals("Link up", criteria.myCriteriaDataValueList.get(0).toString());
        assertEquals(NET, criteria.myCriteriaDataValueList.get(1));
        // An unknown type id is refused with error code 2 unless the second argument is true; in
        // that case an AlertTypeCriteriaData whose value string is the given id is stored instead.
        assertEquals(2, assertThrows(InvalidQueryException.class,
                () -> criteria.addCriteriaDataValue("X|unknown", false)).getErrorCode());
        criteria.addCriteriaDataValue("X|unknown", true);
        assertEquals("X|unknown", ((AlertTypeCriteriaData) criteria.myCriteriaDataValueList.get(2)).getValueString());
        assertEquals(3, criteria.myCriteriaDataValueList.size());
    }

    private static Set<Integer> notices(String sql) throws Exception
    {
        Set<Integer> ids = new HashSet<Integer>();
        try (Connection connection = MxRepositoryConnection.getConnection();
             ResultSet result = connection.createStatement().executeQuery(sql))
        {
            while (result.next())
                ids.add(result.getInt(1));
        }
        return ids;
    }

    @Test
    public void whereFragmentsSelectPickedAndOtherNotices() throws Exception
    {
        try (Connection connection = MxRepositoryConnection.getConnection();
             Statement statement = connection.createStatement())
        {
            // Notices 1 to 5 point at NetOne, NetTwo, Quoted, the unassigned type and a key -1
            // that has no type; the DELETE clears rows left by earlier runs.
            statement.execute("CREATE TABLE IF NOT EXISTS notices (id INT PRIMARY KEY, noticeType BIGINT)");
            statement.execute("DELETE FROM notices");
            long[] types = {ourNetOne.getObjectID().getKey(), ourNetTwo.getObjectID().getKey(),
                    ourQuoted.getObjectID().getKey(), ourUnassigned.getObjectID().getKey(), -1};
            for (int i = 0; i < types.length; i++)
                statement.execute("INSERT INTO notices VALUES (" + (i + 1) + ", " + types[i] + ")");
        }
        EventTypeCriteria criteria = criteria();
        criteria.addCriteriaDataValue(QUOTED, false);
        criteria.addCriteriaDataValue(leafID(ourNetOne), false);
        criteria.setServerSideQueryData();
        // The first join object links notices to the type data once setServerSideQueryData has
        // run; with QUOTED and NetOne picked, the include fragment selects notices 1 and 3.
        String query = "SELECT notices.id FROM notices " + criteria.getJoinDataObjects().get(0) + " WHERE ";

        assertEquals(new HashSet(Arrays.asList(1, 3)), notices(query + criteria.getIncludeWhereString(Locale.ENGLISH)));
        // The notice of the type with no category and the one with no type fail != under SQL's NULL rules.
        assertEquals(new HashSet(Arrays.asList(2)), notices(query + criteria.getExcludeWhereString(Locale.ENGLISH)));
    }

    @Test
    public void toStringListsPickedDescriptionsAndStopsPast2048() throws Exception
    {
        EventTypeCriteria criteria = criteria();
        criteria.addCriteriaDataValue(NET, false);
        criteria.addCriteriaDataValue(leafID(ourNetOne), false);
        // Picked values are joined by ", " in picking order: a category by its name, a type by its
        // short description.
        assertEquals(NET + ", Link down", criteria.toString());
        assertEquals(criteria.toString(), criteria.toString2());

        // Thirty extra values of over 100 characters each come to more than 3000 characters, so
        // toString cuts off past 2048 with "..." while toString2 keeps the whole list.
        char[] longName = new char[100];
        Arrays.fill(longName, 'x');
        for (int i = 0; i < 30; i++)
            criteria.addCriteriaDataValue("X|" + i + new String(longName), true);
        assertTrue(criteria.toString().endsWith("..."));
        assertTrue(criteria.toString().length() < criteria.toString2().length());
        assertFalse(criteria.toString2().endsWith("..."));
    }

    @Test
    public void levelLabelsComeFromTheBundle()
    {
        // The English bundle gives one label per tree level, category first.
        assertEquals(Arrays.asList("Event category", "Event type"),
                new EventTypeCriteria().getLevelLabelInfo(Locale.ENGLISH).getLevelLabelList());
    }

    @Test
    public void alertTypeCriteriaDataEqualityAndValueString()
    {
        // Equality compares the second and third arguments and ignores the first, and a value
        // without a category never equals one with a category. Hashing agrees, as the set lookup
        // shows. The value string is "category|second", with "null" for a missing category.
        AlertTypeCriteriaData withCategory = new AlertTypeCriteriaData("a", "7", "c");
        assertEquals(withCategory, new AlertTypeCriteriaData("b", "7", "c"));
        assertNotEquals(withCategory, new AlertTypeCriteriaData("a", "7", "d"));
        assertNotEquals(withCategory, new AlertTypeCriteriaData("a", "7"));
        assertNotEquals(withCategory, new AlertTypeCriteriaData("a", "8", "c"));
        assertEquals(new AlertTypeCriteriaData("a", "7"), new AlertTypeCriteriaData("b", "7"));
        assertTrue(new HashSet<Object>(Arrays.asList(withCategory)).contains(new AlertTypeCriteriaData("b", "7", "c")));
        assertEquals("c|7", withCategory.getValueString());
        assertEquals("null|7", new AlertTypeCriteriaData("a", "7").getValueString());
    }

    /**
     * A transaction whose user is null is refused.
     */
    @Test(expected = MxInvalidTransactionException.class)
    public void alertTypesNeedATransactionWithAUser() throws Exception
    {
        AlertController.getDefaultController().getAllAlertTypes(new MxCoreTransaction(null));
    }
}
