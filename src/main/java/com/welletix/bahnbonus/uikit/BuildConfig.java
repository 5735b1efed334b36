package com.welletix.bahnbonus.uikit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
