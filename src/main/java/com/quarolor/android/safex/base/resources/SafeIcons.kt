/*
 * Empty singleton that icon members such as update are read from.
 */
package com.quarolor.android.safex.base.resources

object SafeIcons
