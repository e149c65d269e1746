package com.telrafen.pocketprofile.plus;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
