package com.quarolor.android.safe.textfield;

/**
 * Listener to be informed about end icon clicks.
 */
public interface OnEndIconClickListener {

    /**
     * This method will be invoked when end icon is clicked.
     */
    void onEndIconClick();

}
