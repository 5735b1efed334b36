/*
 * Marker interface with no members, implemented here by the no-op state trackers.
 */
package com.welletix.bahnbonus.controller.tracking

interface StateTracker
