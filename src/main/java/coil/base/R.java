package coil.base;

public final class R {

  public static final class id {

    public static int a = 2131362054;
  }
}
