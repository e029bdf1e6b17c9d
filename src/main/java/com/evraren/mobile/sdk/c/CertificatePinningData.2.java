/*
 * Two interpreters, CertificatePinningData(Object[]) and valueOf, are reached through the public
 * getEntries dispatcher, which picks one from the sum of its first two int arguments. Each
 * interpreter wraps its String arguments in a new equals instance and obtains a program string and
 * a separator string through calls to a that are keyed by bytes of the static component2 table. It
 * then turns the program into an int array through reflective calls on classes and methods whose
 * names also come from a. A loop then feeds each int to machine.values and branches on the
 * returned selector. The interpreters share the static ints AckType and copy, so a value stored by
 * one run is visible to later runs of either interpreter. CertificatePinningData ends by returning
 * a byte[] and valueOf by returning a String; any failure is rethrown through rethrow$.
 */
package com.evraren.mobile.sdk.c;

public final class CertificatePinningData {
    private static boolean CertificatePinningData;
    /**
     * Key table for every call to a: bytes at fixed indices (3272, 16, 6, 64, 0, 31, 12, 378,
     * 2008) become the third argument. It starts null, so it must be filled before getEntries is
     * used; otherwise the first read (table[3272]) throws NullPointerException inside the outer
     * try, and that exception goes to rethrow$.
     */
    private static byte[] component2 = null;
    private static boolean getEntries;
    /**
     * ORed into the second short passed to a when the unboxOffset and the -5 methodOffset are
     * built. With the value 0 these are 0x1c4 (452) and 0x1c1 (449); any other value changes those
     * arguments to a.
     */
    private static int getServerDomain;
    private static char[] valueOf;
    private static int values;
    /**
     * Written only by case -15 of valueOf, from machine.CertificatePinningData. It is read by case
     * -12 of CertificatePinningData and case -19 of valueOf, so it carries a value from one
     * interpreter run into later runs.
     */
    private static int AckType;
    /**
     * Written by case -13 of CertificatePinningData and case -20 of valueOf, and read only by case
     * -14 of valueOf, so it passes an int between runs and between the two interpreters.
     */
    private static int copy;

