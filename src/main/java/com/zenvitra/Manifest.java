package com.zenvitra;

/**
 * Holds the package's custom permission name as a string constant.
 */
public final class Manifest
{
    public static final class permission
    {

        public static final String C2D_MESSAGE = "com.zenvitra.permission.C2D_MESSAGE";
    }
}
