package com.pelnedor.android_sundaefrozen;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Holds the custom permission name as a string constant.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.pelnedor.android_sundaefrozen.permission.C2D_MESSAGE";
    }
}
