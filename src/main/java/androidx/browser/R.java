package androidx.browser;

public final class R {

  public static final class color {
  }

  public static final class dimen {

    public static int a = 2131165399;

    public static int b = 2131165400;
  }

  public static final class id {

    public static int a = 2131361961;

    public static int b = 2131361962;
  }

  public static final class layout {

    public static int a = 2131558449;
  }

  public static final class string {

    public static int a = 2132017701;
  }

  public static final class xml {
  }
}
