package eu.vallalia.dodgefree;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
