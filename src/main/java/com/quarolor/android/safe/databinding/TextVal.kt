/*
 * Text holding a literal value, which may itself be null.
 */
package com.quarolor.android.safe.databinding

data class TextVal(val text: CharSequence?) : Text()
