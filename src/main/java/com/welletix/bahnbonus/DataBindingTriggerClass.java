/*
 * Empty class carrying the BindingBuildInfo annotation; its constructor only calls super.
 */
package com.welletix.bahnbonus;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {

  public DataBindingTriggerClass() {
    super();
  }
}
