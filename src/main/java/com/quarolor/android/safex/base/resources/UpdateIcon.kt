/*
 * Provides the Update icon as a lazily built ImageVector. The getter returns the file-level cached
 * vector when it is set. Otherwise it builds a 24 dp icon from two filled ring segments and stores
 * it, so later reads reuse that instance.
 */
package com.quarolor.android.safex.base.resources

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Built once on first access, then reused.
private var icon: ImageVector? = null
val SafeIcons.Update: ImageVector
    get() {
        // The qualified name reads the file-level cache because the local val of the same name
        // shadows it. The same qualifier on the final assignment writes the cache rather than the
        // local.
        val icon = com.quarolor.android.safex.base.resources.icon
        if (icon != null) return icon
        return ImageVector.Builder(
            name = "Update",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            path(fill = SolidColor(Color.Black)) {
                // First segment: a band between radius 10 and about 8.46 around (12, 12), running
                // from the upper left through the bottom to the lower right.
                moveTo(2.73125f, 8.23927f)
                curveTo(2.25973f, 9.40022f, 2f, 10.6698f, 2f, 12f)
                curveTo(2f, 17.5228f, 6.47715f, 22f, 12f, 22f)
                curveTo(13.2436f, 22f, 14.4342f, 21.773f, 15.5325f, 21.3582f)
                lineTo(14.8461f, 19.971f)
                curveTo(13.9567f, 20.2886f, 12.9985f, 20.4615f, 12f, 20.4615f)
                curveTo(7.32682f, 20.4615f, 3.53846f, 16.6732f, 3.53846f, 12f)
                curveTo(3.53846f, 10.9041f, 3.74679f, 9.85692f, 4.126f, 8.89581f)
                lineTo(2.73125f, 8.23927f)
                close()
                // The second segment runs from the lower right through the top to the upper left,
                // leaving gaps between the two.
                moveTo(19.7883f, 15.3131f)
                curveTo(20.2217f, 14.2956f, 20.4615f, 13.1758f, 20.4615f, 12f)
                curveTo(20.4615f, 7.32682f, 16.6732f, 3.53846f, 12f, 3.53846f)
                curveTo(10.7309f, 3.53846f, 9.52715f, 3.81784f, 8.44674f, 4.31844f)
                lineTo(7.69904f, 2.96959f)
                curveTo(9.00185f, 2.34798f, 10.4603f, 2f, 12f, 2f)
                curveTo(17.5228f, 2f, 22f, 6.47715f, 22f, 12f)
                curveTo(22f, 13.4607f, 21.6868f, 14.8483f, 21.1239f, 16.0993f)
                lineTo(19.7883f, 15.3131f)
                close()
            }
        }.build().also { com.quarolor.android.safex.base.resources.icon = it }
    }
