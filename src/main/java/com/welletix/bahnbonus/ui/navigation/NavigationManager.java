/*
 * A deprecated single-method contract for navigating to a given NavigationOption.
 */
package com.welletix.bahnbonus.ui.navigation;

@Deprecated
public interface NavigationManager {
    void navigateTo(NavigationOption option);
}
