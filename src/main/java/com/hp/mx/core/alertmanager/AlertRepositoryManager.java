/*
 * Reads and writes alert types in the repository's NoticeType table, one row per type keyed by
 * the type's object ID. Any JDBC failure becomes an MxPersistentDataException.
 */
package com.hp.mx.core.alertmanager;

import com.hp.mx.core.objectmodel.MxGUID;
import com.hp.mx.core.objectmodel.MxObjectID;
import com.hp.mx.core.repository.MxPersistentDataException;
import com.hp.mx.core.repository.MxRepositoryConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state, and each call opens and closes its own repository connection, so no two calls
 * share a transaction.
 */
public class AlertRepositoryManager
{
    /** Every stored alert type, as AlertTypeObjects with no locale or texts. */
    public List loadAllEventTypes() throws MxPersistentDataException
    {
        List alertTypes = new ArrayList();
        // Try-with-resources closes the result, the statement and the connection in that order,
        // even when a read fails; a failure to open the connection comes as
        // MxPersistentDataException and passes this catch unwrapped.
        try (Connection connection = MxRepositoryConnection.getConnection();
             PreparedStatement statement = connection.prepareStatement(
                 "SELECT noticeType, guid, typeIdStr, name, category FROM NoticeType ORDER BY noticeType");
             ResultSet result = statement.executeQuery())
        {
            // Columns are read by position in SELECT order, with noticeType becoming the object
            // ID, so rows come back in ascending key order; an empty table gives an empty list.
            while (result.next())
                alertTypes.add(new AlertTypeObject(new MxObjectID(result.getLong(1)), new MxGUID(result.getString(2)),
                        result.getString(3), result.getString(4), result.getString(5)));
        }
        catch (SQLException e)
        {
            throw new MxPersistentDataException("cannot load the alert types", e);
        }
        return alertTypes;
    }

    public void insertAlertType(AlertTypeObject alertType) throws MxPersistentDataException
    {
        // The column order matches columnsAndKey, with the key last, so the same array also fills
        // the UPDATE, whose last parameter is the WHERE key.
        update("INSERT INTO NoticeType (guid, typeIdStr, name, category, noticeType) VALUES (?, ?, ?, ?, ?)",
                alertType, columnsAndKey(alertType));
    }

    public void modifyAlertType(AlertTypeObject alertType) throws MxPersistentDataException
    {
        update("UPDATE NoticeType SET guid = ?, typeIdStr = ?, name = ?, category = ? WHERE noticeType = ?",
                alertType, columnsAndKey(alertType));
    }

    public void removeAlertType(AlertTypeObject alertType) throws MxPersistentDataException
    {
        // The count of deleted rows is not checked, so a key with no row is removed without error.
        update("DELETE FROM NoticeType WHERE noticeType = ?", alertType, alertType.getObjectID().getKey());
    }

    /** The type's stored columns, then its key. */
    private static Object[] columnsAndKey(AlertTypeObject alertType)
    {
        // The key must stay last, because the UPDATE and INSERT statements put noticeType last.
        return new Object[] {alertType.getGUID().getKey(), alertType.getTypeIdStr(), alertType.getNameString(),
                alertType.getAlertCategory(), alertType.getObjectID().getKey()};
    }

    /**
     * The alert type only names the failed type in the message; a connection failure inside
     * executeUpdate passes through as it is.
     */
    private void update(String sql, AlertTypeObject alertType, Object... parameters) throws MxPersistentDataException
    {
        try
        {
            MxRepositoryConnection.executeUpdate(sql, parameters);
        }
        catch (SQLException e)
        {
            throw new MxPersistentDataException("cannot store alert type " + alertType.getTypeIdStr(), e);
        }
    }
}
