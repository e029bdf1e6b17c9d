/*
 * Holds optional contact details, every field defaulting to null so callers set only known parts;
 * Java-serializable.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import java.io.Serializable

data class ContactInfo(
    val phoneNumber: String? = null,
    val name: String? = null,
    val email: String? = null,
    val title: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
) : Serializable
