/*
 * Marker that scopes the HUD argument builder's DSL lambdas.
 */
package com.quarolor.android.safe.feedback.activityhud

@DslMarker
public annotation class ActivityHudDsl
