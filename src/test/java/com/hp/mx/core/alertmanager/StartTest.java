/*
 * Runs EventTypeCriteriaExample in a second JVM with the same class path and expects exit code 0.
 * It then expects this JVM's manager to hold key 1003 as "diskFull" and to list exactly as many
 * types as NoticeType has rows.
 */
package com.hp.mx.core.alertmanager;

import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.querymanager.criteria.EventTypeCriteriaExample;
import com.hp.mx.core.repository.MxRepositoryConnection;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest
{
    @Test
    public void startLoadsEveryStoredTypeIncludingThoseAddedByAnotherJvm() throws Exception
    {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // inheritIO sends the child's output to this test's output, and waitFor blocks until the
        // child ends.
        Process example = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                EventTypeCriteriaExample.class.getName()).inheritIO().start();
        assertEquals(0, example.waitFor());

        AlertTypeManager manager = AlertTypeManager.getDefaultManager();
        assertEquals("diskFull", manager.getEventTypeById(new MxObjectID(1003)).getTypeIdStr());
        try (Connection connection = MxRepositoryConnection.getConnection();
             ResultSet result = connection.createStatement().executeQuery("SELECT COUNT(*) FROM NoticeType"))
        {
            result.next();
            assertEquals(result.getInt(1), manager.getAllAlertTypesList(null).size());
        }
    }
}
