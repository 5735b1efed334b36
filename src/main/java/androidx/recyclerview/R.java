package androidx.recyclerview;

public final class R {

  public static final class attr {

    public static int a = 2130969591;
  }

  public static final class color {
  }

  public static final class dimen {

    public static int a = 2131165463;

    public static int b = 2131165464;

    public static int c = 2131165465;

    public static int d = 2131165473;
  }

  public static final class drawable {
  }

  public static final class id {

    public static int a = 2131362330;
  }

  public static final class integer {
  }

  public static final class layout {
  }

  public static final class string {
  }

  public static final class style {
  }

  public static final class styleable {

    public static int g = 0;

    public static int h = 1;

    public static int i = 2;

    public static int j = 3;

    public static int k = 4;

    public static int l = 5;

    public static int m = 6;

    public static int n = 7;

    public static int o = 8;

    public static int p = 9;

    public static int q = 10;

    public static int r = 11;

    public static int[] a = new int[]{ 16843173, 16843551, 16844359, 2130968630, 2130969247 }
    ;

    public static int[] b = new int[]{ 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136 }
    ;

    public static int[] c = new int[]{ 16844082, 16844083, 16844095, 16844143, 16844144, 2130969128, 2130969137, 2130969138, 2130969139, 2130969914 }
    ;

    public static int[] d = new int[]{ 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 }
    ;

    public static int[] e = new int[]{ 16843173, 16844052 }
    ;

    public static int[] f = new int[]{ 16842948, 16842987, 16842993, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969259, 2130969598, 2130969669, 2130969687 }
    ;
  }
}
