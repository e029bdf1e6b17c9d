/*
 * Turns stored encoded data into strings through two static routines that both hand their result
 * back in result[0]. One builds bytes from a running sum over the static byte array component2.
 * The other maps encoded input through the static char table valueOf after passing every table
 * entry, and a seed, through methods looked up by reflection. Each reflected Method, taken from
 * the Class that a_2.b returns, is kept in the shared map a_2.d under a fixed integer key, so each
 * lookup runs once. Failures are unwrapped to their cause and rethrown unchecked.
 */
package com.evraren.mobile.sdk.c;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.a_2;

public final class CertificatePinningData {
    /**
     * $10 only ever receives ($11 + constant) % 128, and $11 starts at 1; the parity of that sum
     * picks which loop path runs in b.
     */
    private static int $10;
    private static int $11 = 1;
    private static boolean CertificatePinningData;
    private static byte[] component2 = null;
    private static boolean getEntries;
    private static char[] valueOf;
    private static int values;
    private static int AckType;
    private static int copy;

    // Builds a string whose bytes are a running sum over the steps stored in component2.
    private static void a(short offset, int lengthSeed, int valueSeed, Object[] result) {
        // Worked example: valueSeed 18, lengthSeed 515, table[offset+4] = 5 and table[offset+5] =
        // 1 give value 100 and length 3, so out becomes 100, 103, 102.
        int value = 118 - valueSeed;
        byte[] table = component2;
        int index = offset + 4;
        // length must be at least 1: above 518 the array size goes negative, and at exactly 518
        // the first write is out of bounds.
        int length = 518 - lengthSeed;
        byte[] out = new byte[length];
        fill: {
            int step;
            int position;
            if (table == null) {
                step = length;
                position = 0;
            } else {
                int current = 0;
                position = current + 1;
                out[current] = (byte) value;
                if (position == length) {
                    break fill;
                }
                // The step for each next byte is read before index advances, so table entries are
                // consumed in order from offset + 4.
                step = table[index];
            }
            while (true) {
                // Each byte is the previous value plus the current step minus 2, and the byte cast
                // wraps the sum modulo 256.
                value = value + step - 2;
                index++;
                int current = position;
                position = current + 1;
                out[current] = (byte) value;
                if (position == length) {
                    break;
                }
                step = table[index];
            }
        }
        // The high-byte String constructor with 0 turns each byte into a char from 0 to 255, with
        // no charset decoding.
        result[0] = new String(out, 0);
    }

