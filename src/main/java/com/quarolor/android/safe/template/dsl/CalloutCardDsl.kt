/*
 * Annotation placed on CalloutCardConfig.Builder to mark the callout card builder scope.
 */
package com.quarolor.android.safe.template.dsl

annotation class CalloutCardDsl
