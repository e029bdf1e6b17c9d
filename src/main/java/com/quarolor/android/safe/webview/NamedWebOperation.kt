package com.quarolor.android.safe.webview

/**
 * The abstraction of a web operation. The operation can have its name.
 */
interface NamedWebOperation {
    /**
     * The name of the operation.
     * For instance, it can be "navigate".
     */
    val operationName: String
}
