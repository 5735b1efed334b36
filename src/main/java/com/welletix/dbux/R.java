package com.welletix.dbux;

public final class R {
  public static final class color {
    public static int color1=0x7f06007a;
    public static int color10=0x7f060099;
    public static int color11=0x7f06009c;
    public static int color12=0x7f0600a4;
    public static int color2=0x7f06007b;
    public static int color3=0x7f06007c;
    public static int color4=0x7f06007d;
    public static int color5=0x7f06007e;
    public static int color6=0x7f060080;
    public static int color7=0x7f060084;
    public static int color8=0x7f06008a;
    public static int color9=0x7f060092;
  }
  public static final class dimen {
  }
  public static final class drawable {
    public static int drawable1=0x7f080145;
    public static int drawable10=0x7f08028c;
    public static int drawable11=0x7f08029f;
    public static int drawable12=0x7f0802a7;
    public static int drawable13=0x7f0802e7;
    public static int drawable14=0x7f0803b6;
    public static int drawable15=0x7f0803df;
    public static int drawable16=0x7f0803e7;
    public static int drawable17=0x7f0803e8;
    public static int drawable18=0x7f0803e9;
    public static int drawable19=0x7f0803eb;
    public static int drawable2=0x7f080148;
    public static int drawable20=0x7f080413;
    public static int drawable21=0x7f080414;
    public static int drawable22=0x7f080449;
    public static int drawable23=0x7f08044f;
    public static int drawable3=0x7f080159;
    public static int drawable4=0x7f080175;
    public static int drawable5=0x7f0801d1;
    public static int drawable6=0x7f0801fb;
    public static int drawable7=0x7f080202;
    public static int drawable8=0x7f080219;
    public static int drawable9=0x7f080235;
  }
  public static final class font {
    public static int font1=0x7f090000;
    public static int font2=0x7f090001;
    public static int font3=0x7f090002;
    public static int font4=0x7f090004;
    public static int font5=0x7f090005;
  }
  public static final class style {
    public static int style1=0x7f1501fe;
    public static int style2=0x7f1501ff;
    public static int style3=0x7f15020c;
    public static int style4=0x7f15020e;
    public static int style5=0x7f150215;
  }
}
