/*
 * A stateless singleton placed in a list to ask SpaceDelegate for a space row.
 */
package com.quarolor.android.safe.databindingdelegatekit

internal object SpaceItem : SafeDataBindingItem
