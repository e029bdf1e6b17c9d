package com.quarolor.android.safe.badge

/**
 * Badge compatible view
 */
interface BadgeCompatible
