/*
 * Runs a small interpreter: it builds a StackMachine from the caller's long, text and int, obtains
 * an instruction list through reflective calls whose class and method names come from
 * decodeString, and steps through that list with valueOf until a -16 code returns a byte array.
 * Each negative code from valueOf picks a step that jumps, reads operands off the machine after
 * setting its AckType count, makes a reflective call, and writes the outcome back into the
 * machine's fields. A failure while the instruction at position 105, 106 or 107 runs is stored
 * into getSha256Hash and execution resumes at 104; other failures leave through rethrow. The
 * static AckType, CertificatePinningData and decodeSeed fields tie a run to class state, and
 * encodedBytes supplies the seed byte for most decodeString calls.
 */
package com.evraren.mobile.sdk.data.e.a;

/**
 * Holds the static state that getEntries reads and writes; every member shown here is static.
 */
public final class CertificatePinningData {
    /**
     * Used in getEntries only when decoding the conversion method name: it is OR'd with 0x4d22 and
     * narrowed to a short, so the bits of 0x4d22 are always set in that salt.
     */
    private static int decodeSeed;
    /**
     * Seed table for decodeString; getEntries reads entries 5, 9, 11, 28, 37, 126, 387, 394, 549,
     * 556 and 10439, so the table must hold at least 10440 bytes or the step that reads a missing
     * entry throws ArrayIndexOutOfBoundsException.
     */
    private static byte[] encodedBytes;
    /**
     * Copied into the machine's AckType before valueOf(51) when an instruction yields -17, where
     * other steps set a literal count instead.
     */
    private static int AckType;
    /**
     * Receives the machine's getEntries value when an instruction yields -18; since the field is
     * static, each such step overwrites the value left by earlier calls.
     */
    private static int CertificatePinningData;

