/*
 * Computes an int from a char and a String from a String by running a list of opcodes on an equals
 * object built for each call. The opcode list, and every class and method name used along the way,
 * are Strings read from the one-element out-arrays of calls to a, which receive two shorts and a
 * key byte taken from the static component2 table. Each interpreting method works in the same
 * order. First a reflective call returns an Object[]. Each element is then turned into an int
 * through two more reflective calls. Finally a loop dispatches on the int that vm.values returns
 * for the current opcode. The statics AckType and copy are written and read by opcodes in both
 * methods, so values carry over between calls and between the two methods. In both interpreting
 * methods, every Throwable ends up at rethrow$.
 */
package com.evraren.mobile.sdk.c;

public final class CertificatePinningData {
    private static boolean CertificatePinningData;
    /**
     * Key table for every call to a in this class. Both interpreting methods read index 3272, so
     * it must hold at least 3273 bytes before either runs, and valueOf(String) also reads index
     * 2008. While it is still null, the first read throws a NullPointerException, which the outer
     * catch hands to rethrow$.
     */
    private static byte[] component2 = null;
    private static boolean getEntries;
    /**
     * OR'ed into the constants 0x1c4 and 0x1c1 that are passed to a as second arguments, so its
     * value feeds into those calls. OR can only add bits, so the bits of each constant stay set
     * whatever this field holds.
     */
    private static int getServerDomain;
    private static char[] valueOf;
    /**
     * Holds a value across calls. Opcode -26 in getEntries(char) and -16 in valueOf(String) store
     * an int from vm.CertificatePinningData here. Opcodes -32 and -23 load it back into
     * vm.AckType, so a value saved by one call can be read by a later call of either method.
     */
    private static int AckType;
    /**
     * Second slot that keeps its value between calls. Opcode -33 in getEntries(char) and -24 in
     * valueOf(String) store into it, and -25 and -15 load it into vm.AckType before vm.values(36)
     * is called.
     */
    private static int copy;

