package com.ty123.hlty;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
