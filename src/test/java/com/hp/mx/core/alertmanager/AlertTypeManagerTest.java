/*
 * Exercises the shared alert type manager against the repository database. Each test makes fresh
 * types with newType, passes them through the manager, and then checks two things: the NoticeType
 * row, read straight from the database by storedCategory, and the localized copies the manager
 * hands back. All tests use the one manager from getDefaultManager, so types added by one test
 * stay in its cache for the others. The checks therefore look only at each test's own keys, never
 * at totals.
 */
package com.hp.mx.core.alertmanager;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.repository.MxRepositoryConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class AlertTypeManagerTest
{
    /**
     * Seeded from the clock in milliseconds times 1000 and advanced before each use, so a reading
     * of 5 ms gives keys 5001, 5002 and so on. newType and the re-add in the delete test both draw
     * from it, so no two types made in one run share a key.
     */
    private static long ourNextKey = System.currentTimeMillis() * 1000;

    private AlertTypeManager myManager;

    @Before
    public void setUp() throws Exception
    {
        myManager = AlertTypeManager.getDefaultManager();
    }

    /**
     * Builds an unsaved type with key k, id string "typek" and name "namek". A non-null label
     * fills the English texts, so "Link down" with category Net gives long text "Link down long",
     * fix "Link down fix" and UI category "Net UI". A null label leaves the locale and all texts
     * unset.
     */
    public static AlertTypeObject newType(String category, String label)
    {
        long key = ++ourNextKey;
        AlertTypeObject alertType = new AlertTypeObject(new MxObjectID(key), "type" + key, "name" + key, category);
        if (label != null)
        {
            alertType.setLocale(Locale.ENGLISH);
            alertType.setShortDescription(label);
            alertType.setLongDescription(label + " long");
            alertType.setFormattingString(label + " {0}");
            alertType.setCorrectiveAction(label + " fix");
            alertType.setAlertCategoryForUI(category + " UI");
        }
        return alertType;
    }

    /** The stored category of the NoticeType row, or "no row". */
    static String storedCategory(MxObjectID id) throws Exception
    {
        // Reads the table directly, bypassing the manager's cache, so a test sees what was
        // actually stored; "no row" keeps an absent row apart from a row whose category is null.
        try (Connection connection = MxRepositoryConnection.getConnection();
             PreparedStatement statement = connection.prepareStatement("SELECT category FROM NoticeType WHERE noticeType = ?"))
        {
            statement.setLong(1, id.getKey());
            try (ResultSet result = statement.executeQuery())
            {
                return result.next() ? result.getString(1) : "no row";
            }
        }
    }

    @Test
    public void addStoresTypeAndTextsAndRefusesDuplicate() throws Exception
    {
        AlertTypeObject alertType = newType("Net", "Link down");
        myManager.add(alertType);
        assertEquals("Net", storedCategory(alertType.getObjectID()));
        // Asked for Locale.US, the read is expected to return the texts stored under
        // Locale.ENGLISH.
        AlertTypeObject read = myManager.getEventTypeById(alertType.getObjectID(), Locale.US);
        assertEquals("Link down", read.getShortDescription());
        assertEquals("Link down fix", read.getCorrectiveAction());
        assertEquals("Net UI", read.getAlertCategoryForUI());

        // The duplicate shares only the object id; after the refusal, the row and the English text
        // must still be the original ones.
        AlertTypeObject duplicate = new AlertTypeObject(alertType.getObjectID(), "other", "other", "Other");
        duplicate.setLocale(Locale.ENGLISH);
        duplicate.setShortDescription("Other text");
        assertThrows(DuplicateAlertTypeException.class, () -> myManager.add(duplicate));
        assertEquals("Net", storedCategory(alertType.getObjectID()));
        assertEquals("Link down", myManager.getEventTypeById(alertType.getObjectID(), Locale.ENGLISH).getShortDescription());
    }

    @Test
    public void modifyStoresNewCategoryAndTexts() throws Exception
    {
        AlertTypeObject alertType = newType("Net", "Link down");
        myManager.add(alertType);
        // Same id, GUID, id string and name, but a new category and only a short description.
        AlertTypeObject changed = new AlertTypeObject(alertType.getObjectID(), alertType.getGUID(),
                alertType.getTypeIdStr(), alertType.getNameString(), "Storage");
        changed.setLocale(Locale.ENGLISH);
        changed.setShortDescription("Disk full");
        myManager.modify(changed);

        assertEquals("Storage", storedCategory(alertType.getObjectID()));
        AlertTypeObject read = myManager.getEventTypeById(alertType.getObjectID(), Locale.ENGLISH);
        assertEquals("Disk full", read.getShortDescription());
        // The long description, absent from the change, keeps its earlier value, while the UI
        // category, also absent, is expected to become the plain new category.
        assertEquals("Link down long", read.getLongDescription());
        assertEquals("Storage", read.getAlertCategoryForUI());

        // A type that was never added cannot be modified.
        assertThrows(UndefinedAlertTypeException.class, () -> myManager.modify(newType("Net", null)));
    }

    @Test
    public void deleteByIdAndByGuidRemovesTypeAndTexts() throws Exception
    {
        AlertTypeObject byId = newType("Net", "Link down");
        AlertTypeObject byGuid = newType("Net", "Link up");
        myManager.add(byId);
        myManager.add(byGuid);
        myManager.delete(byId.getObjectID());
        myManager.delete(byGuid.getGUID());

        for (AlertTypeObject deleted : new AlertTypeObject[] {byId, byGuid})
        {
            assertEquals("no row", storedCategory(deleted.getObjectID()));
            // The one-argument lookup refuses a deleted id as well.
            assertThrows(UndefinedAlertTypeException.class, () -> myManager.getEventTypeById(deleted.getObjectID()));
            // Added again under the same id string, the type shows none of the old texts.
            AlertTypeObject again = new AlertTypeObject(new MxObjectID(++ourNextKey), deleted.getTypeIdStr(), "again", "Net");
            myManager.add(again);
            // A type added without texts reads back its id string as its short description, so no
            // old text survived the delete under that id string.
            assertEquals(deleted.getTypeIdStr(), myManager.getEventTypeById(again.getObjectID(), Locale.ENGLISH).getShortDescription());
        }

        // Unknown keys and a fresh GUID are refused rather than ignored.
        assertThrows(UndefinedAlertTypeException.class, () -> myManager.delete(new MxObjectID(-1)));
        assertThrows(UndefinedAlertTypeException.class, () -> myManager.delete(new MxGUID()));
    }

    @Test
    public void lookupFallsBackWhenLanguageHasNoTexts() throws Exception
    {
        AlertTypeObject alertType = newType("Net", "Link down");
        myManager.add(alertType);
        // Without a locale, the lookup returns the very object that was added.
        assertSame(alertType, myManager.getEventTypeById(alertType.getObjectID()));

        // German has no texts for this type: both descriptions fall back to the id string, format
        // and corrective action are null, and the UI category falls back to the plain category.
        AlertTypeObject read = myManager.getEventTypeById(alertType.getObjectID(), Locale.GERMAN);
        assertEquals(alertType.getTypeIdStr(), read.getShortDescription());
        assertEquals(alertType.getTypeIdStr(), read.getLongDescription());
        assertNull(read.getFormattingString());
        assertNull(read.getCorrectiveAction());
        assertEquals("Net", read.getAlertCategoryForUI());

        assertThrows(UndefinedAlertTypeException.class, () -> myManager.getEventTypeById(new MxObjectID(-1), Locale.ENGLISH));
    }

    @Test
    public void listGivesEveryCachedTypeLocalized() throws Exception
    {
        AlertTypeObject first = newType("Net", "Link down");
        AlertTypeObject second = newType("Storage", "Disk full");
        myManager.add(first);
        myManager.add(second);

        // Types from other tests may be listed too, so only the two made here are counted, each
        // with its right text.
        List list = myManager.getAllAlertTypesList(Locale.ENGLISH);
        int found = 0;
        for (Object object : list)
        {
            AlertTypeObject alertType = (AlertTypeObject) object;
            assertEquals(Locale.ENGLISH, alertType.getLocale());
            if (alertType.getObjectID().equals(first.getObjectID()))
                found += "Link down".equals(alertType.getShortDescription()) ? 1 : 0;
            if (alertType.getObjectID().equals(second.getObjectID()))
                found += "Disk full".equals(alertType.getShortDescription()) ? 1 : 0;
        }
        assertEquals(2, found);
    }

    @Test
    public void lastCacheUpdateTimeGrowsWithEachChange() throws Exception
    {
        long start = myManager.getLastCacheUpdateTime();
        assertTrue(start > 0);
        AlertTypeObject alertType = newType("Net", null);
        myManager.add(alertType);
        long added = myManager.getLastCacheUpdateTime();
        // Modifying with the unchanged object still counts as a change.
        myManager.modify(alertType);
        long modified = myManager.getLastCacheUpdateTime();
        myManager.delete(alertType.getObjectID());
        long deleted = myManager.getLastCacheUpdateTime();
        // The checks are strict, so each of the three changes made back to back must give a larger
        // value than the one before.
        assertTrue(start < added && added < modified && modified < deleted);
    }
}
