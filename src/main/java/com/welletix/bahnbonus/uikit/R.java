package com.welletix.bahnbonus.uikit;

public final class R {
  public static final class drawable {
    public static int drawableOne=0x7f0800c1;
    public static int drawableThree=0x7f08028a;
    public static int drawableTwo=0x7f0800c2;
  }
  public static final class style {
  }
}
