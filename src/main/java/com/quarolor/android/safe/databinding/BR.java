/*
 * Maps each bindable property name to a fixed integer id: _all is 0, and the named properties take
 * 1 to 10 in alphabetical order.
 */
package com.quarolor.android.safe.databinding;

public class BR {
  /**
   * Zero stands apart from every named property id.
   */
  public static final int _all = 0;

  public static final int buttonsVisible = 1;

  public static final int chatIconDrawable = 2;

  public static final int item = 3;

  public static final int phoneIconDrawable = 4;

  public static final int primaryContactEmail = 5;

  public static final int primaryContactName = 6;

  public static final int propertyName = 7;

  public static final int showPocInfo = 8;

  public static final int twoLineAddress = 9;

  public static final int viewModel = 10;
}
