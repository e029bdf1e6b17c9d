/*
 * Holds one weblab flag's name and its value as plain strings.
 */
package com.amazon.kfb.install.data.proguardexempt.model

data class WeblabFeatureFlag(
  val name: String,
  val value: String,
)
