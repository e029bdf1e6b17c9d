/*
 * Repeats the same name-to-id table as the other BR, so ids from either class match one for one.
 */
package com.quarolor.android.safe.databindingdelegatekit;

public class BR {
  public static final int _all;

  public static final int buttonsVisible = 1;

  public static final int chatIconDrawable = 2;

  public static final int item;

  public static final int phoneIconDrawable = 4;

  public static final int primaryContactEmail = 5;

  public static final int primaryContactName = 6;

  public static final int propertyName = 7;

  public static final int showPocInfo = 8;

  public static final int twoLineAddress = 9;

  public static final int viewModel = 10;

  static {
    // These two are set here rather than inline, so they are not compile-time constants and
    // callers read them at run time.
    _all = 0;
    item = 3;
  }
}
