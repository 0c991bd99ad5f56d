/*
 * Localized resource strings kept in the repository's ResourceString table: one value per string
 * class, key, id and language, so they outlive the process.
 */
package com.hp.mx.utilities;

import com.hp.mx.core.repository.MxPersistentDataException;
import com.hp.mx.core.repository.MxRepositoryConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ApiUtility
{
    private static final DebugSubsystem myDebug = new DebugSubsystem(ApiUtility.class);

    private ApiUtility()
    {
    }

    /**
     * Stores the value, replacing any earlier one for the same class, key, id and language.
     * @param context not used here; callers pass null
     */
    public static void addResourceString(String stringClass, String key, String id, String language,
            String value, Object context) throws MxPersistentDataException
    {
        try
        {
            MxRepositoryConnection.executeUpdate(
                "MERGE INTO ResourceString (strClass, strKey, strId, lang, strValue) KEY (strClass, strKey, strId, lang) VALUES (?, ?, ?, ?, ?)",
                stringClass, key, id, language, value);
        }
        catch (SQLException e)
        {
            throw new MxPersistentDataException("cannot store resource string " + stringClass + "/" + key + "/" + id, e);
        }
    }

    /**
     * The stored value, or the fallback when there is none for this language or the repository
     * cannot be read.
     */
    public static String getAString(String stringClass, String key, String id, String language, String fallback)
    {
        try (Connection connection = MxRepositoryConnection.getConnection();
             PreparedStatement statement = connection.prepareStatement(
                 "SELECT strValue FROM ResourceString WHERE strClass = ? AND strKey = ? AND strId = ? AND lang = ?"))
        {
            statement.setString(1, stringClass);
            statement.setString(2, key);
            statement.setString(3, id);
            statement.setString(4, language);
            try (ResultSet result = statement.executeQuery())
            {
                if (result.next())
                    return result.getString(1);
            }
        }
        catch (SQLException | MxPersistentDataException e)
        {
            myDebug.exception(e);
        }
        return fallback;
    }

    /**
     * Removes the strings of one id in a string class, for every key and language.
     * @param language not used here; callers pass null
     * @param context not used here; callers pass null
     */
    public static void removeStringClass(String stringClass, String id, String language, Object context)
        throws MxPersistentDataException
    {
        try
        {
            MxRepositoryConnection.executeUpdate("DELETE FROM ResourceString WHERE strClass = ? AND strId = ?", stringClass, id);
        }
        catch (SQLException e)
        {
            throw new MxPersistentDataException("cannot remove resource strings " + stringClass + "/" + id, e);
        }
    }
}
