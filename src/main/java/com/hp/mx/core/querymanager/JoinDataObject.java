/*
 * One join that a criterion adds to a query: join type, table and ON condition.
 */
package com.hp.mx.core.querymanager;

import java.io.Serializable;

public class JoinDataObject implements Serializable
{
    static final long serialVersionUID = 1L;

    private final String myJoinType;
    private final String myTable;
    private final String myCondition;

    public JoinDataObject(String joinType, String table, String condition)
    {
        myJoinType = joinType;
        myTable = table;
        myCondition = condition;
    }

    /** The join clause, for example "LEFT OUTER JOIN NoticeType ON a = b". */
    public String toString()
    {
        return myJoinType + " " + myTable + " ON " + myCondition;
    }
}
