/*
 * Runs a small opcode interpreter. AckType(Object[]) takes a String and two SecretKey values and
 * wraps them in a StackMachine. It turns a string built by decodeString into an int array of
 * opcodes through reflective calls, then steps a program counter over that array. At each step the
 * current element goes through state.valueOf to give the case value. The switch then moves the
 * counter, moves constants, static fields or reflective call results into the StackMachine fields,
 * returns a byte[] from state.component1, or throws. A handler resumes after errors at a fixed
 * counter for two narrow ranges and rethrows every other error. The static fields AckType and
 * CertificatePinningData let a program keep two ints between calls.
 */
package com.evraren.mobile.sdk.data.e.a;

import javax.crypto.SecretKey;

public final class CertificatePinningData {
    /**
     * Zeroed before getEntries() runs. Its only read here is in the parse-name key, where it is
     * ORed with 0x4d22. If it is still 0 at that point, the key is 0x4d22, which is 19746.
     */
    private static int codeSeed;
    /**
     * Set to null before getEntries() runs. Every call of AckType reads indexes 549 and 73 before
     * doing anything else, so by then this must hold at least 550 bytes, or the read throws. Case
     * -42 also reads index 10439.
     */
    private static byte[] codeTable;
    /**
     * An int slot the interpreted program can see. Case -65 writes it from state.getEntries and
     * case -59 copies it back into state.AckType. Because it is static, a value written in one
     * call is still there in the next.
     */
    private static int AckType;
    /**
     * The second program-visible int slot. Case -60 writes it from state.getEntries and case -64
     * copies it into state.AckType. It starts at 1 rather than 0.
     */
    private static int CertificatePinningData;

    static {
        // codeSeed and codeTable are assigned before getEntries() is called, so any values
        // getEntries stores into them are kept rather than overwritten.
        codeSeed = 0;
        codeTable = null;
        // Runs once per class initialization, between the two pairs of assignments. Any call of
        // AckType depends on the codeTable state this leaves behind.
        getEntries();
        // These two are assigned after getEntries(), so any value it writes to them is replaced. A
        // freshly initialized class always starts with AckType 0 and CertificatePinningData 1.
        AckType = 0;
        CertificatePinningData = 1;
    }

