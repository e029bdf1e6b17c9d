package com.quarolor.android.safe.font;

/**
 * Wrapper class for Equip's fonts resources.
 */
public final class R {

  private R() {}

  public static final class font {

    private font() {}

    /**
     * Equip light font.
     *
     * <p>
     * This value of {@code safe_font_equip_light} corresponds to the resource id {@code
     * R.font.safe_font_equip_light}
     */
    public static final int safe_font_equip_light = 2131296261;

    /**
     * Equip medium font.
     *
     * <p>
     * This value of {@code safe_font_equip_medium} corresponds to the resource id {@code
     * R.font.safe_font_equip_medium}
     */
    public static final int safe_font_equip_medium = 2131296262;
  }
}
