/*
 * Declares module-internal Compose Color constants, grouped into families by name prefix, with a
 * numeric suffix for each shade. Each value is a packed 0xAARRGGBB literal fixed at compile time,
 * so code in this module can read them directly as shared immutable values. Code outside the
 * module cannot see them because they are internal.
 */
package com.quarolor.android.safex.ring.color

import androidx.compose.ui.graphics.Color

/**
 * Color(Long) reads the top byte as alpha, so the leading 0xFF makes every Primary shade fully
 * opaque.
 */
internal val Primary800 = Color(0xFF003D61)
internal val Primary700 = Color(0xFF005688)
internal val Primary500 = Color(0xFF007BC2)
internal val Primary400 = Color(0xFF37B6F3)
internal val Primary300 = Color(0xFF65BAEB)
internal val Primary200 = Color(0xFFA4DEFF)
internal val Primary100 = Color(0xFFEFF8FC)

internal val Secondary800 = Color(0xFF602500)
internal val Secondary700 = Color(0xFF9C4308)
internal val Secondary500 = Color(0xFFF1670D)
internal val Secondary400 = Color(0xFFFF852B)
internal val Secondary300 = Color(0xFFF69C61)
internal val Secondary200 = Color(0xFFFACAAB)
internal val Secondary100 = Color(0xFFFDEFE6)

internal val Negative800 = Color(0xFF780500)
internal val Negative700 = Color(0xFF96231D)
internal val Negative500 = Color(0xFFD4231A)
internal val Negative400 = Color(0xFFFF554B)
internal val Negative300 = Color(0xFFEF7D76)
internal val Negative200 = Color(0xFFF7B9B6)
internal val Negative100 = Color(0xFFFCEFEF)

internal val Positive800 = Color(0xFF0B4A0C)
internal val Positive700 = Color(0xFF22580E)
internal val Positive500 = Color(0xFF178019)
internal val Positive400 = Color(0xFF5EBF60)
internal val Positive300 = Color(0xFF83C284)
internal val Positive200 = Color(0xFFBCDEBD)
internal val Positive100 = Color(0xFFF0F8F0)

internal val Caution800 = Color(0xFF866E04)
internal val Caution700 = Color(0xFFA48C22)
internal val Caution500 = Color(0xFFFDD835)
internal val Caution400 = Color(0xFFFFF653)
internal val Caution300 = Color(0xFFFDE57B)
internal val Caution200 = Color(0xFFFFF2B9)
internal val Caution100 = Color(0xFFFEFBEA)

internal val Ancillary700 = Color(0xFF320B9D)
internal val Ancillary500 = Color(0xFF4D11F1)
internal val Ancillary200 = Color(0xFFC1ACFA)

internal val Magenta700 = Color(0xFF820697)
internal val Magenta500 = Color(0xFFDB5FF0)
internal val Magenta200 = Color(0xFFECA9F7)

internal val Neutral900 = Color(0xFF121212)
internal val Neutral800 = Color(0xFF282B2F)
internal val Neutral500 = Color(0xFF424242)
/**
 * Neutral300, Neutral200 and Neutral100 reuse Neutral500's RGB and change only alpha: 0xBF is
 * 191/255 ≈ 75%, 0x59 ≈ 35% and 0x1A ≈ 10%. What they look like on screen therefore depends on the
 * surface beneath them.
 */
internal val Neutral300 = Color(0xBF424242)
/**
 * Neutral250 is opaque, unlike its translucent neighbours, and has the same value as
 * WorksWithRing500.
 */
internal val Neutral250 = Color(0xFF737578)
internal val Neutral200 = Color(0x59424242)
internal val Neutral100 = Color(0x1A424242)
internal val Neutral75 = Color(0xFFF5F5F5)
internal val Neutral50 = Color(0xFFFAFBFC)

internal val White900 = Color(0xFFFFFFFF)
/**
 * Below White900, the White and Black steps keep pure white or pure black RGB and lower only
 * alpha. For example, White600's 0xD9 is 217/255 ≈ 85% opacity, so these values tint whatever they
 * overlay.
 */
internal val White600 = Color(0xD9FFFFFF)
internal val White300 = Color(0xA6FFFFFF)
internal val White200 = Color(0x59FFFFFF)
internal val White100 = Color(0x1AFFFFFF)

internal val Black900 = Color(0xFF000000)
internal val Black700 = Color(0xCC000000)
internal val Black300 = Color(0xA6000000)
internal val Black200 = Color(0x59000000)
internal val Black100 = Color(0x26000000)

internal val AmazonOrange700 = Color(0xFFA66300)
internal val AmazonOrange = Color(0xFFFF9900)
internal val AmazonOrange200 = Color(0xFFFFDBA6)

internal val AlexaBlue = Color(0xFF5FCAF4)

internal val Mapbox200 = Color(0xFFE6E4E0)
internal val Mapbox300 = Color(0xFFDCD9D6)
internal val Mapbox700 = Color(0xFF454D5B)
internal val Mapbox800 = Color(0xFF3D414A)

/**
 * Each name here has a single 500 shade, with no lighter or darker siblings declared in this file.
 */
internal val Doorbell500 = Color(0xFF0080CC)
internal val Camera500 = Color(0xFF119E96)
internal val Alarm500 = Color(0xFFD23313)
internal val Lighting500 = Color(0xFF7248B5)
internal val Tags500 = Color(0xFFF52C4F)
internal val Accessory500 = Color(0xFFA97A3F)
internal val AccessController500 = Color(0xFF00994A)
internal val WorksWithRing500 = Color(0xFF737578)
