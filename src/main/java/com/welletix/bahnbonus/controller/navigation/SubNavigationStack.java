/*
 * Empty, package-private stack typed over pairs of NavigationOption and Bundle.
 */
package com.welletix.bahnbonus.controller.navigation;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.welletix.bahnbonus.ui.navigation.NavigationOption;

class SubNavigationStack extends BaseNavigationStack<Pair<NavigationOption, Bundle>> {

}
