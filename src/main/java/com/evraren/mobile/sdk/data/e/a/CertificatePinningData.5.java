/*
 * Runs a small op-list interpreter that yields encrypted or transformed bytes from a byte array, a
 * SecretKey and extra bytes. The public entry points box their arguments into an Object[] and call
 * valueOf with two int constants and the low 32 bits of the current time. The one-argument valueOf
 * gets an op list through reflective calls whose class and method names decodeString builds from
 * the shared stringTable, and turns each element into an int. It then steps a program counter
 * through those ops, with a StackMachine holding the inputs and operands and mapping each op to a
 * dispatch code. Dispatch codes either jump or take operands from the machine, invoke a
 * reflectively found method or constructor, and hand results back through getSha256Hash, until the
 * machine's component1 is returned as bytes or a throwable escapes through rethrow.
 */
package com.evraren.mobile.sdk.data.e.a;

import javax.crypto.SecretKey;

/**
 * Every member is static, so the fields below are shared by all callers and all threads.
 */
public final class CertificatePinningData {
    private static int decodeMask;
    /**
     * Source bytes for decodeString, and also read directly for seeds and offsets at fixed indexes
     * as high as 19703, so the table must be at least that long.
     */
    private static byte[] stringTable;
    /**
     * Copied into the machine's AckType by dispatch code -13, while the other operand-taking codes
     * set the machine's field to literals instead.
     */
    private static int AckType;
    /**
     * Receives the machine's getEntries in dispatch code -14; Java allows it to share its name
     * with the class and a method because fields, methods and types have separate namespaces.
     */
    private static int CertificatePinningData;

