/*
 * Builds, when the class loads, a fixed set of 76 strings decoded from a private char table, and
 * hands that set out through getNames. The static block must call initCharTable first, because
 * every decodeChars call reads slices of charTable and the shared seed. Each of the 76 decodeChars
 * calls gets a key, a length and an offset computed from platform calls with zero or empty
 * arguments, and the resulting string is interned. decodeChars passes each character through three
 * helper methods found by reflection and cached in ReflectionBridge.methodCache, then turns the
 * results into chars. Any failure is rethrown unchecked, so a failed decode during class loading
 * stops the class from initializing.
 */
package com.evraren.mobile.sdk.a.b;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.Map;
import java.util.Set;

import kotlin.collections.f0_2;

import unnamed.ReflectionBridge;

public final class CertificatePinningData {
	/**
	 * Filled once by initCharTable with 2736 chars; each decodeChars call reads the slice from
	 * offset to offset + length - 1, so every call needs offset + length to be at most 2736.
	 */
	private static char[] charTable;
	/**
	 * Passed unchanged as the third argument to the second helper for every character of every
	 * string, so it must be set before the first decode, which initCharTable does.
	 */
	private static long seed;
	/**
	 * Assigned once at the end of the static block, and getNames returns this same reference on
	 * every call.
	 */
	private static final Set<String> names;
	/**
	 * Counters kept modulo 128. decodeChars updates cursorA once per call and cursorB on each pass
	 * of its second loop, while getNames and the static block only write stateB and read stateA,
	 * which keeps its starting value of 1 because nothing in this class assigns it.
	 */
	private static int cursorA, cursorB = 1, stateA = 1, stateB;

