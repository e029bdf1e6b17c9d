/*
 * Shows an error screen for an install job, using a Job, a serialized list of error items and
 * optional description texts that createIntent packs into the launching intent. On create, the
 * error items become cells in the item container: one plain icon cell when there is a single
 * error, and one tappable expandable cell per error otherwise. The description area uses the
 * intent's title and subtext, or falls back to string resources, and its button calls support. The
 * Job extra is only read when getToolbarTitle is called, because it is looked up lazily.
 */
package com.amazon.kfb.install.activityflows.unifiederror

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractToolbarAndBackPressBehaviorDelegateActivity
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.activityflows.base.ToolbarBehaviorDelegate
import com.amazon.kfb.install.activityflows.unifiederror.data.UnifiedErrorItem
import com.amazon.kfb.install.activityflows.unifiederror.data.UnifiedErrorItemList
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getToolbarTitle
import com.amazon.kfb.install.databinding.ActivityUnifiedErrorBinding
import com.amazon.kfb.install.databinding.DescriptionAreaBindingAdapter
import com.amazon.kfb.install.logging.LogUtils
import com.quarolor.android.safe.cell.ExpansionRightIconCell
import com.quarolor.android.safe.cell.IconValueCell
import com.quarolor.android.safe.toolbar.SafeToolbar

class UnifiedErrorActivity : LeoAbstractXmlBaseActivity<ActivityUnifiedErrorBinding>() {

    companion object {
        private const val KEY_JOB = "job"

        internal const val KEY_ERROR_ITEM = "key_error_item"
        private const val DESCRIPTION_AREA_TEXT = "description_area_text"
        private const val DESCRIPTION_AREA_SUBTEXT = "description_area_subtext"

        /**
         * A null title or subtext is stored as a null string extra, which reads back as null and
         * selects the default string resources.
         */
        fun createIntent(context: Context, job: Job, unifiedErrorItemList: UnifiedErrorItemList,
                         title: String? = null, subtext: String? = null
        ): Intent =
            Intent(context, UnifiedErrorActivity::class.java).apply {
                putExtra(KEY_JOB, job)
                putExtra(KEY_ERROR_ITEM, unifiedErrorItemList)
                putExtra(DESCRIPTION_AREA_TEXT, title)
                putExtra(DESCRIPTION_AREA_SUBTEXT, subtext)
            }
    }

    /**
     * Throws on first access if the job extra is missing or not a Job. getToolbarTitle is what
     * reads it.
     */
    private val job by lazy {
        val extra = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(KEY_JOB, Job::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(KEY_JOB) as? Job
        }
        extra as Job
    }

    /**
     * Reads the error list back from the intent, with the typed getter on API 33 and later and the
     * deprecated cast otherwise. When the extra is missing, it returns before adding any cell, and
     * onCreate still fills in the description area.
     */
    private fun showErrorItems() {
        val errorItemList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(KEY_ERROR_ITEM, UnifiedErrorItemList::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(KEY_ERROR_ITEM) as? UnifiedErrorItemList
        } ?: return

        // A missing container, or one that is not a ViewGroup, makes this null, and the addView
        // calls below are then skipped silently.
        val itemContainer = findViewById<View>(R.id.errorItemContainer) as? ViewGroup
        LogUtils.debugWithTag(logTag, "There are ${errorItemList.items} errors in intent")

        // Show only one error when there is only one
        if (errorItemList.items.size == 1) {
            val item = errorItemList.items.first()
            LogUtils.debugWithTag(logTag, "Adding IconValueCell with text: ${item.title}")
            itemContainer?.addView(item.createIconValueCell(this@UnifiedErrorActivity))
        } else {
            errorItemList.items.forEach { item ->
                LogUtils.debugWithTag(logTag, "Adding ExpansionCell with text: ${item.title}")
                itemContainer?.addView(item.createExpansionCell(this@UnifiedErrorActivity))
            }
        }
    }

    private fun UnifiedErrorItem.createExpansionCell(context: Context) =
        ExpansionRightIconCell(context).apply {
            context.getDrawable(R.drawable.ic_warning)?.let { icon = it }
            context.getColor(R.color.safe_negative_base).let(ColorStateList::valueOf).let { iconTint = it }
            text = title
            // Toggles the description below the title
            setOnClickListener {
                // Example: the first tap finds subText empty and shows the description, and the
                // second finds it set and clears it. When description is null, every tap leaves
                // subText null.
                if (subText.isNullOrEmpty()) {
                    description
                } else {
                    null
                }.let { subText = it }
            }
        }

    /**
     * Unlike the expandable cell, the single-error cell shows its description at once, with no tap
     * needed.
     */
    private fun UnifiedErrorItem.createIconValueCell(context: Context) =
        IconValueCell(context).apply {
            context.getDrawable(R.drawable.ic_warning)?.let(this::setIcon)
            context.getColor(R.color.safe_negative_base).let(ColorStateList::valueOf).let(this::setIconTint)
            title.let(this::setText)
            description.let(this::setSubText)
        }

    override val layoutId: Int = R.layout.activity_unified_error

    override fun getToolbar(): SafeToolbar = binding.toolbar

    private val toolbarBehaviorDelegate: ToolbarBehaviorDelegate =
        DefaultToolbarBehaviorDelegate()

    override fun getToolbarBehaviorDelegate(): ToolbarBehaviorDelegate = toolbarBehaviorDelegate

    /**
     * The title comes from the job's type, not from the intent's description texts.
     */
    override fun getToolbarTitle(): String = job.type.getToolbarTitle(this)

    /**
     * Both description texts are read once, on first use in onCreate, and fall back to the
     * screen's default strings when no extra was given.
     */
    private val descriptionText by lazy {
        intent.getStringExtra(DESCRIPTION_AREA_TEXT) ?: getString(R.string.unified_error_description_area_text)
    }
    private val descriptionSubtext by lazy {
        intent.getStringExtra(DESCRIPTION_AREA_SUBTEXT) ?: getString(R.string.unified_error_description_area_subtext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The item container and binding are used only after the base onCreate has run.
        super.onCreate(savedInstanceState)

        showErrorItems()

        binding.descriptionArea.apply {
            setText(descriptionText)
            setSubText(descriptionSubtext)
        }
        // The with block brings DescriptionAreaBindingAdapter into scope while the description
        // button's listener is attached, and each tap runs callSupport.
        with(DescriptionAreaBindingAdapter) {
            binding.descriptionArea.setDescriptionButtonClickListener { callSupport() }
        }
    }

    override val logTag = "UnifiedErrorActivity"
}