    /**
     * Splits the given text into an instruction list and runs it on an {@link StackMachine} machine.
     * Instructions 106 to 108 act as a guarded range whose failures are handed to the machine.
     */
    private static Object getEntries(Object[] args) {
        try {
            // args must hold a Number, a String and a Number in that order. A wrong type, a null
            // number or a shorter array throws here and leaves through rethrow.
            long longValue = ((Number) args[0]).longValue();
            String text = (String) args[1];
            // intValue truncates, so a Long of 2147483648 arrives here as -2147483648.
            int intValue = ((Number) args[2]).intValue();
            // Every step below acts on this single instance, reading its getEntries, component1
            // and valueOf fields after valueOf calls and writing step results into getSha256Hash
            // or CertificatePinningData.
            StackMachine type = new StackMachine(longValue, text, intValue);
            // The table reference is held in a local for the lookups before the interpreter
            // starts; the steps inside the loop read encodedBytes again each time.
            byte[] table = encodedBytes;
            // The seed is the table byte plus one narrowed back to a byte, so a stored 127 wraps
            // to -128 and a stored -1 gives 0.
            byte seed = (byte) (table[549] + 1);
            Object[] receiverOut = new Object[1];
            // decodeString returns nothing; it leaves its String in slot 0 of the one-element
            // array passed last, and that out-array pattern recurs for every name decoded below.
            decodeString(seed, (short) 8851, (short) 20350, receiverOut);
            // receiverText becomes the object on which the reflective method that yields the
            // instruction parts is invoked.
            String receiverText = (String) receiverOut[0];
            // nameKey is kept because the 19998 salt recurs with classKey for the class used to
            // obtain the parts and for the parameter-type lookups in the conversion loop and the
            // -4 step.
            short nameKey = (short) 19998;
            Object[] argumentOut = new Object[1];
            // Unlike the other decodes, this one takes the literal seed 75 rather than a table
            // byte.
            decodeString((byte) 75, (short) 9203, nameKey, argumentOut);
            String argumentText = (String) argumentOut[0];
            // failure is set only by the two phases that build the instruction list; it is
            // unwrapped and thrown once the split block is left.
            Throwable failure;
            // Leaving this block, by break split or by breaking out of the conversion loop, always
            // means the instruction list could not be built; the interpreter loop inside it never
            // ends normally, only by return or by throwing.
            split: {
                short classKey;
                Object[] parts;
                try {
                    Object[] callArgs = {argumentText};
                    // Every class and parameter-type name in this method is decoded with table
                    // byte 387 as its seed; only the key and salt change from lookup to lookup.
                    byte classSeed = (byte) table[387];
                    classKey = (short) 9188;
                    Object[] classOut = new Object[1];
                    decodeString(classSeed, classKey, nameKey, classOut);
                    // A decoded name that does not resolve makes Class.forName throw
                    // ClassNotFoundException, which is caught below and becomes failure.
                    Class<?> targetClass = Class.forName((String) classOut[0]);
                    byte methodSeed = (byte) table[9];
                    Object[] methodOut = new Object[1];
                    // The method-name key is the seed OR'd with 0x23eb, so it varies with the
                    // table byte: a seed of 0x04 gives 0x23ef, while a negative seed such as -1
                    // sign-extends and yields (short) -1.
                    decodeString(methodSeed, (short) (methodSeed | 0x23eb), (short) 19983, methodOut);
                    String methodName = (String) methodOut[0];
                    byte paramSeed = (byte) table[387];
                    Class[] paramTypes = new Class[1];
                    Object[] paramOut = new Object[1];
                    // The parameter type is decoded from exactly the same seed, key and salt as
                    // targetClass above.
                    decodeString(paramSeed, classKey, nameKey, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    // The result must be an Object[] or null; another type throws
                    // ClassCastException inside this try, but a null result fails later at
                    // parts.length, outside it, and so goes straight to rethrow without the cause
                    // unwrapping.
                    parts = (Object[]) targetClass.getMethod(methodName, paramTypes).invoke(receiverText, callArgs);
                } catch (Throwable thrown) {
                    // A failure here skips both the conversion and the interpreter; the split
                    // block is left at once and the failure is unwrapped after it.
                    failure = thrown;
                    break split;
                }
                // One int per part, filled in order; an empty parts array yields an empty list,
                // and the first instructions[0] read then throws, reaching the guard with
                // nextPosition 1, outside the guarded range, so it is thrown.
                int[] instructions = new int[parts.length];
                int index = 0;
                while (true) {
                    // index walks parts in order; once it reaches parts.length the list is
                    // complete and control moves on to the interpreter below.
                    if (index < parts.length) {
                        Object part = parts[index];
                        int instruction;
                        try {
                            // Each part passes through two reflective steps: a static method of
                            // one class converts it, then a no-argument method on the converted
                            // object gives the Integer stored as the instruction.
                            Object[] callArgs = {part};
                            byte[] bytes = encodedBytes;
                            byte classSeed = (byte) bytes[387];
                            short converterKey = (short) 9187;
                            short converterSalt = (short) 19979;
                            Object[] classOut = new Object[1];
                            decodeString(classSeed, converterKey, converterSalt, classOut);
                            Class<?> targetClass = Class.forName((String) classOut[0]);
                            byte methodSeed = (byte) bytes[126];
                            // The salt mixes in the static decodeSeed, so the decodeString
                            // arguments for this method name change with class state as well as
                            // with the table.
                            short methodSalt = (short) (decodeSeed | 0x4d22);
                            Object[] methodOut = new Object[1];
                            decodeString(methodSeed, (short) (methodSeed | 0x23ec), methodSalt, methodOut);
                            String methodName = (String) methodOut[0];
                            byte paramSeed = (byte) bytes[387];
                            Class[] paramTypes = new Class[1];
                            Object[] paramOut = new Object[1];
                            decodeString(paramSeed, classKey, nameKey, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            // Invoked with a null receiver, so this works only for a static
                            // method; for an instance method Method.invoke throws
                            // NullPointerException, which is caught below.
                            Object converted = targetClass.getMethod(methodName, paramTypes).invoke(null, callArgs);
                            byte valueClassSeed = (byte) bytes[387];
                            Object[] valueClassOut = new Object[1];
                            // The value class is decoded from the same seed, key and salt as
                            // targetClass above and looked up again by name.
                            decodeString(valueClassSeed, converterKey, converterSalt, valueClassOut);
                            Class<?> valueClass = Class.forName((String) valueClassOut[0]);
                            byte valueMethodSeed = (byte) bytes[394];
                            Object[] valueMethodOut = new Object[1];
                            decodeString(valueMethodSeed, (short) 9196, (short) 19957, valueMethodOut);
                            // The null parameter-type and argument arrays are treated by
                            // reflection as empty, so a no-argument method is found and called; a
                            // null return fails the unboxing with NullPointerException and a
                            // non-Integer fails the cast, both caught below.
                            instruction = (Integer) valueClass.getMethod((String) valueMethodOut[0], null).invoke(converted, null);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            // This break leaves the conversion while loop, not just the try, so
                            // control falls to the end of the split block, where the failure is
                            // unwrapped and thrown.
                            break;
                        }
                        instructions[index] = instruction;
                        index++;
                        continue;
                    }
                    // Execution starts at position 0; each pass computes nextPosition first so
                    // that both the plain advance and the error guard use the position of the
                    // instruction that just ran.
                    int position = 0;
                    while (true) {
                        int nextPosition = position + 1;
                        Throwable error;
                        // Flow through the labels: a plain break out of the switch or break
                        // afterResult runs valueOf(6) once and then advances; break advance
                        // advances without it; continue after setting position jumps without
                        // advancing; break onError and break handleError both fall out to the
                        // guard with error set.
                        handleError: {
                            int result;
                            try {
                                // valueOf takes the instruction value and returns an int code that
                                // the switch below acts on. An out-of-range position, for example
                                // a jump to 108 in a list of 100 instructions, throws here and
                                // reaches the guard with nextPosition 109, outside the guarded
                                // range.
                                result = type.valueOf(instructions[position]);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break handleError;
                            }
                            // Kept for the byte[] parameter types of the -13 and -12 steps.
                            Class byteArrayClass = byte[].class;
                            onError: {
                                advance: {
                                    afterResult: {
                                        // Jump codes: -24 goes to 108, -21 to 109, -20 to 111, -15
                                        // to 1, -14 to 75 and -1 to 69; these set position
                                        // directly and skip valueOf(6).
                                        switch (result) {
                                            case -24:
                                                position = 108;
                                                continue;
                                            case -23:
                                                try {
                                                    type.valueOf(74);
                                                    int number = type.getEntries;
                                                    // The condition reduces to number == 68, since 68
                                                    // already differs from 18: 68 jumps to 105, and any
                                                    // other value, 18 and 0 included, jumps to 73.
                                                    if (number != 18 && number == 68) {
                                                        position = 105;
                                                        continue;
                                                    }
                                                    position = 73;
                                                    continue;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -22:
                                                try {
                                                    type.valueOf(50);
                                                    // component1 is thrown as this step's outcome and
                                                    // lands in the catch just below, reaching the guard;
                                                    // a null value throws NullPointerException and a
                                                    // non-Throwable throws ClassCastException, and those
                                                    // reach the guard in its place.
                                                    throw (Throwable) type.component1;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -21:
                                                try {
                                                    position = 109;
                                                    continue;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -20:
                                                try {
                                                    position = 111;
                                                    continue;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -19:
                                                try {
                                                    type.valueOf(71);
                                                    // A zero getEntries after valueOf(71) jumps to 103;
                                                    // any other value advances to the next position
                                                    // without valueOf(6).
                                                    if (type.getEntries == 0) {
                                                        position = 103;
                                                        continue;
                                                    }
                                                    break advance;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -18:
                                                try {
                                                    // Each step that reads operands sets AckType before
                                                    // valueOf(4), and the value always equals the number
                                                    // of valueOf(5), valueOf(9) or valueOf(11) reads
                                                    // that follow; here there is one int read.
                                                    type.AckType = 1;
                                                    type.valueOf(4);
                                                    type.valueOf(9);
                                                    // The unqualified name refers to the static field,
                                                    // not to the machine's field of the same name.
                                                    CertificatePinningData = type.getEntries;
                                                    break advance;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -17:
                                                try {
                                                    // Here the count comes from the static AckType, and
                                                    // valueOf(51) follows instead of valueOf(4) and
                                                    // operand reads.
                                                    type.AckType = AckType;
                                                    type.valueOf(51);
                                                    break advance;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -16:
                                                try {
                                                    type.valueOf(50);
                                                    // The only normal return in the method: after
                                                    // valueOf(50), component1 must be a byte[] or null,
                                                    // and any other type throws ClassCastException,
                                                    // which reaches the guard.
                                                    return (byte[]) type.component1;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -15:
                                                try {
                                                    position = 1;
                                                    continue;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -14:
                                                try {
                                                    position = 75;
                                                    continue;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -13:
                                                {
                                                    byte[] data;
                                                    byte flag;
                                                    try {
                                                        type.AckType = 2;
                                                        type.valueOf(4);
                                                        type.valueOf(5);
                                                        data = (byte[]) type.component1;
                                                        type.valueOf(9);
                                                        // The int operand is narrowed to a byte, so 300
                                                        // becomes 44 while -1 stays -1.
                                                        flag = (byte) type.getEntries;
                                                    } catch (Throwable thrown) {
                                                        error = thrown;
                                                        // A failure while reading operands leaves through
                                                        // handleError, which has the same effect as break
                                                        // onError: the guard sees it.
                                                        break handleError;
                                                    }
                                                    try {
                                                        // Slots are filled from the end, but the final order
                                                        // is (data, flag), matching the (byte[], byte)
                                                        // signature looked up below; reflection unboxes the
                                                        // Byte.
                                                        Object[] callArgs = new Object[2];
                                                        callArgs[1] = flag;
                                                        callArgs[0] = data;
                                                        byte[] bytes = encodedBytes;
                                                        byte classSeed = (byte) bytes[387];
                                                        Object[] classOut = new Object[1];
                                                        decodeString(classSeed, classKey, (short) 19769, classOut);
                                                        Class<?> targetClass = Class.forName((String) classOut[0]);
                                                        byte methodSeed = (byte) bytes[556];
                                                        Object[] methodOut = new Object[1];
                                                        decodeString(methodSeed, (short) 9200, (short) 19754, methodOut);
                                                        // The static call's return value is discarded, and
                                                        // the step advances without valueOf(6).
                                                        targetClass.getMethod((String) methodOut[0], byteArrayClass, byte.class).invoke(null, callArgs);
                                                        break advance;
                                                    } catch (Throwable thrown) {
                                                        try {
                                                            // If the throwable has a cause, as the
                                                            // InvocationTargetException from Method.invoke does
                                                            // when the called method throws, that cause is
                                                            // thrown instead, so the guard and rethrow see the
                                                            // underlying error; only one level is unwrapped, and
                                                            // every reflective step repeats this pattern.
                                                            Throwable cause = thrown.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw thrown;
                                                        } catch (Throwable unwrapped) {
                                                            error = unwrapped;
                                                            break onError;
                                                        }
                                                    }
                                                }
                                            case -12:
                                                try {
                                                    type.AckType = 2;
                                                    type.valueOf(4);
                                                    type.valueOf(5);
                                                    // Two objects are read in order: first the object
                                                    // passed to invoke as receiver, then the byte[]
                                                    // passed as the single argument.
                                                    Object target = type.component1;
                                                    type.valueOf(5);
                                                    byte[] data = (byte[]) type.component1;
                                                    try {
                                                        Object[] callArgs = {data};
                                                        byte[] bytes = encodedBytes;
                                                        byte classSeed = (byte) bytes[387];
                                                        Object[] classOut = new Object[1];
                                                        decodeString(classSeed, classKey, (short) 19792, classOut);
                                                        Class<?> targetClass = Class.forName((String) classOut[0]);
                                                        byte methodSeed = (byte) bytes[37];
                                                        Object[] methodOut = new Object[1];
                                                        decodeString(methodSeed, (short) (methodSeed | 0x23e2), (short) 19777, methodOut);
                                                        // The return value is discarded and the step
                                                        // advances without valueOf(6).
                                                        targetClass.getMethod((String) methodOut[0], byteArrayClass).invoke(target, callArgs);
                                                        break advance;
                                                    } catch (Throwable thrown) {
                                                        Throwable cause = thrown.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw thrown;
                                                    }
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -11:
                                                {
                                                    Object created;
                                                    try {
                                                        byte classSeed = (byte) encodedBytes[387];
                                                        Object[] classOut = new Object[1];
                                                        decodeString(classSeed, (short) 9178, (short) 19817, classOut);
                                                        // Builds an instance through the declared
                                                        // no-argument constructor of the decoded class;
                                                        // getDeclaredConstructor(null) and newInstance(null)
                                                        // are read by reflection as empty parameter and
                                                        // argument lists.
                                                        created = Class.forName((String) classOut[0]).getDeclaredConstructor(null)
                                                                .newInstance(null);
                                                    } catch (Throwable thrown) {
                                                        try {
                                                            Throwable cause = thrown.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw thrown;
                                                        } catch (Throwable unwrapped) {
                                                            error = unwrapped;
                                                            break onError;
                                                        }
                                                    }
                                                    try {
                                                        // Every step that stores a value into getSha256Hash
                                                        // then runs valueOf(6) before advancing.
                                                        type.getSha256Hash = created;
                                                        break afterResult;
                                                    } catch (Throwable thrown) {
                                                        error = thrown;
                                                        break onError;
                                                    }
                                                }
                                            case -10:
                                                try {
                                                    type.AckType = 1;
                                                    type.valueOf(4);
                                                    type.valueOf(5);
                                                    // The single object operand is cast to String, so a
                                                    // non-String throws ClassCastException and reaches
                                                    // the guard; the helper's return value becomes the
                                                    // step result.
                                                    type.getSha256Hash = com.evraren.mobile.sdk.common.values.getEntries((String) type.component1);
                                                    break afterResult;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -9:
                                                {
                                                    int number;
                                                    try {
                                                        type.AckType = 1;
                                                        type.valueOf(4);
                                                        type.valueOf(9);
                                                        number = type.getEntries;
                                                    } catch (Throwable thrown) {
                                                        error = thrown;
                                                        break handleError;
                                                    }
                                                    Object converted;
                                                    try {
                                                        // The class is decoded with the same key and salt as
                                                        // the conversion loop's first class, but the method
                                                        // here takes an int, and reflection unboxes the
                                                        // Integer for the int.class parameter.
                                                        Object[] callArgs = {number};
                                                        byte[] bytes = encodedBytes;
                                                        byte classSeed = (byte) bytes[387];
                                                        Object[] classOut = new Object[1];
                                                        decodeString(classSeed, (short) 9187, (short) 19979, classOut);
                                                        Class<?> targetClass = Class.forName((String) classOut[0]);
                                                        byte methodSeed = (byte) bytes[5];
                                                        Object[] methodOut = new Object[1];
                                                        decodeString(methodSeed, (short) 9193, (short) 19827, methodOut);
                                                        converted = targetClass.getMethod((String) methodOut[0], int.class).invoke(null, callArgs);
                                                    } catch (Throwable thrown) {
                                                        try {
                                                            Throwable cause = thrown.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw thrown;
                                                        } catch (Throwable unwrapped) {
                                                            error = unwrapped;
                                                            break onError;
                                                        }
                                                    }
                                                    try {
                                                        type.getSha256Hash = converted;
                                                        break afterResult;
                                                    } catch (Throwable thrown) {
                                                        error = thrown;
                                                        break onError;
                                                    }
                                                }
                                            case -8:
                                                try {
                                                    // Five operands are read in the order object, int,
                                                    // object, int, int and passed to a five-parameter
                                                    // static method in that same order.
                                                    type.AckType = 5;
                                                    type.valueOf(4);
                                                    type.valueOf(5);
                                                    Object source = type.component1;
                                                    type.valueOf(9);
                                                    int sourceOffset = type.getEntries;
                                                    type.valueOf(5);
                                                    Object destination = type.component1;
                                                    type.valueOf(9);
                                                    int destinationOffset = type.getEntries;
                                                    type.valueOf(9);
                                                    int length = type.getEntries;
                                                    try {
                                                        Object[] callArgs = new Object[5];
                                                        // Slots are filled from the end, but the final
                                                        // argument order is (source, sourceOffset,
                                                        // destination, destinationOffset, length).
                                                        callArgs[4] = length;
                                                        callArgs[3] = destinationOffset;
                                                        callArgs[2] = destination;
                                                        callArgs[1] = sourceOffset;
                                                        callArgs[0] = source;
                                                        byte[] bytes = encodedBytes;
                                                        byte classSeed = (byte) bytes[387];
                                                        Object[] classOut = new Object[1];
                                                        decodeString(classSeed, classKey, (short) 19850, classOut);
                                                        Class<?> targetClass = Class.forName((String) classOut[0]);
                                                        // Table entry 10439 is the highest index read in the
                                                        // method, so this step needs encodedBytes to hold at
                                                        // least 10440 bytes.
                                                        byte methodSeed = (byte) bytes[10439];
                                                        Object[] methodOut = new Object[1];
                                                        decodeString(methodSeed, (short) 9195, (short) 19835, methodOut);
                                                        String methodName = (String) methodOut[0];
                                                        byte paramSeed = (byte) bytes[387];
                                                        short paramSalt = (short) 19921;
                                                        Class[] paramTypes = new Class[5];
                                                        Object[] paramOut = new Object[1];
                                                        // Parameters 0 and 2 are both decoded from the same
                                                        // seed, classKey and 19921 salt, while parameters 1,
                                                        // 3 and 4 are int.
                                                        decodeString(paramSeed, classKey, paramSalt, paramOut);
                                                        paramTypes[0] = Class.forName((String) paramOut[0]);
                                                        Class<Integer> intType = int.class;
                                                        paramTypes[1] = intType;
                                                        byte secondParamSeed = (byte) bytes[387];
                                                        Object[] secondParamOut = new Object[1];
                                                        decodeString(secondParamSeed, classKey, paramSalt, secondParamOut);
                                                        paramTypes[2] = Class.forName((String) secondParamOut[0]);
                                                        paramTypes[3] = intType;
                                                        paramTypes[4] = intType;
                                                        targetClass.getMethod(methodName, paramTypes).invoke(null, callArgs);
                                                        break advance;
                                                    } catch (Throwable thrown) {
                                                        Throwable cause = thrown.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw thrown;
                                                    }
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -7:
                                                try {
                                                    type.AckType = 1;
                                                    type.valueOf(4);
                                                    type.valueOf(5);
                                                    // One object is read and passed as the receiver of a
                                                    // no-argument method; its return value, which may be
                                                    // null, becomes the step result.
                                                    Object target = type.component1;
                                                    Object returned;
                                                    try {
                                                        byte[] bytes = encodedBytes;
                                                        byte classSeed = (byte) bytes[387];
                                                        Object[] classOut = new Object[1];
                                                        // The -7, -6 and -5 steps all decode their class
                                                        // with the key 9185 and the salt 19885.
                                                        decodeString(classSeed, (short) 9185, (short) 19885, classOut);
                                                        Class<?> targetClass = Class.forName((String) classOut[0]);
                                                        byte methodSeed = (byte) bytes[10439];
                                                        Object[] methodOut = new Object[1];
                                                        decodeString(methodSeed, (short) 9199, (short) 19854, methodOut);
                                                        returned = targetClass.getMethod((String) methodOut[0], null).invoke(target, null);
                                                    } catch (Throwable thrown) {
                                                        Throwable cause = thrown.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw thrown;
                                                    }
                                                    type.getSha256Hash = returned;
                                                    break;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -6:
                                                try {
                                                    type.AckType = 2;
                                                    type.valueOf(4);
                                                    type.valueOf(5);
                                                    Object target = type.component1;
                                                    type.valueOf(11);
                                                    // The long operand comes from the machine's valueOf
                                                    // field after valueOf(11), the only long operand
                                                    // read in this method; it is boxed for the call and
                                                    // unboxed by reflection for long.class.
                                                    long longOperand = type.valueOf;
                                                    Object returned;
                                                    try {
                                                        Object[] callArgs = {longOperand};
                                                        byte[] bytes = encodedBytes;
                                                        byte classSeed = (byte) bytes[387];
                                                        Object[] classOut = new Object[1];
                                                        decodeString(classSeed, (short) 9185, (short) 19885, classOut);
                                                        Class<?> targetClass = Class.forName((String) classOut[0]);
                                                        byte methodSeed = (byte) bytes[28];
                                                        Object[] methodOut = new Object[1];
                                                        decodeString(methodSeed, (short) 9197, (short) 19860, methodOut);
                                                        returned = targetClass.getMethod((String) methodOut[0], long.class)
                                                                .invoke(target, callArgs);
                                                    } catch (Throwable thrown) {
                                                        Throwable cause = thrown.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw thrown;
                                                    }
                                                    type.getSha256Hash = returned;
                                                    break;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -5:
                                                {
                                                    int number;
                                                    try {
                                                        type.AckType = 1;
                                                        type.valueOf(4);
                                                        type.valueOf(9);
                                                        // The read is the same single int read as in -9, but
                                                        // the int feeds a static method of the class shared
                                                        // with -7 and -6.
                                                        number = type.getEntries;
                                                    } catch (Throwable thrown) {
                                                        error = thrown;
                                                        break handleError;
                                                    }
                                                    Object created;
                                                    try {
                                                        Object[] callArgs = {number};
                                                        byte[] bytes = encodedBytes;
                                                        byte classSeed = (byte) bytes[387];
                                                        Object[] classOut = new Object[1];
                                                        decodeString(classSeed, (short) 9185, (short) 19885, classOut);
                                                        Class<?> targetClass = Class.forName((String) classOut[0]);
                                                        byte methodSeed = (byte) bytes[10439];
                                                        Object[] methodOut = new Object[1];
                                                        decodeString(methodSeed, (short) 9196, (short) 19867, methodOut);
                                                        // Invoked with a null receiver, so the looked-up
                                                        // method has to be static for this to succeed.
                                                        created = targetClass.getMethod((String) methodOut[0], int.class).invoke(null, callArgs);
                                                    } catch (Throwable thrown) {
                                                        try {
                                                            Throwable cause = thrown.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw thrown;
                                                        } catch (Throwable unwrapped) {
                                                            error = unwrapped;
                                                            break onError;
                                                        }
                                                    }
                                                    try {
                                                        type.getSha256Hash = created;
                                                        break;
                                                    } catch (Throwable thrown) {
                                                        error = thrown;
                                                        break onError;
                                                    }
                                                }
                                            case -4:
                                                try {
                                                    type.AckType = 1;
                                                    type.valueOf(4);
                                                    type.valueOf(5);
                                                    Object operand = type.component1;
                                                    long resultLong;
                                                    try {
                                                        Object[] callArgs = {operand};
                                                        byte[] bytes = encodedBytes;
                                                        byte classSeed = (byte) bytes[387];
                                                        Object[] classOut = new Object[1];
                                                        decodeString(classSeed, (short) 9190, (short) 19906, classOut);
                                                        Class<?> targetClass = Class.forName((String) classOut[0]);
                                                        byte methodSeed = (byte) bytes[28];
                                                        Object[] methodOut = new Object[1];
                                                        decodeString(methodSeed, (short) 9195, (short) 19893, methodOut);
                                                        String methodName = (String) methodOut[0];
                                                        byte paramSeed = (byte) bytes[387];
                                                        Class[] paramTypes = new Class[1];
                                                        Object[] paramOut = new Object[1];
                                                        decodeString(paramSeed, classKey, nameKey, paramOut);
                                                        paramTypes[0] = Class.forName((String) paramOut[0]);
                                                        // The result is cast to Long and unboxed; a null
                                                        // return throws NullPointerException, which has no
                                                        // cause, so the check below passes it on unchanged
                                                        // to the guard.
                                                        resultLong = (Long) targetClass.getMethod(methodName, paramTypes).invoke(null, callArgs);
                                                    } catch (Throwable thrown) {
                                                        Throwable cause = thrown.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw thrown;
                                                    }
                                                    // Unlike the other value steps, -4 writes the
                                                    // machine's long CertificatePinningData instead of
                                                    // getSha256Hash and follows with valueOf(7) instead
                                                    // of valueOf(6), then advances.
                                                    type.CertificatePinningData = resultLong;
                                                    type.valueOf(7);
                                                    break advance;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -3:
                                                try {
                                                    type.AckType = 1;
                                                    type.valueOf(4);
                                                    type.valueOf(5);
                                                    // The single object operand is copied into
                                                    // getSha256Hash with no reflective call.
                                                    type.getSha256Hash = type.component1;
                                                    break;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -2:
                                                try {
                                                    type.AckType = 1;
                                                    type.valueOf(4);
                                                    type.valueOf(5);
                                                    Object operand = type.component1;
                                                    Object returned;
                                                    try {
                                                        Object[] callArgs = {operand};
                                                        byte[] bytes = encodedBytes;
                                                        byte classSeed = (byte) bytes[387];
                                                        Object[] classOut = new Object[1];
                                                        // The key 9187 matches the conversion class, but the
                                                        // salt here is 19950.
                                                        decodeString(classSeed, (short) 9187, (short) 19950, classOut);
                                                        Class<?> targetClass = Class.forName((String) classOut[0]);
                                                        byte methodSeed = (byte) bytes[11];
                                                        Object[] methodOut = new Object[1];
                                                        decodeString(methodSeed, (short) 9190, (short) 19934, methodOut);
                                                        String methodName = (String) methodOut[0];
                                                        byte paramSeed = (byte) bytes[387];
                                                        Class[] paramTypes = new Class[1];
                                                        Object[] paramOut = new Object[1];
                                                        // The parameter type uses the same classKey and
                                                        // 19921 salt as the decoded parameter types of the
                                                        // -8 step.
                                                        decodeString(paramSeed, classKey, (short) 19921, paramOut);
                                                        paramTypes[0] = Class.forName((String) paramOut[0]);
                                                        returned = targetClass.getMethod(methodName, paramTypes).invoke(null, callArgs);
                                                    } catch (Throwable thrown) {
                                                        Throwable cause = thrown.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw thrown;
                                                    }
                                                    type.getSha256Hash = returned;
                                                    break;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break onError;
                                                }
                                            case -1:
                                                position = 69;
                                                continue;
                                            // A code of zero, a positive code or one below -24
                                            // just advances to the next position.
                                            default:
                                                break advance;
                                        }
                                        // Reached by a plain break out of the switch, as in -7,
                                        // -6, -5, -3 and -2, after each stores its result.
                                        try {
                                            type.valueOf(6);
                                            break advance;
                                        } catch (Throwable thrown) {
                                            error = thrown;
                                            break onError;
                                        }
                                    }
                                    // Reached by break afterResult from -11, -10 and -9; the
                                    // effect is the same as the plain-break path: one valueOf(6),
                                    // then advance.
                                    try {
                                        type.valueOf(6);
                                    } catch (Throwable thrown) {
                                        error = thrown;
                                        break onError;
                                    }
                                }
                                try {
                                    // The normal advance to the next instruction in list order.
                                    position = nextPosition;
                                    continue;
                                } catch (Throwable thrown) {
                                    error = thrown;
                                }
                            }
                        }
                        // Only failures inside the guarded range are handed to the machine.
                        if (nextPosition < 106 || nextPosition > 108) {
                            // Outside the range the error is thrown as caught, with no cause
                            // unwrapping, and passes to rethrow; a failure at position 104, for
                            // example, has nextPosition 105 and is thrown.
                            throw error;
                        }
                        // Inside the range the error becomes the step value, valueOf(77) runs and
                        // execution resumes at 104; if valueOf(77) itself throws, that throwable
                        // is outside every guarded try and goes straight to rethrow.
                        type.getSha256Hash = error;
                        type.valueOf(77);
                        position = 104;
                    }
                }
            }
            // Reached only when the instruction list could not be built; one level of cause is
            // unwrapped before the failure is thrown on to rethrow.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable unexpected) {
            // Every throwable leaving the body, including those thrown above, passes through
            // rethrow, and what it returns is what gets thrown.
            throw rethrow(unexpected);
        }
    }
}
