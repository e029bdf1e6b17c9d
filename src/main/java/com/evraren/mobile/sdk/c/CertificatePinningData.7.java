/*
 * Runs two small interpreters that each turn a string argument into a result. Each one gets an
 * encoded program string and a separator from calls to a, breaks the program into parts with a
 * reflectively found method, and converts each part to an int code with two more reflective calls.
 * It then walks the codes with a program counter, switching on what state.values returns for the
 * current code. Cases jump, branch on state.CertificatePinningData, call reflectively found
 * methods or a constructor and feed their results back into state, or return state.component2. The
 * static fields copy and AckType are written by one interpreter and read by the other, so their
 * values outlive a single call.
 */
package com.evraren.mobile.sdk.c;

public final class CertificatePinningData {
    private static boolean CertificatePinningData;
    private static char[] valueOf;
    private static boolean getEntries;
    /**
     * Mixed into two keys in getEntries(String) and the second interpreter: ORed with 0x85 for the
     * first a call and with 0x1c4 for the key that names the code-reading method.
     */
    private static int getServerDomain;
    private static int values;
    private static int AckType;
    private static int copy;
    /**
     * Shared byte table: both interpreters read single bytes from it at fixed indexes to get the
     * seed byte passed to each a call.
     */
    private static byte[] component2 = null;

