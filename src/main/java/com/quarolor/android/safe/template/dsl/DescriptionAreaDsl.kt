/*
 * Annotation placed on DescriptionAreaConfig.Builder to mark its builder scope.
 */
package com.quarolor.android.safe.template.dsl

annotation class DescriptionAreaDsl
