package com.melmevio;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
