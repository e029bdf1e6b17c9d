package com.quarolor.android.safe.feedback.dialog

/** Need to use this annotation to show that methods are DSL implementation */
annotation class DialogDsl
