/*
 * Declares TargetStateInformer as an interface with no members.
 */
package com.welletix.bahnbonus.controller

interface TargetStateInformer
