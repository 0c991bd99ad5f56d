/*
 * Checks that with MX_DEBUG_REPOSITORY_DISABLED set to 1, the manager starts with no types and
 * that add, modify and delete change only its cache, not the NoticeType table. The shipped
 * settings plus that flag are written to a temporary file, and mx.properties points
 * MxServerProperty at it. A row is then written straight into the table, so the test can show that
 * it is neither loaded nor altered.
 */
package com.hp.mx.core.alertmanager;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.repository.MxRepositoryConnection;
import com.hp.mx.utilities.MxServerProperty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.Test;

import static org.junit.Assert.*;

public class DebugRepositoryDisabledTest
{
    /**
     * Renders every NoticeType row in key order as one string, so the table before and after can
     * be compared as a whole.
     */
    private static String tableContents() throws Exception
    {
        try (Connection connection = MxRepositoryConnection.getConnection();
             ResultSet result = connection.createStatement().executeQuery(
                 "SELECT noticeType, typeIdStr, category FROM NoticeType ORDER BY noticeType"))
        {
            StringBuilder contents = new StringBuilder();
            while (result.next())
                contents.append(result.getLong(1)).append(result.getString(2)).append(result.getString(3)).append('\n');
            return contents.toString();
        }
    }

    @Test
    public void disabledRepositoryStartsEmptyAndChangesOnlyTheCache() throws Exception
    {
        Properties settings = new Properties();
        settings.load(MxServerProperty.class.getResourceAsStream("/mxserver.properties"));
        settings.setProperty("MX_DEBUG_REPOSITORY_DISABLED", "1");
        File settingsFile = File.createTempFile("mxserver", ".properties");
        settingsFile.deleteOnExit();
        try (OutputStream out = new FileOutputStream(settingsFile))
        {
            settings.store(out, null);
        }
        System.setProperty(MxServerProperty.SETTINGS_FILE_PROPERTY, settingsFile.getPath());

        AlertTypeObject stored = AlertTypeManagerTest.newType("Net", null);
        // The key comes from the shared counter in AlertTypeManagerTest, and a null label gives a
        // type with no texts.
        try (Connection connection = MxRepositoryConnection.getConnection();
             PreparedStatement statement = connection.prepareStatement(
                 "INSERT INTO NoticeType (noticeType, guid, typeIdStr, category) VALUES (?, ?, ?, ?)"))
        {
            statement.setLong(1, stored.getObjectID().getKey());
            statement.setString(2, stored.getGUID().getKey());
            statement.setString(3, stored.getTypeIdStr());
            statement.setString(4, stored.getAlertCategory());
            statement.executeUpdate();
        }
        String before = tableContents();

        AlertTypeManager manager = AlertTypeManager.getDefaultManager();
        // Empty, even though the table now holds the row inserted above.
        assertTrue(manager.getAllAlertTypesList(null).isEmpty());
        // Adding a type whose row already exists in the table is accepted here.
        manager.add(stored);
        manager.modify(new AlertTypeObject(stored.getObjectID(), stored.getGUID(), stored.getTypeIdStr(), "name", "Storage"));
        assertEquals("Storage", manager.getEventTypeById(stored.getObjectID()).getAlertCategory());
        manager.delete(stored.getObjectID());
        AlertTypeObject added = AlertTypeManagerTest.newType("Net", null);
        manager.add(added);
        assertSame(added, manager.getEventTypeById(added.getObjectID()));
        // The table is unchanged after an add, a modify, a delete and a second add.
        assertEquals(before, tableContents());
    }
}
