/*
 * Holds the four colors a top app bar uses: its background, navigation icon, title and action
 * icons. The constructor is internal, and TopAppBarDefaults.topAppBarColors is the factory shown
 * for it.
 */
package com.quarolor.android.safex.base.topappbar

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
class TopAppBarColors internal constructor(
   internal val backgroundColor: Color,
   internal val navigationIconContentColor: Color,
   internal val titleContentColor: Color,
   internal val actionIconContentColor: Color,
) {
   /**
    * Two instances are equal when all four colors match by value, even if they are separate
    * objects.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is TopAppBarColors) return false
      if (backgroundColor != other.backgroundColor) return false
      if (navigationIconContentColor != other.navigationIconContentColor) return false
      if (titleContentColor != other.titleContentColor) return false
      if (actionIconContentColor != other.actionIconContentColor) return false
      return true
   }

   /**
    * Combines the four hashes in the same order as equals, so equal instances always hash alike.
    */
   override fun hashCode(): Int {
      var result = backgroundColor.hashCode()
      result = 31 * result + navigationIconContentColor.hashCode()
      result = 31 * result + titleContentColor.hashCode()
      result = 31 * result + actionIconContentColor.hashCode()
      return result
   }
}
