package com.zennelor.contour;

public final class BuildConfig
{
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zennelor.contour";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "3.8.4";
    public static final int VERSION_CODE = 143;
}
