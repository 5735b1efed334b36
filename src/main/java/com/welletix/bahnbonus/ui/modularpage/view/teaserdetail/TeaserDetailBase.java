/*
 * An empty abstract type that declares no members and serves only as a common supertype.
 */
package com.welletix.bahnbonus.ui.modularpage.view.teaserdetail;

public abstract class TeaserDetailBase  {
}
