/**
 * Deprecation is declared once, on the package, rather than on each stack class.
 */
@Deprecated
package com.welletix.bahnbonus.controller.navigation;
