/*
 * Tags a layout child with a content type and a cluster name, which are handed to the parent
 * layout as parent data. Equality and hashing depend on both fields, so two tags with the same
 * type and cluster compare equal.
 */
package com.quarolor.android.safex.base.internal.layout

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

class MainLayoutModifier(
    val contentType: ContentType,
    val contentCluster: String
) : ParentDataModifier {

    companion object {
        const val DefaultCluster = "Default"
    }

    /**
     * Ignores the incoming parentData and returns this instance, so any parent data set earlier in
     * the chain is replaced.
     */
    override fun Density.modifyParentData(parentData: Any?) = this@MainLayoutModifier

    override fun toString(): String {
        return "MainLayoutModifier(contentType=$contentType, contentCluster='$contentCluster')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance is never equal to this one.
        if (javaClass != other?.javaClass) return false
        other as MainLayoutModifier
        if (contentType != other.contentType) return false
        if (contentCluster != other.contentCluster) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals checks, so equal tags always get equal hash
        // codes.
        var result = contentType.hashCode()
        result = 31 * result + contentCluster.hashCode()
        return result
    }
}