    // Runs the opcode program decoded through reflection against the input string and the two keys.
    private static Object AckType(Object[] args) {
        // One try spans the whole body, so every Throwable reaches the rethrow at the bottom. This
        // includes argument cast failures, load failures and errors the handler does not absorb.
        try {
            // args needs at least three elements of these types in this order. A shorter array
            // throws ArrayIndexOutOfBoundsException and a wrong element type throws
            // ClassCastException, and both leave through the outer catch.
            String input = (String) args[0];
            SecretKey firstKey = (SecretKey) args[1];
            SecretKey secondKey = (SecretKey) args[2];
            // The operand store every case works on. Cases reach it through valueOf(int) and the
            // fields AckType, CertificatePinningData, getEntries, component1 and getSha256Hash.
            StackMachine state = new StackMachine(input, firstKey, secondKey);
            // Only this local alias of codeTable is used before the parse loop; the loop and the
            // cases read codeTable again through their own locals.
            byte[] table = codeTable;
            // table[549] plus one is narrowed back to a byte, so a stored 127 wraps round to -128
            // instead of giving 128.
            byte programSelector = (byte) (table[549] + 1);
            // The byte at index 73 is sign-extended to a short. It serves as the second argument
            // directly and, ORed with 0x2694, as the third. For example, a byte of 0x01 gives 1
            // and 0x2695.
            short programKey = (short) table[73];
            Object[] programOut = new Object[1];
            // decodeString returns nothing useful. It writes its result into slot 0 of the
            // one-element array, and the caller casts that slot. Every decoded name below uses
            // this out-array pattern.
            decodeString(programSelector, programKey, (short) (programKey | 0x2694), programOut);
            // This string is the receiver of the reflective call that produces the opcode parts.
            // It is not parsed directly.
            String program = (String) programOut[0];
            // tableKey, 19998, is the third decode argument for the owner class, its parameter
            // type, and the parse method's parameter type inside the loop.
            short tableKey = (short) 19998;
            Object[] argumentOut = new Object[1];
            // Selector 75 is a literal, so this is the only decodeString call in the method whose
            // first argument does not come from codeTable.
            decodeString((byte) 75, (short) 9203, tableKey, argumentOut);
            // Becomes the single argument of the reflective call whose Object[] result supplies
            // the opcode parts.
            String firstArgument = (String) argumentOut[0];
            Throwable failure;
            // Any failure while finding, calling or parsing the opcode list breaks out of this
            // block with failure set. That skips the interpreter and reaches the unwrap-and-throw
            // at the end.
            loadFailed: {
                // classKey, 9188, is declared out here so the parse loop and cases -42, -28, -24,
                // -9 and -3 can reuse it as their second decode argument.
                short classKey;
                Object[] parts;
                try {
                    // The argument array for invoke, holding the decoded firstArgument string.
                    Object[] callArgs = {firstArgument};
                    byte classSelector = (byte) table[387];
                    classKey = (short) 9188;
                    Object[] classOut = new Object[1];
                    decodeString(classSelector, classKey, tableKey, classOut);
                    // Class.forName on the decoded name. A name that does not resolve throws
                    // ClassNotFoundException, which ends up in failure.
                    Class<?> ownerClass = Class.forName((String) classOut[0]);
                    byte nameSelector = (byte) table[9];
                    Object[] nameOut = new Object[1];
                    // The second argument is nameSelector ORed with 0x23eb, so both arguments
                    // depend on the same table byte. A byte of 0x00 gives 0x23eb, which is 9195.
                    decodeString(nameSelector, (short) (nameSelector | 0x23eb), (short) 19983, nameOut);
                    String methodName = (String) nameOut[0];
                    byte paramSelector = (byte) table[387];
                    Class[] paramTypes = new Class[1];
                    Object[] paramOut = new Object[1];
                    // Uses the same three inputs as the owner-class decode a few lines up:
                    // codeTable[387], classKey and tableKey.
                    decodeString(paramSelector, classKey, tableKey, paramOut);
                    // getMethod matches the parameter list exactly, so this one class must equal
                    // the declared parameter type of the method looked up next.
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    // Called on the decoded program string with firstArgument. The result must be
                    // an Object[], or the cast throws into failure. An empty result gives an empty
                    // opcode array; the first fetch at counter 0 then throws
                    // ArrayIndexOutOfBoundsException, the handler sees next 1, which is outside
                    // both ranges, and rethrows it.
                    parts = (Object[]) ownerClass.getMethod(methodName, paramTypes).invoke(program, callArgs);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break loadFailed;
                }
                // One int per part, in the same order, so counter value n always refers to
                // parts[n].
                int[] opcodes = new int[parts.length];
                int index = 0;
                // The first phase converts parts into opcodes. Once index reaches parts.length,
                // the same loop body runs the interpreter, which never leaves this loop except by
                // return or throw.
                while (true) {
                    if (index < parts.length) {
                        // Each part is handed as is to the static parse method below.
                        Object part = parts[index];
                        Object[] savedParts;
                        int value;
                        try {
                            // The single argument for the parse method.
                            Object[] callArgs = {part};
                            byte[] codes = codeTable;
                            byte numberSelector = (byte) codes[387];
                            // numberKey 9187 and numberTableKey 19979 are reused for valueClass,
                            // so the class that parses and the class whose value method is called
                            // come from identical decode inputs.
                            short numberKey = (short) 9187;
                            short numberTableKey = (short) 19979;
                            Object[] numberClassOut = new Object[1];
                            decodeString(numberSelector, numberKey, numberTableKey, numberClassOut);
                            Class<?> numberClass = Class.forName((String) numberClassOut[0]);
                            // Index 126 of codeTable is read for every part, not once per call.
                            byte parseSelector = (byte) codes[126];
                            // parseKey is evaluated again for each part as codeSeed | 0x4d22. With
                            // codeSeed at 0 it is 19746.
                            short parseKey = (short) (codeSeed | 0x4d22);
                            savedParts = parts;
                            Object[] parseNameOut = new Object[1];
                            // The second argument is parseSelector ORed with 0x23ec. A selector
                            // byte of 0x00 gives 9196, the same literal the value-method name
                            // decode uses below.
                            decodeString(parseSelector, (short) (parseSelector | 0x23ec), parseKey, parseNameOut);
                            String parseName = (String) parseNameOut[0];
                            byte paramSelector = (byte) codes[387];
                            Class[] paramTypes = new Class[1];
                            Object[] paramOut = new Object[1];
                            // Reuses codes[387], classKey and tableKey, the inputs of the
                            // parameter-type decode before the loop.
                            decodeString(paramSelector, classKey, tableKey, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            // invoke is called with a null receiver, so the method found must be
                            // static. A part it cannot parse throws. The resulting
                            // InvocationTargetException goes into failure and is unwrapped through
                            // getCause only at the end.
                            Object parsed = numberClass.getMethod(parseName, paramTypes).invoke(null, callArgs);
                            byte valueClassSelector = (byte) codes[387];
                            Object[] valueClassOut = new Object[1];
                            // Same inputs as the numberClass decode just above.
                            decodeString(valueClassSelector, numberKey, numberTableKey, valueClassOut);
                            Class<?> valueClass = Class.forName((String) valueClassOut[0]);
                            byte valueSelector = (byte) codes[394];
                            Object[] valueNameOut = new Object[1];
                            // The literals 9196 and 19957 are fixed here. Only the selector comes
                            // from codeTable, at index 394.
                            decodeString(valueSelector, (short) 9196, (short) 19957, valueNameOut);
                            // A no-argument instance method on the parsed object. Its result is
                            // cast to Integer and unboxed into an int, so a null return throws
                            // NullPointerException here.
                            value = (Integer) valueClass.getMethod((String) valueNameOut[0], null).invoke(parsed, null);
                        } catch (Throwable thrown) {
                            // A failure on any single part stops the whole load. The break leaves
                            // the outer while loop, so the interpreter never starts and failure is
                            // rethrown below.
                            failure = thrown;
                            break;
                        }
                        // Stored at the same index as its part, so the opcodes keep the order of
                        // the split result.
                        opcodes[index] = value;
                        index++;
                        parts = savedParts;
                        continue;
                    }
                    // Execution always starts at counter 0. pc is never range-checked, so a
                    // counter that is negative or at least opcodes.length throws
                    // ArrayIndexOutOfBoundsException from the fetch, and that error goes through
                    // the handler like any other.
                    int pc = 0;
                    while (true) {
                        // next defaults to the following element. A case that breaks advance
                        // without assigning next falls through to pc + 1. The handler's range
                        // tests use this value, not pc.
                        int next = pc + 1;
                        // break advance commits next as the new pc at the bottom of the loop. A
                        // case that sets pc and continues jumps straight to the next fetch. Both
                        // move the counter the same way.
                        advance: {
                            // Holds the Throwable the handler after this block acts on.
                            Throwable error;
                            // Both break handle and break fail lead to the handler code, because
                            // nothing follows the fail block inside handle.
                            handle: {
                                fail: {
                                    int opcode;
                                    try {
                                        // The switch does not dispatch on opcodes[pc] itself.
                                        // state.valueOf turns it into the int the switch uses. A
                                        // result outside -126 to -1 takes the default branch and
                                        // just moves to pc + 1.
                                        opcode = state.valueOf(opcodes[pc]);
                                    } catch (Throwable thrown) {
                                        // A fetch failure, such as a counter off the end of the
                                        // array, still goes through the handler with next = pc +
                                        // 1.
                                        error = thrown;
                                        break fail;
                                    }
                                    // Kept for the reflective lookups of cases -36, -16 and -3,
                                    // which take a byte[] parameter.
                                    Class byteArrayClass = byte[].class;
                                    // break pushOuter, used by cases -103 to -88, leads to a
                                    // valueOf(51) call after the constant has been placed in
                                    // state.AckType. A failure in that call goes to the handler.
                                    pushOuter: {
                                        // Collects failures from cases -64 to -43 before they are
                                        // handed to error.
                                        Throwable innerError;
                                        // Failures inside cases -64 to -43 land here through break
                                        // innerFail, and the code after this block passes them to
                                        // the handler.
                                        innerFail: {
                                            // break pushInner ends with valueOf(51), like
                                            // pushOuter. It serves the ints that cases -64, -59
                                            // and -52 to -44 put in state.AckType.
                                            pushInner: {
                                                // break storeResult, used by cases -41 and -40,
                                                // calls valueOf(6) after the object result has been
                                                // stored in state.getSha256Hash.
                                                storeResult: {
                                                    // Collects failures from cases -32 to -1.
                                                    Throwable caughtError;
                                                    // Cases -32 to -1 collect failures in caughtError.
                                                    // The code after this block copies it to error and
                                                    // breaks to the handler.
                                                    localFail: {
                                                        // break pushLocal ends with valueOf(51), for the int
                                                        // left in state.AckType by cases -32 to -29, -28 and
                                                        // -13 to -10.
                                                        pushLocal: {
                                                            // A case ends in one of these ways: it sets next and
                                                            // breaks advance; it sets pc and continues; it
                                                            // stores a value and breaks to a push or store
                                                            // block; it returns; or it throws. A plain break out
                                                            // of the switch reaches a valueOf(6) call.
                                                            switch (opcode) {
                                                                // A jump with no test. The counter moves to 2647.
                                                                case -126:
                                                                    next = 2647;
                                                                    break advance;
                                                                // A two-way branch. First valueOf(74) runs, then
                                                                // getEntries picks the target.
                                                                case -125:
                                                                    try {
                                                                        // valueOf(74) runs before getEntries is read, so the
                                                                        // value compared is whatever that call leaves in
                                                                        // getEntries.
                                                                        state.valueOf(74);
                                                                        next = state.getEntries;
                                                                        // Only the value 93 jumps to 1689. Every other
                                                                        // value, 87 included, jumps to 1775, because once
                                                                        // next == 93 holds the != 87 test cannot change the
                                                                        // outcome. At pc 200 with 93 the counter becomes
                                                                        // 1689.
                                                                        if (next != 87 && next == 93) {
                                                                            next = 1689;
                                                                            break advance;
                                                                        }
                                                                        next = 1775;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A jump with no test, to 2642. Nothing in this try
                                                                // can throw.
                                                                case -124:
                                                                    try {
                                                                        next = 2642;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A two-way branch on the value left by valueOf(74).
                                                                case -123:
                                                                    try {
                                                                        state.valueOf(74);
                                                                        // 16 jumps to 873; any other value, 0 included,
                                                                        // jumps to 1712.
                                                                        if (state.getEntries != 16) {
                                                                            next = 1712;
                                                                            break advance;
                                                                        }
                                                                        next = 873;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2637.
                                                                case -122:
                                                                    try {
                                                                        next = 2637;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A two-way branch on valueOf(74).
                                                                case -121:
                                                                    try {
                                                                        state.valueOf(74);
                                                                        // Any nonzero value jumps to 15; only zero jumps to
                                                                        // 1830.
                                                                        if (state.getEntries != 0) {
                                                                            next = 15;
                                                                            break advance;
                                                                        }
                                                                        next = 1830;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2632.
                                                                case -120:
                                                                    try {
                                                                        next = 2632;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A two-way branch on valueOf(74).
                                                                case -119:
                                                                    try {
                                                                        state.valueOf(74);
                                                                        // Nonzero jumps to 858; zero jumps to 1923.
                                                                        if (state.getEntries != 0) {
                                                                            next = 858;
                                                                            break advance;
                                                                        }
                                                                        next = 1923;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2627.
                                                                case -118:
                                                                    try {
                                                                        next = 2627;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A two-way branch on valueOf(74), with getEntries
                                                                // copied into next before the test.
                                                                case -117:
                                                                    try {
                                                                        state.valueOf(74);
                                                                        next = state.getEntries;
                                                                        // Only 1 jumps to 1862. 0, 2 and every other value
                                                                        // jump to 1682, since the != 0 test adds nothing
                                                                        // once == 1 holds.
                                                                        if (next != 0 && next == 1) {
                                                                            next = 1862;
                                                                            break advance;
                                                                        }
                                                                        next = 1682;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2622.
                                                                case -116:
                                                                    try {
                                                                        next = 2622;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // The same test as -117, with different targets.
                                                                case -115:
                                                                    try {
                                                                        state.valueOf(74);
                                                                        next = state.getEntries;
                                                                        // 1 jumps to 18; every other value jumps to 1803.
                                                                        // For example, a 1 at pc 300 sends the counter back
                                                                        // to 18.
                                                                        if (next != 0 && next == 1) {
                                                                            next = 18;
                                                                            break advance;
                                                                        }
                                                                        next = 1803;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2617.
                                                                case -114:
                                                                    try {
                                                                        next = 2617;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A two-way branch on valueOf(74).
                                                                case -113:
                                                                    try {
                                                                        state.valueOf(74);
                                                                        // Nonzero jumps to 1701; zero jumps to 1889.
                                                                        if (state.getEntries != 0) {
                                                                            next = 1701;
                                                                            break advance;
                                                                        }
                                                                        next = 1889;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 1706.
                                                                case -112:
                                                                    try {
                                                                        next = 1706;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2616.
                                                                case -111:
                                                                    try {
                                                                        next = 2616;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A conditional skip. valueOf(374) runs, and only a
                                                                // zero in getEntries changes next.
                                                                case -110:
                                                                    try {
                                                                        state.valueOf(374);
                                                                        // Zero moves the counter to 2615. Any other value
                                                                        // keeps next at pc + 1. At pc 40, a 0 gives 2615 and
                                                                        // a 5 gives 41.
                                                                        if (state.getEntries == 0) {
                                                                            next = 2615;
                                                                        }
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 1694.
                                                                case -109:
                                                                    try {
                                                                        next = 1694;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2587.
                                                                case -108:
                                                                    try {
                                                                        next = 2587;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A conditional skip driven by valueOf(71), the test
                                                                // most of the one-way branches below also use.
                                                                case -107:
                                                                    try {
                                                                        state.valueOf(71);
                                                                        // Zero moves the counter to 2586; nonzero falls
                                                                        // through to pc + 1.
                                                                        if (state.getEntries == 0) {
                                                                            next = 2586;
                                                                        }
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 439.
                                                                case -106:
                                                                    try {
                                                                        next = 439;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2561.
                                                                case -105:
                                                                    try {
                                                                        next = 2561;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A conditional skip driven by valueOf(435).
                                                                case -104:
                                                                    try {
                                                                        state.valueOf(435);
                                                                        // Zero moves the counter to 2560; nonzero falls
                                                                        // through to pc + 1.
                                                                        if (state.getEntries == 0) {
                                                                            next = 2560;
                                                                        }
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Cases -103 to -88 each place one fixed int in
                                                                // state.AckType and leave through pushOuter, where
                                                                // valueOf(51) follows. Nothing else is read or
                                                                // written.
                                                                case -103:
                                                                    try {
                                                                        state.AckType = -979;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places 979 in state.AckType, then follows the
                                                                // pushOuter path.
                                                                case -102:
                                                                    try {
                                                                        state.AckType = 979;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places -978 in state.AckType, then follows the
                                                                // pushOuter path.
                                                                case -101:
                                                                    try {
                                                                        state.AckType = -978;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places 980 in state.AckType, then follows the
                                                                // pushOuter path.
                                                                case -100:
                                                                    try {
                                                                        state.AckType = 980;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Cases -99 to -96 and -91 to -88 place constants
                                                                // that need the full int range; they follow the same
                                                                // pushOuter path as the small ones.
                                                                case -99:
                                                                    try {
                                                                        state.AckType = 1418442917;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places 35331337 in state.AckType, then follows the
                                                                // pushOuter path.
                                                                case -98:
                                                                    try {
                                                                        state.AckType = 35331337;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places -915807845 in state.AckType, then follows
                                                                // the pushOuter path.
                                                                case -97:
                                                                    try {
                                                                        state.AckType = -915807845;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places -35331337 in state.AckType, then follows
                                                                // the pushOuter path.
                                                                case -96:
                                                                    try {
                                                                        state.AckType = -35331337;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places 50 in state.AckType, then follows the
                                                                // pushOuter path.
                                                                case -95:
                                                                    try {
                                                                        state.AckType = 50;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places -50 in state.AckType, then follows the
                                                                // pushOuter path.
                                                                case -94:
                                                                    try {
                                                                        state.AckType = -50;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places -49 in state.AckType, then follows the
                                                                // pushOuter path.
                                                                case -93:
                                                                    try {
                                                                        state.AckType = -49;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places 51 in state.AckType, then follows the
                                                                // pushOuter path.
                                                                case -92:
                                                                    try {
                                                                        state.AckType = 51;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places -917284706 in state.AckType, then follows
                                                                // the pushOuter path.
                                                                case -91:
                                                                    try {
                                                                        state.AckType = -917284706;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places 2047570783 in state.AckType, then follows
                                                                // the pushOuter path.
                                                                case -90:
                                                                    try {
                                                                        state.AckType = 2047570783;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places -238423582 in state.AckType, then follows
                                                                // the pushOuter path.
                                                                case -89:
                                                                    try {
                                                                        state.AckType = -238423582;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places -2047570783 in state.AckType, then follows
                                                                // the pushOuter path.
                                                                case -88:
                                                                    try {
                                                                        state.AckType = -2047570783;
                                                                        break pushOuter;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 1708.
                                                                case -87:
                                                                    try {
                                                                        next = 1708;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 1922.
                                                                case -86:
                                                                    try {
                                                                        next = 1922;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A conditional skip on valueOf(374). Zero goes to
                                                                // 1921; nonzero goes to pc + 1.
                                                                case -85:
                                                                    try {
                                                                        state.valueOf(374);
                                                                        if (state.getEntries == 0) {
                                                                            next = 1921;
                                                                        }
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2618.
                                                                case -84:
                                                                    try {
                                                                        next = 2618;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2620.
                                                                case -83:
                                                                    try {
                                                                        next = 2620;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A conditional skip on valueOf(71). Zero goes to
                                                                // 1888; nonzero goes to pc + 1.
                                                                case -82:
                                                                    try {
                                                                        state.valueOf(71);
                                                                        if (state.getEntries == 0) {
                                                                            next = 1888;
                                                                        }
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2628.
                                                                case -81:
                                                                    try {
                                                                        next = 2628;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2630.
                                                                case -80:
                                                                    try {
                                                                        next = 2630;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A conditional skip on valueOf(71). Zero goes to
                                                                // 1861; nonzero goes to pc + 1.
                                                                case -79:
                                                                    try {
                                                                        state.valueOf(71);
                                                                        if (state.getEntries == 0) {
                                                                            next = 1861;
                                                                        }
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Throws whatever component1 holds after
                                                                // valueOf(50). The catch below takes it at once and
                                                                // sends it to the handler with next = pc + 1, so it
                                                                // can be absorbed when that value falls in a guarded
                                                                // range.
                                                                case -78:
                                                                    try {
                                                                        state.valueOf(50);
                                                                        // A non-Throwable in component1 makes the cast throw
                                                                        // ClassCastException instead. A null makes the throw
                                                                        // statement raise NullPointerException.
                                                                        throw (Throwable) state.component1;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2638.
                                                                case -77:
                                                                    try {
                                                                        next = 2638;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2640.
                                                                case -76:
                                                                    try {
                                                                        next = 2640;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A conditional skip on valueOf(71). Zero goes to
                                                                // 1828; nonzero goes to pc + 1.
                                                                case -75:
                                                                    try {
                                                                        state.valueOf(71);
                                                                        if (state.getEntries == 0) {
                                                                            next = 1828;
                                                                        }
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 1686.
                                                                case -74:
                                                                    try {
                                                                        next = 1686;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 1802.
                                                                case -73:
                                                                    try {
                                                                        next = 1802;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A conditional skip on valueOf(71). Zero goes to
                                                                // 1801; nonzero goes to pc + 1.
                                                                case -72:
                                                                    try {
                                                                        state.valueOf(71);
                                                                        if (state.getEntries == 0) {
                                                                            next = 1801;
                                                                        }
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2648.
                                                                case -71:
                                                                    try {
                                                                        next = 2648;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2650.
                                                                case -70:
                                                                    try {
                                                                        next = 2650;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A conditional skip on valueOf(374). Zero goes to
                                                                // 1774; nonzero goes to pc + 1.
                                                                case -69:
                                                                    try {
                                                                        state.valueOf(374);
                                                                        if (state.getEntries == 0) {
                                                                            next = 1774;
                                                                        }
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 1698.
                                                                case -68:
                                                                    try {
                                                                        next = 1698;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 1749.
                                                                case -67:
                                                                    try {
                                                                        next = 1749;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A conditional skip on valueOf(374). Zero goes to
                                                                // 1748; nonzero goes to pc + 1.
                                                                case -66:
                                                                    try {
                                                                        state.valueOf(374);
                                                                        if (state.getEntries == 0) {
                                                                            next = 1748;
                                                                        }
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Reads one int and keeps it in the static AckType.
                                                                // Before valueOf(4), every reading case sets
                                                                // state.AckType to the number of valueOf(5) and
                                                                // valueOf(9) reads it then makes, here 1.
                                                                case -65:
                                                                    try {
                                                                        state.AckType = 1;
                                                                        state.valueOf(4);
                                                                    } catch (Throwable thrown) {
                                                                        // A failure while setting up the read goes to the
                                                                        // handler with next still pc + 1.
                                                                        error = thrown;
                                                                        try {
                                                                            break handle;
                                                                        } catch (Throwable rethrown) {
                                                                            error = rethrown;
                                                                            break fail;
                                                                        }
                                                                    }
                                                                    try {
                                                                        state.valueOf(9);
                                                                        // The value written here is what case -59 later
                                                                        // copies back into state.AckType, in this call or a
                                                                        // later one.
                                                                        AckType = state.getEntries;
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Copies the static CertificatePinningData into
                                                                // state.AckType and leaves through pushInner.
                                                                case -64:
                                                                    try {
                                                                        try {
                                                                            state.AckType = CertificatePinningData;
                                                                            break pushInner;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 426. This and the following
                                                                // jump cases sit inside the inner try only for
                                                                // failure routing.
                                                                case -63:
                                                                    try {
                                                                        try {
                                                                            next = 426;
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 1726.
                                                                case -62:
                                                                    try {
                                                                        try {
                                                                            next = 1726;
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // A conditional skip on valueOf(71). Zero goes to
                                                                // 1725; nonzero goes to pc + 1.
                                                                case -61:
                                                                    try {
                                                                        try {
                                                                            state.valueOf(71);
                                                                            if (state.getEntries == 0) {
                                                                                next = 1725;
                                                                            }
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Reads one int, with the count 1 set first, and
                                                                // stores it in the static CertificatePinningData,
                                                                // the field -64 reads back. Nothing is placed back
                                                                // into state, so the case ends with a plain break
                                                                // advance.
                                                                case -60:
                                                                    try {
                                                                        try {
                                                                            state.AckType = 1;
                                                                            state.valueOf(4);
                                                                            state.valueOf(9);
                                                                            CertificatePinningData = state.getEntries;
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Copies the static AckType, last written by -65,
                                                                // into state.AckType and leaves through pushInner.
                                                                case -59:
                                                                    try {
                                                                        try {
                                                                            state.AckType = AckType;
                                                                            break pushInner;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // The only return in the method. After valueOf(50),
                                                                // component1 is returned as a byte[]. A null gives a
                                                                // null return, and any other type throws
                                                                // ClassCastException into the handler.
                                                                case -58:
                                                                    try {
                                                                        try {
                                                                            state.valueOf(50);
                                                                            return (byte[]) state.component1;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 862.
                                                                case -57:
                                                                    try {
                                                                        try {
                                                                            next = 862;
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 400.
                                                                case -56:
                                                                    try {
                                                                        try {
                                                                            next = 400;
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 429.
                                                                case -55:
                                                                    try {
                                                                        try {
                                                                            next = 429;
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Restarts at counter 1, not 0. The opcode at 0 runs
                                                                // only once per call.
                                                                case -54:
                                                                    try {
                                                                        try {
                                                                            pc = 1;
                                                                            continue;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Moves the counter to 2588.
                                                                case -53:
                                                                    try {
                                                                        try {
                                                                            next = 2588;
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Cases -52 to -44 each place one fixed int in
                                                                // state.AckType and leave through pushInner.
                                                                case -52:
                                                                    try {
                                                                        try {
                                                                            state.AckType = 594;
                                                                            break pushInner;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places -1188 in state.AckType, then follows the
                                                                // pushInner path.
                                                                case -51:
                                                                    try {
                                                                        try {
                                                                            state.AckType = -1188;
                                                                            break pushInner;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places -1187 in state.AckType, then follows the
                                                                // pushInner path.
                                                                case -50:
                                                                    try {
                                                                        try {
                                                                            state.AckType = -1187;
                                                                            break pushInner;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places 595 in state.AckType, then follows the
                                                                // pushInner path.
                                                                case -49:
                                                                    try {
                                                                        try {
                                                                            state.AckType = 595;
                                                                            break pushInner;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places 591 in state.AckType, then follows the
                                                                // pushInner path.
                                                                case -48:
                                                                    try {
                                                                        try {
                                                                            state.AckType = 591;
                                                                            break pushInner;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places -591 in state.AckType, then follows the
                                                                // pushInner path.
                                                                case -47:
                                                                    try {
                                                                        try {
                                                                            state.AckType = -591;
                                                                            break pushInner;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places -1182 in state.AckType, then follows the
                                                                // pushInner path.
                                                                case -46:
                                                                    try {
                                                                        try {
                                                                            state.AckType = -1182;
                                                                            break pushInner;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places -590 in state.AckType, then follows the
                                                                // pushInner path.
                                                                case -45:
                                                                    try {
                                                                        try {
                                                                            state.AckType = -590;
                                                                            break pushInner;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Places 592 in state.AckType, then follows the
                                                                // pushInner path.
                                                                case -44:
                                                                    try {
                                                                        try {
                                                                            state.AckType = 592;
                                                                            break pushInner;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Reads two operands, a byte[] and then a SecretKey.
                                                                // It passes them to a static CertificatePinningData
                                                                // method reached through a qualified name and stores
                                                                // the result in getSha256Hash before valueOf(6).
                                                                case -43:
                                                                    try {
                                                                        try {
                                                                            // Read order matters. The first valueOf(5) result is
                                                                            // cast to byte[] and the second to SecretKey, so the
                                                                            // other order throws ClassCastException into the
                                                                            // handler.
                                                                            state.AckType = 2;
                                                                            state.valueOf(4);
                                                                            state.valueOf(5);
                                                                            byte[] data = (byte[]) state.component1;
                                                                            state.valueOf(5);
                                                                            state.getSha256Hash = com.evraren.mobile.sdk.data.e.a.CertificatePinningData(data,
                                                                                    (SecretKey) state.component1);
                                                                            state.valueOf(6);
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            innerError = thrown;
                                                                            break innerFail;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Reads five operands in the order object, int,
                                                                // object, int, int. It calls a static five-parameter
                                                                // method with them in that same order and drops the
                                                                // result.
                                                                case -42:
                                                                    {
                                                                        Object firstOperand;
                                                                        int firstIndex;
                                                                        Object secondOperand;
                                                                        int secondIndex;
                                                                        int count;
                                                                        // A failure while reading goes to the handler
                                                                        // through break handle rather than fail; both reach
                                                                        // the same code.
                                                                        try {
                                                                            state.AckType = 5;
                                                                            state.valueOf(4);
                                                                            state.valueOf(5);
                                                                            firstOperand = state.component1;
                                                                            state.valueOf(9);
                                                                            firstIndex = state.getEntries;
                                                                            state.valueOf(5);
                                                                            secondOperand = state.component1;
                                                                            state.valueOf(9);
                                                                            secondIndex = state.getEntries;
                                                                            state.valueOf(9);
                                                                            // count is the last int read. It goes into slot 4,
                                                                            // the last position of the call.
                                                                            count = state.getEntries;
                                                                        } catch (Throwable thrown) {
                                                                            error = thrown;
                                                                            break handle;
                                                                        }
                                                                        try {
                                                                            // The slots are filled from 4 down to 0 but end up
                                                                            // in read order: firstOperand at 0 and count at 4.
                                                                            Object[] callArgs = new Object[5];
                                                                            callArgs[4] = count;
                                                                            callArgs[3] = secondIndex;
                                                                            callArgs[2] = secondOperand;
                                                                            callArgs[1] = firstIndex;
                                                                            callArgs[0] = firstOperand;
                                                                            Object[] invokeArgs = callArgs;
                                                                            byte[] codes = codeTable;
                                                                            byte ownerSelector = (byte) codes[387];
                                                                            Object[] ownerOut = new Object[1];
                                                                            // The owner class comes from classKey with 19850,
                                                                            // the same inputs case -9 uses for its owner class.
                                                                            decodeString(ownerSelector, classKey, (short) 19850, ownerOut);
                                                                            Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                                            // codes[10439] is the highest codeTable index read
                                                                            // anywhere here. This case alone needs the table to
                                                                            // hold at least 10440 bytes.
                                                                            byte nameSelector = (byte) codes[10439];
                                                                            Object[] nameOut = new Object[1];
                                                                            decodeString(nameSelector, (short) 9195, (short) 19835, nameOut);
                                                                            String methodName = (String) nameOut[0];
                                                                            byte paramSelector = (byte) codes[387];
                                                                            // paramKey 19921 is used for both object parameter
                                                                            // types, with the same selector byte and classKey,
                                                                            // so both decodes get identical inputs.
                                                                            short paramKey = (short) 19921;
                                                                            Class[] paramTypes = new Class[5];
                                                                            Object[] paramOut = new Object[1];
                                                                            decodeString(paramSelector, classKey, paramKey, paramOut);
                                                                            paramTypes[0] = Class.forName((String) paramOut[0]);
                                                                            // int.class is the primitive type. getMethod needs
                                                                            // it here, because Integer.class would not match a
                                                                            // parameter declared as int.
                                                                            Class<Integer> intClass = int.class;
                                                                            paramTypes[1] = intClass;
                                                                            byte secondParamSelector = (byte) codes[387];
                                                                            Object[] secondParamOut = new Object[1];
                                                                            decodeString(secondParamSelector, classKey, paramKey, secondParamOut);
                                                                            paramTypes[2] = Class.forName((String) secondParamOut[0]);
                                                                            paramTypes[3] = intClass;
                                                                            paramTypes[4] = intClass;
                                                                            // A null receiver means the method must be static.
                                                                            // invoke unboxes the three boxed ints in invokeArgs.
                                                                            ownerClass.getMethod(methodName, paramTypes).invoke(null, invokeArgs);
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            // Reflection wraps an exception thrown by the target
                                                                            // in InvocationTargetException. Throwing getCause()
                                                                            // hands the handler the target's own exception, so
                                                                            // its isInstance test sees the real type. A lookup
                                                                            // failure with no cause is thrown as it is.
                                                                            Throwable wrapped = thrown;
                                                                            try {
                                                                                Throwable cause = wrapped.getCause();
                                                                                if (cause != null) {
                                                                                    throw cause;
                                                                                }
                                                                                throw wrapped;
                                                                            } catch (Throwable rethrown) {
                                                                                error = rethrown;
                                                                                break handle;
                                                                            }
                                                                        }
                                                                    }
                                                                // Reads a byte[], a SecretKey and a byte[], in that
                                                                // order. All three go as one Object[] to a static
                                                                // valueOf overload of this class. The byte[] result
                                                                // is stored in getSha256Hash, and the case leaves
                                                                // through storeResult.
                                                                case -41:
                                                                    try {
                                                                        state.AckType = 3;
                                                                        state.valueOf(4);
                                                                        state.valueOf(5);
                                                                        Object[] callArgs = new Object[3];
                                                                        callArgs[0] = (byte[]) state.component1;
                                                                        state.valueOf(5);
                                                                        callArgs[1] = (SecretKey) state.component1;
                                                                        state.valueOf(5);
                                                                        callArgs[2] = (byte[]) state.component1;
                                                                        // The last argument is System.currentTimeMillis()
                                                                        // narrowed to int, which keeps only the low 32 bits
                                                                        // of the millisecond count. The two constants before
                                                                        // it are each other's negation.
                                                                        state.getSha256Hash = (byte[]) valueOf(callArgs,
                                                                                -758433837, 758433837,
                                                                                (int) System.currentTimeMillis());
                                                                        break storeResult;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Reads one object and calls a no-argument method on
                                                                // it, keeping the result. Its class comes from 9175
                                                                // with 673, the same inputs case -15 uses for the
                                                                // class it constructs.
                                                                case -40:
                                                                    try {
                                                                        state.AckType = 1;
                                                                        state.valueOf(4);
                                                                        state.valueOf(5);
                                                                        Object receiver = state.component1;
                                                                        Object result;
                                                                        try {
                                                                            byte[] codes = codeTable;
                                                                            byte ownerSelector = (byte) codes[387];
                                                                            Object[] ownerOut = new Object[1];
                                                                            decodeString(ownerSelector, (short) 9175, (short) 673, ownerOut);
                                                                            Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                                            byte nameSelector = (byte) codes[5];
                                                                            Object[] nameOut = new Object[1];
                                                                            decodeString(nameSelector, (short) 9193, (short) 590, nameOut);
                                                                            // If the receiver is null, invoke throws
                                                                            // NullPointerException for an instance method. This
                                                                            // also reaches the handler, through the outer catch
                                                                            // of the case.
                                                                            result = ownerClass.getMethod((String) nameOut[0], null)
                                                                                    .invoke(receiver, null);
                                                                        } catch (Throwable thrown) {
                                                                            Throwable wrapped = thrown;
                                                                            Throwable cause = wrapped.getCause();
                                                                            if (cause != null) {
                                                                                throw cause;
                                                                            }
                                                                            throw wrapped;
                                                                        }
                                                                        // The result may be any object, null included.
                                                                        // storeResult then runs valueOf(6).
                                                                        state.getSha256Hash = result;
                                                                        break storeResult;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Sets pc directly to 873 and skips the bottom of
                                                                // the loop.
                                                                case -39:
                                                                    try {
                                                                        pc = 873;
                                                                        continue;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Reads one object and calls a no-argument method on
                                                                // it, dropping any result. The owner class uses
                                                                // 9185, the same second argument as the handler's
                                                                // error-class decode.
                                                                case -38:
                                                                    try {
                                                                        state.AckType = 1;
                                                                        state.valueOf(4);
                                                                        state.valueOf(5);
                                                                        Object receiver = state.component1;
                                                                        try {
                                                                            byte[] codes = codeTable;
                                                                            byte ownerSelector = (byte) codes[387];
                                                                            Object[] ownerOut = new Object[1];
                                                                            decodeString(ownerSelector, (short) 9185, (short) 622, ownerOut);
                                                                            Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                                            byte nameSelector = (byte) codes[28];
                                                                            Object[] nameOut = new Object[1];
                                                                            decodeString(nameSelector, (short) 9189, (short) 604, nameOut);
                                                                            ownerClass.getMethod((String) nameOut[0], null)
                                                                                    .invoke(receiver, null);
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            Throwable wrapped = thrown;
                                                                            Throwable cause = wrapped.getCause();
                                                                            if (cause != null) {
                                                                                throw cause;
                                                                            }
                                                                            throw wrapped;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Sets pc directly to 1892.
                                                                case -37:
                                                                    try {
                                                                        pc = 1892;
                                                                        continue;
                                                                    } catch (Throwable thrown) {
                                                                        error = thrown;
                                                                        break fail;
                                                                    }
                                                                // Reads a receiver and then a byte[], and passes the
                                                                // byte[] to a one-argument method on the receiver.
                                                                // The class and name use the same decode inputs as
                                                                // case -16, which calls the (byte[], int, int) form.
                                                                case -36:
                                                                    {
                                                                        Object receiver;
                                                                        byte[] data;
                                                                        try {
                                                                            state.AckType = 2;
                                                                            state.valueOf(4);
                                                                            state.valueOf(5);
                                                                            receiver = state.component1;
                                                                            state.valueOf(5);
                                                                            data = (byte[]) state.component1;
                                                                        } catch (Throwable thrown) {
                                                                            error = thrown;
                                                                            try {
                                                                                break handle;
                                                                            } catch (Throwable rethrown) {
                                                                                error = rethrown;
                                                                                break fail;
                                                                            }
                                                                        }
                                                                        try {
                                                                            Object[] callArgs = {data};
                                                                            byte[] codes = codeTable;
                                                                            byte ownerSelector = (byte) codes[387];
                                                                            Object[] ownerOut = new Object[1];
                                                                            decodeString(ownerSelector, (short) 9184, (short) 645, ownerOut);
                                                                            Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                                            byte nameSelector = (byte) codes[73];
                                                                            Object[] nameOut = new Object[1];
                                                                            // The name's second argument is codes[73] ORed with
                                                                            // 0x23ef, and codes[73] is the same byte the program
                                                                            // decode at the top uses.
                                                                            decodeString(nameSelector, (short) (nameSelector | 0x23ef), (short) 626, nameOut);
                                                                            // getMethod needs the exact byte[] parameter type,
                                                                            // so an overload taking Object would not be chosen.
                                                                            ownerClass.getMethod((String) nameOut[0], byteArrayClass)
                                                                                    .invoke(receiver, callArgs);
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            Throwable wrapped = thrown;
                                                                            try {
                                                                                Throwable cause = wrapped.getCause();
                                                                                if (cause != null) {
                                                                                    throw cause;
                                                                                }
                                                                                throw wrapped;
                                                                            } catch (Throwable rethrown) {
                                                                                error = rethrown;
                                                                                break fail;
                                                                            }
                                                                        }
                                                                    }
                                                                // Cases -35, -34, -33, -23, -22, -8, -7, -6 and -1
                                                                // jump without any try, since setting pc cannot
                                                                // throw. This one goes to 1835.
                                                                case -35:
                                                                    pc = 1835;
                                                                    continue;
                                                                // Jumps to 1750.
                                                                case -34:
                                                                    pc = 1750;
                                                                    continue;
                                                                // Jumps to 1866.
                                                                case -33:
                                                                    pc = 1866;
                                                                    continue;
                                                                // Cases -32 to -29 place fixed ints in state.AckType
                                                                // and leave through pushLocal.
                                                                case -32:
                                                                    try {
                                                                        state.AckType = 68;
                                                                        break pushLocal;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Places -68 in state.AckType, then follows the
                                                                // pushLocal path.
                                                                case -31:
                                                                    try {
                                                                        state.AckType = -68;
                                                                        break pushLocal;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Places -67 in state.AckType, then follows the
                                                                // pushLocal path.
                                                                case -30:
                                                                    try {
                                                                        state.AckType = -67;
                                                                        break pushLocal;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Places 69 in state.AckType, then follows the
                                                                // pushLocal path.
                                                                case -29:
                                                                    try {
                                                                        state.AckType = 69;
                                                                        break pushLocal;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Reads a receiver and one int and calls a one-int
                                                                // method on the receiver. The Integer result
                                                                // replaces the operand count in state.AckType and
                                                                // then goes through pushLocal's valueOf(51).
                                                                case -28:
                                                                    try {
                                                                        state.AckType = 2;
                                                                        state.valueOf(4);
                                                                        state.valueOf(5);
                                                                        Object receiver = state.component1;
                                                                        state.valueOf(9);
                                                                        int argument = state.getEntries;
                                                                        int result;
                                                                        try {
                                                                            Object[] callArgs = {argument};
                                                                            byte[] codes = codeTable;
                                                                            byte ownerSelector = (byte) codes[387];
                                                                            Object[] ownerOut = new Object[1];
                                                                            // Owner class from classKey with 19792, the same
                                                                            // inputs cases -24 and -3 use.
                                                                            decodeString(ownerSelector, classKey, (short) 19792, ownerOut);
                                                                            Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                                            byte nameSelector = (byte) codes[37];
                                                                            Object[] nameOut = new Object[1];
                                                                            decodeString(nameSelector, (short) (nameSelector | 0x23e4), (short) 9931, nameOut);
                                                                            // The result is cast to Integer and unboxed, so a
                                                                            // null return throws NullPointerException into the
                                                                            // handler.
                                                                            result = (Integer) ownerClass.getMethod((String) nameOut[0],
                                                                                    int.class).invoke(receiver, callArgs);
                                                                        } catch (Throwable thrown) {
                                                                            Throwable wrapped = thrown;
                                                                            Throwable cause = wrapped.getCause();
                                                                            if (cause != null) {
                                                                                throw cause;
                                                                            }
                                                                            throw wrapped;
                                                                        }
                                                                        state.AckType = result;
                                                                        break pushLocal;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Sets pc directly to 2633.
                                                                case -27:
                                                                    try {
                                                                        pc = 2633;
                                                                        continue;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Sets pc directly to 2635.
                                                                case -26:
                                                                    try {
                                                                        pc = 2635;
                                                                        continue;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // A conditional skip on valueOf(71). Zero sets pc to
                                                                // 438 at once; nonzero goes to pc + 1 through break
                                                                // advance.
                                                                case -25:
                                                                    try {
                                                                        state.valueOf(71);
                                                                        if (state.getEntries == 0) {
                                                                            pc = 438;
                                                                            continue;
                                                                        }
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Builds an object with the public no-argument
                                                                // constructor of the class decoded from classKey and
                                                                // 19792. It stores the object in getSha256Hash, and
                                                                // break then leads to valueOf(6).
                                                                case -24:
                                                                    {
                                                                        Object created;
                                                                        try {
                                                                            byte classSelector = (byte) codeTable[387];
                                                                            Object[] classOut = new Object[1];
                                                                            decodeString(classSelector, classKey, (short) 19792, classOut);
                                                                            // getDeclaredConstructor with no parameter types
                                                                            // finds the no-argument constructor. newInstance
                                                                            // then throws if that constructor is not accessible,
                                                                            // and the error reaches the handler through
                                                                            // localFail.
                                                                            created = Class.forName((String) classOut[0])
                                                                                    .getDeclaredConstructor(null)
                                                                                    .newInstance(null);
                                                                        } catch (Throwable thrown) {
                                                                            try {
                                                                                Throwable wrapped = thrown;
                                                                                Throwable cause = wrapped.getCause();
                                                                                if (cause != null) {
                                                                                    throw cause;
                                                                                }
                                                                                throw wrapped;
                                                                            } catch (Throwable rethrown) {
                                                                                caughtError = rethrown;
                                                                                break localFail;
                                                                            }
                                                                        }
                                                                        try {
                                                                            state.getSha256Hash = created;
                                                                            // This break ends the switch, not the loop, so the
                                                                            // valueOf(6) after the switch runs next.
                                                                            break;
                                                                        } catch (Throwable thrown) {
                                                                            caughtError = thrown;
                                                                            break localFail;
                                                                        }
                                                                    }
                                                                // Jumps to 867, the first value of the handler's
                                                                // first guarded range.
                                                                case -23:
                                                                    pc = 867;
                                                                    continue;
                                                                // Jumps to 434.
                                                                case -22:
                                                                    pc = 434;
                                                                    continue;
                                                                // A conditional skip driven by valueOf(321). Zero
                                                                // sets pc to 433; nonzero goes to pc + 1.
                                                                case -21:
                                                                    try {
                                                                        state.valueOf(321);
                                                                        if (state.getEntries == 0) {
                                                                            pc = 433;
                                                                            continue;
                                                                        }
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Sets pc directly to 2562.
                                                                case -20:
                                                                    try {
                                                                        pc = 2562;
                                                                        continue;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Sets pc directly to 2643.
                                                                case -19:
                                                                    try {
                                                                        pc = 2643;
                                                                        continue;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Sets pc directly to 2645.
                                                                case -18:
                                                                    try {
                                                                        pc = 2645;
                                                                        continue;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // A conditional skip driven by valueOf(319). Zero
                                                                // sets pc to 425; nonzero goes to pc + 1.
                                                                case -17:
                                                                    try {
                                                                        state.valueOf(319);
                                                                        if (state.getEntries == 0) {
                                                                            pc = 425;
                                                                            continue;
                                                                        }
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Reads a receiver, a byte[], an offset and a
                                                                // length, in that order. It calls the
                                                                // three-parameter form of the method case -36 calls,
                                                                // passing offset and length as ints.
                                                                case -16:
                                                                    try {
                                                                        state.AckType = 4;
                                                                        state.valueOf(4);
                                                                        state.valueOf(5);
                                                                        Object receiver = state.component1;
                                                                        state.valueOf(5);
                                                                        byte[] data = (byte[]) state.component1;
                                                                        state.valueOf(9);
                                                                        // offset and length are passed on as they are. Their
                                                                        // range is checked only by the called method, and
                                                                        // any error it throws reaches the handler unwrapped.
                                                                        int offset = state.getEntries;
                                                                        state.valueOf(9);
                                                                        int length = state.getEntries;
                                                                        try {
                                                                            Object[] callArgs = new Object[3];
                                                                            callArgs[2] = length;
                                                                            callArgs[1] = offset;
                                                                            callArgs[0] = data;
                                                                            Object[] invokeArgs = callArgs;
                                                                            byte[] codes = codeTable;
                                                                            byte ownerSelector = (byte) codes[387];
                                                                            Object[] ownerOut = new Object[1];
                                                                            decodeString(ownerSelector, (short) 9184, (short) 645, ownerOut);
                                                                            Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                                            byte nameSelector = (byte) codes[73];
                                                                            Object[] nameOut = new Object[1];
                                                                            decodeString(nameSelector, (short) (nameSelector | 0x23ef), (short) 626, nameOut);
                                                                            String methodName = (String) nameOut[0];
                                                                            Class[] paramTypes = new Class[3];
                                                                            paramTypes[0] = byteArrayClass;
                                                                            // Both int positions use the primitive type,
                                                                            // matching a (byte[], int, int) signature.
                                                                            paramTypes[2] = paramTypes[1] = int.class;
                                                                            ownerClass.getMethod(methodName, paramTypes).invoke(receiver, invokeArgs);
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            Throwable wrapped = thrown;
                                                                            Throwable cause = wrapped.getCause();
                                                                            if (cause != null) {
                                                                                throw cause;
                                                                            }
                                                                            throw wrapped;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Reads one int and constructs an instance of a
                                                                // decoded class through its int constructor. The new
                                                                // object goes to getSha256Hash, and the break leads
                                                                // to valueOf(6).
                                                                case -15:
                                                                    try {
                                                                        state.AckType = 1;
                                                                        state.valueOf(4);
                                                                        state.valueOf(9);
                                                                        int argument = state.getEntries;
                                                                        Object created;
                                                                        try {
                                                                            Object[] constructorArgs = {argument};
                                                                            byte classSelector = (byte) codeTable[387];
                                                                            Object[] classOut = new Object[1];
                                                                            decodeString(classSelector, (short) 9175, (short) 673, classOut);
                                                                            // Uses the same class inputs, 9175 with 673, as case
                                                                            // -40's receiver class.
                                                                            created = Class.forName((String) classOut[0])
                                                                                    .getDeclaredConstructor(int.class)
                                                                                    .newInstance(constructorArgs);
                                                                        } catch (Throwable thrown) {
                                                                            Throwable wrapped = thrown;
                                                                            Throwable cause = wrapped.getCause();
                                                                            if (cause != null) {
                                                                                throw cause;
                                                                            }
                                                                            throw wrapped;
                                                                        }
                                                                        state.getSha256Hash = created;
                                                                        break;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Sets pc directly to 1727.
                                                                case -14:
                                                                    try {
                                                                        pc = 1727;
                                                                        continue;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Cases -13 to -10 place fixed ints in state.AckType
                                                                // and leave through pushLocal.
                                                                case -13:
                                                                    try {
                                                                        state.AckType = 722;
                                                                        break pushLocal;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Places -1444 in state.AckType, then follows the
                                                                // pushLocal path.
                                                                case -12:
                                                                    try {
                                                                        state.AckType = -1444;
                                                                        break pushLocal;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Places 1444 in state.AckType, then follows the
                                                                // pushLocal path.
                                                                case -11:
                                                                    try {
                                                                        state.AckType = 1444;
                                                                        break pushLocal;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Places -721 in state.AckType, then follows the
                                                                // pushLocal path.
                                                                case -10:
                                                                    try {
                                                                        state.AckType = -721;
                                                                        break pushLocal;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Calls a static no-argument method returning Long
                                                                // on the class case -42 also uses. Long results go
                                                                // into state.CertificatePinningData and then
                                                                // valueOf(7), not through AckType or getSha256Hash.
                                                                case -9:
                                                                    {
                                                                        long result;
                                                                        try {
                                                                            byte[] codes = codeTable;
                                                                            byte ownerSelector = (byte) codes[387];
                                                                            Object[] ownerOut = new Object[1];
                                                                            decodeString(ownerSelector, classKey, (short) 19850, ownerOut);
                                                                            Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                                            byte nameSelector = (byte) codes[395];
                                                                            Object[] nameOut = new Object[1];
                                                                            decodeString(nameSelector, (short) 9187, (short) 9925, nameOut);
                                                                            // Unboxing to long throws NullPointerException if
                                                                            // the method returns null. That goes through the
                                                                            // unwrap block into localFail.
                                                                            result = (Long) ownerClass.getMethod((String) nameOut[0],
                                                                                    null).invoke(null, null);
                                                                        } catch (Throwable thrown) {
                                                                            try {
                                                                                Throwable wrapped = thrown;
                                                                                Throwable cause = wrapped.getCause();
                                                                                if (cause != null) {
                                                                                    throw cause;
                                                                                }
                                                                                throw wrapped;
                                                                            } catch (Throwable rethrown) {
                                                                                caughtError = rethrown;
                                                                                break localFail;
                                                                            }
                                                                        }
                                                                        try {
                                                                            // Set only after the call succeeded, so a failed
                                                                            // call leaves the previous long in place.
                                                                            state.CertificatePinningData = result;
                                                                            state.valueOf(7);
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            caughtError = thrown;
                                                                            break localFail;
                                                                        }
                                                                    }
                                                                // Jumps to 1778.
                                                                case -8:
                                                                    pc = 1778;
                                                                    continue;
                                                                // Jumps to 2623.
                                                                case -7:
                                                                    pc = 2623;
                                                                    continue;
                                                                // Jumps to 2625.
                                                                case -6:
                                                                    pc = 2625;
                                                                    continue;
                                                                // A conditional skip on valueOf(71). Zero sets pc to
                                                                // 14; nonzero goes to pc + 1.
                                                                case -5:
                                                                    try {
                                                                        state.valueOf(71);
                                                                        if (state.getEntries == 0) {
                                                                            pc = 14;
                                                                            continue;
                                                                        }
                                                                        break advance;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Reads one String and stores the result of
                                                                // values.getEntries on it. A non-String operand
                                                                // throws ClassCastException into the handler. The
                                                                // break then leads to valueOf(6).
                                                                case -4:
                                                                    try {
                                                                        state.AckType = 1;
                                                                        state.valueOf(4);
                                                                        state.valueOf(5);
                                                                        state.getSha256Hash = com.evraren.mobile.sdk.core.values.getEntries((String) state.component1);
                                                                        break;
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Reads a receiver and a byte[] and passes the
                                                                // byte[] to a one-argument method of the class case
                                                                // -28 calls. Any result is dropped.
                                                                case -3:
                                                                    try {
                                                                        state.AckType = 2;
                                                                        state.valueOf(4);
                                                                        state.valueOf(5);
                                                                        Object receiver = state.component1;
                                                                        state.valueOf(5);
                                                                        byte[] data = (byte[]) state.component1;
                                                                        try {
                                                                            Object[] callArgs = {data};
                                                                            byte[] codes = codeTable;
                                                                            byte ownerSelector = (byte) codes[387];
                                                                            Object[] ownerOut = new Object[1];
                                                                            decodeString(ownerSelector, classKey, (short) 19792, ownerOut);
                                                                            Class<?> ownerClass = Class.forName((String) ownerOut[0]);
                                                                            byte nameSelector = (byte) codes[37];
                                                                            Object[] nameOut = new Object[1];
                                                                            // The name's second argument is codes[37] ORed with
                                                                            // 0x23e2. Case -28 uses the same byte ORed with
                                                                            // 0x23e4, so the two names can differ while the
                                                                            // owner class is the same.
                                                                            decodeString(nameSelector, (short) (nameSelector | 0x23e2), (short) 19777, nameOut);
                                                                            ownerClass.getMethod((String) nameOut[0], byteArrayClass)
                                                                                    .invoke(receiver, callArgs);
                                                                            break advance;
                                                                        } catch (Throwable thrown) {
                                                                            Throwable wrapped = thrown;
                                                                            Throwable cause = wrapped.getCause();
                                                                            if (cause != null) {
                                                                                throw cause;
                                                                            }
                                                                            throw wrapped;
                                                                        }
                                                                    } catch (Throwable thrown) {
                                                                        caughtError = thrown;
                                                                        break localFail;
                                                                    }
                                                                // Builds an object with the no-argument constructor
                                                                // of a class decoded from 9178 and 19817, and stores
                                                                // it the same way as case -24.
                                                                case -2:
                                                                    {
                                                                        Object created;
                                                                        try {
                                                                            byte classSelector = (byte) codeTable[387];
                                                                            Object[] classOut = new Object[1];
                                                                            decodeString(classSelector, (short) 9178, (short) 19817, classOut);
                                                                            created = Class.forName((String) classOut[0])
                                                                                    .getDeclaredConstructor(null)
                                                                                    .newInstance(null);
                                                                        } catch (Throwable thrown) {
                                                                            try {
                                                                                Throwable wrapped = thrown;
                                                                                Throwable cause = wrapped.getCause();
                                                                                if (cause != null) {
                                                                                    throw cause;
                                                                                }
                                                                                throw wrapped;
                                                                            } catch (Throwable rethrown) {
                                                                                caughtError = rethrown;
                                                                                break localFail;
                                                                            }
                                                                        }
                                                                        try {
                                                                            state.getSha256Hash = created;
                                                                            break;
                                                                        } catch (Throwable thrown) {
                                                                            caughtError = thrown;
                                                                            break localFail;
                                                                        }
                                                                    }
                                                                // Jumps to 1677.
                                                                case -1:
                                                                    pc = 1677;
                                                                    continue;
                                                                // A case value with no case does nothing but move
                                                                // the counter to pc + 1.
                                                                default:
                                                                    break advance;
                                                            }
                                                            // The plain breaks from cases -24, -15, -4 and -2
                                                            // arrive here after their object is already in
                                                            // getSha256Hash.
                                                            try {
                                                                state.valueOf(6);
                                                                break advance;
                                                            } catch (Throwable thrown) {
                                                                caughtError = thrown;
                                                                break localFail;
                                                            }
                                                        }
                                                        // Reached only through break pushLocal. The int
                                                        // already in state.AckType is handed on with
                                                        // valueOf(51).
                                                        try {
                                                            state.valueOf(51);
                                                            break advance;
                                                        } catch (Throwable thrown) {
                                                            caughtError = thrown;
                                                        }
                                                    }
                                                    // A failure in the pushLocal tail and every break
                                                    // localFail arrive here. caughtError becomes error,
                                                    // and the handler decides.
                                                    error = caughtError;
                                                    break handle;
                                                }
                                                // Reached only through break storeResult from cases
                                                // -41 and -40, with their result already in
                                                // getSha256Hash.
                                                try {
                                                    state.valueOf(6);
                                                    break advance;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break fail;
                                                }
                                            }
                                            // Reached only through break pushInner. valueOf(51)
                                            // follows the constant or static field that case left
                                            // in state.AckType.
                                            try {
                                                try {
                                                    state.valueOf(51);
                                                    break advance;
                                                } catch (Throwable thrown) {
                                                    innerError = thrown;
                                                }
                                            } catch (Throwable thrown) {
                                                error = thrown;
                                                break fail;
                                            }
                                        }
                                        try {
                                            // Both break innerFail and a failure in the pushInner
                                            // tail arrive here with innerError set.
                                            error = innerError;
                                            break handle;
                                        } catch (Throwable thrown) {
                                            error = thrown;
                                            break fail;
                                        }
                                    }
                                    // Reached only through break pushOuter. If valueOf(51) fails,
                                    // error is set and control falls out of the fail block
                                    // straight into the handler.
                                    try {
                                        state.valueOf(51);
                                        break advance;
                                    } catch (Throwable thrown) {
                                        error = thrown;
                                    }
                                }
                            }
                            // Errors raised inside a guarded range continue at its handler; any other error propagates.
                            byte errorSelector = (byte) codeTable[387];
                            // The handler sees next, which is pc + 1 unless the failing case
                            // assigned it first. The ranges below therefore refer to the
                            // instruction after the one that failed.
                            Object[] errorClassOut = new Object[1];
                            decodeString(errorSelector, (short) 9185, (short) 580, errorClassOut);
                            // An error of the decoded class with next from 867 to 871 resumes at
                            // 871. For example, a matching error at pc 868 gives next 869, which
                            // is in range, so the counter moves to 871. A non-matching error, or
                            // one outside the range, goes on to the second test.
                            if (Class.forName((String) errorClassOut[0]).isInstance(error) && next >= 867 && next <= 871) {
                                next = 871;
                            } else {
                                // Any error, whatever its class, with next from 1832 to 1835
                                // resumes at 1829. All others leave the interpreter and, through
                                // the outer catch, the method. A failure at pc 1834 gives next
                                // 1835 and counter 1829, while one at pc 900 is rethrown.
                                if (next < 1832 || next > 1835) {
                                    throw error;
                                }
                                next = 1829;
                            }
                            // Before resuming, the error object is placed in getSha256Hash and
                            // valueOf(77) is called, so it is in state when the resume point runs.
                            state.getSha256Hash = error;
                            state.valueOf(77);
                        }
                        // Reached by every break advance and by each absorbed error. Cases that
                        // used continue skipped this line with pc already set.
                        pc = next;
                    }
                }
            }
            // Reached only when finding, calling or parsing the opcode list failed; the
            // interpreter loop never gets here.
            Throwable loadError = failure;
            Throwable cause = loadError.getCause();
            // A failed reflective call leaves an InvocationTargetException in failure. Throwing
            // its cause gives the caller the target's own exception, while a failure without a
            // cause is thrown as it is.
            if (cause != null) {
                throw cause;
            }
            throw loadError;
        } catch (Throwable undeclared) {
            // Every throwable, checked or not, leaves through rethrow, so the method declares
            // no throws clause.
            throw rethrow(undeclared);
        }
    }
}
