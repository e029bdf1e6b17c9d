/*
 * Holds a file-private timing constant, 100, reachable only within this file.
 */
package com.quarolor.android.safex.base.cell

private const val RadioAnimationDuration = 100
