/*
 * Common type the delegates check with is-tests to choose a layout.
 */
package com.quarolor.android.safe.databindingdelegatekit

interface SafeDataBindingItem
