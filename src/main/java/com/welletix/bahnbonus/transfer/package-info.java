/**
 * Marks the whole transfer package as deprecated through a package annotation.
 */
@Deprecated
package com.welletix.bahnbonus.transfer;