    // Decodes an encoded program, parses it into opcodes and runs it on an equals interpreter.
    private static Object CertificatePinningData(Object[] args) {
        // Every Throwable raised below is caught at the bottom and handed to rethrow$, and
        // whatever rethrow$ returns is what the caller sees thrown. This includes bad casts of
        // args and the cause rethrown after a failed reflective call.
        try {
            // args needs at least four String elements. A shorter array gives
            // ArrayIndexOutOfBoundsException and a non-String gives ClassCastException, and both
            // end at rethrow$.
            String first = (String) args[0];
            String second = (String) args[1];
            String third = (String) args[2];
            String fourth = (String) args[3];
            // Every opcode effect below reads or writes fields of this one instance, so the four
            // strings are the only per-call input to the run apart from the static fields.
            equals machine = new equals(first, second, third, fourth);
            byte[] table = component2;
            // Slot 0 of each one-element out array is read after the call to a and cast to String.
            // A null or non-String there fails the cast or the later lookup.
            byte programKey = (byte) table[3272];
            Object[] programOut = new Object[1];
            a((short) 4337, (short) 358, programKey, programOut);
            String program = (String) programOut[0];
            short baseOffset = (short) 322;
            // The argument key is the program key plus one, truncated to a byte; a table value of
            // 127 therefore wraps to -128.
            byte argumentKey = (byte) (table[3272] + 1);
            Object[] argumentOut = new Object[1];
            a(baseOffset, (short) 517, argumentKey, argumentOut);
            String argument = (String) argumentOut[0];
            // Every catch below assigns failure before it breaks out of decode or parse, and the
            // run loop leaves only by return or by one of those breaks. So failure is set whenever
            // control reaches the getCause call.
            Throwable failure;
            decode: {
                short typeOffset;
                Object[] tokens;
                try {
                    Object[] splitArgs = {argument};
                    // 322 | 0xb4 is 502 (binary 101000010 OR 010110100). The pair (322, 502) with
                    // key table[16] is reused throughout, both for the receiver class here and for
                    // each one-element parameter type array.
                    typeOffset = (short) (baseOffset | 0xb4);
                    byte classKey = (byte) table[16];
                    Object[] classOut = new Object[1];
                    a(baseOffset, typeOffset, classKey, classOut);
                    Class<?> programClass = Class.forName((String) classOut[0]);
                    byte methodKey = (byte) table[6];
                    Object[] methodOut = new Object[1];
                    a((short) 337, (short) 513, methodKey, methodOut);
                    String methodName = (String) methodOut[0];
                    byte typeKey = (byte) table[16];
                    Class[] parameterTypes = new Class[1];
                    Object[] typeOut = new Object[1];
                    a(baseOffset, typeOffset, typeKey, typeOut);
                    parameterTypes[0] = Class.forName((String) typeOut[0]);
                    // program is the receiver and argument the single argument. The result must be
                    // an Object[] or the cast fails, and that ClassCastException is caught just
                    // below like any reflective failure.
                    tokens = (Object[]) programClass.getMethod(methodName, parameterTypes).invoke(program, splitArgs);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                // Each token becomes one opcode at the same index. If tokens is empty, the run
                // loop's first read of opcodes[0] throws ArrayIndexOutOfBoundsException outside
                // any inner try, so it goes straight to rethrow$ without the getCause unwrapping.
                int[] opcodes = new int[tokens.length];
                int index = 0;
                // The first phase converts tokens while index is below tokens.length. Afterwards
                // control falls into the run loop, which never comes back here because it leaves
                // only by return or break parse.
                parse: while (true) {
                    if (index < tokens.length) {
                        Object token = tokens[index];
                        int intValue;
                        try {
                            Object[] parseArgs = {token};
                            short parseStart = (short) 341;
                            // 341 | 0xa0 is 501, so this pair (341, 501) with key table[16] is
                            // used both for the parser class and, at the valueOut step, for the
                            // class whose zero-argument method yields the int.
                            short parseEnd = (short) (parseStart | 0xa0);
                            byte[] currentTable = component2;
                            byte parserKey = (byte) currentTable[16];
                            Object[] parserOut = new Object[1];
                            a(parseStart, parseEnd, parserKey, parserOut);
                            Class<?> parserClass = Class.forName((String) parserOut[0]);
                            short methodOffset = (short) 357;
                            byte parseKey = (byte) currentTable[64];
                            Object[] parseOut = new Object[1];
                            // 357 | 0x9a is 511 (binary 101100101 OR 010011010).
                            a(methodOffset, (short) (methodOffset | 0x9a), parseKey, parseOut);
                            String parseName = (String) parseOut[0];
                            byte typeKey = (byte) currentTable[16];
                            Class[] parameterTypes = new Class[1];
                            Object[] typeOut = new Object[1];
                            a(baseOffset, typeOffset, typeKey, typeOut);
                            parameterTypes[0] = Class.forName((String) typeOut[0]);
                            // The invoke has a null receiver, so the looked-up method has to be
                            // static. Its result becomes the receiver of the zero-argument method
                            // below, whose result is cast to Integer and unboxed; a null there
                            // raises NullPointerException inside this try.
                            Object parsed = parserClass.getMethod(parseName, parameterTypes).invoke(null, parseArgs);
                            byte valueKey = (byte) currentTable[16];
                            Object[] valueOut = new Object[1];
                            a(parseStart, parseEnd, valueKey, valueOut);
                            Class<?> valueClass = Class.forName((String) valueOut[0]);
                            short unboxOffset = (short) (getServerDomain | 0x1c4);
                            byte unboxKey = (byte) currentTable[0];
                            Object[] unboxOut = new Object[1];
                            a((short) 363, unboxOffset, unboxKey, unboxOut);
                            // Passing null as the parameter type array looks up a method with no
                            // parameters, and null as the argument array invokes it with none.
                            intValue = (Integer) valueClass.getMethod((String) unboxOut[0], null).invoke(parsed, null);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            // This unlabeled break leaves the parse loop with failure set. The
                            // partly filled opcodes array is dropped and control goes to the
                            // getCause step.
                            break;
                        }
                        opcodes[index] = intValue;
                        index++;
                        continue;
                    }
                    // pc starts at 0, and next defaults to pc + 1 each step. A case either sets pc
                    // and uses continue (a jump that ignores next), changes next and breaks step
                    // (a branch), or just breaks step to advance.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        step: {
                            String text;
                            storeText: {
                                Object result;
                                // Every selector from -16 to -1 has a case; any other value,
                                // including zero or a positive value, goes to default and just
                                // advances. A pc that runs past the array throws
                                // ArrayIndexOutOfBoundsException to rethrow$.
                                switch (machine.values(opcodes[pc])) {
                                    // Unconditional jumps: -16 to 36, -10 to 1, -9 to 38 and -1 to
                                    // 33. Case -15 reaches 48 through next instead, which ends at
                                    // the same pc.
                                    case -16:
                                        pc = 36;
                                        continue;
                                    case -15:
                                        next = 48;
                                        break step;
                                    // Conditional branch: after values(71), a zero in
                                    // machine.CertificatePinningData sends control to 47; any
                                    // other value advances to pc + 1.
                                    case -14:
                                        {
                                            machine.values(71);
                                            if (machine.CertificatePinningData == 0) {
                                                next = 47;
                                            }
                                            break step;
                                        }
                                    case -13:
                                        {
                                            // In every case that calls values(2), AckType is first
                                            // set to the number of values(3) or values(41) reads
                                            // that follow it. Here that is 1 read, in -4 it is 2
                                            // and in -2 it is 3, so changing a case's reads means
                                            // changing this count too.
                                            machine.AckType = 1;
                                            machine.values(2);
                                            machine.values(41);
                                            // Stores the operand in the static copy, where a later
                                            // valueOf run can read it through its case -14.
                                            copy = machine.CertificatePinningData;
                                            break step;
                                        }
                                    case -12:
                                        {
                                            // Loads the static AckType into the machine and calls
                                            // values(36). This is the same pair that valueOf uses
                                            // at its storeSaved exit, so it hands an int back to
                                            // the machine.
                                            machine.AckType = AckType;
                                            machine.values(36);
                                            break step;
                                        }
                                    case -11:
                                        {
                                            // After values(32), component2 must be a byte[]; this
                                            // is the only normal return, and any other type fails
                                            // the cast and goes to rethrow$.
                                            machine.values(32);
                                            return (byte[]) machine.component2;
                                        }
                                    case -10:
                                        pc = 1;
                                        continue;
                                    case -9:
                                        pc = 38;
                                        continue;
                                    case -8:
                                        {
                                            machine.AckType = 1;
                                            machine.values(2);
                                            machine.values(3);
                                            // The argument is a String, so this calls a
                                            // String-parameter overload of CertificatePinningData,
                                            // not this Object[] interpreter. The result is stored
                                            // like other object results: getSha256Hash is set,
                                            // then values(1) is called.
                                            machine.getSha256Hash = CertificatePinningData((String) machine.component2);
                                            machine.values(1);
                                            break step;
                                        }
                                    case -7:
                                        {
                                            machine.AckType = 1;
                                            machine.values(2);
                                            machine.values(3);
                                            // Cases -7 and -6 both produce text and leave through
                                            // storeText, which stores it with values(1) after the
                                            // switch.
                                            text = AckType((String) machine.component2);
                                            break storeText;
                                        }
                                    case -6:
                                        {
                                            machine.AckType = 1;
                                            machine.values(2);
                                            machine.values(3);
                                            // A null operand makes toString throw outside any
                                            // inner try, so that NullPointerException reaches
                                            // rethrow$ directly.
                                            text = machine.component2.toString();
                                            break storeText;
                                        }
                                    case -5:
                                        {
                                            machine.AckType = 1;
                                            machine.values(2);
                                            machine.values(3);
                                            Object target = machine.component2;
                                            Object converted;
                                            try {
                                                byte[] currentTable = component2;
                                                byte classKey = (byte) currentTable[16];
                                                Object[] classOut = new Object[1];
                                                a(baseOffset, typeOffset, classKey, classOut);
                                                Class<?> targetClass = Class.forName((String) classOut[0]);
                                                // With getServerDomain at 0 this short is 449, and
                                                // it is paired with start 4327 and key table[31] to
                                                // name a zero-argument method called on the operand.
                                                short methodOffset = (short) (getServerDomain | 0x1c1);
                                                byte methodKey = (byte) currentTable[31];
                                                Object[] methodOut = new Object[1];
                                                a((short) 4327, methodOffset, methodKey, methodOut);
                                                converted = targetClass.getMethod((String) methodOut[0], null).invoke(target, null);
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break parse;
                                            }
                                            machine.getSha256Hash = converted;
                                            machine.values(1);
                                            break step;
                                        }
                                    case -4:
                                        {
                                            // Two operand reads: the first becomes the receiver
                                            // and the second the single argument of the reflective
                                            // call.
                                            machine.AckType = 2;
                                            machine.values(2);
                                            machine.values(3);
                                            Object target = machine.component2;
                                            machine.values(3);
                                            Object operand = machine.component2;
                                            try {
                                                Object[] callArgs = {operand};
                                                byte[] currentTable = component2;
                                                byte classKey = (byte) currentTable[16];
                                                Object[] classOut = new Object[1];
                                                // The same arguments to a (2011, 495, table[16])
                                                // appear in case -3, which builds an instance
                                                // through the no-argument constructor of that class.
                                                a((short) 2011, (short) 495, classKey, classOut);
                                                Class<?> targetClass = Class.forName((String) classOut[0]);
                                                short methodOffset = (short) 2040;
                                                byte methodKey = (byte) currentTable[2008];
                                                Object[] methodOut = new Object[1];
                                                // 2040 & 0xa00 is 512, because of 0xa00's two bits
                                                // (2048 and 512) only 512 is set in 2040.
                                                a(methodOffset, (short) (methodOffset & 0xa00), methodKey, methodOut);
                                                String methodName = (String) methodOut[0];
                                                byte typeKey = (byte) currentTable[16];
                                                Class[] parameterTypes = new Class[1];
                                                Object[] typeOut = new Object[1];
                                                a(baseOffset, typeOffset, typeKey, typeOut);
                                                parameterTypes[0] = Class.forName((String) typeOut[0]);
                                                result = targetClass.getMethod(methodName, parameterTypes).invoke(target, callArgs);
                                                // This break leaves the switch, not the step, so
                                                // control reaches the shared code that stores result
                                                // and calls values(1).
                                                break;
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break parse;
                                            }
                                        }
                                    case -3:
                                        {
                                            // This case reads no operands and sets no AckType. It
                                            // only creates an object and stores it through the
                                            // shared result path.
                                            short classOffset = (short) 2011;
                                            short classLength = (short) 495;
                                            try {
                                                byte classKey = (byte) component2[16];
                                                Object[] classOut = new Object[1];
                                                a(classOffset, classLength, classKey, classOut);
                                                result = Class.forName((String) classOut[0]).getDeclaredConstructor(null)
                                                        .newInstance(null);
                                                break;
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break parse;
                                            }
                                        }
                                    case -2:
                                        {
                                            // Three operand reads: a receiver, then two ints taken
                                            // from values(41) in order as start and end.
                                            machine.AckType = 3;
                                            machine.values(2);
                                            machine.values(3);
                                            Object target = machine.component2;
                                            machine.values(41);
                                            int start = machine.CertificatePinningData;
                                            machine.values(41);
                                            int end = machine.CertificatePinningData;
                                            try {
                                                Object[] callArgs = new Object[2];
                                                // The ints are boxed into the argument array in the
                                                // order start, end, matching the two int.class
                                                // parameter types set below.
                                                callArgs[1] = end;
                                                callArgs[0] = start;
                                                byte[] currentTable = component2;
                                                byte classKey = (byte) currentTable[16];
                                                Object[] classOut = new Object[1];
                                                a(baseOffset, typeOffset, classKey, classOut);
                                                Class<?> targetClass = Class.forName((String) classOut[0]);
                                                byte methodKey = (byte) currentTable[6];
                                                Object[] methodOut = new Object[1];
                                                // Uses the same key byte table[6] as the method-name
                                                // lookup in the decode step, but with different
                                                // offsets (4101, 509), so the two calls to a differ
                                                // in their first two arguments.
                                                a((short) 4101, (short) 509, methodKey, methodOut);
                                                String methodName = (String) methodOut[0];
                                                Class[] parameterTypes = new Class[2];
                                                parameterTypes[1] = parameterTypes[0] = int.class;
                                                result = targetClass.getMethod(methodName, parameterTypes).invoke(target, callArgs);
                                                break;
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break parse;
                                            }
                                        }
                                    case -1:
                                        pc = 33;
                                        continue;
                                    default:
                                        break step;
                                }
                                // Reached only from cases -4, -3 and -2, which leave the switch
                                // with result set.
                                machine.getSha256Hash = result;
                                machine.values(1);
                                break step;
                            }
                            // Reached only from cases -7 and -6 through storeText.
                            machine.getSha256Hash = text;
                            machine.values(1);
                        }
                        // Applies next for cases that broke out of step; jump cases skipped this
                        // by continuing with pc already set.
                        pc = next;
                    }
                }
            }
            // A failed Method.invoke wraps the thrown exception in InvocationTargetException, so
            // its cause is thrown instead when there is one. Either throw is caught below and
            // passed to rethrow$.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Public entry point that forwards args to one of the three private methods; the three int
     * parameters only choose the target.
     */
    public static Object getEntries(Object[] args, int first, int second, int third) {
        int notSecond = ~second;
        int notThird = ~third;
        int notFirst = ~first;
        // Checked for all eight bit combinations, each bit position contributes first's bit plus
        // second's bit, so selector equals first + second in int arithmetic and third has no
        // effect. For example, 1 and 0 give 1 (AckType), 1 and 1 give 2 (valueOf), and 0 and 0
        // give 0. Any other sum, including 3 or a negative value, falls to CertificatePinningData.
        int selector = first * -958 + second * -958
                + (~(notSecond | notThird) | ~(notFirst | third) | ~(notThird | first)) * 959
                + ~(second | first) * -959
                + (~(first | third) | (~(notFirst | notThird) | ~(notSecond | third))) * 959;
        if (selector == 1) return AckType(args);
        if (selector == 2) return valueOf(args);
        return CertificatePinningData(args);
    }

    // Decodes an encoded program, parses it into opcodes and runs it on an equals interpreter.
    private static Object valueOf(Object[] args) {
        // Same setup and failure handling as the four-argument interpreter, but args needs only
        // two Strings. Shorter or mistyped args end at rethrow$.
        try {
            String first = (String) args[0];
            String second = (String) args[1];
            equals machine = new equals(first, second);
            byte[] table = component2;
            byte programKey = (byte) table[3272];
            Object[] programOut = new Object[1];
            // The program comes from a different call to a, with offsets (623, 262), but the
            // separator, the token parsing and the reflective arguments repeat those of
            // CertificatePinningData(Object[]).
            a((short) 623, (short) 262, programKey, programOut);
            String program = (String) programOut[0];
            short baseOffset = (short) 322;
            byte argumentKey = (byte) (table[3272] + 1);
            Object[] argumentOut = new Object[1];
            a(baseOffset, (short) 517, argumentKey, argumentOut);
            String argument = (String) argumentOut[0];
            Throwable failure;
            decode: {
                short typeOffset;
                Object[] tokens;
                try {
                    Object[] splitArgs = {argument};
                    // 322 | 0xb4 is 502; as in the other interpreter, (322, 502) with key
                    // table[16] names both the receiver class and the parameter types.
                    typeOffset = (short) (baseOffset | 0xb4);
                    byte classKey = (byte) table[16];
                    Object[] classOut = new Object[1];
                    a(baseOffset, typeOffset, classKey, classOut);
                    Class<?> programClass = Class.forName((String) classOut[0]);
                    byte methodKey = (byte) table[6];
                    Object[] methodOut = new Object[1];
                    a((short) 337, (short) 513, methodKey, methodOut);
                    String methodName = (String) methodOut[0];
                    byte typeKey = (byte) table[16];
                    Class[] parameterTypes = new Class[1];
                    Object[] typeOut = new Object[1];
                    a(baseOffset, typeOffset, typeKey, typeOut);
                    parameterTypes[0] = Class.forName((String) typeOut[0]);
                    tokens = (Object[]) programClass.getMethod(methodName, parameterTypes).invoke(program, splitArgs);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                // An empty token array leads to an out-of-bounds read of opcodes[0] that goes
                // straight to rethrow$.
                int[] opcodes = new int[tokens.length];
                int index = 0;
                parse: while (true) {
                    if (index < tokens.length) {
                        Object token = tokens[index];
                        int intValue;
                        try {
                            Object[] parseArgs = {token};
                            short parseStart = (short) 341;
                            // 341 | 0xa0 is 501, and 357 | 0x9a below is 511, the same pairs the
                            // other interpreter uses.
                            short parseEnd = (short) (parseStart | 0xa0);
                            byte[] currentTable = component2;
                            byte parserKey = (byte) currentTable[16];
                            Object[] parserOut = new Object[1];
                            a(parseStart, parseEnd, parserKey, parserOut);
                            Class<?> parserClass = Class.forName((String) parserOut[0]);
                            short methodOffset = (short) 357;
                            byte parseKey = (byte) currentTable[64];
                            Object[] parseOut = new Object[1];
                            a(methodOffset, (short) (methodOffset | 0x9a), parseKey, parseOut);
                            String parseName = (String) parseOut[0];
                            byte typeKey = (byte) currentTable[16];
                            Class[] parameterTypes = new Class[1];
                            Object[] typeOut = new Object[1];
                            a(baseOffset, typeOffset, typeKey, typeOut);
                            parameterTypes[0] = Class.forName((String) typeOut[0]);
                            Object parsed = parserClass.getMethod(parseName, parameterTypes).invoke(null, parseArgs);
                            byte valueKey = (byte) currentTable[16];
                            Object[] valueOut = new Object[1];
                            a(parseStart, parseEnd, valueKey, valueOut);
                            Class<?> valueClass = Class.forName((String) valueOut[0]);
                            short unboxOffset = (short) (getServerDomain | 0x1c4);
                            byte unboxKey = (byte) currentTable[0];
                            Object[] unboxOut = new Object[1];
                            a((short) 363, unboxOffset, unboxKey, unboxOut);
                            // Same zero-argument unboxing step; a non-Integer or null result fails
                            // inside the try and sets failure.
                            intValue = (Integer) valueClass.getMethod((String) unboxOut[0], null).invoke(parsed, null);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            // Leaves the parse loop with failure set, discarding the partial
                            // opcodes.
                            break;
                        }
                        opcodes[index] = intValue;
                        index++;
                        continue;
                    }
                    int pc = 0;
                    while (true) {
                        // Same pc and next scheme as the other interpreter: a continue jumps,
                        // breaking step advances to next.
                        int next = pc + 1;
                        step: {
                            int savedValue;
                            storeSaved: {
                                int entries;
                                // Every selector from -30 to -1 has a case; others advance by one.
                                // Results leave the switch either as entries (int) or savedValue
                                // (int), and both are stored with AckType followed by values(36).
                                switch (machine.values(opcodes[pc])) {
                                    // Unconditional jumps in this interpreter: -30 to 73, -28 to
                                    // 68, -26 to 1, -25 to 67, -23 to 13, -22 to 56, -18 to 74,
                                    // -17 to 76, -13 to 57, -10 to 35, -6 to 69, -5 to 71, -3 to 7
                                    // and -1 to 29.
                                    case -30:
                                        pc = 73;
                                        continue;
                                    case -29:
                                        {
                                            machine.values(52);
                                            int flag = machine.CertificatePinningData;
                                            // flag != 0 && flag == 1 holds exactly when flag is 1,
                                            // so this is a two-way jump: 1 goes to 44 and any
                                            // other value goes to 32. Neither path uses next.
                                            if (flag != 0 && flag == 1) {
                                                pc = 44;
                                                continue;
                                            }
                                            pc = 32;
                                            continue;
                                        }
                                    case -28:
                                        pc = 68;
                                        continue;
                                    case -27:
                                        {
                                            machine.values(52);
                                            int flag = machine.CertificatePinningData;
                                            // next is set to 26 before the test, so flag 1 jumps
                                            // to 47 and any other value goes to 26 rather than pc
                                            // + 1.
                                            next = 26;
                                            if (flag != 0 && flag == 1) {
                                                pc = 47;
                                                continue;
                                            }
                                            break step;
                                        }
                                    case -26:
                                        pc = 1;
                                        continue;
                                    case -25:
                                        pc = 67;
                                        continue;
                                    case -24:
                                        {
                                            machine.values(71);
                                            // Conditional branch: after values(71), zero goes to
                                            // 66 and any other value advances; case -21 does the
                                            // same with target 55, and case -4 uses values(12)
                                            // with target 12.
                                            if (machine.CertificatePinningData == 0) {
                                                pc = 66;
                                                continue;
                                            }
                                            break step;
                                        }
                                    case -23:
                                        pc = 13;
                                        continue;
                                    case -22:
                                        pc = 56;
                                        continue;
                                    case -21:
                                        {
                                            machine.values(71);
                                            if (machine.CertificatePinningData == 0) {
                                                pc = 55;
                                                continue;
                                            }
                                            break step;
                                        }
                                    case -20:
                                        {
                                            machine.AckType = 1;
                                            machine.values(2);
                                            machine.values(41);
                                            copy = machine.CertificatePinningData;
                                            break step;
                                        }
                                    case -19:
                                        // Hands the static AckType back to the machine through the
                                        // storeSaved exit; case -14 does the same with copy.
                                        savedValue = AckType;
                                        break storeSaved;
                                    case -18:
                                        pc = 74;
                                        continue;
                                    case -17:
                                        pc = 76;
                                        continue;
                                    case -16:
                                        {
                                            // pc is set to 43 before the test, but a nonzero
                                            // result breaks step and pc becomes next, which was
                                            // computed from the old pc. So only the zero result
                                            // actually jumps to 43.
                                            pc = 43;
                                            machine.values(43);
                                            if (machine.CertificatePinningData == 0) {
                                                continue;
                                            }
                                            break step;
                                        }
                                    case -15:
                                        {
                                            machine.AckType = 1;
                                            machine.values(2);
                                            machine.values(41);
                                            // The only write to the static AckType, which later
                                            // runs read through case -19 here or case -12 of the
                                            // other interpreter.
                                            AckType = machine.CertificatePinningData;
                                            break step;
                                        }
                                    case -14:
                                        savedValue = copy;
                                        break storeSaved;
                                    case -13:
                                        pc = 57;
                                        continue;
                                    case -12:
                                        {
                                            machine.values(32);
                                            // The only normal return of this interpreter;
                                            // component2 must be a String or the cast fails and
                                            // goes to rethrow$.
                                            return (String) machine.component2;
                                        }
                                    case -11:
                                        {
                                            machine.AckType = 1;
                                            machine.values(2);
                                            machine.values(3);
                                            // The single operand must be a char[]; it is passed to
                                            // a char[] constructor of the class named by the (322,
                                            // 502) pair, and the new object is stored through
                                            // getSha256Hash and values(1).
                                            char[] characters = (char[]) machine.component2;
                                            Object created;
                                            try {
                                                Object[] constructorArgs = {characters};
                                                byte classKey = (byte) component2[16];
                                                Object[] classOut = new Object[1];
                                                a(baseOffset, typeOffset, classKey, classOut);
                                                created = Class.forName((String) classOut[0]).getDeclaredConstructor(char[].class)
                                                        .newInstance(constructorArgs);
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break parse;
                                            }
                                            machine.getSha256Hash = created;
                                            machine.values(1);
                                            break step;
                                        }
                                    case -10:
                                        pc = 35;
                                        continue;
                                    case -9:
                                        {
                                            machine.AckType = 1;
                                            machine.values(2);
                                            machine.values(41);
                                            // A single int argument resolves to a one-parameter
                                            // getEntries overload, not the four-int dispatcher
                                            // above; its int result leaves the switch as entries.
                                            entries = getEntries(machine.CertificatePinningData);
                                            break;
                                        }
                                    case -8:
                                        {
                                            machine.AckType = 1;
                                            machine.values(2);
                                            machine.values(41);
                                            // The cast keeps only the low 16 bits, e.g. 65601
                                            // becomes 65, and the char argument selects whichever
                                            // getEntries overload best matches a char.
                                            entries = getEntries((char) machine.CertificatePinningData);
                                            break;
                                        }
                                    case -7:
                                        {
                                            // Two reads: a receiver from values(3) and an int
                                            // position from values(41), which is boxed as the
                                            // single argument of an int-parameter method.
                                            machine.AckType = 2;
                                            machine.values(2);
                                            machine.values(3);
                                            Object target = machine.component2;
                                            machine.values(41);
                                            int position = machine.CertificatePinningData;
                                            try {
                                                Object[] callArgs = {position};
                                                byte[] currentTable = component2;
                                                byte classKey = (byte) currentTable[16];
                                                Object[] classOut = new Object[1];
                                                a(baseOffset, typeOffset, classKey, classOut);
                                                Class<?> targetClass = Class.forName((String) classOut[0]);
                                                short methodOffset = (short) 596;
                                                byte methodKey = (byte) currentTable[378];
                                                Object[] methodOut = new Object[1];
                                                // 596 & 0xf80 is 512 (0xf80 keeps bits 7 to 11 and
                                                // only 512 of those is set in 596); case -2 gets the
                                                // same 512 from 591.
                                                a(methodOffset, (short) (methodOffset & 0xf80), methodKey, methodOut);
                                                // The method's result must be a Character. Its
                                                // charValue widens into entries, and a null result
                                                // throws NullPointerException inside the try, which
                                                // sets failure.
                                                entries = ((Character) targetClass.getMethod((String) methodOut[0], int.class)
                                                        .invoke(target, callArgs)).charValue();
                                                break;
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break parse;
                                            }
                                        }
                                    case -6:
                                        pc = 69;
                                        continue;
                                    case -5:
                                        pc = 71;
                                        continue;
                                    case -4:
                                        {
                                            machine.values(12);
                                            if (machine.CertificatePinningData == 0) {
                                                pc = 12;
                                                continue;
                                            }
                                            break step;
                                        }
                                    case -3:
                                        pc = 7;
                                        continue;
                                    case -2:
                                        {
                                            machine.AckType = 1;
                                            machine.values(2);
                                            machine.values(3);
                                            Object target = machine.component2;
                                            try {
                                                byte[] currentTable = component2;
                                                byte classKey = (byte) currentTable[16];
                                                Object[] classOut = new Object[1];
                                                a(baseOffset, typeOffset, classKey, classOut);
                                                Class<?> targetClass = Class.forName((String) classOut[0]);
                                                short methodOffset = (short) 591;
                                                byte methodKey = (byte) currentTable[12];
                                                Object[] methodOut = new Object[1];
                                                a(methodOffset, (short) (methodOffset & 0xf80), methodKey, methodOut);
                                                // A zero-argument method whose result must be an
                                                // Integer; a null or other type fails inside the try
                                                // and ends the run through failure.
                                                entries = (Integer) targetClass.getMethod((String) methodOut[0], null)
                                                        .invoke(target, null);
                                                break;
                                            } catch (Throwable thrown) {
                                                failure = thrown;
                                                break parse;
                                            }
                                        }
                                    case -1:
                                        pc = 29;
                                        continue;
                                    default:
                                        break step;
                                }
                                // Reached only from cases -9, -8, -7 and -2, which leave the
                                // switch with entries set.
                                machine.AckType = entries;
                                machine.values(36);
                                break step;
                            }
                            // Reached only from cases -19 and -14 through storeSaved.
                            machine.AckType = savedValue;
                            machine.values(36);
                        }
                        pc = next;
                    }
                }
            }
            // Unwraps the cause of a failed reflective call before rethrow$, as in the other
            // interpreter.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }
}
