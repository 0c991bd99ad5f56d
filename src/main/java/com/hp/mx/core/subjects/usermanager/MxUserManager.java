/*
 * Names of the users that the server always has.
 */
package com.hp.mx.core.subjects.usermanager;

public class MxUserManager
{
    /** The built-in user with every right, which server-side code runs as. */
    public static final String DEFAULT_FULL_RIGHTS_USER_NAME = "Administrator";
}
