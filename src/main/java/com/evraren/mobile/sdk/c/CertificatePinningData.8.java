/*
 * Converts an int into a char by building a list of int codes and then running them as a small
 * program against a state object built from the input. The list comes from reflective calls: two
 * strings looked up with key bytes from the static table give an Object[] of elements, and each
 * element becomes one code through two more reflective calls. A dispatcher then walks the codes by
 * step index. For each code it asks the state for a case number, then jumps, branches, stores a
 * value into the state or into static slots, makes a reflective call, or returns. Errors at steps
 * 50 to 56 resume at step 49, and every other error is thrown out through rethrow$.
 */
package com.evraren.mobile.sdk.c;

/**
 * All members shown are static, so every call of getEntries shares the fields below and sees
 * values left by earlier calls.
 */
public final class CertificatePinningData {
    private static boolean CertificatePinningData;
    /**
     * Table read at fixed indices (0, 6, 16, 64, 378 and 3272) to get the key byte passed to each
     * name lookup. It must be non-null and hold at least 3273 bytes before getEntries runs;
     * otherwise the first read throws, and the error leaves through rethrow$.
     */
    private static byte[] component2 = null;
    private static boolean getEntries;
    /**
     * Read once for each converted element to form the length argument of the last name lookup, so
     * its value at call time feeds into which name that lookup gets.
     */
    private static int getServerDomain;
    /**
     * Static slot written by instruction -15 from the state's CertificatePinningData and copied
     * back into the state by instruction -20; because it is static it keeps its value between
     * calls.
     */
    private static int AckType;
    /**
     * Same role as AckType, but for the pair of instructions -21 (write) and -14 (read back).
     */
    private static int copy;

