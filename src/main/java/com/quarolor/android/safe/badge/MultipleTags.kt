package com.quarolor.android.safe.badge

/**
 * Tag view which can add or remove multiple tags.
 * It can have [BaseBadge]s or [TextBadge]s.
 */
interface MultipleTags {

    /**
     * Tags are BaseBadge views, so any badge subclass can serve as a tag.
     */
    fun addTag(tag: BaseBadge)
    fun addTags(tags: Collection<BaseBadge>)
    fun removeTag(tag: BaseBadge)
    fun removeAllTags()
}
