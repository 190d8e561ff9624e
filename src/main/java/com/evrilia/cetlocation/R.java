package com.evrilia.cetlocation;

public final class R {

  private R() {
  }

  public static final class drawable {
    public static final int cet_icon = 2131230899;

    private drawable() {
    }
  }
}
