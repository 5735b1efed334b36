/*
 * Empty stack whose type argument nests SubNavigationStack inside it.
 */
package com.welletix.bahnbonus.controller.navigation;

public class MainNavigationStack extends BaseNavigationStack<SubNavigationStack> {

}
