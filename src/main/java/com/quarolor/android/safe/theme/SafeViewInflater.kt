/*
 * Swaps the widgets that AppCompat inflates from layout XML for their Shadowable counterparts,
 * matching each tag name to one class. AppCompat creates a custom inflater from its class name, so
 * @Keep stops shrinking from removing or renaming it. Framework widgets are matched by their bare
 * tag, such as "LinearLayout", and library widgets by their fully qualified class name. Any other
 * tag returns null, so the base inflater goes on to create the view in its usual way.
 */
package com.quarolor.android.safe.theme

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatViewInflater

import com.quarolor.android.safe.shadow.ShadowableAppBarLayout
import com.quarolor.android.safe.shadow.ShadowableCardView
import com.quarolor.android.safe.shadow.ShadowableConstraintLayout
import com.quarolor.android.safe.shadow.ShadowableCoordinatorLayout
import com.quarolor.android.safe.shadow.ShadowableFrameLayout
import com.quarolor.android.safe.shadow.ShadowableGridLayout
import com.quarolor.android.safe.shadow.ShadowableGridView
import com.quarolor.android.safe.shadow.ShadowableHorizontalScrollView
import com.quarolor.android.safe.shadow.ShadowableLinearLayout
import com.quarolor.android.safe.shadow.ShadowableListView
import com.quarolor.android.safe.shadow.ShadowableMaterialCardView
import com.quarolor.android.safe.shadow.ShadowableNestedScrollView
import com.quarolor.android.safe.shadow.ShadowableRecyclerView
import com.quarolor.android.safe.shadow.ShadowableRelativeLayout
import com.quarolor.android.safe.shadow.ShadowableScrollView
import com.quarolor.android.safe.shadow.ShadowableTableLayout
import com.quarolor.android.safe.shadow.ShadowableTableRow
import com.quarolor.android.safe.shadow.ShadowableViewPager

/**
 * Class that controls which safe view to inflate
 */
@Keep
class SafeViewInflater : AppCompatViewInflater() {

    /**
     * Matching is by exact string equality. A framework widget written with its full name, such as
     * "android.widget.LinearLayout", falls through to null and is not swapped. Every replacement
     * gets only the context and attrs, so each one uses its constructor's default style attribute.
     */
    override fun createView(context: Context, name: String, attrs: AttributeSet): View? =
        when (name) {
            "RelativeLayout" -> ShadowableRelativeLayout(context, attrs)

            "ScrollView" -> ShadowableScrollView(context, attrs)
            "androidx.core.widget.NestedScrollView" -> ShadowableNestedScrollView(
                context,
                attrs
            )

            "HorizontalScrollView" -> ShadowableHorizontalScrollView(context, attrs)

            "LinearLayout" -> ShadowableLinearLayout(context, attrs)
            "FrameLayout" -> ShadowableFrameLayout(context, attrs)
            "TableLayout" -> ShadowableTableLayout(context, attrs)
            "TableRow" -> ShadowableTableRow(context, attrs)
            "GridLayout" -> ShadowableGridLayout(context, attrs)
            "androidx.constraintlayout.widget.ConstraintLayout" -> ShadowableConstraintLayout(
                context,
                attrs
            )

            "androidx.cardview.widget.CardView" -> ShadowableCardView(context, attrs)
            "com.google.android.material.card.MaterialCardView" -> {
                // MaterialCardView is matched apart from CardView because it comes from the
                // Material library under its own fully qualified name.
                ShadowableMaterialCardView(context, attrs)
            }

            "ListView" -> ShadowableListView(context, attrs)
            "GridView" -> ShadowableGridView(context, attrs)
            "androidx.viewpager.widget.ViewPager" -> ShadowableViewPager(context, attrs)
            "androidx.recyclerview.widget.RecyclerView" -> ShadowableRecyclerView(context, attrs)

            "androidx.coordinatorlayout.widget.CoordinatorLayout" -> ShadowableCoordinatorLayout(
                context,
                attrs
            )

            "com.google.android.material.appbar.AppBarLayout" -> ShadowableAppBarLayout(
                context,
                attrs
            )

            else -> null
        }
}
