package androidx.navigation.common;

public final class R {

  public static final class attr {
  }

  public static final class styleable {

    public static int A = 2;

    public static int b = 0;

    public static int c = 1;

    public static int d = 2;

    public static int e = 3;

    public static int f = 4;

    public static int g = 5;

    public static int h = 6;

    public static int i = 7;

    public static int j = 8;

    public static int k = 9;

    public static int l = 10;

    public static int n = 0;

    public static int o = 1;

    public static int p = 2;

    public static int q = 3;

    public static int s = 1;

    public static int t = 2;

    public static int u = 3;

    public static int w = 0;

    public static int y = 0;

    public static int z = 1;

    public static int[] a = new int[]{ 16842960, 2130968979, 2130969044, 2130969057, 2130969255, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969597 }
    ;

    public static int[] m = new int[]{ 16842755, 16843245, 2130968644, 2130969496 }
    ;

    public static int[] r = new int[]{ 16844014, 2130968578, 2130969422, 2130969917 }
    ;

    public static int[] v = new int[]{ 2130969690 }
    ;

    public static int[] x = new int[]{ 16842753, 16842960, 2130969606 }
    ;
  }
}
