/*
 * Opens JDBC connections to the repository named by the server settings (MX_JDBC_URL,
 * MX_JDBC_USER, MX_JDBC_PASSWORD), and creates the shipped schema on the first one.
 */
package com.hp.mx.core.repository;

import com.hp.mx.utilities.MxServerProperty;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public final class MxRepositoryConnection
{
    private static boolean ourSchemaCreated = false;

    private MxRepositoryConnection()
    {
    }

    /**
     * The caller closes the connection.
     * @throws MxPersistentDataException if the settings cannot be read or the database opened
     */
    public static synchronized Connection getConnection() throws MxPersistentDataException
    {
        try
        {
            MxServerProperty properties = new MxServerProperty();
            Connection connection = DriverManager.getConnection(properties.getProperty("MX_JDBC_URL"),
                    properties.getProperty("MX_JDBC_USER"), properties.getProperty("MX_JDBC_PASSWORD"));
            if (!ourSchemaCreated)
            {
                try (Statement statement = connection.createStatement())
                {
                    statement.execute("RUNSCRIPT FROM 'classpath:/com/hp/mx/core/repository/schema.sql'");
                }
                catch (Exception e)
                {
                    connection.close();
                    throw e;
                }
                ourSchemaCreated = true;
            }
            return connection;
        }
        catch (Exception e)
        {
            throw new MxPersistentDataException("cannot open the repository", e);
        }
    }

    /**
     * Runs one INSERT, UPDATE, MERGE or DELETE statement with the given parameters, in order.
     */
    public static void executeUpdate(String sql, Object... parameters) throws SQLException, MxPersistentDataException
    {
        try (Connection connection = getConnection();
             PreparedStatement statement = connection.prepareStatement(sql))
        {
            for (int i = 0; i < parameters.length; i++)
                statement.setObject(i + 1, parameters[i]);
            statement.executeUpdate();
        }
    }
}
