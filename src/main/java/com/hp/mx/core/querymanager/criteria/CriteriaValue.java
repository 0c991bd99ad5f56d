/*
 * A value picked for a query criterion.
 */
package com.hp.mx.core.querymanager.criteria;

public interface CriteriaValue
{
    /** The value as a string the criterion can find it by again. */
    String getValueString();

    String getModeString();

    int getMode();

    boolean hasMode();

    void setMode(OperationMode mode);
}