    // Decodes the opcode list, then steps through it on a fresh state until an opcode returns the result.
    public static String getEntries(String str) {
        try {
            // Each call gets its own new equals instance built from the argument. Anything that
            // must outlive the call goes through the static fields copy and AckType instead.
            equals state = new equals(str);
            // With getServerDomain at 0, mask is 0x85, which is 133. It is used only in the next a
            // call.
            short mask = (short) (getServerDomain | 0x85);
            byte[] table = component2;
            byte seed = (byte) table[3272];
            Object[] out = new Object[1];
            a((short) 2114, mask, seed, out);
            // The code reads out[0] as a String. This one is the encoded program that is broken
            // into code parts below.
            String encoded = (String) out[0];
            short offset = (short) 322;
            // The addition is done in int and then narrowed to byte, so a table value of 127 gives
            // a seed of -128, not 128.
            byte nextSeed = (byte) (table[3272] + 1);
            Object[] separatorOut = new Object[1];
            a(offset, (short) 517, nextSeed, separatorOut);
            String separator = (String) separatorOut[0];
            // Every path that leaves block l1 without returning sets failure first, so the rethrow
            // code after the block always has a value to work with.
            Throwable failure;
            l1: {
                short typeKey;
                Object[] parts;
                try {
                    Object[] args = {separator};
                    // typeKey is 322 | 0xb4, which is 502. It is declared outside the try because
                    // the part-conversion loop and several opcodes reuse it.
                    typeKey = (short) (offset | 0xb4);
                    byte classSeed = (byte) table[16];
                    Object[] classOut = new Object[1];
                    a(offset, typeKey, classSeed, classOut);
                    // The class name comes from a with offset, typeKey and the table[16] seed. The
                    // parameter type below is looked up from those same inputs.
                    Class<?> type = Class.forName((String) classOut[0]);
                    byte methodSeed = (byte) table[6];
                    Object[] methodOut = new Object[1];
                    a((short) 337, (short) 513, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    byte paramSeed = (byte) table[16];
                    Class[] paramTypes = new Class[1];
                    Object[] paramOut = new Object[1];
                    a(offset, typeKey, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    // Method.invoke runs the found instance method on encoded, with separator as
                    // its only argument. If the result is not an Object[], the cast throws
                    // ClassCastException, and the catch below stores it as failure.
                    parts = (Object[]) type.getMethod(methodName, paramTypes).invoke(encoded, args);
                } catch (Throwable ex) {
                    // The exception is kept rather than thrown at once, so the shared code after
                    // l1 can unwrap a reflective InvocationTargetException to its cause.
                    failure = ex;
                    break l1;
                }
                // codes holds one int per part, in the same order, so an opcode's index in codes
                // is its program-counter address.
                int[] codes = new int[parts.length];
                int index = 0;
                l2: while (true) {
                    // The first phase of loop l2 fills codes. Once index reaches parts.length, the
                    // same loop body runs the program and never comes back to this branch.
                    if (index < parts.length) {
                        Object part = parts[index];
                        int code;
                        try {
                            Object[] args = {part};
                            short classOffset = (short) 341;
                            // classKey is 341 | 0xa0, which is 501. The same class is looked up
                            // again below to read the int out of the converted value.
                            short classKey = (short) (classOffset | 0xa0);
                            byte[] bytes = component2;
                            byte classSeed = (byte) bytes[16];
                            Object[] classOut = new Object[1];
                            a(classOffset, classKey, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            short methodOffset = (short) 357;
                            byte methodSeed = (byte) bytes[64];
                            Object[] methodOut = new Object[1];
                            // The key is 357 | 0x9a, which is 511.
                            a(methodOffset, (short) (methodOffset | 0x9a), methodSeed, methodOut);
                            String methodName = (String) methodOut[0];
                            byte paramSeed = (byte) bytes[16];
                            Class[] paramTypes = new Class[1];
                            Object[] paramOut = new Object[1];
                            a(offset, typeKey, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            // The receiver is null, so the found method must be static. For an
                            // instance method, invoke throws NullPointerException, and the catch
                            // stores it as failure.
                            Object converted = type.getMethod(methodName, paramTypes).invoke(null, args);
                            byte valueClassSeed = (byte) bytes[16];
                            Object[] valueClassOut = new Object[1];
                            a(classOffset, classKey, valueClassSeed, valueClassOut);
                            Class<?> valueType = Class.forName((String) valueClassOut[0]);
                            // With getServerDomain at 0, valueKey is 0x1c4, which is 452.
                            short valueKey = (short) (getServerDomain | 0x1c4);
                            byte valueSeed = (byte) bytes[0];
                            Object[] valueMethodOut = new Object[1];
                            a((short) 363, valueKey, valueSeed, valueMethodOut);
                            // A null parameter-type array selects a no-argument method, and a null
                            // argument array passes no arguments. The returned Integer is unboxed,
                            // so a null return throws NullPointerException into the catch.
                            code = (Integer) valueType.getMethod((String) valueMethodOut[0], null).invoke(converted, null);
                        } catch (Throwable ex) {
                            failure = ex;
                            // This unlabeled break leaves loop l2, and with it l1, so the stored
                            // failure goes straight to the rethrow code.
                            break;
                        }
                        codes[index] = code;
                        index++;
                        continue;
                    }
                    // Execution starts at code 0. If parts is empty, codes[0] throws
                    // ArrayIndexOutOfBoundsException outside any inner try, so it reaches the
                    // outer catch. Running pc past the last code fails the same way.
                    int pc = 0;
                    while (true) {
                        // next defaults to the following code. Cases that break l4 go to next;
                        // cases that assign pc and continue skip the pc = next step entirely.
                        int next = pc + 1;
                        l4: {
                            Object result;
                            l5: {
                                int number;
                                // The switch is on the int that state.values returns for the
                                // current code, not on the code itself, so the case labels are
                                // values of that call.
                                switch (state.values(codes[pc])) {
                                    case -27:
                                        // Jumps written this way set next and break l4, and the pc
                                        // = next after the block carries out the jump.
                                        next = 90;
                                        break l4;
                                    case -26:
                                        {
                                            state.values(52);
                                            // Conditional jump: after state.values(52), a nonzero
                                            // state.CertificatePinningData goes to 57 and zero
                                            // goes to 15.
                                            next = state.CertificatePinningData != 0 ? 57 : 15;
                                            break l4;
                                        }
                                    case -25:
                                        next = 85;
                                        break l4;
                                    case -24:
                                        {
                                            state.values(52);
                                            int operand = state.CertificatePinningData;
                                            // The test reduces to operand == 1. An operand of 1
                                            // goes to 47; any other value, 0 included, goes to 31.
                                            pc = 31;
                                            if (operand != 0 && operand == 1) {
                                                pc = 47;
                                            }
                                            continue;
                                        }
                                    case -23:
                                        // Direct jumps like this assign pc and continue, bypassing
                                        // the default pc + 1.
                                        pc = 42;
                                        continue;
                                    case -22:
                                        pc = 84;
                                        continue;
                                    case -21:
                                        {
                                            state.values(71);
                                            // Jump-if-zero: zero goes to 83. Any other value
                                            // leaves through break l4 to the next code.
                                            if (state.CertificatePinningData == 0) {
                                                pc = 83;
                                                continue;
                                            }
                                            break l4;
                                        }
                                    case -20:
                                        pc = 91;
                                        continue;
                                    case -19:
                                        pc = 93;
                                        continue;
                                    case -18:
                                        {
                                            state.values(71);
                                            if (state.CertificatePinningData == 0) {
                                                pc = 56;
                                                continue;
                                            }
                                            break l4;
                                        }
                                    case -17:
                                        {
                                            // Every case here that calls state.values(2) first
                                            // sets state.AckType, to 1 or 2. Here it is 1, and the
                                            // value then found in state.CertificatePinningData is
                                            // saved in the static copy.
                                            state.AckType = 1;
                                            state.values(2);
                                            state.values(41);
                                            // copy is static, so this value outlives the call and
                                            // is read back by the byte[]-returning interpreter.
                                            copy = state.CertificatePinningData;
                                            break l4;
                                        }
                                    case -16:
                                        {
                                            // The bare AckType is the static field, which the
                                            // other interpreter writes. Its current value is
                                            // handed to state before state.values(36).
                                            state.AckType = AckType;
                                            state.values(36);
                                            break l4;
                                        }
                                    case -15:
                                        pc = 11;
                                        continue;
                                    case -14:
                                        pc = 1;
                                        continue;
                                    case -13:
                                        {
                                            // This is the only normal exit from the loop. After
                                            // state.values(32), state.component2 is returned. A
                                            // value that is not a String makes the cast throw
                                            // ClassCastException, which reaches the outer catch.
                                            state.values(32);
                                            return (String) state.component2;
                                        }
                                    case -12:
                                        {
                                            state.AckType = 1;
                                            state.values(2);
                                            state.values(3);
                                            // toString on a null state.component2 throws
                                            // NullPointerException, which reaches the outer catch.
                                            // Otherwise the text goes to the result path after l5.
                                            result = state.component2.toString();
                                            break l5;
                                        }
                                    case -11:
                                        pc = 38;
                                        continue;
                                    case -10:
                                        {
                                            // state.AckType is set to 2. The object in
                                            // state.component2 becomes the receiver, and
                                            // state.CertificatePinningData, read after
                                            // state.values(41), becomes the argument.
                                            state.AckType = 2;
                                            state.values(2);
                                            state.values(3);
                                            Object target = state.component2;
                                            state.values(41);
                                            // Narrowing int to char keeps the low 16 bits, so
                                            // 65601 becomes 'A' (65).
                                            char ch = (char) state.CertificatePinningData;
                                            try {
                                                Object[] args = {ch};
                                                byte[] bytes = component2;
                                                byte classSeed = (byte) bytes[16];
                                                Object[] classOut = new Object[1];
                                                a((short) 2011, (short) 495, classSeed, classOut);
                                                Class<?> type = Class.forName((String) classOut[0]);
                                                short methodOffset = (short) 2040;
                                                byte methodSeed = (byte) bytes[2008];
                                                Object[] methodOut = new Object[1];
                                                // The method key is 2040 & 0xa00, which is 512.
                                                a(methodOffset, (short) (methodOffset & 0xa00), methodSeed, methodOut);
                                                // The found method takes one char. Whatever it
                                                // returns, null included, becomes result and ends up
                                                // in state.getSha256Hash.
                                                result = type.getMethod((String) methodOut[0], char.class).invoke(target, args);
                                                break l5;
                                            } catch (Throwable ex) {
                                                failure = ex;
                                                // break l2 leaves both loops and l1 at once, so the
                                                // stored failure goes to the rethrow code.
                                                break l2;
                                            }
                                        }
                                    case -9:
                                        {
                                            state.AckType = 1;
                                            state.values(2);
                                            state.values(41);
                                            // The char is boxed and passed to the four-argument
                                            // getEntries, along with two constants and the low 32
                                            // bits of the current time. The returned Integer is
                                            // unboxed into number.
                                            number = ((Integer) getEntries(new Object[]{Character.valueOf((char) state.CertificatePinningData)},
                                                    -1777649477, 1777649478, (int) System.currentTimeMillis()))
                                                    .intValue();
                                            // This break leaves only the switch, so control
                                            // reaches the tail that stores number in
                                            // state.AckType.
                                            break;
                                        }
                                    case -8:
                                        {
                                            state.AckType = 2;
                                            state.values(2);
                                            state.values(3);
                                            Object target = state.component2;
                                            state.values(41);
                                            int operand = state.CertificatePinningData;
                                            try {
                                                Object[] args = {operand};
                                                byte[] bytes = component2;
                                                byte classSeed = (byte) bytes[16];
                                                Object[] classOut = new Object[1];
                                                a(offset, typeKey, classSeed, classOut);
                                                Class<?> type = Class.forName((String) classOut[0]);
                                                short methodOffset = (short) 596;
                                                byte methodSeed = (byte) bytes[378];
                                                Object[] methodOut = new Object[1];
                                                // The key is 596 & 0xf80, which is 512.
                                                a(methodOffset, (short) (methodOffset & 0xf80), methodSeed, methodOut);
                                                // The found method takes an int and returns a
                                                // Character. Its char value widens to an int, so 'A'
                                                // is stored as 65.
                                                number = ((Character) type.getMethod((String) methodOut[0], int.class)
                                                        .invoke(target, args)).charValue();
                                                break;
                                            } catch (Throwable ex) {
                                                failure = ex;
                                                break l2;
                                            }
                                        }
                                    case -7:
                                        pc = 86;
                                        continue;
                                    case -6:
                                        pc = 88;
                                        continue;
                                    case -5:
                                        {
                                            state.values(12);
                                            if (state.CertificatePinningData == 0) {
                                                pc = 14;
                                                continue;
                                            }
                                            break l4;
                                        }
                                    case -4:
                                        pc = 74;
                                        continue;
                                    case -3:
                                        {
                                            state.AckType = 1;
                                            state.values(2);
                                            state.values(41);
                                            int operand = state.CertificatePinningData;
                                            Object instance;
                                            try {
                                                Object[] args = {operand};
                                                byte classSeed = (byte) component2[16];
                                                Object[] classOut = new Object[1];
                                                a((short) 2011, (short) 495, classSeed, classOut);
                                                // The class comes from the same a inputs as in the
                                                // char-method case, but here its declared int
                                                // constructor builds a new object. A missing
                                                // constructor throws NoSuchMethodException into the
                                                // catch.
                                                instance = Class.forName((String) classOut[0]).getDeclaredConstructor(int.class)
                                                        .newInstance(args);
                                            } catch (Throwable ex) {
                                                failure = ex;
                                                break l2;
                                            }
                                            // Stored inline, the same way the result path after l5
                                            // stores its object.
                                            state.getSha256Hash = instance;
                                            state.values(1);
                                            break l4;
                                        }
                                    case -2:
                                        {
                                            state.AckType = 1;
                                            state.values(2);
                                            state.values(3);
                                            Object target = state.component2;
                                            try {
                                                byte[] bytes = component2;
                                                byte classSeed = (byte) bytes[16];
                                                Object[] classOut = new Object[1];
                                                a(offset, typeKey, classSeed, classOut);
                                                Class<?> type = Class.forName((String) classOut[0]);
                                                short methodOffset = (short) 591;
                                                byte methodSeed = (byte) bytes[12];
                                                Object[] methodOut = new Object[1];
                                                // 591 & 0xf80 is also 512. The no-argument method's
                                                // Integer is unboxed, so a null return throws
                                                // NullPointerException into the catch.
                                                a(methodOffset, (short) (methodOffset & 0xf80), methodSeed, methodOut);
                                                number = (Integer) type.getMethod((String) methodOut[0], null)
                                                        .invoke(target, null);
                                                break;
                                            } catch (Throwable ex) {
                                                failure = ex;
                                                break l2;
                                            }
                                        }
                                    case -1:
                                        pc = 34;
                                        continue;
                                    default:
                                        // Any other value from state.values does nothing and moves
                                        // on to next.
                                        break l4;
                                }
                                // Shared tail for cases that break out of the switch: number goes
                                // into state.AckType before state.values(36).
                                state.AckType = number;
                                state.values(36);
                                break l4;
                            }
                            // Result tail for the -12 and -10 cases: their object goes into
                            // state.getSha256Hash before state.values(1).
                            state.getSha256Hash = result;
                            state.values(1);
                        }
                        // Reached by every case that leaves l4, the default included, so next
                        // decides the following code.
                        pc = next;
                    }
                }
            }
            // Method.invoke wraps exceptions thrown by the called method in
            // InvocationTargetException. Throwing the cause brings out the original error; a
            // failure with no cause is thrown as it is.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Everything thrown in the body lands here: the rethrows above, and errors outside the
            // inner try blocks such as bad casts or out-of-range pc. It is passed to rethrow$, and
            // whatever rethrow$ returns is thrown.
            throw rethrow$(thrown);
        }
    }

    public static byte[] valueOf(String str, String str2, String str3, String str4) {
        // Packs the four strings in order into one Object[]. It passes them, with two fixed ints
        // and the low 32 bits of System.currentTimeMillis, to the four-argument getEntries, then
        // casts the result to byte[].
        return (byte[]) getEntries(new Object[]{str, str2, str3, str4}, -1226092605, 1226092605, (int) System.currentTimeMillis());
    }

    public static String values(String str, String str2) {
        // Same forwarding with two strings and different constants. A result that is not a String
        // throws ClassCastException.
        return (String) getEntries(new Object[]{str, str2}, -21634253, 21634255, (int) System.currentTimeMillis());
    }

    // Decodes the opcode list, then steps through it on a fresh state until an opcode returns the bytes.
    public static byte[] CertificatePinningData(String str) {
        try {
            // Same setup as getEntries(String), except that the program string comes from a with
            // 380 and 306 and no mask. The separator, typeKey and per-part conversion use the same
            // inputs.
            equals state = new equals(str);
            byte[] table = component2;
            byte seed = (byte) table[3272];
            Object[] out = new Object[1];
            // Unlike the first interpreter, there is no getServerDomain mask here; the key is the
            // fixed 306.
            a((short) 380, (short) 306, seed, out);
            String encoded = (String) out[0];
            short offset = (short) 322;
            byte nextSeed = (byte) (table[3272] + 1);
            Object[] separatorOut = new Object[1];
            a(offset, (short) 517, nextSeed, separatorOut);
            String separator = (String) separatorOut[0];
            Throwable failure;
            l1: {
                short typeKey;
                Object[] parts;
                try {
                    Object[] args = {separator};
                    // Also 502, reused by the opcode lookups below.
                    typeKey = (short) (offset | 0xb4);
                    byte classSeed = (byte) table[16];
                    Object[] classOut = new Object[1];
                    a(offset, typeKey, classSeed, classOut);
                    Class<?> type = Class.forName((String) classOut[0]);
                    byte methodSeed = (byte) table[6];
                    Object[] methodOut = new Object[1];
                    a((short) 337, (short) 513, methodSeed, methodOut);
                    String methodName = (String) methodOut[0];
                    byte paramSeed = (byte) table[16];
                    Class[] paramTypes = new Class[1];
                    Object[] paramOut = new Object[1];
                    a(offset, typeKey, paramSeed, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    parts = (Object[]) type.getMethod(methodName, paramTypes).invoke(encoded, args);
                } catch (Throwable ex) {
                    failure = ex;
                    break l1;
                }
                // As before, one int per part, indexed by program counter.
                int[] codes = new int[parts.length];
                int index = 0;
                l2: while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int code;
                        try {
                            Object[] args = {part};
                            short classOffset = (short) 341;
                            short classKey = (short) (classOffset | 0xa0);
                            byte[] bytes = component2;
                            byte classSeed = (byte) bytes[16];
                            Object[] classOut = new Object[1];
                            a(classOffset, classKey, classSeed, classOut);
                            Class<?> type = Class.forName((String) classOut[0]);
                            short methodOffset = (short) 357;
                            byte methodSeed = (byte) bytes[64];
                            Object[] methodOut = new Object[1];
                            a(methodOffset, (short) (methodOffset | 0x9a), methodSeed, methodOut);
                            String methodName = (String) methodOut[0];
                            byte paramSeed = (byte) bytes[16];
                            Class[] paramTypes = new Class[1];
                            Object[] paramOut = new Object[1];
                            a(offset, typeKey, paramSeed, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object converted = type.getMethod(methodName, paramTypes).invoke(null, args);
                            byte valueClassSeed = (byte) bytes[16];
                            Object[] valueClassOut = new Object[1];
                            a(classOffset, classKey, valueClassSeed, valueClassOut);
                            Class<?> valueType = Class.forName((String) valueClassOut[0]);
                            short valueKey = (short) (getServerDomain | 0x1c4);
                            byte valueSeed = (byte) bytes[0];
                            Object[] valueMethodOut = new Object[1];
                            a((short) 363, valueKey, valueSeed, valueMethodOut);
                            // Unboxing a null Integer throws NullPointerException, which the catch
                            // records as failure.
                            code = (Integer) valueType.getMethod((String) valueMethodOut[0], null).invoke(converted, null);
                        } catch (Throwable ex) {
                            failure = ex;
                            break;
                        }
                        codes[index] = code;
                        index++;
                        continue;
                    }
                    // Execution starts at code 0. An empty codes array fails at once with
                    // ArrayIndexOutOfBoundsException, outside the inner try blocks.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        l4: {
                            int stored;
                            l5: {
                                int number;
                                // The case numbering here is separate from the first interpreter:
                                // the same label stands for a different action in each.
                                switch (state.values(codes[pc])) {
                                    case -23:
                                        // Sets next, so the pc = next after l4 jumps to 61.
                                        next = 61;
                                        break l4;
                                    case -22:
                                        {
                                            state.values(52);
                                            // The test reduces to operand == 57. Only 57 goes to
                                            // 31; every other value, 8 included, goes to 50.
                                            int operand = state.CertificatePinningData;
                                            pc = 50;
                                            if (operand != 8 && operand == 57) {
                                                pc = 31;
                                            }
                                            continue;
                                        }
                                    case -21:
                                        pc = 12;
                                        continue;
                                    case -20:
                                        pc = 60;
                                        continue;
                                    case -19:
                                        {
                                            state.values(43);
                                            // Jump-if-zero after state.values(43): zero goes to
                                            // 59, and anything else moves to the next code.
                                            if (state.CertificatePinningData == 0) {
                                                pc = 59;
                                                continue;
                                            }
                                            break l4;
                                        }
                                    case -18:
                                        {
                                            state.AckType = 1;
                                            state.values(2);
                                            state.values(41);
                                            // Writes the static AckType, which the first
                                            // interpreter's -16 case reads on later calls.
                                            AckType = state.CertificatePinningData;
                                            break l4;
                                        }
                                    case -17:
                                        // Reads the static copy that the first interpreter's -17
                                        // case or this one's -13 case last wrote. The stored-value
                                        // tail then puts it into state.AckType.
                                        stored = copy;
                                        break l5;
                                    case -16:
                                        pc = 37;
                                        continue;
                                    case -15:
                                        pc = 49;
                                        continue;
                                    case -14:
                                        {
                                            state.values(71);
                                            if (state.CertificatePinningData == 0) {
                                                pc = 48;
                                                continue;
                                            }
                                            break l4;
                                        }
                                    case -13:
                                        {
                                            state.AckType = 1;
                                            state.values(2);
                                            state.values(41);
                                            // Writes the static copy that -17 above reads back
                                            // within this or a later run.
                                            copy = state.CertificatePinningData;
                                            break l4;
                                        }
                                    case -12:
                                        // Hands the static AckType to the stored-value tail.
                                        stored = AckType;
                                        break l5;
                                    case -11:
                                        pc = 1;
                                        continue;
                                    case -10:
                                        {
                                            // The only normal exit. A state.component2 that is not
                                            // a byte[] makes the cast throw into the outer catch.
                                            state.values(32);
                                            return (byte[]) state.component2;
                                        }
                                    case -9:
                                        pc = 8;
                                        continue;
                                    case -8:
                                        {
                                            state.AckType = 2;
                                            state.values(2);
                                            state.values(41);
                                            // The first state.values(41) gives a value that is
                                            // narrowed to char. A second call gives the int, so
                                            // the order of these two reads fixes which value plays
                                            // which role.
                                            char ch = (char) state.CertificatePinningData;
                                            state.values(41);
                                            int operand = state.CertificatePinningData;
                                            try {
                                                Object[] args = new Object[2];
                                                args[1] = operand;
                                                // Argument order matches the char, int signature
                                                // looked up below: the char goes first, the int
                                                // second.
                                                args[0] = ch;
                                                byte[] bytes = component2;
                                                byte classSeed = (byte) bytes[16];
                                                Object[] classOut = new Object[1];
                                                a((short) 601, (short) 499, classSeed, classOut);
                                                Class<?> type = Class.forName((String) classOut[0]);
                                                short methodOffset = (short) 619;
                                                byte methodSeed = (byte) bytes[4091];
                                                Object[] methodOut = new Object[1];
                                                // The method key is 619 & 0xf85, which is 513.
                                                a(methodOffset, (short) (methodOffset & 0xf85), methodSeed, methodOut);
                                                // The receiver is null, so the found method must be
                                                // static. Its Integer result is unboxed straight
                                                // into stored, which the tail after l5 puts into
                                                // state.AckType.
                                                stored = (Integer) type.getMethod((String) methodOut[0], char.class, int.class)
                                                        .invoke(null, args);
                                                break l5;
                                            } catch (Throwable ex) {
                                                failure = ex;
                                                break l2;
                                            }
                                        }
                                    case -7:
                                        {
                                            state.AckType = 2;
                                            state.values(2);
                                            state.values(3);
                                            Object target = state.component2;
                                            state.values(41);
                                            int operand = state.CertificatePinningData;
                                            try {
                                                Object[] args = {operand};
                                                byte[] bytes = component2;
                                                byte classSeed = (byte) bytes[16];
                                                Object[] classOut = new Object[1];
                                                a(offset, typeKey, classSeed, classOut);
                                                Class<?> type = Class.forName((String) classOut[0]);
                                                short methodOffset = (short) 596;
                                                byte methodSeed = (byte) bytes[378];
                                                Object[] methodOut = new Object[1];
                                                a(methodOffset, (short) (methodOffset & 0xf80), methodSeed, methodOut);
                                                // As in the first interpreter, the Character
                                                // returned for the int argument widens to its code,
                                                // so 'A' gives 65.
                                                number = ((Character) type.getMethod((String) methodOut[0], int.class)
                                                        .invoke(target, args)).charValue();
                                                break;
                                            } catch (Throwable ex) {
                                                failure = ex;
                                                break l2;
                                            }
                                        }
                                    case -6:
                                        pc = 62;
                                        continue;
                                    case -5:
                                        pc = 64;
                                        continue;
                                    case -4:
                                        {
                                            state.values(12);
                                            // Jump-if-zero after state.values(12): zero goes to
                                            // 11, and anything else goes to next.
                                            if (state.CertificatePinningData == 0) {
                                                pc = 11;
                                                continue;
                                            }
                                            break l4;
                                        }
                                    case -3:
                                        pc = 41;
                                        continue;
                                    case -2:
                                        {
                                            state.AckType = 1;
                                            state.values(2);
                                            state.values(3);
                                            Object target = state.component2;
                                            try {
                                                byte[] bytes = component2;
                                                byte classSeed = (byte) bytes[16];
                                                Object[] classOut = new Object[1];
                                                a(offset, typeKey, classSeed, classOut);
                                                Class<?> type = Class.forName((String) classOut[0]);
                                                short methodOffset = (short) 591;
                                                byte methodSeed = (byte) bytes[12];
                                                Object[] methodOut = new Object[1];
                                                a(methodOffset, (short) (methodOffset & 0xf80), methodSeed, methodOut);
                                                // The no-argument method's Integer is unboxed. A
                                                // null return throws NullPointerException into the
                                                // catch.
                                                number = (Integer) type.getMethod((String) methodOut[0], null)
                                                        .invoke(target, null);
                                                break;
                                            } catch (Throwable ex) {
                                                failure = ex;
                                                break l2;
                                            }
                                        }
                                    case -1:
                                        pc = 33;
                                        continue;
                                    default:
                                        // Any other value from state.values is a no-op that
                                        // continues at next.
                                        break l4;
                                }
                                // Tail for cases that compute number: it goes into state.AckType
                                // before state.values(36).
                                state.AckType = number;
                                state.values(36);
                                break l4;
                            }
                            // Tail for the stored cases: it does the same store as the number
                            // tail, fed from the static fields or the char, int call.
                            state.AckType = stored;
                            state.values(36);
                        }
                        pc = next;
                    }
                }
            }
            // Unwraps one level of InvocationTargetException from Method.invoke. A failure with no
            // cause is thrown unchanged.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Every throwable from the body is passed to rethrow$, and whatever it returns is
            // thrown.
            throw rethrow$(thrown);
        }
    }
}
