package net.norbevel.kyoto.noseoil;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
