/*
 * Holds no navigation actions, and its private constructor prevents instances.
 */
package com.welletix.bahnbonus.ui.dashboard.pushTeaser

class DashboardPushPermissionFragmentDirections private constructor() {
    companion object {
    }

}
