package androidx.core;

public final class R {

  public static final class attr {

    public static int a = 2130968630;

    public static int b = 2130969247;

    public static int c = 2130969493;
  }

  public static final class color {

    public static int a = 2131099885;

    public static int b = 2131099886;
  }

  public static final class dimen {

    public static int a = 2131165410;

    public static int b = 2131165411;
  }

  public static final class drawable {

    public static int a = 2131231036;

    public static int b = 2131231038;

    public static int c = 2131231040;
  }

  public static final class id {

    public static int A = 2131361844;

    public static int B = 2131361845;

    public static int C = 2131361846;

    public static int D = 2131361847;

    public static int E = 2131361848;

    public static int F = 2131361849;

    public static int G = 2131361850;

    public static int H = 2131362762;

    public static int I = 2131362763;

    public static int J = 2131362764;

    public static int K = 2131362765;

    public static int L = 2131362766;

    public static int M = 2131362767;

    public static int N = 2131362768;

    public static int O = 2131362769;

    public static int P = 2131362770;

    public static int Q = 2131362772;

    public static int R = 2131362773;

    public static int S = 2131362774;

    public static int a = 2131361818;

    public static int b = 2131361819;

    public static int c = 2131361820;

    public static int d = 2131361821;

    public static int e = 2131361822;

    public static int f = 2131361823;

    public static int g = 2131361824;

    public static int h = 2131361825;

    public static int i = 2131361826;

    public static int j = 2131361827;

    public static int k = 2131361828;

    public static int l = 2131361829;

    public static int m = 2131361830;

    public static int n = 2131361831;

    public static int o = 2131361832;

    public static int p = 2131361833;

    public static int q = 2131361834;

    public static int r = 2131361835;

    public static int s = 2131361836;

    public static int t = 2131361837;

    public static int u = 2131361838;

    public static int v = 2131361839;

    public static int w = 2131361840;

    public static int x = 2131361841;

    public static int y = 2131361842;

    public static int z = 2131361843;
  }

  public static final class integer {
  }

  public static final class layout {
  }

  public static final class string {

    public static int a = 2132017667;

    public static int b = 2132017668;

    public static int c = 2132017669;

    public static int d = 2132017670;

    public static int e = 2132017671;

    public static int f = 2132017672;

    public static int g = 2132017673;
  }

  public static final class style {
  }

  public static final class styleable {

    public static int B = 0;

    public static int C = 1;

    public static int D = 2;

    public static int E = 3;

    public static int F = 4;

    public static int G = 5;

    public static int H = 6;

    public static int I = 7;

    public static int J = 8;

    public static int K = 9;

    public static int L = 10;

    public static int M = 11;

    public static int O = 0;

    public static int P = 1;

    public static int c = 0;

    public static int d = 1;

    public static int e = 2;

    public static int f = 3;

    public static int g = 4;

    public static int i = 0;

    public static int j = 1;

    public static int k = 2;

    public static int l = 3;

    public static int m = 4;

    public static int n = 5;

    public static int o = 6;

    public static int q = 0;

    public static int r = 1;

    public static int s = 2;

    public static int t = 3;

    public static int u = 4;

    public static int v = 5;

    public static int w = 6;

    public static int x = 7;

    public static int y = 8;

    public static int z = 9;

    public static int[] a = new int[]{ 2130969581, 2130969641 }
    ;

    public static int[] b = new int[]{ 16843173, 16843551, 16844359, 2130968630, 2130969247 }
    ;

    public static int[] h = new int[]{ 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136 }
    ;

    public static int[] p = new int[]{ 16844082, 16844083, 16844095, 16844143, 16844144, 2130969128, 2130969137, 2130969138, 2130969139, 2130969914 }
    ;

    public static int[] A = new int[]{ 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 }
    ;

    public static int[] N = new int[]{ 16843173, 16844052 }
    ;
  }
}