    /**
     * Runs an opcode program on an equals built from c and returns vm.CertificatePinningData when
     * opcode -21 is reached. The program is the Object[] returned by a reflective call on the
     * String receiver, with the String argument as its only argument. If the program never reaches
     * -21 and pc moves past the end of opcodes, for example when the Object[] is empty and
     * opcodes[0] is read, ArrayIndexOutOfBoundsException is thrown and goes to rethrow$ like every
     * other failure.
     */
    private static int getEntries(char c) {
        try {
            // vm is rebuilt from c on each call. Values meant to outlive a call are kept in the
            // statics AckType and copy, not in this local.
            equals vm = new equals(c);
            byte[] key = component2;
            // The key for receiver is component2[3272]. The argument below uses the same byte plus
            // one, so the two calls to a differ in their shorts and key.
            byte receiverKey = (byte) key[3272];
            Object[] receiverOut = new Object[1];
            a((short) 878, (short) 97, receiverKey, receiverOut);
            String receiver = (String) receiverOut[0];
            // Kept in a local because 322 is passed again with typeOffset several times: for the
            // reflective target type, for that method's parameter type and for the parameter type
            // in the opcode loop.
            short offset = (short) 322;
            // The byte cast wraps, so a key byte of 127 plus one gives -128, not 128.
            byte argumentKey = (byte) (key[3272] + 1);
            Object[] argumentOut = new Object[1];
            a(offset, (short) 517, argumentKey, argumentOut);
            String argument = (String) argumentOut[0];
            // Every catch in this method assigns failure before control leaves decode or run. The
            // code after the decode block throws failure's cause if it has one, and failure itself
            // otherwise.
            Throwable failure;
            decode: {
                short typeOffset;
                Object[] parts;
                try {
                    Object[] args = {argument};
                    // 322 | 0xb4 is 502, since 0x142 | 0x0b4 = 0x1f6. typeOffset is declared
                    // outside the try because the opcode loop reuses it.
                    typeOffset = (short) (offset | 0xb4);
                    byte typeKey = (byte) key[16];
                    Object[] typeOut = new Object[1];
                    // This call and the one for paramOut pass the same arguments and key, so the
                    // method lookup uses the resolved type both as the declaring class and as its
                    // single parameter type.
                    a(offset, typeOffset, typeKey, typeOut);
                    Class<?> type = Class.forName((String) typeOut[0]);
                    byte nameKey = (byte) key[6];
                    Object[] nameOut = new Object[1];
                    // The method name uses key byte component2[6], unlike the type lookups, which
                    // use component2[16].
                    a((short) 337, (short) 513, nameKey, nameOut);
                    String methodName = (String) nameOut[0];
                    byte paramKey = (byte) key[16];
                    Class[] paramTypes = new Class[1];
                    Object[] paramOut = new Object[1];
                    a(offset, typeOffset, paramKey, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    // invoke runs on receiver, a String, with the String argument. It succeeds
                    // only if the resolved type accepts a String both as target and as argument;
                    // otherwise IllegalArgumentException goes to the catch. A result that is not
                    // an Object[] fails the cast inside the same try.
                    parts = (Object[]) type.getMethod(methodName, paramTypes).invoke(receiver, args);
                } catch (Throwable thrown) {
                    // parts stays unassigned here, so decode is left before the opcode loop and
                    // control goes straight to the unwrap-and-rethrow code.
                    failure = thrown;
                    break decode;
                }
                // Turn each part into an opcode, then interpret the opcodes on vm.
                int[] opcodes = new int[parts.length];
                // index walks parts in order. The run loop first fills opcodes and reaches the
                // interpreter only once index equals parts.length, so a failure converting any
                // element means no opcode runs.
                int index = 0;
                run: while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            Object[] args = {part};
                            short helperOffset = (short) 341;
                            // 341 | 0xa0 is 501 (0x155 | 0x0a0 = 0x1f5). valueType below is looked
                            // up with the same 341, 501 and table[16].
                            short helperEnd = (short) (helperOffset | 0xa0);
                            byte[] table = component2;
                            byte helperKey = (byte) table[16];
                            Object[] helperOut = new Object[1];
                            a(helperOffset, helperEnd, helperKey, helperOut);
                            // helper supplies a static method that turns the part into an object.
                            // A no-arg method found on valueType, which is resolved from identical
                            // a arguments, then turns that object into the int opcode.
                            Class<?> helper = Class.forName((String) helperOut[0]);
                            short nameOffset = (short) 357;
                            byte nameKey = (byte) table[64];
                            Object[] nameOut = new Object[1];
                            // 357 | 0x9a is 511 (0x165 | 0x09a = 0x1ff).
                            a(nameOffset, (short) (nameOffset | 0x9a), nameKey, nameOut);
                            String methodName = (String) nameOut[0];
                            byte paramKey = (byte) table[16];
                            Class[] paramTypes = new Class[1];
                            Object[] paramOut = new Object[1];
                            // The parameter type is the class from the decode step, not the
                            // runtime class of part, so part must be assignable to it or invoke
                            // throws.
                            a(offset, typeOffset, paramKey, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            // invoke with a null target requires the method to be static. part is
                            // passed unchanged as its only argument.
                            Object value = helper.getMethod(methodName, paramTypes).invoke(null, args);
                            byte valueTypeKey = (byte) table[16];
                            Object[] valueTypeOut = new Object[1];
                            a(helperOffset, helperEnd, valueTypeKey, valueTypeOut);
                            Class<?> valueType = Class.forName((String) valueTypeOut[0]);
                            // Depends on the static getServerDomain. Whatever that field holds,
                            // the result keeps the bits of 0x1c4 (452) set.
                            short valueEnd = (short) (getServerDomain | 0x1c4);
                            byte valueKey = (byte) table[0];
                            Object[] valueOut = new Object[1];
                            a((short) 363, valueEnd, valueKey, valueOut);
                            // The result is cast to Integer and unboxed. A null result throws
                            // NullPointerException inside the try, so it ends the run as a failure
                            // like any reflective error.
                            opcode = (Integer) valueType.getMethod((String) valueOut[0], null).invoke(value, null);
                        } catch (Throwable thrown) {
                            // This plain break leaves the run loop itself, skipping interpretation
                            // entirely.
                            failure = thrown;
                            break;
                        }
                        // Opcodes keep the order of parts, so pc indexes them directly.
                        opcodes[index] = opcode;
                        index++;
                        continue;
                    }
                    // Execution always starts at the first opcode. pc is an index into opcodes,
                    // and every jump target below is such an index.
                    int pc = 0;
                    while (true) {
                        // next is the fall-through target. The default case uses it, as do the
                        // branch-if-zero cases when they do not branch.
                        int next = pc + 1;
                        // The int returned by vm.values for the stored opcode selects the case;
                        // the stored value itself is never compared with a label.
                        int op = vm.values(opcodes[pc]);
                        // pc is preset to 30 before dispatch, so a case that continues without
                        // assigning pc, such as -36, resumes at index 30.
                        pc = 30;
                        int register;
                        // Labels run from -51 to -1 with none missing. Most cases are
                        // unconditional jumps, some test vm.CertificatePinningData after a
                        // vm.values call, and any other value takes default and steps to next.
                        switch (op) {
                            // Unconditional jump: the number assigned to pc is the index of the
                            // next opcode to dispatch. The other one-line cases below work the
                            // same way.
                            case -51:
                                pc = 114;
                                continue;
                            case -50:
                                {
                                    // vm.values(52) runs before the test. Any result other than 54
                                    // leaves the switch, so pc becomes 11; exactly 54 jumps to 9.
                                    vm.values(52);
                                    if (vm.CertificatePinningData != 54) {
                                        break;
                                    }
                                    pc = 9;
                                    continue;
                                }
                            case -49:
                                pc = 109;
                                continue;
                            case -48:
                                {
                                    vm.values(52);
                                    int flag = vm.CertificatePinningData;
                                    // flag != 0 && flag == 1 reduces to flag == 1. A 1 jumps to
                                    // 25, and any other value, 0 included, jumps to 21.
                                    if (flag != 0 && flag == 1) {
                                        pc = 25;
                                        continue;
                                    }
                                    pc = 21;
                                    continue;
                                }
                            case -47:
                                pc = 104;
                                continue;
                            case -46:
                                {
                                    vm.values(52);
                                    // This branch tests for inequality: any value other than 30
                                    // goes to 56, and exactly 30 goes to 16.
                                    if (vm.CertificatePinningData != 30) {
                                        next = 56;
                                        pc = next;
                                        continue;
                                    }
                                    pc = 16;
                                    continue;
                                }
                            case -45:
                                pc = 5;
                                continue;
                            case -44:
                                pc = 103;
                                continue;
                            case -43:
                                {
                                    // Branch-if-zero: after vm.values(43), a 0 in
                                    // vm.CertificatePinningData sends control to 102, and anything
                                    // else falls through to pc + 1. The cases below repeat this
                                    // pattern with other arguments and targets.
                                    vm.values(43);
                                    if (vm.CertificatePinningData == 0) {
                                        next = 102;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -42:
                                pc = 34;
                                continue;
                            case -41:
                                pc = 92;
                                continue;
                            case -40:
                                {
                                    vm.values(43);
                                    if (vm.CertificatePinningData == 0) {
                                        next = 91;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -39:
                                pc = 1;
                                continue;
                            case -38:
                                pc = 81;
                                continue;
                            case -37:
                                {
                                    vm.values(43);
                                    if (vm.CertificatePinningData == 0) {
                                        next = 80;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -36:
                                // Relies on the 30 preset before the switch, so -36 acts as a jump
                                // to index 30.
                                continue;
                            case -35:
                                pc = 69;
                                continue;
                            case -34:
                                {
                                    vm.values(71);
                                    if (vm.CertificatePinningData == 0) {
                                        next = 68;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -33:
                                {
                                    // vm.AckType is set to 1 before vm.values(2) and the single
                                    // vm.values(41) read. The int then left in
                                    // vm.CertificatePinningData is saved in the static copy.
                                    vm.AckType = 1;
                                    vm.values(2);
                                    vm.values(41);
                                    copy = vm.CertificatePinningData;
                                    pc = next;
                                    continue;
                                }
                            case -32:
                                {
                                    // Loads the static AckType into vm.AckType and calls
                                    // vm.values(36). -25 does the same with copy.
                                    register = AckType;
                                    vm.AckType = register;
                                    vm.values(36);
                                    pc = next;
                                    continue;
                                }
                            case -31:
                                pc = 21;
                                continue;
                            case -30:
                                {
                                    vm.values(87);
                                    if (vm.CertificatePinningData == 0) {
                                        next = 59;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -29:
                                pc = 105;
                                continue;
                            case -28:
                                pc = 107;
                                continue;
                            case -27:
                                {
                                    vm.values(43);
                                    if (vm.CertificatePinningData == 0) {
                                        next = 55;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -26:
                                {
                                    vm.AckType = 1;
                                    vm.values(2);
                                    vm.values(41);
                                    // Same read sequence as -33, but the int is kept in the static
                                    // AckType instead of copy.
                                    AckType = vm.CertificatePinningData;
                                    pc = next;
                                    continue;
                                }
                            case -25:
                                {
                                    register = copy;
                                    vm.AckType = register;
                                    vm.values(36);
                                    pc = next;
                                    continue;
                                }
                            case -24:
                                pc = 70;
                                continue;
                            case -23:
                                {
                                    // After vm.values(32), the object in vm.component2 is thrown.
                                    // If it is not a Throwable, the cast throws ClassCastException
                                    // instead. Either way the exception goes straight to the outer
                                    // catch and rethrow$, skipping the getCause unwrapping used
                                    // for reflective failures.
                                    vm.values(32);
                                    throw (Throwable) vm.component2;
                                }
                            case -22:
                                {
                                    // 1298 and 484 go to a with key byte component2[16]. The class
                                    // named by the result needs a no-arg constructor that is
                                    // declared and accessible from here, or newInstance throws and
                                    // the run ends as a failure.
                                    short ctorOffset = (short) 1298;
                                    short ctorEnd = (short) 484;
                                    Object instance;
                                    try {
                                        byte ctorKey = (byte) component2[16];
                                        Object[] ctorOut = new Object[1];
                                        a(ctorOffset, ctorEnd, ctorKey, ctorOut);
                                        instance = Class.forName((String) ctorOut[0]).getDeclaredConstructor(null)
                                                .newInstance(null);
                                    } catch (Throwable thrown) {
                                        failure = thrown;
                                        // break run skips the rest of the program. If the
                                        // constructor itself threw, the code after the loop
                                        // unwraps the InvocationTargetException so the
                                        // constructor's own exception is the one thrown.
                                        break run;
                                    }
                                    // The new object goes into vm.getSha256Hash, followed by
                                    // vm.values(1). valueOf(String) uses this same pair for every
                                    // object it produces.
                                    vm.getSha256Hash = instance;
                                    vm.values(1);
                                    pc = next;
                                    continue;
                                }
                            case -21:
                                {
                                    // The only normal exit: after vm.values(97), the int in
                                    // vm.CertificatePinningData is this method's result.
                                    vm.values(97);
                                    return vm.CertificatePinningData;
                                }
                            case -20:
                                pc = 82;
                                continue;
                            case -19:
                                {
                                    vm.values(87);
                                    if (vm.CertificatePinningData == 0) {
                                        next = 33;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -18:
                                pc = 37;
                                continue;
                            case -17:
                                pc = 60;
                                continue;
                            case -16:
                                {
                                    vm.values(86);
                                    if (vm.CertificatePinningData == 0) {
                                        next = 29;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -15:
                                pc = 44;
                                continue;
                            case -14:
                                pc = 110;
                                continue;
                            case -13:
                                pc = 112;
                                continue;
                            case -12:
                                {
                                    vm.values(87);
                                    if (vm.CertificatePinningData == 0) {
                                        next = 20;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -11:
                                pc = 25;
                                continue;
                            case -10:
                                pc = 46;
                                continue;
                            case -9:
                                {
                                    vm.values(86);
                                    if (vm.CertificatePinningData == 0) {
                                        next = 15;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -8:
                                pc = 42;
                                continue;
                            case -7:
                                pc = 115;
                                continue;
                            case -6:
                                pc = 117;
                                continue;
                            case -5:
                                {
                                    vm.values(87);
                                    if (vm.CertificatePinningData == 0) {
                                        next = 8;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -4:
                                // Leaves the switch, so pc is set to 11 below.
                                break;
                            case -3:
                                pc = 93;
                                continue;
                            case -2:
                                {
                                    vm.values(86);
                                    if (vm.CertificatePinningData == 0) {
                                        next = 4;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -1:
                                pc = 39;
                                continue;
                            default:
                                pc = next;
                                continue;
                        }
                        // Reached only by leaving the switch, through case -4 or case -50 when its
                        // value is not 54. Both resume at index 11.
                        pc = 11;
                    }
                }
            }
            // Method.invoke and Constructor.newInstance wrap an exception thrown by the called
            // code in InvocationTargetException, whose cause is that exception, so the cause is
            // thrown when present. Otherwise failure itself, for example ClassNotFoundException or
            // ClassCastException, is thrown as is.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Every Throwable from the body is passed to rethrow$, and its return value is thrown.
            // This covers the exception thrown by opcode -23, the unwrapped failures above and any
            // array or cast error.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Boxes c into a one-element Object[] and passes it, two int constants and the current time to
     * the four-argument getEntries overload. The (int) cast keeps only the low 32 bits of the
     * milliseconds, so that value can be negative. The result must be a non-null Integer to be
     * unboxed.
     */
    private static int valueOf(char c) {
        return ((Integer) getEntries(new Object[]{Character.valueOf(c)}, -1777649477, 1777649478,
                (int) System.currentTimeMillis())).intValue();
    }

    /**
     * Same decode-then-interpret structure as getEntries(char), run on an equals made from s, and
     * it returns the String in vm.component2 when opcode -12 runs. Its opcodes can also create
     * objects, call methods on objects read from vm, convert an int through a static method and
     * call toString. Each object produced is stored in vm.getSha256Hash.
     */
    public static String valueOf(String s) {
        try {
            equals vm = new equals(s);
            byte[] key = component2;
            byte receiverKey = (byte) key[3272];
            Object[] receiverOut = new Object[1];
            // Only the receiver's arguments, 2440 and 234, differ from getEntries(char). argument,
            // the decode-step type and the opcode conversion use the same a arguments as there.
            a((short) 2440, (short) 234, receiverKey, receiverOut);
            String receiver = (String) receiverOut[0];
            short offset = (short) 322;
            byte argumentKey = (byte) (key[3272] + 1);
            Object[] argumentOut = new Object[1];
            a(offset, (short) 517, argumentKey, argumentOut);
            String argument = (String) argumentOut[0];
            Throwable failure;
            decode: {
                short typeOffset;
                Object[] parts;
                try {
                    Object[] args = {argument};
                    // Again 502. Cases -9 and -2 below reuse it, as a parameter type and as a
                    // target type.
                    typeOffset = (short) (offset | 0xb4);
                    byte typeKey = (byte) key[16];
                    Object[] typeOut = new Object[1];
                    a(offset, typeOffset, typeKey, typeOut);
                    Class<?> type = Class.forName((String) typeOut[0]);
                    byte nameKey = (byte) key[6];
                    Object[] nameOut = new Object[1];
                    a((short) 337, (short) 513, nameKey, nameOut);
                    String methodName = (String) nameOut[0];
                    byte paramKey = (byte) key[16];
                    Class[] paramTypes = new Class[1];
                    Object[] paramOut = new Object[1];
                    a(offset, typeOffset, paramKey, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    // A receiver or argument that the resolved method rejects, or a result that is
                    // not an Object[], sends control to the catch before any opcode exists.
                    parts = (Object[]) type.getMethod(methodName, paramTypes).invoke(receiver, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                // Turn each part into an opcode, then interpret the opcodes on vm.
                int[] opcodes = new int[parts.length];
                // As in getEntries(char), every part is converted before the first opcode runs, so
                // a conversion failure means the program never starts.
                int index = 0;
                run: while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            Object[] args = {part};
                            short helperOffset = (short) 341;
                            short helperEnd = (short) (helperOffset | 0xa0);
                            byte[] table = component2;
                            byte helperKey = (byte) table[16];
                            Object[] helperOut = new Object[1];
                            a(helperOffset, helperEnd, helperKey, helperOut);
                            Class<?> helper = Class.forName((String) helperOut[0]);
                            short nameOffset = (short) 357;
                            byte nameKey = (byte) table[64];
                            Object[] nameOut = new Object[1];
                            a(nameOffset, (short) (nameOffset | 0x9a), nameKey, nameOut);
                            String methodName = (String) nameOut[0];
                            byte paramKey = (byte) table[16];
                            Class[] paramTypes = new Class[1];
                            Object[] paramOut = new Object[1];
                            a(offset, typeOffset, paramKey, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object value = helper.getMethod(methodName, paramTypes).invoke(null, args);
                            byte valueTypeKey = (byte) table[16];
                            Object[] valueTypeOut = new Object[1];
                            a(helperOffset, helperEnd, valueTypeKey, valueTypeOut);
                            Class<?> valueType = Class.forName((String) valueTypeOut[0]);
                            // Depends on getServerDomain in the same way as in getEntries(char),
                            // keeping the bits of 0x1c4 set.
                            short valueEnd = (short) (getServerDomain | 0x1c4);
                            byte valueKey = (byte) table[0];
                            Object[] valueOut = new Object[1];
                            a((short) 363, valueEnd, valueKey, valueOut);
                            opcode = (Integer) valueType.getMethod((String) valueOut[0], null).invoke(value, null);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        opcodes[index] = opcode;
                        index++;
                        continue;
                    }
                    // pc starts at 0. Jump targets below are indices into opcodes, and they are
                    // unrelated to the targets in getEntries(char).
                    int pc = 0;
                    while (true) {
                        // There is no preset pc here, so every case that neither jumps nor returns
                        // ends at pc = next after its tail.
                        int next = pc + 1;
                        // Three nested labeled blocks give the cases shared tails. break store
                        // writes result into vm.getSha256Hash and a plain break out of the switch
                        // writes created there, each followed by vm.values(1). break setAck copies
                        // register into vm.AckType and calls vm.values(36). Every path then leaves
                        // step and sets pc to next.
                        step: {
                            int register;
                            setAck: {
                                Object result;
                                store: {
                                    Object created;
                                    // Labels run from -31 to -1 with none missing, and the same
                                    // numbers mean different operations than in getEntries(char).
                                    // Any other value takes default.
                                    switch (vm.values(opcodes[pc])) {
                                        case -31:
                                            pc = 77;
                                            continue;
                                        case -30:
                                            {
                                                vm.values(52);
                                                // Inequality test: anything other than 11 jumps to
                                                // 32, and exactly 11 jumps to 68.
                                                if (vm.CertificatePinningData != 11) {
                                                    pc = 32;
                                                    continue;
                                                }
                                                pc = 68;
                                                continue;
                                            }
                                        case -29:
                                            pc = 72;
                                            continue;
                                        case -28:
                                            {
                                                vm.values(52);
                                                int flag = vm.CertificatePinningData;
                                                // next is overwritten before the test, so a value
                                                // other than 1 resumes at 25 through break step, not
                                                // at pc + 1. A 1 jumps to 48.
                                                next = 25;
                                                if (flag != 0 && flag == 1) {
                                                    pc = 48;
                                                    continue;
                                                }
                                                break step;
                                            }
                                        case -27:
                                            pc = 78;
                                            continue;
                                        case -26:
                                            pc = 80;
                                            continue;
                                        case -25:
                                            {
                                                vm.values(71);
                                                // Branch-if-zero after vm.values(71): 0 jumps to 67,
                                                // and anything else falls through to next.
                                                if (vm.CertificatePinningData == 0) {
                                                    pc = 67;
                                                    continue;
                                                }
                                                break step;
                                            }
                                        case -24:
                                            {
                                                vm.AckType = 1;
                                                vm.values(2);
                                                vm.values(41);
                                                // The int from vm.values(41) is saved in the static
                                                // copy, which -15 here and -25 in getEntries(char)
                                                // read back.
                                                copy = vm.CertificatePinningData;
                                                break step;
                                            }
                                        case -23:
                                            // The static AckType goes through the setAck tail into
                                            // vm.AckType.
                                            register = AckType;
                                            break setAck;
                                        case -22:
                                            pc = 15;
                                            continue;
                                        case -21:
                                            pc = 57;
                                            continue;
                                        case -20:
                                            {
                                                vm.values(43);
                                                // Branch-if-zero after vm.values(43): 0 jumps to 56,
                                                // otherwise next.
                                                if (vm.CertificatePinningData == 0) {
                                                    pc = 56;
                                                    continue;
                                                }
                                                break step;
                                            }
                                        case -19:
                                            pc = 35;
                                            continue;
                                        case -18:
                                            pc = 47;
                                            continue;
                                        case -17:
                                            {
                                                vm.values(43);
                                                // Same test with target 46.
                                                if (vm.CertificatePinningData == 0) {
                                                    pc = 46;
                                                    continue;
                                                }
                                                break step;
                                            }
                                        case -16:
                                            {
                                                vm.AckType = 1;
                                                vm.values(2);
                                                vm.values(41);
                                                // Same sequence as -24, but the int lands in the
                                                // static AckType.
                                                AckType = vm.CertificatePinningData;
                                                break step;
                                            }
                                        case -15:
                                            // The static copy goes through the setAck tail into
                                            // vm.AckType.
                                            register = copy;
                                            break setAck;
                                        case -14:
                                            pc = 11;
                                            continue;
                                        case -13:
                                            pc = 1;
                                            continue;
                                        case -12:
                                            {
                                                vm.values(32);
                                                // The normal exit: after vm.values(32),
                                                // vm.component2 is returned as the result. A
                                                // non-String there throws ClassCastException, which
                                                // goes to rethrow$.
                                                return (String) vm.component2;
                                            }
                                        case -11:
                                            {
                                                vm.AckType = 1;
                                                vm.values(2);
                                                vm.values(3);
                                                // toString is called on the single object read
                                                // through vm.values(3). A null there throws
                                                // NullPointerException outside any reflective try,
                                                // so it goes directly to rethrow$.
                                                result = vm.component2.toString();
                                                break store;
                                            }
                                        case -10:
                                            pc = 38;
                                            continue;
                                        case -9:
                                            {
                                                // vm.AckType is 2 here, matching the two
                                                // vm.values(3) reads that follow: the first gives
                                                // the target and the second the operand.
                                                vm.AckType = 2;
                                                vm.values(2);
                                                vm.values(3);
                                                Object target = vm.component2;
                                                vm.values(3);
                                                Object operand = vm.component2;
                                                try {
                                                    Object[] args = {operand};
                                                    byte[] table = component2;
                                                    byte typeKey = (byte) table[16];
                                                    Object[] typeOut = new Object[1];
                                                    // 2011, 495 and table[16] are the same a arguments
                                                    // that case -3 uses to choose the class it
                                                    // instantiates.
                                                    a((short) 2011, (short) 495, typeKey, typeOut);
                                                    Class<?> type = Class.forName((String) typeOut[0]);
                                                    short nameOffset = (short) 2040;
                                                    byte nameKey = (byte) table[2008];
                                                    Object[] nameOut = new Object[1];
                                                    // 2040 & 0xa00 is 512 (0x7f8 & 0xa00 = 0x200). The
                                                    // key byte comes from table[2008].
                                                    a(nameOffset, (short) (nameOffset & 0xa00), nameKey, nameOut);
                                                    String methodName = (String) nameOut[0];
                                                    byte paramKey = (byte) table[16];
                                                    Class[] paramTypes = new Class[1];
                                                    Object[] paramOut = new Object[1];
                                                    // The parameter type is the decode-step class from
                                                    // offset and typeOffset, so operand must be
                                                    // assignable to it.
                                                    a(offset, typeOffset, paramKey, paramOut);
                                                    paramTypes[0] = Class.forName((String) paramOut[0]);
                                                    // The returned object, which may be null, becomes
                                                    // result and is stored by the store tail.
                                                    result = type.getMethod(methodName, paramTypes).invoke(target, args);
                                                    break store;
                                                } catch (Throwable thrown) {
                                                    failure = thrown;
                                                    // Any lookup or invocation failure ends the program
                                                    // and goes to the unwrap-and-rethrow code.
                                                    break run;
                                                }
                                            }
                                        case -8:
                                            {
                                                vm.AckType = 1;
                                                vm.values(2);
                                                vm.values(41);
                                                // The int from vm.values(41) is boxed into args for
                                                // the static method chosen below, which is looked up
                                                // with int.class as its only parameter.
                                                int number = vm.CertificatePinningData;
                                                Object converted;
                                                try {
                                                    Object[] args = {number};
                                                    short helperOffset = (short) 341;
                                                    byte[] table = component2;
                                                    byte helperKey = (byte) table[16];
                                                    Object[] helperOut = new Object[1];
                                                    a(helperOffset, (short) (helperOffset | 0xa0), helperKey, helperOut);
                                                    // The same helper class, from 341, 501 and
                                                    // table[16], that turns parts into opcodes.
                                                    Class<?> helper = Class.forName((String) helperOut[0]);
                                                    // The bits of 0x1c1 always stay set, and
                                                    // getServerDomain adds its own.
                                                    short nameEnd = (short) (getServerDomain | 0x1c1);
                                                    byte nameKey = (byte) table[31];
                                                    Object[] nameOut = new Object[1];
                                                    a((short) 2723, nameEnd, nameKey, nameOut);
                                                    converted = helper.getMethod((String) nameOut[0], int.class).invoke(null, args);
                                                } catch (Throwable thrown) {
                                                    failure = thrown;
                                                    break run;
                                                }
                                                // The converted object is stored like every produced
                                                // value.
                                                vm.getSha256Hash = converted;
                                                vm.values(1);
                                                break step;
                                            }
                                        case -7:
                                            pc = 73;
                                            continue;
                                        case -6:
                                            pc = 75;
                                            continue;
                                        case -5:
                                            {
                                                vm.values(12);
                                                // Branch-if-zero after vm.values(12): 0 jumps to 14.
                                                if (vm.CertificatePinningData == 0) {
                                                    pc = 14;
                                                    continue;
                                                }
                                                break step;
                                            }
                                        case -4:
                                            pc = 58;
                                            continue;
                                        case -3:
                                            {
                                                short ctorOffset = (short) 2011;
                                                short ctorEnd = (short) 495;
                                                try {
                                                    // The class named by the result of a needs a
                                                    // declared no-arg constructor that this code can
                                                    // access.
                                                    byte ctorKey = (byte) component2[16];
                                                    Object[] ctorOut = new Object[1];
                                                    a(ctorOffset, ctorEnd, ctorKey, ctorOut);
                                                    created = Class.forName((String) ctorOut[0]).getDeclaredConstructor(null)
                                                            .newInstance(null);
                                                    // This plain break leaves only the switch and
                                                    // reaches the tail that stores created.
                                                    break;
                                                } catch (Throwable thrown) {
                                                    failure = thrown;
                                                    break run;
                                                }
                                            }
                                        case -2:
                                            {
                                                // Reads one object through vm.values(3) and calls a
                                                // no-arg method on it. The method is looked up on
                                                // the decode-step class, so the object must be an
                                                // instance of that class or invoke throws.
                                                vm.AckType = 1;
                                                vm.values(2);
                                                vm.values(3);
                                                Object target = vm.component2;
                                                try {
                                                    byte[] table = component2;
                                                    byte typeKey = (byte) table[16];
                                                    Object[] typeOut = new Object[1];
                                                    a(offset, typeOffset, typeKey, typeOut);
                                                    Class<?> type = Class.forName((String) typeOut[0]);
                                                    short nameOffset = (short) 370;
                                                    byte nameKey = (byte) table[31];
                                                    Object[] nameOut = new Object[1];
                                                    // 370 | 0x89 is 507 (0x172 | 0x089 = 0x1fb). The key
                                                    // byte is table[31].
                                                    a(nameOffset, (short) (nameOffset | 0x89), nameKey, nameOut);
                                                    created = type.getMethod((String) nameOut[0], null).invoke(target, null);
                                                    break;
                                                } catch (Throwable thrown) {
                                                    failure = thrown;
                                                    break run;
                                                }
                                            }
                                        case -1:
                                            pc = 28;
                                            continue;
                                        default:
                                            // Unknown values do nothing but step to next.
                                            break step;
                                    }
                                    // Shared tail for -3 and -2: the new object or call result
                                    // goes into vm.getSha256Hash.
                                    vm.getSha256Hash = created;
                                    vm.values(1);
                                    break step;
                                }
                                // Shared tail for -11 and -9.
                                vm.getSha256Hash = result;
                                vm.values(1);
                                break step;
                            }
                            // Shared tail for -23 and -15: register, taken from the static AckType
                            // or copy, is passed to vm through vm.AckType and vm.values(36).
                            vm.AckType = register;
                            vm.values(36);
                        }
                        pc = next;
                    }
                }
            }
            // Throws the exception wrapped by a failed reflective call when there is one, and
            // otherwise the failure itself.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Every Throwable, including the unwrapped causes thrown just above, is passed to
            // rethrow$, and its return value is thrown.
            throw rethrow$(undeclared);
        }
    }
}
