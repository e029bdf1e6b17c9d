/*
 * Turns a list of job search results into RecyclerView rows. rebuildItems sorts the jobs by
 * scheduled start, newest first, groups them by JobListCategory and passes a flat list of header
 * and job items to setItems. getItemViewType, onCreateViewHolder and onBindViewHolder must stay in
 * step: each item class maps to one view-type constant, each constant creates one holder class,
 * and that holder then casts the item back. JobViewHolder fills an IconValueCell with address,
 * name, status, badges and an accessibility description, and sends clicks to the callback given to
 * the constructor. After construction, the internal jobs list is replaced only through setJobs.
 */
package com.amazon.kfb.install.activityflows.jobs.joblist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.BaseRecyclerViewAdapter
import com.amazon.kfb.install.customviews.HeaderViewHolder
import com.amazon.kfb.install.data.proguardexempt.model.JobSearchResult
import com.amazon.kfb.install.data.proguardexempt.model.JobStatus
import com.amazon.kfb.install.data.proguardexempt.model.getBadge
import com.amazon.kfb.install.data.proguardexempt.model.getFriendlyString
import com.amazon.kfb.install.data.proguardexempt.model.getTwoLineAddressText
import com.amazon.kfb.install.util.TimeUtil
import com.quarolor.android.safe.badge.Badge
import com.quarolor.android.safe.cell.IconValueCell

/**
 * onJobClicked is handed to every JobViewHolder and receives the job of the tapped row.
 */
