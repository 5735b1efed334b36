/*
 * Room type converter holder for self-service data; it defines no conversions.
 */
package com.welletix.bahnbonus.db.selfService

class SelfServiceRepositoryTypeConverters
