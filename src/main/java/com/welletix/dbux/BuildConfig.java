package com.welletix.dbux;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
