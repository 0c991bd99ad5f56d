/*
 * The context of one core call: the user it runs as and the locale its results are given in.
 */
package com.hp.mx.core.daemon;

import com.hp.mx.core.objectmodel.MxObjectID;

import java.util.Locale;

public class MxCoreTransaction
{
    private final MxObjectID myUserId;
    private Locale myLocale;

    public MxCoreTransaction(MxObjectID userId)
    {
        myUserId = userId;
    }

    public MxObjectID getUserId()
    {
        return myUserId;
    }

    public Locale getLocale()
    {
        return myLocale;
    }

    public void setLocale(Locale locale)
    {
        myLocale = locale;
    }
}
