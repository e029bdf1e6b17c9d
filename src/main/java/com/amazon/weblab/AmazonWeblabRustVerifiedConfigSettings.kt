/*
 * Carries one setting name, its value and its signature.
 */
package com.amazon.weblab

class AmazonWeblabRustVerifiedConfigSettings internal constructor(
        val name: String,
        val value: String,
        val signature: String
)
