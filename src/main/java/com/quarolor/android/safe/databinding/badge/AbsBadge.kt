/*
 * Sealed base for bindable badge data that builds its own badge view.
 */
package com.quarolor.android.safe.databinding.badge

import android.content.Context

import com.quarolor.android.safe.badge.AbsBadge as SafeAbsBadge

sealed class AbsBadge {
    internal abstract fun toView(context: Context): SafeAbsBadge
}