	// Decodes the 76 names held in the char table.
	static {
		// Has to come before the first decodeChars call. Otherwise charTable would still be null,
		// and the read in decodeChars would throw a NullPointerException out of class loading.
		initCharTable();
		// AudioTrack.getMaxVolume() returns 1.0f, so the sign term is 1 and the key for the first
		// string is 1 - 1 = 0.
		char c = (char) (1 - (AudioTrack.getMaxVolume() > 0.0F ? 1
				: AudioTrack.getMaxVolume() == 0.0F ? 0 : -1));
		// '0' has no mirrored form, so getMirror returns it unchanged as 48, which makes the
		// length 84 - 48 = 36.
		int j = 84 - AndroidCharacter.getMirror('0');
		// complexToFraction with data 0 gives 0.0, so the sign term is 0 and the first string is
		// decoded from offset 0 with key 0 and length 36.
		int k = TypedValue.complexToFraction(0, 0.0F, 0.0F) > 0.0F ? 1
				: TypedValue.complexToFraction(0, 0.0F, 0.0F) == 0.0F ? 0 : -1;
		// decodeChars returns void, so a one-slot array carries the decoded string back to the
		// caller.
		Object[] arrayOfObject = new Object[1];
		decodeChars(c, j, k, arrayOfObject);
		// intern returns the canonical pooled instance, so a string equal to one decoded here
		// shares that instance.
		String str1 = ((String) arrayOfObject[0]).intern();
		char c0 = (char) (TypedValue.complexToFraction(0, 0.0F,
				0.0F) > 0.0F ? 1 : TypedValue.complexToFraction(0, 0.0F,
				0.0F) == 0.0F ? 0 : -1);
		// lastIndexOf on an empty string finds nothing and returns -1, so the length is 35 + 1 =
		// 36. Color.red(0) is 0, so the offset is 36, right after the first slice.
		int i = 35 - TextUtils.lastIndexOf("", '0', 0, 0);
		int fb = 36 + Color.red(0);
		arrayOfObject = new Object[1];
		decodeChars(c0, i, fb, arrayOfObject);
		String str4 = ((String) arrayOfObject[0]).intern();
		// getMirror('0') is 48, so this key is 30361 - 48 = 30313.
		char c1 = (char) (30361 - AndroidCharacter.getMirror('0'));
		i = 35 - TextUtils.lastIndexOf("", '0', 0);
		// getAbsoluteGravity(0, 0) is 0, giving offset 72. Across the traced calls the slices are
		// 36 chars wide and placed end to end, and 76 × 36 = 2736, the table size.
		fb = 72 + Gravity.getAbsoluteGravity(0, 0);
		arrayOfObject = new Object[1];
		decodeChars(c1, i, fb, arrayOfObject);
		String str19 = ((String) arrayOfObject[0]).intern();
		char c2 = (char) (AudioTrack.getMinVolume() > 0.0F ? 1
				: AudioTrack.getMinVolume() == 0.0F ? 0 : -1);
		i = 37 - ((SystemClock.currentThreadTimeMillis() < -1L) ? -1
				: (SystemClock.currentThreadTimeMillis() == -1L) ? 0 : 1);
		fb = 109 + ((ExpandableListView
				.getPackedPositionForChild(0, 0) < 0L) ? -1
				: (ExpandableListView.getPackedPositionForChild(0, 0) == 0L)
				? 0 : 1);
		arrayOfObject = new Object[1];
		decodeChars(c2, i, fb, arrayOfObject);
		String str7 = ((String) arrayOfObject[0]).intern();
		char c3 = (char) (9677 - (ViewConfiguration.getPressedStateDuration() >> 16));
		i = 36 + Color.red(0);
		fb = 144 + View.resolveSize(0, 0);
		arrayOfObject = new Object[1];
		decodeChars(c3, i, fb, arrayOfObject);
		String str5 = ((String) arrayOfObject[0]).intern();
		char c4 = (char) (49166 - Color.green(0));
		i = 36 + (ViewConfiguration.getWindowTouchSlop() >> 8);
		fb = 180 + TextUtils.getOffsetAfter("", 0);
		arrayOfObject = new Object[1];
		decodeChars(c4, i, fb, arrayOfObject);
		String str6 = ((String) arrayOfObject[0]).intern();
		char c5 = (char) (622 + Color.argb(0, 0, 0, 0));
		i = 37 + (byte) KeyEvent.getModifierMetaStateMask();
		fb = 216 - (Process.myTid() >> 22);
		arrayOfObject = new Object[1];
		decodeChars(c5, i, fb, arrayOfObject);
		String str9 = ((String) arrayOfObject[0]).intern();
		char c6 = (char) (58924 - (KeyEvent.getMaxKeyCode() >> 16));
		i = 36 + (ViewConfiguration.getPressedStateDuration() >> 16);
		fb = 253 - ((SystemClock.currentThreadTimeMillis() < -1L) ? -1
				: (SystemClock.currentThreadTimeMillis() == -1L) ? 0 : 1);
		arrayOfObject = new Object[1];
		decodeChars(c6, i, fb, arrayOfObject);
		String str10 = ((String) arrayOfObject[0]).intern();
		char c7 = (char) (-1 - TextUtils.lastIndexOf("", '0'));
		i = 36 - ((ExpandableListView.getPackedPositionForGroup(0) < 0L) ? -1
				: (ExpandableListView.getPackedPositionForGroup(0) == 0L)
				? 0 : 1);
		fb = 288 + View.getDefaultSize(0, 0);
		arrayOfObject = new Object[1];
		decodeChars(c7, i, fb, arrayOfObject);
		String str15 = ((String) arrayOfObject[0]).intern();
		char c8 = (char) (30788 - TextUtils.indexOf("", '0', 0, 0));
		i = 37 + ExpandableListView.getPackedPositionChild(0);
		fb = 324 + KeyEvent.normalizeMetaState(0);
		arrayOfObject = new Object[1];
		decodeChars(c8, i, fb, arrayOfObject);
		String str30 = ((String) arrayOfObject[0]).intern();
		char c9 = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
		i = 36 + (ViewConfiguration.getPressedStateDuration() >> 16);
		fb = 360 + (Process.getThreadPriority(0) + 20 >> 6);
		arrayOfObject = new Object[1];
		decodeChars(c9, i, fb, arrayOfObject);
		String str36 = ((String) arrayOfObject[0]).intern();
		char c10 = (char) (8854 + View.combineMeasuredStates(0, 0));
		i = 36 - (Process.myTid() >> 22);
		fb = 396 - ((PointF.length(0.0F, 0.0F) > 0.0F) ? 1
				: (PointF.length(0.0F, 0.0F) == 0.0F) ? 0 : -1);
		arrayOfObject = new Object[1];
		decodeChars(c10, i, fb, arrayOfObject);
		String str18 = ((String) arrayOfObject[0]).intern();
		char c11 = (char) (32829 - (
				(CdmaCellLocation.convertQuartSecToDecDegrees(0) > 0.0d) ? 1
						: (CdmaCellLocation
								.convertQuartSecToDecDegrees(0) == 0.0d) ? 0
								: -1));
		i = 36 - View.MeasureSpec.makeMeasureSpec(0, 0);
		// getBitsPerPixel(0) asks about ImageFormat.UNKNOWN and returns -1, so the offset is 433 -
		// 1 = 432 = 12 × 36.
		fb = 433 + ImageFormat.getBitsPerPixel(0);
		arrayOfObject = new Object[1];
		decodeChars(c11, i, fb, arrayOfObject);
		String str20 = ((String) arrayOfObject[0]).intern();
		char c12 = (char) KeyEvent.keyCodeFromString("");
		i = 35 - ((ExpandableListView
				.getPackedPositionForChild(0, 0) < 0L) ? -1
				: (ExpandableListView.getPackedPositionForChild(0, 0) == 0L)
				? 0 : 1);
		fb = 468 + Color.argb(0, 0, 0, 0);
		arrayOfObject = new Object[1];
		decodeChars(c12, i, fb, arrayOfObject);
		String str22 = ((String) arrayOfObject[0]).intern();
		char c13 = (char) (24212 + (ViewConfiguration.getScrollBarSize() >> 8));
		i = 36 - View.MeasureSpec.getMode(0);
		fb = 504 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c13, i, fb, arrayOfObject);
		String str23 = ((String) arrayOfObject[0]).intern();
		char c14 = (char) (43350 + Drawable.resolveOpacity(0, 0));
		i = 37 - ((Process.getElapsedCpuTime() < 0L) ? -1
				: (Process.getElapsedCpuTime() == 0L) ? 0 : 1);
		fb = 539 + ((SystemClock.currentThreadTimeMillis() < -1L) ? -1
				: (SystemClock.currentThreadTimeMillis() == -1L) ? 0 : 1);
		arrayOfObject = new Object[1];
		decodeChars(c14, i, fb, arrayOfObject);
		String str25 = ((String) arrayOfObject[0]).intern();
		char c15 = (char) (64903 + TextUtils.indexOf("", '0'));
		i = 36 - TextUtils.getOffsetAfter("", 0);
		fb = 576 - ((TypedValue.complexToFloat(0) > 0.0F) ? 1
				: (TypedValue.complexToFloat(0) == 0.0F) ? 0 : -1);
		arrayOfObject = new Object[1];
		decodeChars(c15, i, fb, arrayOfObject);
		String str14 = ((String) arrayOfObject[0]).intern();
		char c16 = (char) (42314 + (ViewConfiguration.getKeyRepeatTimeout() >> 16));
		i = 36 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		fb = 612 + KeyEvent.normalizeMetaState(0);
		arrayOfObject = new Object[1];
		decodeChars(c16, i, fb, arrayOfObject);
		String str11 = ((String) arrayOfObject[0]).intern();
		char c17 = (char) (60849 - TextUtils.indexOf("", '0', 0, 0));
		i = 35 - TextUtils.lastIndexOf("", '0', 0, 0);
		fb = 648 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		arrayOfObject = new Object[1];
		decodeChars(c17, i, fb, arrayOfObject);
		String str29 = ((String) arrayOfObject[0]).intern();
		char c18 = (char) (((SystemClock.uptimeMillis() < 0L) ? -1
				: (SystemClock.uptimeMillis() == 0L) ? 0 : 1) - 1);
		i = 37 - ((ViewConfiguration.getZoomControlsTimeout() < 0L) ? -1
				: (ViewConfiguration.getZoomControlsTimeout() == 0L) ? 0 : 1);
		fb = 684 + Color.alpha(0);
		arrayOfObject = new Object[1];
		decodeChars(c18, i, fb, arrayOfObject);
		String str16 = ((String) arrayOfObject[0]).intern();
		char c19 = (char) ExpandableListView.getPackedPositionGroup(0);
		i = 37 + TextUtils.lastIndexOf("", '0', 0, 0);
		fb = 720 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c19, i, fb, arrayOfObject);
		String str17 = ((String) arrayOfObject[0]).intern();
		char c20 = (char) (9885 + (ViewConfiguration.getTapTimeout() >> 16));
		i = 36 - Color.blue(0);
		fb = 756 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c20, i, fb, arrayOfObject);
		String str8 = ((String) arrayOfObject[0]).intern();
		char c21 = (char) (6219 + ((Process.getElapsedCpuTime() < 0L) ? -1
				: (Process.getElapsedCpuTime() == 0L) ? 0 : 1));
		i = 36 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		fb = 793 - ((SystemClock.elapsedRealtimeNanos() < 0L) ? -1
				: (SystemClock.elapsedRealtimeNanos() == 0L) ? 0 : 1);
		arrayOfObject = new Object[1];
		decodeChars(c21, i, fb, arrayOfObject);
		String str3 = ((String) arrayOfObject[0]).intern();
		char c22 = (char) View.getDefaultSize(0, 0);
		i = 36 - TextUtils.getCapsMode("", 0, 0);
		fb = 828 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c22, i, fb, arrayOfObject);
		String str12 = ((String) arrayOfObject[0]).intern();
		char c23 = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
		i = 36 - (ViewConfiguration.getPressedStateDuration() >> 16);
		fb = 864 - KeyEvent.normalizeMetaState(0);
		arrayOfObject = new Object[1];
		decodeChars(c23, i, fb, arrayOfObject);
		String str33 = ((String) arrayOfObject[0]).intern();
		char c24 = (char) (15040 - TextUtils.indexOf("", '0', 0, 0));
		i = 36 + Color.argb(0, 0, 0, 0);
		fb = 900 - (Process.myTid() >> 22);
		arrayOfObject = new Object[1];
		decodeChars(c24, i, fb, arrayOfObject);
		String str32 = ((String) arrayOfObject[0]).intern();
		char c25 = (char) (43450 - Color.blue(0));
		i = 36 + TextUtils.indexOf("", "", 0);
		fb = 936 - (ViewConfiguration.getTapTimeout() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c25, i, fb, arrayOfObject);
		String str34 = ((String) arrayOfObject[0]).intern();
		char c26 = (char) (5486 - TextUtils.indexOf("", '0', 0, 0));
		i = 36 - Color.red(0);
		fb = 972 + KeyEvent.normalizeMetaState(0);
		arrayOfObject = new Object[1];
		decodeChars(c26, i, fb, arrayOfObject);
		String str2 = ((String) arrayOfObject[0]).intern();
		char c27 = (char) (AudioTrack.getMinVolume() > 0.0F ? 1
				: AudioTrack.getMinVolume() == 0.0F ? 0 : -1);
		i = 36 + Color.green(0);
		fb = 1008 - ExpandableListView.getPackedPositionGroup(0);
		arrayOfObject = new Object[1];
		decodeChars(c27, i, fb, arrayOfObject);
		String str31 = ((String) arrayOfObject[0]).intern();
		char c28 = (char) (15056 + (Process.getThreadPriority(0) + 20 >> 6));
		i = 36 - View.combineMeasuredStates(0, 0);
		fb = 1044 + (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c28, i, fb, arrayOfObject);
		String str26 = ((String) arrayOfObject[0]).intern();
		char c29 = (char) (53829 - Color.red(0));
		i = 36 - Drawable.resolveOpacity(0, 0);
		fb = 1080 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c29, i, fb, arrayOfObject);
		String str27 = ((String) arrayOfObject[0]).intern();
		char c30 = (char) (42434 + TextUtils.getOffsetBefore("", 0));
		i = 36 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		fb = 1116 - (ViewConfiguration.getTouchSlop() >> 8);
		arrayOfObject = new Object[1];
		decodeChars(c30, i, fb, arrayOfObject);
		String str24 = ((String) arrayOfObject[0]).intern();
		char c31 = (char) ((PointF.length(0.0F, 0.0F) > 0.0F) ? 1
				: (PointF.length(0.0F, 0.0F) == 0.0F) ? 0 : -1);
		i = 36 - TextUtils.getOffsetAfter("", 0);
		fb = 1152 + TextUtils.getOffsetBefore("", 0);
		arrayOfObject = new Object[1];
		decodeChars(c31, i, fb, arrayOfObject);
		String str28 = ((String) arrayOfObject[0]).intern();
		char c32 = (char) (49787 + (ViewConfiguration.getKeyRepeatDelay() >> 16));
		i = 36 - KeyEvent.getDeadChar(0, 0);
		fb = 1187 + ((Process.getElapsedCpuTime() < 0L) ? -1
				: (Process.getElapsedCpuTime() == 0L) ? 0 : 1);
		arrayOfObject = new Object[1];
		decodeChars(c32, i, fb, arrayOfObject);
		String str21 = ((String) arrayOfObject[0]).intern();
		char c33 = (char) (62179 - ((ExpandableListView
				.getPackedPositionForChild(0, 0) < 0L) ? -1
				: (ExpandableListView.getPackedPositionForChild(0, 0) == 0L)
				? 0 : 1));
		i = 35 + ((ViewConfiguration
				.getGlobalActionKeyTimeout() < 0L) ? -1
				: (ViewConfiguration.getGlobalActionKeyTimeout() == 0L) ? 0
				: 1);
		fb = 1224 - View.combineMeasuredStates(0, 0);
		arrayOfObject = new Object[1];
		decodeChars(c33, i, fb, arrayOfObject);
		String str35 = ((String) arrayOfObject[0]).intern();
		char c34 = (char) (57947 - TextUtils.getOffsetBefore("", 0));
		i = 37 - ((SystemClock.elapsedRealtime() < 0L) ? -1
				: (SystemClock.elapsedRealtime() == 0L) ? 0 : 1);
		fb = 1260 + (ViewConfiguration.getLongPressTimeout() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c34, i, fb, arrayOfObject);
		String str1x = ((String) arrayOfObject[0]).intern();
		char c35 = (char) (57792 - ((ViewConfiguration
				.getGlobalActionKeyTimeout() < 0L) ? -1
				: (ViewConfiguration.getGlobalActionKeyTimeout() == 0L) ? 0
				: 1));
		i = 36 + View.MeasureSpec.getMode(0);
		fb = 1296 + ((AudioTrack.getMinVolume() > 0.0F) ? 1
				: (AudioTrack.getMinVolume() == 0.0F) ? 0 : -1);
		arrayOfObject = new Object[1];
		decodeChars(c35, i, fb, arrayOfObject);
		String str17x = ((String) arrayOfObject[0]).intern();
		char c36 = (char) (15515 - TextUtils.indexOf("", '0'));
		i = 36 - ((TypedValue.complexToFraction(0, 0.0F,
				0.0F) > 0.0F) ? 1 : (TypedValue
				.complexToFraction(0, 0.0F, 0.0F) == 0.0F) ? 0 : -1);
		fb = 1332 - (ViewConfiguration.getLongPressTimeout() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c36, i, fb, arrayOfObject);
		String str13 = ((String) arrayOfObject[0]).intern();
		char c37 = (char) (1 + Process.getGidForName(""));
		i = 36 - View.combineMeasuredStates(0, 0);
		fb = 1368 - View.combineMeasuredStates(0, 0);
		arrayOfObject = new Object[1];
		decodeChars(c37, i, fb, arrayOfObject);
		String str38 = ((String) arrayOfObject[0]).intern();
		char c38 = (char) (62071 + View.resolveSize(0, 0));
		i = 37 - ((AudioTrack.getMaxVolume() > 0.0F) ? 1
				: (AudioTrack.getMaxVolume() == 0.0F) ? 0 : -1);
		fb = 1404 - ((TypedValue.complexToFraction(0, 0.0F,
				0.0F) > 0.0F) ? 1 : (TypedValue
				.complexToFraction(0, 0.0F, 0.0F) == 0.0F) ? 0 : -1);
		arrayOfObject = new Object[1];
		decodeChars(c38, i, fb, arrayOfObject);
		String str37 = ((String) arrayOfObject[0]).intern();
		char c39 = (char) (Process.myPid() >> 22);
		i = 35 - TextUtils.indexOf("", '0', 0);
		fb = 1440 - Color.blue(0);
		arrayOfObject = new Object[1];
		decodeChars(c39, i, fb, arrayOfObject);
		String str39 = ((String) arrayOfObject[0]).intern();
		char c40 = (char) ((TypedValue.complexToFloat(0) > 0.0F) ? 1
				: (TypedValue.complexToFloat(0) == 0.0F) ? 0 : -1);
		i = 36 + TextUtils.getOffsetBefore("", 0);
		// Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is -16777216 as an int. The offset
		// is 16778692 - 16777216 = 1476 = 41 × 36.
		fb = 16778692 + Color.rgb(0, 0, 0);
		arrayOfObject = new Object[1];
		decodeChars(c40, i, fb, arrayOfObject);
		String str41 = ((String) arrayOfObject[0]).intern();
		char c41 = (char) (3891 - Color.blue(0));
		i = 36 - ((TypedValue.complexToFraction(0, 0.0F,
				0.0F) > 0.0F) ? 1 : (TypedValue
				.complexToFraction(0, 0.0F, 0.0F) == 0.0F) ? 0 : -1);
		fb = 1512 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c41, i, fb, arrayOfObject);
		String str42 = ((String) arrayOfObject[0]).intern();
		char c42 = (char) (29026 - (KeyEvent.getMaxKeyCode() >> 16));
		i = 36 - (ViewConfiguration.getTouchSlop() >> 8);
		fb = 1548 + Color.red(0);
		arrayOfObject = new Object[1];
		decodeChars(c42, i, fb, arrayOfObject);
		String str43 = ((String) arrayOfObject[0]).intern();
		char c43 = (char) (47603 + (
				(CdmaCellLocation
						.convertQuartSecToDecDegrees(0) > 0.0d) ? 1
						: (CdmaCellLocation
								.convertQuartSecToDecDegrees(0) == 0.0d)
						? 0 : -1));
		i = 36 + TextUtils.getOffsetAfter("", 0);
		fb = 1584 - ((CdmaCellLocation
				.convertQuartSecToDecDegrees(0) > 0.0d) ? 1
				: (CdmaCellLocation
						.convertQuartSecToDecDegrees(0) == 0.0d) ? 0 : -1);
		arrayOfObject = new Object[1];
		decodeChars(c43, i, fb, arrayOfObject);
		String str44 = ((String) arrayOfObject[0]).intern();
		char c44 = (char) Drawable.resolveOpacity(0, 0);
		i = 36 - View.combineMeasuredStates(0, 0);
		fb = 1620 + ((PointF.length(0.0F, 0.0F) > 0.0F) ? 1
				: (PointF.length(0.0F, 0.0F) == 0.0F) ? 0 : -1);
		arrayOfObject = new Object[1];
		decodeChars(c44, i, fb, arrayOfObject);
		String str45 = ((String) arrayOfObject[0]).intern();
		char c45 = (char) (15541 - (ViewConfiguration.getFadingEdgeLength() >> 16));
		i = 36 + TextUtils.indexOf("", "", 0, 0);
		fb = 1656 + Drawable.resolveOpacity(0, 0);
		arrayOfObject = new Object[1];
		decodeChars(c45, i, fb, arrayOfObject);
		String str46 = ((String) arrayOfObject[0]).intern();
		char c46 = (char) (22299 - Color.argb(0, 0, 0, 0));
		i = 35 - TextUtils.lastIndexOf("", '0');
		fb = 1692 - (Process.myPid() >> 22);
		arrayOfObject = new Object[1];
		decodeChars(c46, i, fb, arrayOfObject);
		String str47 = ((String) arrayOfObject[0]).intern();
		char c47 = (char) (21847 - Color.argb(0, 0, 0, 0));
		i = 36 + ((AudioTrack.getMinVolume() > 0.0F) ? 1
				: (AudioTrack.getMinVolume() == 0.0F) ? 0 : -1);
		fb = 1729 + (byte) KeyEvent.getModifierMetaStateMask();
		arrayOfObject = new Object[1];
		decodeChars(c47, i, fb, arrayOfObject);
		String str49 = ((String) arrayOfObject[0]).intern();
		char c48 = (char) (1 + ((ExpandableListView
				.getPackedPositionForChild(0, 0) < 0L) ? -1
				: (ExpandableListView.getPackedPositionForChild(0, 0) == 0L)
				? 0 : 1));
		i = 35 - Process.getGidForName("");
		fb = 1764 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c48, i, fb, arrayOfObject);
		String str48 = ((String) arrayOfObject[0]).intern();
		char c49 = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
		i = 37 + TextUtils.indexOf("", '0', 0, 0);
		fb = 1800 - (ViewConfiguration.getTouchSlop() >> 8);
		arrayOfObject = new Object[1];
		decodeChars(c49, i, fb, arrayOfObject);
		String str22x = ((String) arrayOfObject[0]).intern();
		char c50 = (char) (AudioTrack.getMinVolume() > 0.0F ? 1
				: AudioTrack.getMinVolume() == 0.0F ? 0 : -1);
		i = 36 - KeyEvent.normalizeMetaState(0);
		fb = 1836 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c50, i, fb, arrayOfObject);
		String str40 = ((String) arrayOfObject[0]).intern();
		char c51 = (char) TextUtils.getTrimmedLength("");
		i = 36 + (ViewConfiguration.getWindowTouchSlop() >> 8);
		// getMirror('0') adds 48, giving offset 1872 = 52 × 36.
		fb = 1824 + AndroidCharacter.getMirror('0');
		arrayOfObject = new Object[1];
		decodeChars(c51, i, fb, arrayOfObject);
		String str51 = ((String) arrayOfObject[0]).intern();
		char c52 = (char) (1 - ((SystemClock
				.elapsedRealtimeNanos() < 0L) ? -1
				: (SystemClock.elapsedRealtimeNanos() == 0L) ? 0 : 1));
		i = 36 - (ViewConfiguration.getTouchSlop() >> 8);
		fb = 1908 - TextUtils.getTrimmedLength("");
		arrayOfObject = new Object[1];
		decodeChars(c52, i, fb, arrayOfObject);
		String str50 = ((String) arrayOfObject[0]).intern();
		char c53 = (char) (13975 + TextUtils.indexOf("", "", 0, 0));
		i = 36 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		fb = 1943 - TextUtils.indexOf("", '0');
		arrayOfObject = new Object[1];
		decodeChars(c53, i, fb, arrayOfObject);
		String str52 = ((String) arrayOfObject[0]).intern();
		char c54 = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
		i = 35 + ((ViewConfiguration.getZoomControlsTimeout() < 0L) ? -1
				: (ViewConfiguration.getZoomControlsTimeout() == 0L) ? 0 : 1);
		// Subtracting the -1 that getBitsPerPixel(0) returns gives 1980 = 55 × 36.
		fb = 1979 - ImageFormat.getBitsPerPixel(0);
		arrayOfObject = new Object[1];
		decodeChars(c54, i, fb, arrayOfObject);
		String str53 = ((String) arrayOfObject[0]).intern();
		char c55 = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
		// Subtracting -16777216, opaque black as an int, gives length -16777180 + 16777216 = 36.
		i = -16777180 - Color.rgb(0, 0, 0);
		fb = 2017 - ((AudioTrack.getMaxVolume() > 0.0F) ? 1
				: (AudioTrack.getMaxVolume() == 0.0F) ? 0 : -1);
		arrayOfObject = new Object[1];
		decodeChars(c55, i, fb, arrayOfObject);
		String str13x = ((String) arrayOfObject[0]).intern();
		char c56 = (char) (49324 + ((Process.getElapsedCpuTime() < 0L) ? -1
				: (Process.getElapsedCpuTime() == 0L) ? 0 : 1));
		i = 36 + (ViewConfiguration.getJumpTapTimeout() >> 16);
		// 2004 + 48 = 2052 = 57 × 36.
		fb = 2004 + AndroidCharacter.getMirror('0');
		arrayOfObject = new Object[1];
		decodeChars(c56, i, fb, arrayOfObject);
		String str54 = ((String) arrayOfObject[0]).intern();
		char c57 = (char) Color.alpha(0);
		// getBitsPerPixel(0) is -1, so the length is 37 - 1 = 36.
		i = 37 + ImageFormat.getBitsPerPixel(0);
		fb = 2088 + (ViewConfiguration.getLongPressTimeout() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c57, i, fb, arrayOfObject);
		String str56 = ((String) arrayOfObject[0]).intern();
		char c58 = (char) (64185 - ((AudioTrack.getMaxVolume() > 0.0F) ? 1
				: (AudioTrack.getMaxVolume() == 0.0F) ? 0 : -1));
		i = 36 + (ViewConfiguration.getDoubleTapTimeout() >> 16);
		fb = 2124 + TextUtils.indexOf("", "", 0);
		arrayOfObject = new Object[1];
		decodeChars(c58, i, fb, arrayOfObject);
		String str55 = ((String) arrayOfObject[0]).intern();
		char c59 = (char) Color.green(0);
		i = 36 + KeyEvent.keyCodeFromString("");
		fb = 2160 + TextUtils.indexOf("", "");
		arrayOfObject = new Object[1];
		decodeChars(c59, i, fb, arrayOfObject);
		String str67 = ((String) arrayOfObject[0]).intern();
		char c60 = (char) (62905 + TextUtils.indexOf("", '0'));
		i = 37 - ((ViewConfiguration.getZoomControlsTimeout() < 0L) ? -1
				: (ViewConfiguration.getZoomControlsTimeout() == 0L) ? 0 : 1);
		fb = 2197 + TextUtils.indexOf("", '0');
		arrayOfObject = new Object[1];
		decodeChars(c60, i, fb, arrayOfObject);
		String str58 = ((String) arrayOfObject[0]).intern();
		char c61 = (char) (16965 + TextUtils.getOffsetAfter("", 0));
		i = 36 + (Process.myPid() >> 22);
		fb = 2232 - View.MeasureSpec.makeMeasureSpec(0, 0);
		arrayOfObject = new Object[1];
		decodeChars(c61, i, fb, arrayOfObject);
		String str57 = ((String) arrayOfObject[0]).intern();
		char c62 = (char) (21007 + TextUtils.lastIndexOf("", '0'));
		i = 36 + (Process.myTid() >> 22);
		fb = 2268 + Gravity.getAbsoluteGravity(0, 0);
		arrayOfObject = new Object[1];
		decodeChars(c62, i, fb, arrayOfObject);
		String str60 = ((String) arrayOfObject[0]).intern();
		char c63 = (char) Gravity.getAbsoluteGravity(0, 0);
		i = 36 - (Process.myTid() >> 22);
		fb = 2304 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		arrayOfObject = new Object[1];
		decodeChars(c63, i, fb, arrayOfObject);
		String str59 = ((String) arrayOfObject[0]).intern();
		char c64 = (char) (4595 - Process.getGidForName(""));
		i = 35 - TextUtils.indexOf("", '0', 0, 0);
		fb = 2340 + View.MeasureSpec.makeMeasureSpec(0, 0);
		arrayOfObject = new Object[1];
		decodeChars(c64, i, fb, arrayOfObject);
		String str61 = ((String) arrayOfObject[0]).intern();
		char c65 = (char) (15800 + (ViewConfiguration.getScrollBarFadeDuration() >> 16));
		i = 37 - ((SystemClock.elapsedRealtimeNanos() < 0L) ? -1
				: (SystemClock.elapsedRealtimeNanos() == 0L) ? 0 : 1);
		fb = 2376 + Color.blue(0);
		arrayOfObject = new Object[1];
		decodeChars(c65, i, fb, arrayOfObject);
		String str64 = ((String) arrayOfObject[0]).intern();
		char c66 = (char) (Process.getThreadPriority(0) + 20 >> 6);
		i = 36 + (ViewConfiguration.getLongPressTimeout() >> 16);
		fb = 2412 - TextUtils.indexOf("", "", 0, 0);
		arrayOfObject = new Object[1];
		decodeChars(c66, i, fb, arrayOfObject);
		String str62 = ((String) arrayOfObject[0]).intern();
		char c67 = (char) (1 + TextUtils.indexOf("", '0', 0));
		i = 37 + TextUtils.indexOf("", '0', 0);
		fb = 2448 - Gravity.getAbsoluteGravity(0, 0);
		arrayOfObject = new Object[1];
		decodeChars(c67, i, fb, arrayOfObject);
		String str65 = ((String) arrayOfObject[0]).intern();
		char c68 = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
		i = 36 + (ViewConfiguration.getEdgeSlop() >> 16);
		fb = 2484 - TextUtils.getOffsetBefore("", 0);
		arrayOfObject = new Object[1];
		decodeChars(c68, i, fb, arrayOfObject);
		String str69 = ((String) arrayOfObject[0]).intern();
		char c69 = (char) KeyEvent.getDeadChar(0, 0);
		i = 36 - (ViewConfiguration.getTapTimeout() >> 16);
		fb = 2520 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c69, i, fb, arrayOfObject);
		String str68 = ((String) arrayOfObject[0]).intern();
		char c70 = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		i = 35 + ((ViewConfiguration.getScrollFriction() > 0.0F) ? 1
				: (ViewConfiguration.getScrollFriction() == 0.0F) ? 0 : -1);
		fb = 2556 - (ViewConfiguration.getLongPressTimeout() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c70, i, fb, arrayOfObject);
		String str71 = ((String) arrayOfObject[0]).intern();
		char c71 = (char) (54320 - (Process.myTid() >> 22));
		// getMirror('0') is 48, so the length is -12 + 48 = 36.
		i = -12 + AndroidCharacter.getMirror('0');
		fb = 2592 - (KeyEvent.getMaxKeyCode() >> 16);
		arrayOfObject = new Object[1];
		decodeChars(c71, i, fb, arrayOfObject);
		String str70 = ((String) arrayOfObject[0]).intern();
		char c72 = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		i = 37 + (byte) KeyEvent.getModifierMetaStateMask();
		fb = 2628 - TextUtils.indexOf("", "", 0);
		arrayOfObject = new Object[1];
		decodeChars(c72, i, fb, arrayOfObject);
		String str72 = ((String) arrayOfObject[0]).intern();
		char c73 = (char) (49110 - (Process.getThreadPriority(0) + 20 >> 6));
		i = 36 + TextUtils.getCapsMode("", 0, 0);
		fb = 2664 + ((TypedValue.complexToFraction(0, 0.0F,
				0.0F) > 0.0F) ? 1 : (TypedValue
				.complexToFraction(0, 0.0F, 0.0F) == 0.0F) ? 0 : -1);
		arrayOfObject = new Object[1];
		decodeChars(c73, i, fb, arrayOfObject);
		String str73 = ((String) arrayOfObject[0]).intern();
		char c74 = (char) TextUtils.getOffsetAfter("", 0);
		i = 37 + ((ExpandableListView
				.getPackedPositionForChild(0, 0) < 0L) ? -1
				: (ExpandableListView.getPackedPositionForChild(0, 0) == 0L)
				? 0 : 1);
		fb = 2700 + (Process.myPid() >> 22);
		arrayOfObject = new Object[1];
		decodeChars(c74, i, fb, arrayOfObject);
		String str74 = ((String) arrayOfObject[0]).intern();
		// The 76 strings are listed in the order they were decoded, which is also ascending offset
		// order in the table, and the result of f0_2.k becomes the names field.
		names = f0_2.k(new String[]{
				str1, str4, str19, str7, str5, str6, str9, str10,
				str15, str30, str36, str18, str20, str22, str23, str25, str14,
				str11, str29, str16, str17, str8, str3, str12, str33,
				str32, str34, str2, str31, str26, str27, str24, str28,
				str21, str35, str1x, str17x, str13, str38, str37, str39,
				str41, str42, str43, str44, str45, str46, str47, str49,
				str48, str22x, str40, str51, str50, str52, str53, str13x,
				str54, str56, str55, str67, str58, str57, str60, str59,
				str61, str64, str62, str65, str69, str68, str71, str70,
				str72, str73, str74
		});
		// (1 + 77) % 128 = 78. getNames overwrites stateB before anything reads it.
		stateB = (stateA + 77) % 128;
	}

	/**
	 * ISO-8859-1 encodes each char from 0 to 255 as one byte, and asCharBuffer reads each byte
	 * pair as one char in ByteBuffer's default big-endian order. Filling 2736 chars therefore
	 * needs 5472 bytes, and CharBuffer.get throws BufferUnderflowException if fewer remain.
	 */
	static void initCharTable() {
		try {
			char[] charArray = new char[2736];
			CharBuffer buffer = ByteBuffer
					.wrap("".getBytes("ISO-8859-1"))
					.asCharBuffer();
			buffer.get(charArray, 0, charArray.length);
			charTable = charArray;
			// Set together with the table so that both are ready before the static block's first
			// decodeChars call.
			seed = 1116097863942639834L;
		} catch (Throwable ex) {
			// Rethrows the original throwable unchanged. During class loading the JVM wraps it in
			// ExceptionInInitializerError, and later uses of the class fail.
			throw rethrow(ex);
		}
	}

	// Decodes length characters of the char table, starting at offset, through
	// reflectively resolved helpers and stores the resulting string in result[0].
	private static void decodeChars(char key, int length, int offset, Object[] result) {
		// Requires charTable and seed to be set, offset + length to be at most 2736, and result to
		// have at least one slot. With length 0 neither loop runs, no helper is called and
		// result[0] becomes an empty string, but cursorA is still updated.
		try {
			// The instance only carries the loop counter values. The third helper receives it and
			// is the only code here that can advance values, so both loops end only if that helper
			// increments it.
			com.evraren.mobile.sdk.a.b.CertificatePinningData counter = new com.evraren.mobile.sdk.a.b.CertificatePinningData();
			// Holds each character's result from the first loop so that the second loop can narrow
			// them to chars.
			long[] longs = new long[length];
			counter.values = 0;
			// Runs once per call. cursorB starts at 1, so the first call sets cursorA to 32, and
			// the second loop leaves cursorB odd, which keeps cursorA even on every later call:
			// 125 → 28, 121 → 24, and so on.
			cursorA = (cursorB + 31) % 128;
			Throwable failure;
			// The success path returns from inside this block. A helper failure breaks out of it
			// with failure set, so the code after the block runs only on error.
			decode:
			{
				while (counter.values < length) {
					int index = counter.values;
					// An offset + index past the table's end throws ArrayIndexOutOfBoundsException
					// here, outside the inner try blocks, so the outer catch rethrows it as is.
					char encoded = charTable[offset + index];
					Map map;
					Long code;
					try {
						Object[] args = new Object[]{Integer.valueOf(encoded)};
						// Shared cache keyed by fixed ints. Only the first miss for a key pays for
						// the class resolution and getMethod lookup, and the autoboxed Integer
						// keys make get and put match.
						map = ReflectionBridge.methodCache;
						Object method = map.get(1071843270);
						if (method == null) {
							// getMaxVolume() is 1.0f, so the first argument is 13 - 1 = 12.
							// Color.blue(0) is 0, so the second argument is char 0.
							method = ((Class) ReflectionBridge.resolveClass(13 - (AudioTrack.getMaxVolume() > 0.0F ? 1
											: AudioTrack.getMaxVolume() == 0.0F ? 0 : -1),
									(char) Color.blue(0),
									ViewConfiguration.getTouchSlop() >> 8)).getMethod("", int.class);
							map.put(1071843270, method);
						}
						// A null receiver works only for a static method. An exception thrown
						// inside the helper arrives wrapped in InvocationTargetException, which
						// the code after the labelled block unwraps.
						code = (Long) ((Method) method).invoke(null, args);
						// Unboxing makes a null return throw NullPointerException here, inside the
						// try, so it is recorded as the failure instead of escaping later.
						code.longValue();
					} catch (Throwable ex) {
						failure = ex;
						break decode;
					}

					// The character's index within the string, widened to long, is passed with the
					// seed and the call's key, so the same table char can decode differently at
					// different positions or with different keys.
					long position = counter.values;
					long seedValue = seed;
					long decoded;
					try {
						// Argument order and boxing must match the parameter list (long, long,
						// long, int) used in the getMethod lookup below, or invoke throws
						// IllegalArgumentException.
						Object[] args = new Object[]{code, Long.valueOf(position), Long.valueOf(seedValue), Integer.valueOf(key)};
						Object method = map.get(1949816930);
						if (method == null) {
							// Evaluated only on a cache miss, so this class selection runs at most
							// until the method is stored under its key.
							int selector = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 12;
							Class helper = (Class) ReflectionBridge.resolveClass(selector,
									(char) (PointF.length(0.0F, 0.0F) > 0.0F ? 1
											: PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1),
									(SystemClock.elapsedRealtimeNanos() < 0L ? -1
											: SystemClock.elapsedRealtimeNanos() == 0L ? 0 : 1) - 1);
							method = helper.getMethod("", new Class[]{long.class, long.class, long.class, int.class});
							map.put(1949816930, method);
						}
						// Unboxing a null result would throw NullPointerException inside this try.
						// Only the low 16 bits of the value survive into the string.
						decoded = (Long) ((Method) method).invoke(null, args);
					} catch (Throwable ex) {
						failure = ex;
						break decode;
					}

					longs[index] = decoded;

					try {
						// The same counter object is passed as both arguments. After this call,
						// values must have moved on, or the loop would repeat the same index.
						Object[] args = new Object[]{counter, counter};
						Object method = map.get(1827483357);
						if (method == null) {
							method = ((Class) ReflectionBridge.resolveClass(12 - View.MeasureSpec.getMode(0),
									(char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
									ViewConfiguration.getWindowTouchSlop() >> 8))
									.getMethod("", Object.class, Object.class);
							map.put(1827483357, method);
						}
						((Method) method).invoke(null, args);
					} catch (Throwable ex) {
						failure = ex;
						break decode;
					}
				}

				char[] chars = new char[length];
				// Reset because the first loop left values at length.
				counter.values = 0;

				while (counter.values < length) {
					int index = counter.values;
					// cursorA does not change inside the loop, so every pass of one call takes the
					// same branch. On the first call next is 32 + 93 = 125, which is odd, so the
					// else branch runs.
					int next = cursorA + 93;
					// next is odd and 128 is even, so cursorB stays odd, and the next call's
					// cursorA is (125 + 31) % 128 = 28.
					cursorB = next % 128;
					if (next % 2 == 0) {
						chars[index] = (char) ((int) longs[index]);
						try {
							Object[] args = new Object[]{counter, counter};
							Map map = ReflectionBridge.methodCache;
							Object method = map.get(1827483357);
							if (method == null) {
								method = ((Class) ReflectionBridge.resolveClass(
										(ViewConfiguration.getZoomControlsTimeout() < 0L ? -1
												: ViewConfiguration.getZoomControlsTimeout() == 0L ? 0 : 1) + 11,
										(char) TextUtils.getCapsMode("", 0, 0),
										ViewConfiguration.getKeyRepeatDelay() >> 16))
										.getMethod("", Object.class, Object.class);
								map.put(1827483357, method);
							}
							((Method) method).invoke(null, args);
						} catch (Throwable ex) {
							failure = ex;
							break decode;
						}

						// always throws ArithmeticException
						int trap = 67 / 0;
					} else {
						// Narrowing to int and then to char keeps the low 16 bits; for example,
						// 0x10041 becomes 0x0041, 'A'.
						chars[index] = (char) ((int) longs[index]);

						try {
							// Uses the same cache key as the first loop's third helper, so it
							// normally reuses the method already stored there.
							Object[] args = new Object[]{counter, counter};
							Map map = ReflectionBridge.methodCache;
							Object method = map.get(1827483357);
							if (method == null) {
								// Runs only on a cache miss. Its class selection differs from the
								// first loop's, but both store under key 1827483357, so whichever
								// lookup runs first is the one reused.
								method = ((Class) ReflectionBridge.resolveClass(Color.alpha(0) + 12,
										(char) (1 - (ViewConfiguration.getGlobalActionKeyTimeout() < 0L ? -1
												: ViewConfiguration.getGlobalActionKeyTimeout() == 0L ? 0 : 1)),
										ViewConfiguration.getMaximumFlingVelocity() >> 16))
										.getMethod("", Object.class, Object.class);
								map.put(1827483357, method);
							}
							((Method) method).invoke(null, args);
						} catch (Throwable ex) {
							failure = ex;
							break decode;
						}
					}
				}

				// Every slot has been filled by this point, because the loop ran for indexes 0 to
				// length - 1.
				result[0] = new String(chars);
				return;
			}

			// Prefers the wrapped cause, so a helper's own exception is raised rather than its
			// InvocationTargetException wrapper; a failure with no cause is thrown as is.
			Throwable cause = failure.getCause();
			if (cause != null) {
				throw cause;
			} else {
				throw failure;
			}
		} catch (Throwable ex) {
			// Also catches the NullPointerException or index errors raised outside the inner try
			// blocks, and rethrows them unchecked.
			throw rethrow(ex);
		}
	}

	/**
	 * Returns the set built during class loading, unchanged, on each successful call.
	 */
	public static final Set getNames() {
		// stateA holds 1, so next is 8, stateB becomes 8 and the parity check passes.
		int next = stateA + 7;
		stateB = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		// Returns the same instance each time, so callers share one set.
		return names;
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so nothing is checked at run time and the throwable leaves
		// unchanged, checked or not. The RuntimeException return type lets callers write throw
		// rethrow(ex), so the compiler knows the method does not continue.
		throw (T) thrown;
	}
}
