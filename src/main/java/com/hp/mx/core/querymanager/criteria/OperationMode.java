/*
 * The operation mode a criterion value may carry. Alert type values carry none, so nothing here
 * reads one yet.
 */
package com.hp.mx.core.querymanager.criteria;

import java.io.Serializable;

public class OperationMode implements Serializable
{
    static final long serialVersionUID = 1L;
}