    // Decodes a string through the character table; reflective helpers are cached in a_2.d by id.
    private static void b(int[] codes, String text, int shift, String latin1Text, Object[] result) {
        try {
            // ISO-8859-1 gives exactly one byte per char for code points below 256, so latin1Bytes
            // lines up with latin1Text.
            byte[] latin1Bytes = latin1Text != null ? latin1Text.getBytes("ISO-8859-1") : null;
            char[] textChars = text != null ? text.toCharArray() : null;
            // state carries the loop bounds: its AckType field holds the input length and its
            // CertificatePinningData field the current position.
            com.d.e.copy state = new com.d.e.copy();
            char[] charTable = valueOf;
            Throwable failure;
            decode: {
                if (charTable != null) {
                    int tableLength = charTable.length;
                    char[] mappedTable = new char[tableLength];
                    int index = 0;
                    while (index < tableLength) {
                        // With $11 at its initial 1, counter is 58, which is even, so the second
                        // mapping path runs.
                        int counter = $11 + 57;
                        $10 = counter % 128;
                        if (counter % 2 != 0) {
                            char original = charTable[index];
                            char mapped;
                            try {
                                Object[] args = {(int) original};
                                Map cache = a_2.d;
                                // On a cache miss the method is resolved and stored, so later
                                // calls skip the reflective lookup.
                                Object method = cache.get(1098510260);
                                if (method == null) {
                                    method = ((Class) a_2.b(Color.rgb(0, 0, 0) + 16777216,
                                            (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                            TextUtils.indexOf("", '0', 0, 0) + 29)).getMethod("c", int.class);
                                    cache.put(1098510260, method);
                                }
                                // The method is static (null receiver); it takes the char as an
                                // int and its Character result is unboxed into the new table.
                                mapped = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                // Leaving the labelled block skips all decoding and goes straight
                                // to the unwrapping code at its end.
                                break decode;
                            }
                            mappedTable[index] = mapped;
                            continue;
                        }
                        char original = charTable[index];
                        char mapped;
                        try {
                            Object[] args = {(int) original};
                            Map cache = a_2.d;
                            Object method = cache.get(1098510260);
                            if (method == null) {
                                int trimmedLength = TextUtils.getTrimmedLength("");
                                char metaState = (char) KeyEvent.normalizeMetaState(0);
                                float maxVolume = AudioTrack.getMaxVolume();
                                method = ((Class) a_2.b(trimmedLength, metaState,
                                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 27))
                                        .getMethod("c", int.class);
                                cache.put(1098510260, method);
                            }
                            mapped = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break decode;
                        }
                        mappedTable[index] = mapped;
                        index++;
                    }
                    // Only the local copy is replaced; valueOf itself keeps its stored entries for
                    // the next call.
                    charTable = mappedTable;
                }
                int seed = values;
                int key;
                try {
                    Object[] args = {seed};
                    Map cache = a_2.d;
                    Object method = cache.get(1098450678);
                    if (method == null) {
                        method = ((Class) a_2.b(KeyEvent.getMaxKeyCode() >> 16, (char) TextUtils.indexOf("", ""),
                                Color.red(0) + 28)).getMethod("a", int.class);
                        cache.put(1098450678, method);
                    }
                    // key comes from passing the static seed values to method "a", and it is
                    // subtracted from, or in one path multiplied into, every char looked up.
                    key = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                // The static flags choose the input: CertificatePinningData selects latin1Bytes,
                // otherwise getEntries selects textChars, otherwise codes.
                if (!CertificatePinningData) {
                    if (getEntries) {
                        char[] decoded = new char[state.AckType = textChars.length];
                        state.CertificatePinningData = 0;
                        while (true) {
                            int position = state.CertificatePinningData;
                            int end = state.AckType;
                            if (position >= end) {
                                result[0] = new String(decoded);
                                return;
                            }
                            end--;
                            // Input is read from the end backwards, so for length 3 position 0
                            // reads textChars[2]. Each code minus shift must fall inside the char
                            // table.
                            decoded[position] = (char) (charTable[textChars[end - position] - shift] - key);
                            // Position is not advanced in this loop itself; it ends only once
                            // state.CertificatePinningData reaches state.AckType after the
                            // reflected "b" call.
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Map cache = a_2.d;
                                Object method = cache.get(1675128496);
                                if (method == null) {
                                    method = ((Class) a_2.b(-1 - TextUtils.lastIndexOf("", '0'),
                                            (char) TextUtils.indexOf("", "", 0, 0), TextUtils.indexOf("", "") + 28))
                                            .getMethod("b", Object.class, Object.class);
                                    cache.put(1675128496, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                        }
                    }
                    char[] decoded = new char[state.AckType = codes.length];
                    state.CertificatePinningData = 0;
                    while (true) {
                        int position = state.CertificatePinningData;
                        int end = state.AckType;
                        if (position >= end) {
                            break;
                        }
                        end--;
                        // Worked example: codes {x, y, z} yield table[z - shift] - key, then
                        // table[y - shift] - key, then table[x - shift] - key, so the output is
                        // the mapped input reversed.
                        decoded[position] = (char) (charTable[codes[end - position] - shift] - key);
                        position++;
                        // Position is written back into state so the loop bound check reads the
                        // updated value on the next pass.
                        state.CertificatePinningData = position;
                    }
                    result[0] = new String(decoded);
                    return;
                }
                $10 = ($11 + 91) % 128;
                char[] decoded = new char[state.AckType = latin1Bytes.length];
                state.CertificatePinningData = 0;
                while (true) {
                    int position = state.CertificatePinningData;
                    int end = state.AckType;
                    if (position >= end) {
                        result[0] = new String(decoded);
                        return;
                    }
                    // counter is 28 while $11 is 1, so the else path below is taken.
                    int counter = $11 + 27;
                    $10 = counter % 128;
                    if (counter % 2 != 0) {
                        decoded[position] = (char) (charTable[latin1Bytes[end / 0 % position] >>> shift] * key);
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Map cache = a_2.d;
                            Object method = cache.get(1675128496);
                            if (method == null) {
                                method = ((Class) a_2.b(android.os.Process.myTid() >> 22,
                                        (char) Gravity.getAbsoluteGravity(0, 0), TextUtils.indexOf("", '0', 0, 0) + 29))
                                        .getMethod("b", Object.class, Object.class);
                                cache.put(1675128496, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            // This break leaves only the loop, but control still falls to the
                            // unwrapping code because failure is set.
                            break;
                        }
                    } else {
                        end--;
                        // Java bytes are signed, so input bytes above 127 become negative before
                        // shift is added. Here shift is added rather than subtracted as in the
                        // other paths.
                        decoded[position] = (char) (charTable[latin1Bytes[end - position] + shift] - key);
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Map cache = a_2.d;
                            Object method = cache.get(1675128496);
                            if (method == null) {
                                method = ((Class) a_2.b(48 - AndroidCharacter.getMirror('0'),
                                        (char) (ViewConfiguration.getJumpTapTimeout() >> 16), Color.blue(0) + 28))
                                        .getMethod("b", Object.class, Object.class);
                                cache.put(1675128496, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                }
            }
            // Reflective invoke wraps an exception thrown by the target in an
            // InvocationTargetException, so the cause is the original exception and is preferred
            // when present.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Checked exceptions, including an unsupported charset from getBytes, leave through
            // here without a throws clause.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
