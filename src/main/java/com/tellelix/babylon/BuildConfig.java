package com.tellelix.babylon;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
