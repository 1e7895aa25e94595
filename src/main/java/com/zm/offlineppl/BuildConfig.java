package com.zm.offlineppl;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
