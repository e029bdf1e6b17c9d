package com.quarolor.android.safe.textfield

@Retention(AnnotationRetention.SOURCE)
annotation class SelectionMenuOptions(
) {

    companion object {
        /**
         * All predefined text selection menu options should be defined here.
         */
        const val NONE = 0
        /**
         * Bit flags meant to be combined with or. For example, COPY or SHARE is 0b101 (5).
         */
        const val COPY = 0b1
        const val CUT = 0b10
        const val SHARE = 0b100
    }
}
