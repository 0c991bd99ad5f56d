/*
 * Gives callers such as query criteria the alert types of the shared AlertTypeManager, read
 * within a core transaction.
 */
package com.hp.mx.core.controllers;

import com.hp.mx.core.alertmanager.AlertTypeManager;
import com.hp.mx.core.daemon.MxCoreTransaction;
import com.hp.mx.core.daemon.MxInvalidTransactionException;
import com.hp.mx.core.objectmodel.MxObjectPersistenceException;

import java.util.List;

public class AlertController
{
    private static AlertController ourAlertController;

    private final AlertTypeManager myAlertTypeManager;

    private AlertController(AlertTypeManager alertTypeManager)
    {
        myAlertTypeManager = alertTypeManager;
    }

    /**
     * @throws MxObjectPersistenceException if the alert type manager cannot load its types
     */
    public static synchronized AlertController getDefaultController() throws MxObjectPersistenceException
    {
        if (ourAlertController == null)
            ourAlertController = new AlertController(AlertTypeManager.getDefaultManager());
        return ourAlertController;
    }

    public long getLastCacheUpdateTime()
    {
        return myAlertTypeManager.getLastCacheUpdateTime();
    }

    /**
     * Every known alert type, localized to the transaction's locale.
     * @throws MxInvalidTransactionException if the transaction has no user
     */
    public List getAllAlertTypes(MxCoreTransaction transaction) throws MxInvalidTransactionException
    {
        if (transaction.getUserId() == null)
            throw new MxInvalidTransactionException("transaction has no user");
        return myAlertTypeManager.getAllAlertTypesList(transaction.getLocale());
    }
}