class JobListAdapter(
    initialJobs: List<JobSearchResult>,
    private val onJobClicked: (JobSearchResult) -> Unit
) : BaseRecyclerViewAdapter<JobListAdapter.AdapterItem>() {

    /**
     * The list is copied, so later setJobs calls clear and refill this adapter's own list and not
     * the caller's list.
     */
    private val jobs: MutableList<JobSearchResult> = initialJobs.toMutableList()

    init {
        // An empty start shows nothing until setJobs, rather than "no jobs found" before a search.
        if (jobs.isNotEmpty()) rebuildItems()
    }

    /**
     * Builds the list of adapter items from jobs grouped by their [JobListCategory]: a header followed by
     * open, in-progress and closed jobs, or a single "no jobs found" header when none of these groups has jobs.
     */
    private fun buildAdapterItems(filteredJobs: List<JobSearchResult>): List<AdapterItem> {
        val jobList = mutableListOf<AdapterItem>()
        // groupBy keeps the input order within each group, so the newest-first sort still holds
        // inside every group. Jobs mapped to UNSUPPORTED (cancelled or null status) go into a
        // group that is never read, so they are not shown.
        val jobsByCategory: Map<JobListCategory, List<JobSearchResult>> = filteredJobs.groupBy {
            JobListCategory.fromStatus(it.status)
        }

        val openJobs: List<JobSearchResult> = jobsByCategory.getOrDefault(JobListCategory.OPEN, emptyList())
        val inProgressJobs: List<JobSearchResult> = jobsByCategory.getOrDefault(JobListCategory.IN_PROGRESS, emptyList())
        val closedJobs: List<JobSearchResult> = jobsByCategory.getOrDefault(JobListCategory.CLOSED, emptyList())

        // A list that holds only unsupported jobs also lands here and gets the single "no jobs
        // found" header.
        if (listOf(openJobs, inProgressJobs, closedJobs).none { it.isNotEmpty() }) {
            jobList.add(
                AdapterItem.HeaderItem(
                    R.string.no_jobs_found,
                    R.id.kfb_job_cell_no_jobs_found,
                )
            )

            return jobList
        }

        jobList.add(
            AdapterItem.HeaderItem(
                R.string.all_jobs,
                R.id.kfb_job_cell_all_jobs,
            )
        )

        // 1. Open Jobs
        if (openJobs.isNotEmpty()) {
            // The index restarts at 0 in every group and is used in the content description. For
            // example, start times 300 (cancelled), 200 (in progress), 100 and 50 (not started)
            // give the all-jobs header, then open 100 at index 0, open 50 at index 1, then
            // in-progress 200 at index 0.
            jobList.addAll(
                openJobs.mapIndexed { index, job ->
                    AdapterItem.JobItem(
                        job = job,
                        contentDescriptionId = R.string.job_cell_not_started,
                        index = index
                    )
                }
            )
        }

        // 2. In Progress Jobs
        if (inProgressJobs.isNotEmpty()) {
            jobList.addAll(
                inProgressJobs.mapIndexed { index, job ->
                    AdapterItem.JobItem(
                        job = job,
                        contentDescriptionId = R.string.job_cell_in_progress,
                        index = index
                    )
                }
            )
        }

        // 3. Closed Jobs
        if (closedJobs.isNotEmpty()) {
            jobList.addAll(
                closedJobs.mapIndexed { index, job ->
                    AdapterItem.JobItem(
                        job = job,
                        contentDescriptionId = R.string.job_cell_completed,
                        index = index
                    )
                }
            )
        }

        return jobList
    }

    private fun sortJobSearchResults(unsortedJobs: List<JobSearchResult>): List<JobSearchResult> {
        // sortedByDescending is stable, so jobs with equal start times keep their incoming order.
        return unsortedJobs.sortedByDescending {
            it.scheduledStartTimeMillis
        }
    }

    /**
     * Every change to jobs must pass through here so that the shown items match the sorted,
     * grouped list.
     */
    private fun rebuildItems() {
        val sortedJobList = sortJobSearchResults(jobs)
        val adapterItemList = buildAdapterItems(filteredJobs = sortedJobList)
        setItems(adapterItemList)
    }

    /**
     * An empty input here still rebuilds and shows the "no jobs found" header, unlike an empty
     * constructor list.
     */
    fun setJobs(jobs: List<JobSearchResult>) {
        this.jobs.clear()
        this.jobs.addAll(jobs)
        rebuildItems()
    }

    /**
     * The returned constants are the only values onCreateViewHolder accepts.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is AdapterItem.HeaderItem -> ITEM_VIEW_TYPE_HEADER
            is AdapterItem.JobItem -> ITEM_VIEW_TYPE_JOB
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // The cast holds because a HeaderViewHolder is created only for view types that
                // come from a HeaderItem.
                val headerItem = items[position] as AdapterItem.HeaderItem
                holder.bindHeader(headerItem.headerTextResourceId, headerItem.id)
            }
            is JobViewHolder -> {
                val jobItem = items[position] as AdapterItem.JobItem
                holder.bind(jobItem.job, jobItem.contentDescriptionId, jobItem.index)
            }
            else -> {
                // error throws IllegalStateException; this branch runs only if a holder of some
                // other class is bound.
                error("Invalid view holder: ${holder.javaClass.name}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_HEADER -> {
                HeaderViewHolder.create(parent)
            }
            ITEM_VIEW_TYPE_JOB -> {
                // The layout's root must be an IconValueCell, or this cast throws
                // ClassCastException.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_job_list_item, parent, false) as IconValueCell
                JobViewHolder(view, onJobClicked)
            }
            else -> {
                error("Unknown view type: $viewType")
            }
        }
    }

    /**
     * Every bind rewrites all fields of the cell, because RecyclerView reuses holders across
     * positions.
     */
    class JobViewHolder(
        private val view: IconValueCell,
        private val itemClick: (JobSearchResult) -> Unit?
    ) : RecyclerView.ViewHolder(view) {

        fun bind(
            job: JobSearchResult,
            contentDescriptionId: Int,
            index: Int
        ) {
            val context = view.context
            view.apply {
                setSubText(job.getTwoLineAddressText(context))
                setText(job.propertyName)
                valueText = job.status.getFriendlyString(context)
                setValueTextColor(
                    if (job.status == JobStatus.INSTALLATION_COMPLETE) {
                        R.color.safe_constant_positive_base
                    } else {
                        R.color.safe_content_base
                    }
                )

                // This is null when the job has no type, and then only the date badge is shown.
                val jobTypeBadge = job.type?.getBadge(context)

                // A new date badge is built on each bind from the same start time the list is
                // sorted by.
                val dateBadge = Badge(context).apply {
                    text = TimeUtil.formatDate(job.scheduledStartTimeMillis)
                    setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.safe_surface_constant_backup
                        )
                    )
                    icon = ContextCompat.getDrawable(context, R.drawable.calendar_timeline_solid)
                    iconTint = ContextCompat.getColorStateList(
                        context,
                        R.color.safe_surface_constant_backup
                    )
                    backgroundTintList = ContextCompat.getColorStateList(
                        context,
                        R.color.safe_content_constant_base
                    )

                    strokeColor = ContextCompat.getColorStateList(
                        context,
                        R.color.safe_scrim_muted
                    )
                    strokeWidth = 1
                }

                val tags = mutableListOf<Badge>()
                jobTypeBadge?.let { tags.add(it) }
                tags.add(dateBadge)

                // The previous row's badges are cleared so that tags do not pile up when the cell
                // is reused.
                removeAllTags()
                addTags(tags)

                // The string resource is formatted with the job's index within its category, not
                // with the adapter position.
                contentDescription = context.getString(contentDescriptionId, index)
                // The listener replaces any earlier one, so a click reports the job that is bound
                // now.
                setOnClickListener { itemClick.invoke(job) }
            }
        }
    }

    /**
     * There is one entry per row, and the subclass picks both the view type and the holder.
     */
    sealed class AdapterItem {

        /**
         * id is passed to bindHeader together with the text; both headers built in this adapter
         * give a non-null id.
         */
        class HeaderItem(
            val headerTextResourceId: Int,
            val id: Int?
        ) : AdapterItem()

        class JobItem(
            val job: JobSearchResult,
            val contentDescriptionId: Int,
            val index: Int
        ) : AdapterItem()
    }

    /**
     * These are the two view-type values; any other value makes onCreateViewHolder throw.
     */
    companion object {
        private const val ITEM_VIEW_TYPE_HEADER = 1
        private const val ITEM_VIEW_TYPE_JOB = 2
    }
}
