package com.talrinor;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
