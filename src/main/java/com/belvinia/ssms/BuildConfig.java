package com.belvinia.ssms;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