    // Builds an op list through decoded reflective calls, then runs it against a StackMachine state.
    // A failure of one of the expected exception types between steps 5 and 17 resumes at step 17.
    private static Object valueOf(Object[] args) {
        // Any throwable from setup, op building or an unhandled step lands in the outer catch and
        // leaves through rethrow, so checked exceptions surface unwrapped.
        try {
            byte[] data = (byte[]) args[0];
            SecretKey secretKey = (SecretKey) args[1];
            byte[] extraData = (byte[]) args[2];
            // The three arguments are cast in order; a wrong element type throws
            // ClassCastException, which leaves through rethrow.
            StackMachine state = new StackMachine(data, secretKey, extraData);
            byte[] table = stringTable;
            // Byte addition wraps, so a table byte of 127 gives a seed of -128.
            byte receiverSeed = (byte) (table[549] + 1);
            short receiverKey = (short) 8947;
            Object[] receiverOut = new Object[1];
            // decodeString writes its result into out[0] rather than returning it, so each call
            // needs its own one-element array.
            decodeString(receiverSeed, receiverKey, (short) (receiverKey & 0xf3e), receiverOut);
            String receiverText = (String) receiverOut[0];
            short argKey = (short) 19998;
            Object[] argOut = new Object[1];
            decodeString((byte) 75, (short) 9203, argKey, argOut);
            String argText = (String) argOut[0];
            short typeKey;
            Object[] parts;
            try {
                Object[] callArgs = {argText};
                byte classSeed = table[387];
                typeKey = (short) 9188;
                Object[] classOut = new Object[1];
                decodeString(classSeed, typeKey, argKey, classOut);
                Class<?> ownerClass = Class.forName((String) classOut[0]);
                byte nameSeed = table[9];
                Object[] nameOut = new Object[1];
                decodeString(nameSeed, (short) (nameSeed | 0x23eb), (short) 19983, nameOut);
                String methodName = (String) nameOut[0];
                byte paramSeed = table[387];
                Class[] paramTypes = new Class[1];
                Object[] paramOut = new Object[1];
                decodeString(paramSeed, typeKey, argKey, paramOut);
                paramTypes[0] = Class.forName((String) paramOut[0]);
                // Calls an instance method on the decoded receiverText with argText as its only
                // argument; the result must be an Object[], and its length fixes the program size.
                parts = (Object[]) ownerClass.getMethod(methodName, paramTypes).invoke(receiverText, callArgs);
            } catch (Throwable e) {
                // Method.invoke wraps the target's exception in InvocationTargetException, so
                // rethrowing the cause surfaces the target's own exception, while a throwable with
                // no cause, such as a failed lookup, is rethrown as is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // One slot per part, so every pc reached by a jump must stay below parts.length or
            // ops[pc] throws ArrayIndexOutOfBoundsException.
            int[] ops = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                Object part = parts[i];
                int intValue;
                try {
                    Object[] callArgs = {part};
                    byte[] current = stringTable;
                    byte classSeed = current[387];
                    short classKey = (short) 9187;
                    short classOffset = (short) 19979;
                    Object[] classOut = new Object[1];
                    decodeString(classSeed, classKey, classOffset, classOut);
                    Class<?> ownerClass = Class.forName((String) classOut[0]);
                    byte nameSeed = current[126];
                    short nameOffset = (short) (decodeMask | 0x4d22);
                    Object[] nameOut = new Object[1];
                    decodeString(nameSeed, (short) (nameSeed | 0x23ec), nameOffset, nameOut);
                    String methodName = (String) nameOut[0];
                    byte paramSeed = current[387];
                    Class[] paramTypes = new Class[1];
                    Object[] paramOut = new Object[1];
                    decodeString(paramSeed, typeKey, argKey, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    // A null receiver makes this a static call; it converts the part into an
                    // object, from which the next call reads an int.
                    Object converted = ownerClass.getMethod(methodName, paramTypes).invoke(null, callArgs);
                    byte valueClassSeed = current[387];
                    Object[] valueClassOut = new Object[1];
                    decodeString(valueClassSeed, classKey, classOffset, valueClassOut);
                    Class<?> valueClass = Class.forName((String) valueClassOut[0]);
                    byte valueNameSeed = current[394];
                    Object[] valueNameOut = new Object[1];
                    decodeString(valueNameSeed, (short) 9196, (short) 19957, valueNameOut);
                    // getMethod with null parameter types finds a no-argument method, and the
                    // Integer result is unboxed, so a null return throws NullPointerException.
                    intValue = (Integer) valueClass.getMethod((String) valueNameOut[0], null).invoke(converted, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ops[i] = intValue;
            }
            // Execution starts at op 0, and each pass either jumps or moves to pc + 1, so op order
            // in the list is program order.
            int pc = 0;
            while (true) {
                // Computed before the try so the catch can see which step failed: a failure at pc
                // 10 leaves next at 11.
                int next = pc + 1;
                try {
                    // The machine translates the raw op into a dispatch code; only codes -20 to -1
                    // have cases, and any other value just advances to next.
                    int op = state.valueOf(ops[pc]);
                    Class<?> byteArrayType = byte[].class;
                    switch (op) {
                        // Jump codes set pc and use continue, which skips the pc = next assignment
                        // at the bottom of the loop.
                        case -20:
                            pc = 28;
                            continue;
                        case -19:
                            pc = 73;
                            continue;
                        case -18:
                            // state.valueOf(71) runs before getEntries is tested; the jump to 72
                            // happens only when getEntries is 0, otherwise execution falls through
                            // to next.
                            state.valueOf(71);
                            if (state.getEntries == 0) {
                                pc = 72;
                                continue;
                            }
                            break;
                        case -17:
                            pc = 25;
                            continue;
                        case -16:
                            pc = 51;
                            continue;
                        case -15:
                            // pc is set to 50 before the test, but a nonzero getEntries leads to
                            // break and then pc = next, which overwrites the 50, so the jump
                            // happens only when getEntries is 0.
                            pc = 50;
                            state.valueOf(71);
                            if (state.getEntries == 0) {
                                continue;
                            }
                            break;
                        case -14:
                            // In each operand-taking code AckType equals the number of operand
                            // reads that follow: one here through valueOf(9), two in -6, four in
                            // -5.
                            state.AckType = 1;
                            state.valueOf(4);
                            state.valueOf(9);
                            // The value is stored in a static field, so it outlives this call and
                            // is visible to later calls.
                            CertificatePinningData = state.getEntries;
                            break;
                        case -13:
                            state.AckType = AckType;
                            state.valueOf(51);
                            break;
                        case -12:
                            // The only normal return from the loop; valueOf(50) runs first, and
                            // component1 must then be a byte[] or the cast throws
                            // ClassCastException.
                            state.valueOf(50);
                            return (byte[]) state.component1;
                        case -11:
                            pc = 1;
                            continue;
                        case -10:
                            pc = 52;
                            continue;
                        case -9:
                            pc = 19;
                            continue;
                        case -8: {
                            state.AckType = 1;
                            state.valueOf(4);
                            state.valueOf(5);
                            // The single operand is the receiver of a no-argument method, and that
                            // method's return value is discarded.
                            Object target = state.component1;
                            try {
                                byte[] current = stringTable;
                                byte classSeed = current[387];
                                Object[] classOut = new Object[1];
                                decodeString(classSeed, (short) 9185, (short) 622, classOut);
                                Class<?> ownerClass = Class.forName((String) classOut[0]);
                                byte nameSeed = current[28];
                                Object[] nameOut = new Object[1];
                                decodeString(nameSeed, (short) 9189, (short) 604, nameOut);
                                ownerClass.getMethod((String) nameOut[0], null).invoke(target, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            break;
                        }
                        case -7:
                            pc = 30;
                            continue;
                        case -6: {
                            state.AckType = 2;
                            state.valueOf(4);
                            state.valueOf(5);
                            // Read order fixes roles: the first component1 read is the receiver
                            // and the second is the byte[] argument, so swapping the reads swaps
                            // them.
                            Object target = state.component1;
                            state.valueOf(5);
                            byte[] argument = (byte[]) state.component1;
                            Object result;
                            try {
                                Object[] callArgs = {argument};
                                byte[] current = stringTable;
                                byte classSeed = current[387];
                                Object[] classOut = new Object[1];
                                decodeString(classSeed, (short) 9185, (short) 274, classOut);
                                Class<?> ownerClass = Class.forName((String) classOut[0]);
                                byte nameSeed = current[358];
                                Object[] nameOut = new Object[1];
                                decodeString(nameSeed, (short) 9197, (short) 187, nameOut);
                                // byteArrayType is the only parameter type, so only an overload
                                // that takes one byte[] can match.
                                result = ownerClass.getMethod((String) nameOut[0], byteArrayType).invoke(target, callArgs);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // Results go back to the machine by setting getSha256Hash and then
                            // calling valueOf(6); codes -4, -3 and -2 follow the same pattern.
                            state.getSha256Hash = result;
                            state.valueOf(6);
                            break;
                        }
                        case -5: {
                            state.AckType = 4;
                            state.valueOf(4);
                            state.valueOf(5);
                            // Operands are read as receiver, an int count through valueOf(9), and
                            // then two objects, and they become call arguments 0, 1 and 2 with the
                            // count first.
                            Object target = state.component1;
                            state.valueOf(9);
                            int count = state.getEntries;
                            state.valueOf(5);
                            Object first = state.component1;
                            state.valueOf(5);
                            Object second = state.component1;
                            try {
                                Object[] callArgs = new Object[3];
                                callArgs[2] = second;
                                callArgs[1] = first;
                                // count is autoboxed to Integer, and reflection unboxes it for the
                                // int.class parameter declared below.
                                callArgs[0] = count;
                                byte[] current = stringTable;
                                byte classSeed = current[387];
                                Object[] classOut = new Object[1];
                                decodeString(classSeed, (short) 9185, (short) 274, classOut);
                                Class<?> ownerClass = Class.forName((String) classOut[0]);
                                byte nameSeed = current[394];
                                Object[] nameOut = new Object[1];
                                decodeString(nameSeed, (short) 9200, (short) 246, nameOut);
                                String methodName = (String) nameOut[0];
                                Class[] paramTypes = new Class[3];
                                paramTypes[0] = int.class;
                                byte secondTypeSeed = current[387];
                                Object[] secondTypeOut = new Object[1];
                                decodeString(secondTypeSeed, (short) 9187, (short) 243, secondTypeOut);
                                paramTypes[1] = Class.forName((String) secondTypeOut[0]);
                                byte thirdTypeSeed = current[387];
                                Object[] thirdTypeOut = new Object[1];
                                decodeString(thirdTypeSeed, (short) 9163, (short) 227, thirdTypeOut);
                                paramTypes[2] = Class.forName((String) thirdTypeOut[0]);
                                // The return value of this three-argument call is discarded, so
                                // only its side effects on target matter.
                                ownerClass.getMethod(methodName, paramTypes).invoke(target, callArgs);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            break;
                        }
                        case -4: {
                            state.AckType = 1;
                            state.valueOf(4);
                            state.valueOf(5);
                            Object argument = state.component1;
                            Object result;
                            try {
                                Object[] callArgs = {argument};
                                byte[] current = stringTable;
                                byte classSeed = current[387];
                                Object[] classOut = new Object[1];
                                decodeString(classSeed, (short) 9185, (short) 274, classOut);
                                Class<?> ownerClass = Class.forName((String) classOut[0]);
                                byte nameSeed = current[10449];
                                short nameKey = (short) 9193;
                                Object[] nameOut = new Object[1];
                                decodeString(nameSeed, nameKey, (short) (nameKey & 0x500), nameOut);
                                String methodName = (String) nameOut[0];
                                byte paramSeed = current[387];
                                Class[] paramTypes = new Class[1];
                                Object[] paramOut = new Object[1];
                                decodeString(paramSeed, typeKey, argKey, paramOut);
                                paramTypes[0] = Class.forName((String) paramOut[0]);
                                // The receiver is null, so the decoded method must be static, or
                                // invoke throws NullPointerException.
                                result = ownerClass.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            state.getSha256Hash = result;
                            state.valueOf(6);
                            break;
                        }
                        case -3:
                            // A standard JCA transformation string for AES in CBC mode with no
                            // padding, so any data later passed to such a cipher must be a
                            // multiple of 16 bytes long.
                            state.getSha256Hash = "AES/CBC/NoPadding";
                            state.valueOf(6);
                            break;
                        case -2: {
                            state.AckType = 1;
                            state.valueOf(4);
                            state.valueOf(5);
                            byte[] argument = (byte[]) state.component1;
                            Object result;
                            try {
                                Object[] callArgs = {argument};
                                byte classSeed = stringTable[387];
                                Object[] classOut = new Object[1];
                                decodeString(classSeed, (short) 9171, (short) 306, classOut);
                                // getDeclaredConstructor with byte[].class picks the constructor
                                // that takes one byte array; newInstance wraps constructor
                                // exceptions in InvocationTargetException, which the catch below
                                // unwraps.
                                result = Class.forName((String) classOut[0]).getDeclaredConstructor(byteArrayType)
                                        .newInstance(callArgs);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            state.getSha256Hash = result;
                            state.valueOf(6);
                            break;
                        }
                        case -1:
                            pc = 21;
                            continue;
                        default:
                            break;
                    }
                    // Reached by every code that ends with break and by the default case, so they
                    // all advance to the following op.
                    pc = next;
                } catch (Throwable e) {
                    // The six checks are nested, and each repeats the range test, so a step
                    // outside 5 to 17 is rethrown whatever its type, while inside the range one
                    // matching type is enough: a failure at pc 16 gives next 17 and is handled,
                    // while one at pc 17 gives next 18 and is rethrown.
                    byte[] current = stringTable;
                    byte firstSeed = current[387];
                    short firstKey = (short) 9166;
                    Object[] firstType = new Object[1];
                    decodeString(firstSeed, firstKey, (short) 181, firstType);
                    if (!Class.forName((String) firstType[0]).isInstance(e) || next < 5 || next > 17) {
                        byte secondSeed = current[387];
                        short secondKey = (short) 9169;
                        Object[] secondType = new Object[1];
                        decodeString(secondSeed, secondKey, (short) (secondKey & 0xbc), secondType);
                        if (!Class.forName((String) secondType[0]).isInstance(e) || next < 5 || next > 17) {
                            byte thirdSeed = current[387];
                            Object[] thirdType = new Object[1];
                            decodeString(thirdSeed, (short) 9156, (short) 110, thirdType);
                            if (!Class.forName((String) thirdType[0]).isInstance(e) || next < 5 || next > 17) {
                                byte fourthSeed = current[387];
                                // The byte is sign-extended to a short, so a table value of -3
                                // gives offset -3, which decodeString turns into a start index of
                                // 20353 + 3 = 20356.
                                short fourthOffset = (short) current[476];
                                Object[] fourthType = new Object[1];
                                decodeString(fourthSeed, (short) 9171, fourthOffset, fourthType);
                                if (!Class.forName((String) fourthType[0]).isInstance(e) || next < 5 || next > 17) {
                                    byte fifthSeed = current[387];
                                    short fifthOffset = (short) current[19703];
                                    Object[] fifthType = new Object[1];
                                    decodeString(fifthSeed, (short) 9172, fifthOffset, fifthType);
                                    if (!Class.forName((String) fifthType[0]).isInstance(e) || next < 5 || next > 17) {
                                        byte sixthSeed = current[387];
                                        short sixthOffset = (short) current[73];
                                        Object[] sixthType = new Object[1];
                                        // Reuses firstKey, so the sixth name has the same length
                                        // as the first but starts at a different table offset.
                                        decodeString(sixthSeed, firstKey, sixthOffset, sixthType);
                                        if (!Class.forName((String) sixthType[0]).isInstance(e) || next < 5 || next > 17) {
                                            throw e;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The caught throwable goes to the machine through getSha256Hash and
                    // valueOf(77) before execution resumes at 17; an exception thrown inside this
                    // handler, such as from Class.forName, is not caught here and reaches the
                    // outer catch.
                    state.getSha256Hash = e;
                    state.valueOf(77);
                    pc = 17;
                }
            }
        } catch (Throwable e) {
            // rethrow never returns; the throw keyword only tells the compiler this branch ends.
            throw rethrow(e);
        }
    }

    /**
     * Boxes both arrays into an Object[], passes them with two constants and the current time
     * truncated to its low 32 bits, and casts the result to the model type.
     */
    public static com.evraren.mobile.sdk.data.security.crypto.model.valueOf values(byte[] bArr, byte[] bArr2) {
        return (com.evraren.mobile.sdk.data.security.crypto.model.valueOf) valueOf(new Object[]{bArr, bArr2}, -1550471830,
                1550471833, (int) System.currentTimeMillis());
    }

    /**
     * The byte is boxed into a Byte so it fits in the Object[] argument array.
     */
    public static byte[] CertificatePinningData(byte[] bArr, byte b, String str) {
        return (byte[]) valueOf(new Object[]{bArr, Byte.valueOf(b), str}, -1478848942, 1478848946, (int) System.currentTimeMillis());
    }

    /**
     * The string and both keys are packed into an Object[] in parameter order, and the result is
     * cast to byte[].
     */
    public static byte[] getEntries(String str, SecretKey secretKey, SecretKey secretKey2) {
        return (byte[]) valueOf(new Object[]{str, secretKey, secretKey2}, -545004441, 545004442, (int) System.currentTimeMillis());
    }

    // Decodes a string from stringTable and stores it in out[0].
    private static void decodeString(int seed, short lengthKey, short offsetKey, Object[] out) {
        // Builds the string one byte at a time from a running value driven by consecutive table
        // bytes, then wraps the bytes as chars.
        byte[] table = stringTable;
        // index is incremented before each read, so the first table byte used is table[index + 1].
        int index = 20353 - offsetKey;
        int value = 119 - seed;
        // Array length is 9204 - lengthKey and last is one less; for example, lengthKey 9200 gives
        // 4 bytes and last 3.
        byte[] chars = new byte[9204 - lengthKey];
        int last = 9203 - lengthKey;
        int pos;
        // With a null table the starting value comes from index and last instead of seed; pos
        // starts at 0 in both branches.
        if (table == null) {
            value = index + -last - 2;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            // Each stored byte is the running value truncated to 8 bits, and each later value is
            // the previous one minus the next table byte minus 2.
            chars[pos] = (byte) value;
            int nextPos = pos + 1;
            if (pos == last) {
                // new String(bytes, 0) uses 0 as the high byte, so each byte becomes a char from 0
                // to 255 with no charset decoding.
                out[0] = new String(chars, 0);
                return;
            }
            index++;
            value = value + -table[index] - 2;
            pos = nextPos;
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unwrapped; at
        // a call like throw rethrow(e), T is inferred as RuntimeException, so callers need no
        // throws clause.
        throw (T) thrown;
    }
}
