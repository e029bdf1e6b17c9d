/*
 * Defines the text styles a theme exposes: fourteen TextStyle slots for the title, body, button,
 * caption and navbar text, plus a flag for uppercase button text. Instances never change. copy
 * builds a new instance that differs only in the slots you pass. equals, hashCode and toString all
 * use every one of the fifteen values. LocalTypography carries the current instance through
 * composition.
 */
package com.quarolor.android.safex.base.typography

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
open class Typography(
   val title: TextStyle,
   val bodyNormalMedium: TextStyle,
   val bodyNormalLight: TextStyle,
   val bodySmallMedium: TextStyle,
   val bodySmallLight: TextStyle,
   val bodyFootageMedium: TextStyle,
   val bodyFootageLight: TextStyle,
   val buttonNormal: TextStyle,
   val buttonSmall: TextStyle,
   val captionNormal: TextStyle,
   val captionSmall: TextStyle,
   val navbarTitle: TextStyle,
   val navbarButtonLight: TextStyle,
   val navbarButtonMedium: TextStyle,
   val buttonUppercase: Boolean
) {

   /**
    * Each default reads the current value, so copy(title = x) changes only the title. Arguments go
    * to the constructor by position, so a new field must go in the same place in both lists. The
    * result is always a plain Typography, even when copy is called on a subclass.
    */
   fun copy(
      title: TextStyle = this.title,
      bodyNormalMedium: TextStyle = this.bodyNormalMedium,
      bodyNormalLight: TextStyle = this.bodyNormalLight,
      bodySmallMedium: TextStyle = this.bodySmallMedium,
      bodySmallLight: TextStyle = this.bodySmallLight,
      bodyFootageMedium: TextStyle = this.bodyFootageMedium,
      bodyFootageLight: TextStyle = this.bodyFootageLight,
      buttonNormal: TextStyle = this.buttonNormal,
      buttonSmall: TextStyle = this.buttonSmall,
      captionNormal: TextStyle = this.captionNormal,
      captionSmall: TextStyle = this.captionSmall,
      navbarTitle: TextStyle = this.navbarTitle,
      navbarButtonLight: TextStyle = this.navbarButtonLight,
      navbarButtonMedium: TextStyle = this.navbarButtonMedium,
      buttonUppercase: Boolean = this.buttonUppercase
   ): Typography = Typography(
      title,
      bodyNormalMedium,
      bodyNormalLight,
      bodySmallMedium,
      bodySmallLight,
      bodyFootageMedium,
      bodyFootageLight,
      buttonNormal,
      buttonSmall,
      captionNormal,
      captionSmall,
      navbarTitle,
      navbarButtonLight,
      navbarButtonMedium,
      buttonUppercase
   )

   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Comparing runtime classes means a subclass never equals a base instance with the same
      // styles. This keeps equals symmetric across the open class, and it means the cast below
      // cannot fail.
      if (javaClass != other?.javaClass) return false
      other as Typography
      if (title != other.title) return false
      if (bodyNormalMedium != other.bodyNormalMedium) return false
      if (bodyNormalLight != other.bodyNormalLight) return false
      if (bodySmallMedium != other.bodySmallMedium) return false
      if (bodySmallLight != other.bodySmallLight) return false
      if (bodyFootageMedium != other.bodyFootageMedium) return false
      if (bodyFootageLight != other.bodyFootageLight) return false
      if (buttonNormal != other.buttonNormal) return false
      if (buttonSmall != other.buttonSmall) return false
      if (captionNormal != other.captionNormal) return false
      if (captionSmall != other.captionSmall) return false
      if (navbarTitle != other.navbarTitle) return false
      if (navbarButtonLight != other.navbarButtonLight) return false
      if (navbarButtonMedium != other.navbarButtonMedium) return false
      // Any field left out of this chain would let two typographies that differ only in that field
      // compare equal.
      return buttonUppercase == other.buttonUppercase
   }

   /**
    * Mixes the values with a factor of 31 in the same order as equals. If only buttonUppercase
    * differs, the last step adds 1231 for true and 1237 for false.
    */
   override fun hashCode(): Int {
      var result = title.hashCode()
      result = 31 * result + bodyNormalMedium.hashCode()
      result = 31 * result + bodyNormalLight.hashCode()
      result = 31 * result + bodySmallMedium.hashCode()
      result = 31 * result + bodySmallLight.hashCode()
      result = 31 * result + bodyFootageMedium.hashCode()
      result = 31 * result + bodyFootageLight.hashCode()
      result = 31 * result + buttonNormal.hashCode()
      result = 31 * result + buttonSmall.hashCode()
      result = 31 * result + captionNormal.hashCode()
      result = 31 * result + captionSmall.hashCode()
      result = 31 * result + navbarTitle.hashCode()
      result = 31 * result + navbarButtonLight.hashCode()
      result = 31 * result + navbarButtonMedium.hashCode()
      result = 31 * result + buttonUppercase.hashCode()
      return result
   }

   /**
    * Lists all fifteen values in declaration order, each through its own toString.
    */
   override fun toString(): String =
      "Typography(title=$title, bodyNormalMedium=$bodyNormalMedium, bodyNormalLight=$bodyNormalLight, " +
         "bodySmallMedium=$bodySmallMedium, bodySmallLight=$bodySmallLight, " +
         "bodyFootageMedium=$bodyFootageMedium, bodyFootageLight=$bodyFootageLight, " +
         "buttonNormal=$buttonNormal, buttonSmall=$buttonSmall, captionNormal=$captionNormal, " +
         "captionSmall=$captionSmall, navbarTitle=$navbarTitle, navbarButtonLight=$navbarButtonLight, " +
         "navbarButtonMedium=$navbarButtonMedium, buttonUppercase=$buttonUppercase)"
}

/** The typography that AppTheme.typography returns; the base theme provides it. */
val LocalTypography = androidx.compose.runtime.staticCompositionLocalOf<Typography> {
   // Reaching this default means no provider sits above the reader, so the read throws
   // IllegalStateException. Because the local is static, providing a new value recomposes
   // everything under the provider.
   error("No Typography provided: wrap the content in a theme")
}
