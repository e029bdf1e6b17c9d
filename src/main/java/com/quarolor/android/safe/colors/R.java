package com.quarolor.android.safe.colors;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int colorAmazonOrange = 2130969059;

    public static final int colorAmazonOrangeDisabled = 2130969060;

    public static final int colorAmazonOrangePress = 2130969061;

    public static final int colorBackgroundConstant = 2130969062;

    public static final int colorBackgroundDeep = 2130969063;

    public static final int colorBackgroundSurface = 2130969065;

    public static final int colorButtonContentBase = 2130969066;

    public static final int colorButtonContentDisabled = 2130969067;

    public static final int colorCautionBackup = 2130969069;

    public static final int colorCautionBase = 2130969070;

    public static final int colorCautionDisabled = 2130969071;

    public static final int colorCautionMuted = 2130969072;

    public static final int colorCautionPress = 2130969073;

    public static final int colorConstantAccessControllerBase = 2130969074;

    public static final int colorConstantAccessoryBase = 2130969075;

    public static final int colorConstantAlarmBase = 2130969076;

    public static final int colorConstantAncillaryBaseInverted = 2130969077;

    public static final int colorConstantAncillaryDisabledInverted = 2130969078;

    public static final int colorConstantAncillaryPressInverted = 2130969079;

    public static final int colorConstantCameraBase = 2130969080;

    public static final int colorConstantCautionBase = 2130969081;

    public static final int colorConstantCautionBaseInverted = 2130969082;

    public static final int colorConstantCautionDisabled = 2130969083;

    public static final int colorConstantCautionDisabledInverted = 2130969084;

    public static final int colorConstantCautionPress = 2130969085;

    public static final int colorConstantCautionPressInverted = 2130969086;

    public static final int colorConstantDoorbellBase = 2130969087;

    public static final int colorConstantLightingBase = 2130969088;

    public static final int colorConstantMagentaBase = 2130969089;

    public static final int colorConstantMagentaDisabled = 2130969090;

    public static final int colorConstantMagentaPress = 2130969091;

    public static final int colorConstantNegativeBase = 2130969092;

    public static final int colorConstantNegativeBaseInverted = 2130969093;

    public static final int colorConstantNegativeDisabled = 2130969094;

    public static final int colorConstantNegativeDisabledInverted = 2130969095;

    public static final int colorConstantNegativePress = 2130969096;

    public static final int colorConstantNegativePressInverted = 2130969097;

    public static final int colorConstantPositiveBase = 2130969098;

    public static final int colorConstantPositiveBaseInverted = 2130969099;

    public static final int colorConstantPositiveDisabled = 2130969100;

    public static final int colorConstantPositiveDisabledInverted = 2130969101;

    public static final int colorConstantPositivePress = 2130969102;

    public static final int colorConstantPositivePressInverted = 2130969103;

    public static final int colorConstantPrimaryBase = 2130969104;

    public static final int colorConstantPrimaryBaseInverted = 2130969105;

    public static final int colorConstantPrimaryDarkerPressInverted = 2130969106;

    public static final int colorConstantPrimaryDisabled = 2130969107;

    public static final int colorConstantPrimaryDisabledInverted = 2130969108;

    public static final int colorConstantPrimaryPress = 2130969109;

    public static final int colorConstantPrimaryPressInverted = 2130969110;

    public static final int colorConstantSecondaryBase = 2130969111;

    public static final int colorConstantSecondaryBaseInverted = 2130969112;

    public static final int colorConstantSecondaryDisabled = 2130969113;

    public static final int colorConstantSecondaryDisabledInverted = 2130969114;

    public static final int colorConstantSecondaryPress = 2130969115;

    public static final int colorConstantSecondaryPressInverted = 2130969116;

    public static final int colorConstantTagsBase = 2130969117;

    public static final int colorConstantWorksWithRingBase = 2130969118;

    public static final int colorContentBackup = 2130969120;

    public static final int colorContentBase = 2130969121;

    public static final int colorContentConstantBackup = 2130969122;

    public static final int colorContentConstantBase = 2130969123;

    public static final int colorContentConstantDisabled = 2130969124;

    public static final int colorContentConstantMuted = 2130969125;

    public static final int colorContentDisabled = 2130969126;

    public static final int colorContentInvertedBackup = 2130969127;

    public static final int colorContentInvertedBase = 2130969128;

    public static final int colorContentInvertedMuted = 2130969129;

    public static final int colorContentMuted = 2130969130;

    public static final int colorDepthBorder = 2130969134;

    public static final int colorDepthBorderDisabled = 2130969135;

    public static final int colorDepthBorderInverted = 2130969136;

    public static final int colorDivider = 2130969137;

    public static final int colorDividerStrong = 2130969138;

    public static final int colorFullBlack = 2130969141;

    public static final int colorMapboxBuilding = 2130969142;

    public static final int colorMapboxProperty = 2130969143;

    public static final int colorNegativeBackup = 2130969144;

    public static final int colorNegativeBase = 2130969145;

    public static final int colorNegativeDisabled = 2130969146;

    public static final int colorNegativeMuted = 2130969147;

    public static final int colorNegativePress = 2130969148;

    public static final int colorPositiveBackup = 2130969172;

    public static final int colorPositiveBase = 2130969173;

    public static final int colorPositiveDisabled = 2130969174;

    public static final int colorPositiveMuted = 2130969175;

    public static final int colorPositivePress = 2130969176;

    public static final int colorPrimaryBackup = 2130969178;

    public static final int colorPrimaryBase = 2130969179;

    public static final int colorPrimaryBaseInverted = 2130969180;

    public static final int colorPrimaryDarkerPress = 2130969183;

    public static final int colorPrimaryDisabled = 2130969184;

    public static final int colorPrimaryDisabledInverted = 2130969185;

    public static final int colorPrimaryMuted = 2130969189;

    public static final int colorPrimaryPress = 2130969190;

    public static final int colorPrimaryPressInverted = 2130969191;

    public static final int colorScrimBase = 2130969195;

    public static final int colorScrimMuted = 2130969196;

    public static final int colorScrimStrong = 2130969197;

    public static final int colorSecondaryBackup = 2130969199;

    public static final int colorSecondaryBase = 2130969200;

    public static final int colorSecondaryDisabled = 2130969202;

    public static final int colorSecondaryMuted = 2130969205;

    public static final int colorSecondaryPress = 2130969206;

    public static final int colorShadow = 2130969208;

    public static final int colorSurface = 2130969209;

    public static final int colorSurfaceConstant = 2130969211;

    public static final int colorSurfaceConstantBackup = 2130969212;

    public static final int colorSurfaceInverted = 2130969220;

    public static final int rippleBackground = 2130969901;

    private attr() {
    }
  }

  public static final class drawable {
    public static final int safe_bg_gradient_down = 2131231913;

    public static final int safe_bg_gradient_up = 2131231914;

    private drawable() {
    }
  }
}
