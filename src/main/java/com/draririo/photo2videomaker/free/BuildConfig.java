package com.draririo.photo2videomaker.free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