    // Runs the encoded instruction sequence for the given value and returns the resulting character.
    private static char getEntries(int value) {
        try {
            // The state object is built from the input value; every instruction below reads and
            // writes its fields, and the returned char is taken from it.
            equals state = new equals(value);
            byte[] data = component2;
            // Each lookup passes an offset, a length and a key byte, and its String is read back
            // from slot 0 of a one-element array. This first lookup uses the byte at index 3272.
            byte targetKey = (byte) data[3272];
            Object[] targetName = new Object[1];
            a((short) 1331, (short) 266, targetKey, targetName);
            String target = (String) targetName[0];
            short offset = (short) 322;
            // The key for the argument is the same table byte plus one, narrowed back to a byte,
            // so a table byte of 127 gives -128.
            byte argumentKey = (byte) (data[3272] + 1);
            Object[] argumentName = new Object[1];
            a(offset, (short) 517, argumentKey, argumentName);
            String argument = (String) argumentName[0];
            Throwable failure;
            // Any throwable raised while building the element array or the code array leaves this
            // block with failure set, and is unwrapped and rethrown after the block.
            decode: {
                short typeLength;
                Object[] elements;
                try {
                    Object[] callArgs = {argument};
                    // 322 | 0xb4 gives 502 (0x142 | 0xB4 = 0x1F6). offset and typeLength stay in
                    // scope because every later lookup of this type name, including the one in the
                    // read-char instruction, reuses them.
                    typeLength = (short) (offset | 0xb4);
                    byte typeKey = (byte) data[16];
                    Object[] typeName = new Object[1];
                    a(offset, typeLength, typeKey, typeName);
                    // The class here and the single parameter type below come from lookups with
                    // the same offset, length and key, so both resolve from identical arguments.
                    Class<?> type = Class.forName((String) typeName[0]);
                    byte methodKey = (byte) data[6];
                    Object[] methodName = new Object[1];
                    a((short) 337, (short) 513, methodKey, methodName);
                    String method = (String) methodName[0];
                    byte paramKey = (byte) data[16];
                    Class[] paramTypes = new Class[1];
                    Object[] paramName = new Object[1];
                    a(offset, typeLength, paramKey, paramName);
                    paramTypes[0] = Class.forName((String) paramName[0]);
                    // The method found by name is invoked with the first string as receiver and
                    // the second as its only argument. The result must be an Object[], or the cast
                    // throws and the failure path is taken.
                    elements = (Object[]) type.getMethod(method, paramTypes).invoke(target, callArgs);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                // Holds one int code per element, in element order; the code at index i is the one
                // step i of the dispatcher reads.
                int[] codes = new int[elements.length];
                int position = 0;
                while (true) {
                    // Once every element is converted, control falls into the dispatcher below and
                    // never comes back to this loop. A conversion failure leaves the loop through
                    // the break further down.
                    if (position < elements.length) {
                        Object element = elements[position];
                        int code;
                        try {
                            Object[] callArgs = {element};
                            short helperOffset = (short) 341;
                            // 341 | 0xa0 gives 501. helperOffset and helperLength are reused for
                            // the result-type lookup, so both lookups get the same arguments.
                            short helperLength = (short) (helperOffset | 0xa0);
                            byte[] table = component2;
                            byte helperKey = (byte) table[16];
                            Object[] helperName = new Object[1];
                            a(helperOffset, helperLength, helperKey, helperName);
                            Class<?> helperType = Class.forName((String) helperName[0]);
                            short convertOffset = (short) 357;
                            byte convertKey = (byte) table[64];
                            Object[] convertName = new Object[1];
                            // 357 | 0x9a gives 511 as the length for the lookup of the conversion
                            // method name.
                            a(convertOffset, (short) (convertOffset | 0x9a), convertKey, convertName);
                            String convertMethod = (String) convertName[0];
                            byte paramKey = (byte) table[16];
                            Class[] paramTypes = new Class[1];
                            Object[] paramName = new Object[1];
                            a(offset, typeLength, paramKey, paramName);
                            paramTypes[0] = Class.forName((String) paramName[0]);
                            // The converted value comes from a call with a null receiver, which
                            // Method.invoke accepts only for a static method; the element is its
                            // single argument.
                            Object converted = helperType.getMethod(convertMethod, paramTypes).invoke(null, callArgs);
                            byte resultTypeKey = (byte) table[16];
                            Object[] resultTypeName = new Object[1];
                            a(helperOffset, helperLength, resultTypeKey, resultTypeName);
                            Class<?> resultType = Class.forName((String) resultTypeName[0]);
                            // The length is getServerDomain OR 0x1c4, so with the field at 0 it is
                            // 452, and any extra bits set in the field change it.
                            short valueLength = (short) (getServerDomain | 0x1c4);
                            byte valueKey = (byte) table[0];
                            Object[] valueName = new Object[1];
                            a((short) 363, valueLength, valueKey, valueName);
                            // A no-argument method on the converted object must return an Integer,
                            // which is unboxed into the code; a null result throws inside this try
                            // and becomes the failure like any other error.
                            code = (Integer) resultType.getMethod((String) valueName[0], null).invoke(converted, null);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            // This break leaves the whole element loop, not just this iteration,
                            // so failure is set when the decode block ends.
                            break;
                        }
                        codes[position] = code;
                        position++;
                        continue;
                    }
                    // The dispatcher starts at step 0 and indexes codes with step. Each pass jumps
                    // by setting step, advances to nextStep, returns, or reaches the error check
                    // at the bottom. An empty or too-short code array makes codes[step] throw
                    // inside the try, which is then handled like any other step error.
                    int step = 0;
                    while (true) {
                        // nextStep defaults to the following step; only the choice path after the
                        // switch overrides it, to 34.
                        int nextStep = step + 1;
                        // Instruction -30 jumps to this fallback, 57 at the start of each pass;
                        // instruction -31 lowers it to 50 for its own branch.
                        int fallback = 57;
                        Throwable error;
                        caught: {
                            failed: {
                                next: {
                                    store: {
                                        readChar: {
                                            int flag;
                                            checkFlag: {
                                                dispatchFailed: {
                                                    afterHandler: {
                                                        short classOffset;
                                                        short classLength;
                                                        createInstance: {
                                                            int choice;
                                                            try {
                                                                // The raw code is not switched on directly; the int
                                                                // that state.values returns for it picks the case.
                                                                switch (state.values(codes[step])) {
                                                                    case -34:
                                                                        step = 67;
                                                                        continue;
                                                                    case -33:
                                                                        {
                                                                            // Calls values(52) and takes the state's
                                                                            // CertificatePinningData as choice, which is tested
                                                                            // after the switch ends.
                                                                            state.values(52);
                                                                            choice = state.CertificatePinningData;
                                                                            break;
                                                                        }
                                                                    case -32:
                                                                        step = 62;
                                                                        continue;
                                                                    case -31:
                                                                        {
                                                                            state.values(52);
                                                                            int marker = state.CertificatePinningData;
                                                                            fallback = 50;
                                                                            // The combined test holds only for 38: marker 38
                                                                            // jumps to step 1, and every other marker, 27
                                                                            // included, goes to step 50.
                                                                            if (marker != 27 && marker == 38) {
                                                                                step = 1;
                                                                                continue;
                                                                            }
                                                                            step = fallback;
                                                                            continue;
                                                                        }
                                                                    case -30:
                                                                        step = fallback;
                                                                        continue;
                                                                    case -29:
                                                                        {
                                                                            state.values(52);
                                                                            // Any value other than 15 jumps to step 10; exactly
                                                                            // 15 jumps to step 23.
                                                                            if (state.CertificatePinningData != 15) {
                                                                                step = 10;
                                                                                continue;
                                                                            }
                                                                            step = 23;
                                                                            continue;
                                                                        }
                                                                    case -28:
                                                                        step = 58;
                                                                        continue;
                                                                    case -27:
                                                                        step = 60;
                                                                        continue;
                                                                    case -26:
                                                                        {
                                                                            // Conditional jump, the same pattern as -22, -19,
                                                                            // -16 and -2: call values with a fixed number, jump
                                                                            // when CertificatePinningData is 0, and otherwise
                                                                            // fall to the next step.
                                                                            state.values(107);
                                                                            if (state.CertificatePinningData == 0) {
                                                                                step = 56;
                                                                                continue;
                                                                            }
                                                                            break next;
                                                                        }
                                                                    case -25:
                                                                        {
                                                                            // AckType is set to 1 for the two values calls and
                                                                            // then overwritten with the hash code of the state's
                                                                            // component2. That field must be non-null here, or
                                                                            // the NullPointerException goes to the error check.
                                                                            // break store then runs values(36) before advancing.
                                                                            state.AckType = 1;
                                                                            state.values(2);
                                                                            state.values(3);
                                                                            state.AckType = state.component2.hashCode();
                                                                            break store;
                                                                        }
                                                                    case -24:
                                                                        step = 63;
                                                                        continue;
                                                                    case -23:
                                                                        step = 65;
                                                                        continue;
                                                                    case -22:
                                                                        {
                                                                            state.values(71);
                                                                            if (state.CertificatePinningData == 0) {
                                                                                step = 48;
                                                                                continue;
                                                                            }
                                                                            break next;
                                                                        }
                                                                    case -21:
                                                                        {
                                                                            // Uses the same setup as -15, AckType = 1 then
                                                                            // values(2) and values(41), but saves
                                                                            // CertificatePinningData into the static copy. It
                                                                            // advances without the values(36) store step.
                                                                            state.AckType = 1;
                                                                            state.values(2);
                                                                            state.values(41);
                                                                            copy = state.CertificatePinningData;
                                                                            break next;
                                                                        }
                                                                    case -20:
                                                                        // Copies the static slot back into the state, then
                                                                        // goes through the store step, values(36), before
                                                                        // advancing.
                                                                        state.AckType = AckType;
                                                                        break store;
                                                                    case -19:
                                                                        {
                                                                            state.values(109);
                                                                            if (state.CertificatePinningData == 0) {
                                                                                step = 38;
                                                                                continue;
                                                                            }
                                                                            break next;
                                                                        }
                                                                    case -18:
                                                                        step = 68;
                                                                        continue;
                                                                    case -17:
                                                                        step = 70;
                                                                        continue;
                                                                    case -16:
                                                                        {
                                                                            state.values(43);
                                                                            if (state.CertificatePinningData == 0) {
                                                                                step = 33;
                                                                                continue;
                                                                            }
                                                                            break next;
                                                                        }
                                                                    case -15:
                                                                        {
                                                                            state.AckType = 1;
                                                                            state.values(2);
                                                                            state.values(41);
                                                                            AckType = state.CertificatePinningData;
                                                                            break next;
                                                                        }
                                                                    case -14:
                                                                        state.AckType = copy;
                                                                        break store;
                                                                    case -13:
                                                                        {
                                                                            state.values(97);
                                                                            // The only normal exit. After values(97), the
                                                                            // state's CertificatePinningData is narrowed to
                                                                            // char, which keeps its low 16 bits; for example
                                                                            // 65601 (0x10041) returns 'A' (0x41).
                                                                            return (char) state.CertificatePinningData;
                                                                        }
                                                                    case -12:
                                                                        step = 39;
                                                                        continue;
                                                                    case -11:
                                                                        step = 21;
                                                                        continue;
                                                                    case -10:
                                                                        // Goes to the read-char block below, which fills
                                                                        // AckType with a character and then runs the store
                                                                        // step.
                                                                        break readChar;
                                                                    case -9:
                                                                        try {
                                                                            // Puts the sixteen hexadecimal digit characters into
                                                                            // getSha256Hash, then runs the shared tail of
                                                                            // values(1) and the next step.
                                                                            state.getSha256Hash = "0123456789ABCDEF";
                                                                            break afterHandler;
                                                                        } catch (Throwable thrown) {
                                                                            error = thrown;
                                                                            break dispatchFailed;
                                                                        }
                                                                    case -8:
                                                                        try {
                                                                            state.values(32);
                                                                            // Throws whatever values(32) left in component2. A
                                                                            // non-Throwable value gives ClassCastException and
                                                                            // null gives NullPointerException; in every case the
                                                                            // error reaches the check at the bottom with
                                                                            // nextStep = step + 1.
                                                                            throw (Throwable) state.component2;
                                                                        } catch (Throwable thrown) {
                                                                            error = thrown;
                                                                            break dispatchFailed;
                                                                        }
                                                                    case -7:
                                                                        // Fixed offset and length for the lookup of the
                                                                        // class name whose instance is created below.
                                                                        classOffset = (short) 1298;
                                                                        classLength = (short) 484;
                                                                        break createInstance;
                                                                    case -6:
                                                                        step = 12;
                                                                        continue;
                                                                    case -5:
                                                                        {
                                                                            state.values(109);
                                                                            flag = state.CertificatePinningData;
                                                                            break checkFlag;
                                                                        }
                                                                    case -4:
                                                                        step = 10;
                                                                        continue;
                                                                    case -3:
                                                                        step = 23;
                                                                        continue;
                                                                    case -2:
                                                                        {
                                                                            state.values(107);
                                                                            if (state.CertificatePinningData == 0) {
                                                                                step = 4;
                                                                                continue;
                                                                            }
                                                                            break next;
                                                                        }
                                                                    case -1:
                                                                        step = 16;
                                                                        continue;
                                                                    default:
                                                                        break next;
                                                                }
                                                            } catch (Throwable thrown) {
                                                                error = thrown;
                                                                break failed;
                                                            }
                                                            // Set only after the switch, so a choice other than
                                                            // 1 resumes at step 34 instead of step + 1; no error
                                                            // can occur between here and the jump.
                                                            nextStep = 34;
                                                            // Only choice 1 jumps to step 5; any other value
                                                            // continues at step 34 through break next.
                                                            if (choice != 0 && choice == 1) {
                                                                step = 5;
                                                                continue;
                                                            }
                                                            break next;
                                                        }
                                                        Object instance;
                                                        try {
                                                            byte classKey = (byte) component2[16];
                                                            Object[] className = new Object[1];
                                                            a(classOffset, classLength, classKey, className);
                                                            // Loads the class by name and creates an instance
                                                            // through its declared no-argument constructor.
                                                            instance = Class.forName((String) className[0])
                                                                    .getDeclaredConstructor(null).newInstance(null);
                                                        } catch (Throwable thrown) {
                                                            try {
                                                                try {
                                                                    // Unwraps one level, so the handler sees the
                                                                    // exception raised inside the constructor rather
                                                                    // than the reflection wrapper around it.
                                                                    Throwable cause = thrown.getCause();
                                                                    if (cause != null) {
                                                                        throw cause;
                                                                    }
                                                                    throw thrown;
                                                                } catch (Throwable rethrown) {
                                                                    error = rethrown;
                                                                    break dispatchFailed;
                                                                }
                                                            } catch (Throwable rethrown) {
                                                                error = rethrown;
                                                                break failed;
                                                            }
                                                        }
                                                        try {
                                                            try {
                                                                // The new instance replaces whatever getSha256Hash
                                                                // held; values(1) then runs, as for -9.
                                                                state.getSha256Hash = instance;
                                                            } catch (Throwable thrown) {
                                                                error = thrown;
                                                                break dispatchFailed;
                                                            }
                                                        } catch (Throwable thrown) {
                                                            error = thrown;
                                                            break failed;
                                                        }
                                                    }
                                                    try {
                                                        try {
                                                            // Shared tail of -9 and -7: run values(1), then move
                                                            // to the next step.
                                                            state.values(1);
                                                            break next;
                                                        } catch (Throwable thrown) {
                                                            error = thrown;
                                                        }
                                                    } catch (Throwable thrown) {
                                                        error = thrown;
                                                        break failed;
                                                    }
                                                }
                                                try {
                                                    // Sends every error caught by the handlers at
                                                    // dispatch level to the range check at the bottom.
                                                    break caught;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break failed;
                                                }
                                            }
                                            // Flag 0 jumps to step 9; any other flag falls through
                                            // to the next step.
                                            if (flag == 0) {
                                                step = 9;
                                                continue;
                                            }
                                            break next;
                                        }
                                        Object receiver;
                                        int charIndex;
                                        try {
                                            // AckType is 2 here, where the store instructions use
                                            // 1. After values(2) and values(3), the state's
                                            // component2 becomes the receiver; after values(41),
                                            // CertificatePinningData becomes the int argument.
                                            state.AckType = 2;
                                            state.values(2);
                                            state.values(3);
                                            receiver = state.component2;
                                            state.values(41);
                                            charIndex = state.CertificatePinningData;
                                        } catch (Throwable thrown) {
                                            error = thrown;
                                            break caught;
                                        }
                                        char character;
                                        try {
                                            Object[] callArgs = {charIndex};
                                            byte[] table = component2;
                                            byte typeKey = (byte) table[16];
                                            Object[] typeName = new Object[1];
                                            // The receiver type is looked up with the same
                                            // arguments as at the start, so the method is resolved
                                            // on that same type.
                                            a(offset, typeLength, typeKey, typeName);
                                            Class<?> type = Class.forName((String) typeName[0]);
                                            short methodOffset = (short) 596;
                                            byte methodKey = (byte) table[378];
                                            Object[] methodName = new Object[1];
                                            // 596 & 0xf80 gives 512 (0x254 & 0xF80 = 0x200) as the
                                            // lookup length.
                                            a(methodOffset, (short) (methodOffset & 0xf80), methodKey, methodName);
                                            // The method takes one int and must return a
                                            // Character. An exception thrown inside it is
                                            // unwrapped from the reflection wrapper before
                                            // reaching the handler.
                                            character = (Character) type.getMethod((String) methodName[0], int.class)
                                                    .invoke(receiver, callArgs);
                                        } catch (Throwable thrown) {
                                            try {
                                                Throwable cause = thrown.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw thrown;
                                            } catch (Throwable rethrown) {
                                                error = rethrown;
                                                break failed;
                                            }
                                        }
                                        try {
                                            // The char is widened to int when stored into AckType.
                                            state.AckType = character;
                                        } catch (Throwable thrown) {
                                            error = thrown;
                                            break failed;
                                        }
                                    }
                                    try {
                                        // Store step shared by -25, -20, -14 and the read-char
                                        // path; it runs values(36) before the step advances.
                                        state.values(36);
                                    } catch (Throwable thrown) {
                                        error = thrown;
                                        break failed;
                                    }
                                }
                                try {
                                    // Normal advance; nextStep is step + 1 on every path except
                                    // the choice path.
                                    step = nextStep;
                                    continue;
                                } catch (Throwable thrown) {
                                    error = thrown;
                                }
                            }
                        }
                        // Only errors raised at steps 50 to 56 (nextStep 51 to 57) are handled
                        // here. For example, a failure at step 53 gives nextStep 54, so the error
                        // is stored and execution resumes at 49. A failure at step 10 gives 11 and
                        // is thrown out of the method.
                        if (nextStep < 51 || nextStep > 57) {
                            throw error;
                        }
                        // The caught throwable is stored in getSha256Hash, values(118) runs, and
                        // the dispatcher resumes at step 49 with a fresh nextStep and fallback.
                        state.getSha256Hash = error;
                        state.values(118);
                        step = 49;
                    }
                }
            }
            // Reached only from the decode block. A reflection failure carries the called method's
            // exception as its cause, so that cause is thrown in place of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable unexpected) {
            // Every throwable from any stage, including errors the dispatcher throws, is passed to
            // rethrow$ and its result is thrown, so getEntries declares no checked exceptions.
            throw rethrow$(unexpected);
        }
    }
}
