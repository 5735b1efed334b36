/*
 * Empty generic base; each navigation stack subclass fixes its element type T.
 */
package com.welletix.bahnbonus.controller.navigation;

abstract class BaseNavigationStack<T> {

}
