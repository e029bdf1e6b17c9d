/*
 * Keeps the Compose lambdas for the technician issues list as object properties, so each is built
 * once and reused. The description area takes the private title lambda, which shows the title
 * string, and the section header shows the select-issues text. Both have fixed test tags and a
 * LazyItemScope receiver.
 */
package com.amazon.kfb.install.activityflows.lockbox.service.technicianissues

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.amazon.kfb.install.R
import com.quarolor.android.safex.base.area.DescriptionArea
import com.quarolor.android.safex.base.header.SectionHeader

@Suppress("ktlint:standard:property-naming")
object ComposableSingletons {
  object LockboxServiceTechnicianIssuesActivityKt {
    /**
     * Passed as the title slot of DescriptionArea rather than as a plain string.
     */
    private val titleLambda: @Composable () -> Unit = {
      Text(
        text = stringResource(id = R.string.lockbox_service_technician_issues_title),
      )
    }

    val descriptionAreaLambda: @Composable (
      LazyItemScope.() -> Unit
    ) = {
      DescriptionArea(
        testTag = "descriptionArea",
        title = titleLambda,
      )
    }

    val sectionHeaderLambda: @Composable (
      LazyItemScope.() -> Unit
    ) = {
      SectionHeader(
        testTag = "sectionHeader",
        text = stringResource(id = R.string.select_issues),
      )
    }
  }
}
