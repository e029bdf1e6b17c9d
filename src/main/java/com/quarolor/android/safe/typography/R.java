package com.quarolor.android.safe.typography;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int safeBodyFootnoteLightStyle = 2130969909;
        public static final int safeBodyFootnoteLightTextAppearance = 2130969910;
        public static final int safeBodyFootnoteMediumStyle = 2130969911;
        public static final int safeBodyFootnoteMediumTextAppearance = 2130969912;
        public static final int safeBodyNormalLightStyle = 2130969913;
        public static final int safeBodyNormalLightTextAppearance = 2130969914;
        public static final int safeBodyNormalMediumStyle = 2130969915;
        public static final int safeBodyNormalMediumTextAppearance = 2130969916;
        public static final int safeBodySmallLightStyle = 2130969917;
        public static final int safeBodySmallLightTextAppearance = 2130969918;
        public static final int safeBodySmallMediumStyle = 2130969919;
        public static final int safeBodySmallMediumTextAppearance = 2130969920;
        public static final int safeButtonNormalTextAppearance = 2130969924;
        public static final int safeButtonSmallTextAppearance = 2130969925;
        public static final int safeCaptionNormalStyle = 2130969926;
        public static final int safeCaptionNormalTextAppearance = 2130969927;
        public static final int safeCaptionSmallStyle = 2130969928;
        public static final int safeCaptionSmallTextAppearance = 2130969929;
        public static final int safeNavbarButtonLightStyle = 2130969938;
        public static final int safeNavbarButtonLightTextAppearance = 2130969939;
        public static final int safeNavbarButtonMediumStyle = 2130969940;
        public static final int safeNavbarButtonMediumTextAppearance = 2130969941;
        public static final int safeNavbarTitleStyle = 2130969942;
        public static final int safeNavbarTitleTextAppearance = 2130969943;
        public static final int safeTitleStyle = 2130969963;
        public static final int safeTitleTextAppearance = 2130969964;

        private attr() {
        }
    }
}
