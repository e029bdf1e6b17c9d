/*
 * Marker type for badge views. It declares no members.
 */
package com.quarolor.android.safe.badge

interface AbsBadge
