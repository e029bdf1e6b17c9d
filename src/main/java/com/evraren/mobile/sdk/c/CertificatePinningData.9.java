package com.evraren.mobile.sdk.c;

/**
 * Two static entry points that share one pattern. Each builds an `equals` machine from its input
 * and decodes a list of integer codes through reflection. It then steps through those codes,
 * dispatching on the value the machine returns for each one. Every reflective class and method
 * name comes from `a` applied to the shared component2 table.
 */
public final class CertificatePinningData {
    /**
     * Both methods read this table at fixed indices up to 3272, so it must hold at least 3273
     * bytes before either is called. A null or shorter table throws at the first read and leaves
     * through the outer catch.
     */
    private static byte[] component2 = null;
    /**
     * Overwritten by the opcode that reads one int after setting machine.AckType to 1. This is a
     * single static slot shared by every call and thread.
     */
    private static int AckType;
    /**
     * Only read here; copied into machine.AckType by one opcode in each method.
     */
    private static int copy;
    private static boolean CertificatePinningData;
    /**
     * ORed into the end argument of several `a` calls, so its value changes which string those
     * calls produce.
     */
    private static int getServerDomain;
    private static int values;
    private static char[] valueOf;

    /**
     * Runs the code list on a machine built from both strings. The only normal return is the
     * byte[] taken from machine.component2 after values(32). Every other exit is a throw.
     */
    public static byte[] valueOf(String first, String second) {
        try {
            equals machine = new equals(first, second);
            byte[] table = component2;
            byte seed = (byte) table[3272];
            Object[] out = new Object[1];
            a((short) 4109, (short) 299, seed, out);
            String target = (String) out[0];
            short offset = (short) 322;
            // The byte cast wraps, so a seed of 127 becomes -128 rather than 128.
            byte seed1 = (byte) (table[3272] + 1);
            Object[] out1 = new Object[1];
            a(offset, (short) 517, seed1, out1);
            String argument = (String) out1[0];
            Throwable failure;
            setup: {
                short extent;
                Object[] parts;
                try {
                    Object[] args = {argument};
                    // 322 | 0xb4 = 502. Every later lookup keyed by (offset, extent, table[16])
                    // reuses this pair, so all of them resolve to the same class name.
                    extent = (short) (offset | 0xb4);
                    byte key = (byte) table[16];
                    Object[] out2 = new Object[1];
                    a(offset, extent, key, out2);
                    Class<?> type = Class.forName((String) out2[0]);
                    byte key1 = (byte) table[6];
                    Object[] out3 = new Object[1];
                    a((short) 337, (short) 513, key1, out3);
                    String methodName = (String) out3[0];
                    byte key2 = (byte) table[16];
                    Class[] paramTypes = new Class[1];
                    Object[] out4 = new Object[1];
                    a(offset, extent, key2, out4);
                    paramTypes[0] = Class.forName((String) out4[0]);
                    // The result must be an Object[]. Any other type throws ClassCastException,
                    // which lands in the catch below.
                    parts = (Object[]) type.getMethod(methodName, paramTypes).invoke(target, args);
                } catch (Throwable caught) {
                    failure = caught;
                    // Skips decoding and the step loop entirely. failure is set, so control
                    // reaches the cause unwrapping at the end.
                    break setup;
                }
                // Decode the opcode table, then run it on the state machine.
                int[] codes = new int[parts.length];
                // codes gets one int per part. An empty parts array leaves codes empty, so the
                // first codes[step] read throws.
                int index = 0;
                while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int intValue;
                        try {
                            Object[] args = {part};
                            short start = (short) 341;
                            // 341 | 0xa0 = 501. The same range is decoded twice below with the
                            // same key, so it yields the same class both times.
                            short end = (short) (start | 0xa0);
                            byte[] table1 = component2;
                            byte key = (byte) table1[16];
                            Object[] out2 = new Object[1];
                            a(start, end, key, out2);
                            Class<?> type = Class.forName((String) out2[0]);
                            short start1 = (short) 357;
                            byte key1 = (byte) table1[64];
                            Object[] out3 = new Object[1];
                            // 357 | 0x9a = 511.
                            a(start1, (short) (start1 | 0x9a), key1, out3);
                            String methodName = (String) out3[0];
                            byte key2 = (byte) table1[16];
                            Class[] paramTypes = new Class[1];
                            Object[] out4 = new Object[1];
                            a(offset, extent, key2, out4);
                            paramTypes[0] = Class.forName((String) out4[0]);
                            // A null receiver means this lookup must name a static method.
                            Object parsed = type.getMethod(methodName, paramTypes).invoke(null, args);
                            byte key3 = (byte) table1[16];
                            Object[] out5 = new Object[1];
                            a(start, end, key3, out5);
                            Class<?> type1 = Class.forName((String) out5[0]);
                            short end1 = (short) (getServerDomain | 0x1c4);
                            byte key4 = (byte) table1[0];
                            Object[] out6 = new Object[1];
                            a((short) 363, end1, key4, out6);
                            // The result is unboxed from Integer, so a null return throws
                            // NullPointerException and is caught as a failure.
                            intValue = (Integer) type1.getMethod((String) out6[0], null).invoke(parsed, null);
                        } catch (Throwable caught) {
                            failure = caught;
                            // This breaks out of the decode loop only. Control falls to the end of
                            // setup, where failure is unwrapped and thrown.
                            break;
                        }
                        codes[index] = intValue;
                        index++;
                        continue;
                    }
                    // step indexes codes and starts at the first entry.
                    int step = 0;
                    while (true) {
                        // Captured before dispatch; the error check below tests this value. A
                        // failure at step 58 therefore gives nextStep 59, the first step that is
                        // handed back.
                        int nextStep = step + 1;
                        Throwable error;
                        // Flow rules: break store runs values(1) and then advances. break advance
                        // only advances. break thrown and break failing both reach the error
                        // check. continue jumps to the step already assigned.
                        failing: {
                            thrown: {
                                advance: {
                                    store: {
                                        try {
                                            int opcode;
                                            try {
                                                // An out-of-range step throws
                                                // ArrayIndexOutOfBoundsException here and goes
                                                // through the same error check as any other failure.
                                                opcode = machine.values(codes[step]);
                                            } catch (Throwable caught) {
                                                error = caught;
                                                break failing;
                                            }
                                            switch (opcode) {
                                                case -19:
                                                    step = 62;
                                                    continue;
                                                case -18:
                                                    {
                                                        machine.values(52);
                                                        if (machine.CertificatePinningData != 0) {
                                                            step = 46;
                                                            continue;
                                                        }
                                                        step = 58;
                                                        continue;
                                                    }
                                                case -17:
                                                    {
                                                        machine.values(32);
                                                        // This throw is caught by the catch that wraps the
                                                        // switch. It can therefore be handed back to the
                                                        // machine like any other error when nextStep is in
                                                        // range.
                                                        throw (Throwable) machine.component2;
                                                    }
                                                case -16:
                                                    step = 63;
                                                    continue;
                                                case -15:
                                                    step = 65;
                                                    continue;
                                                case -14:
                                                    {
                                                        machine.values(43);
                                                        if (machine.CertificatePinningData == 0) {
                                                            step = 56;
                                                            continue;
                                                        }
                                                        // A nonzero value just advances to nextStep without
                                                        // calling values(1).
                                                        break advance;
                                                    }
                                                case -13:
                                                    {
                                                        // AckType is set to the number of values read after
                                                        // values(2). Here that is one int via values(41).
                                                        machine.AckType = 1;
                                                        machine.values(2);
                                                        machine.values(41);
                                                        // Writes the shared static field, not a machine
                                                        // field.
                                                        AckType = machine.CertificatePinningData;
                                                        break advance;
                                                    }
                                                case -12:
                                                    {
                                                        machine.AckType = copy;
                                                        machine.values(36);
                                                        break advance;
                                                    }
                                                case -11:
                                                    {
                                                        machine.values(32);
                                                        // The only normal return of this method. The cast
                                                        // fails if the machine holds anything other than a
                                                        // byte[].
                                                        return (byte[]) machine.component2;
                                                    }
                                                case -10:
                                                    step = 1;
                                                    continue;
                                                case -9:
                                                    step = 48;
                                                    continue;
                                                case -8:
                                                    {
                                                        machine.AckType = 1;
                                                        machine.values(2);
                                                        machine.values(3);
                                                        // break store still runs values(1) and advances, but
                                                        // skips the generic no-argument call after the
                                                        // switch.
                                                        machine.getSha256Hash = CertificatePinningData((String) machine.component2);
                                                        break store;
                                                    }
                                                case -7:
                                                    {
                                                        machine.AckType = 1;
                                                        machine.values(2);
                                                        machine.values(3);
                                                        machine.getSha256Hash = AckType((String) machine.component2);
                                                        break store;
                                                    }
                                                case -6:
                                                    {
                                                        machine.AckType = 1;
                                                        machine.values(2);
                                                        machine.values(3);
                                                        machine.getSha256Hash = machine.component2.toString();
                                                        break store;
                                                    }
                                                case -5:
                                                    // Breaks the switch only. This makes opcode -5 the
                                                    // one path that runs the generic no-argument call
                                                    // below.
                                                    break;
                                                case -4:
                                                    {
                                                        machine.AckType = 2;
                                                        machine.values(2);
                                                        machine.values(3);
                                                        // Read order matters: the first value read is the
                                                        // receiver and the second is the single argument.
                                                        Object receiver = machine.component2;
                                                        machine.values(3);
                                                        Object operand = machine.component2;
                                                        Object result;
                                                        try {
                                                            Object[] args = {operand};
                                                            byte[] table1 = component2;
                                                            byte key = (byte) table1[16];
                                                            Object[] out2 = new Object[1];
                                                            a((short) 2011, (short) 495, key, out2);
                                                            Class<?> type = Class.forName((String) out2[0]);
                                                            short start = (short) 2040;
                                                            byte key1 = (byte) table1[2008];
                                                            Object[] out3 = new Object[1];
                                                            // This uses AND, not OR: 2040 & 0xa00 = 512.
                                                            a(start, (short) (start & 0xa00), key1, out3);
                                                            String methodName = (String) out3[0];
                                                            byte key2 = (byte) table1[16];
                                                            Class[] paramTypes = new Class[1];
                                                            Object[] out4 = new Object[1];
                                                            a(offset, extent, key2, out4);
                                                            paramTypes[0] = Class.forName((String) out4[0]);
                                                            result = type.getMethod(methodName, paramTypes).invoke(receiver, args);
                                                        } catch (Throwable caught) {
                                                            // Reflection wraps exceptions thrown by the invoked
                                                            // method. Rethrowing the cause lets the error check
                                                            // see the original exception, while lookup failures
                                                            // with no cause are rethrown as they are.
                                                            Throwable cause = caught.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw caught;
                                                        }
                                                        machine.getSha256Hash = result;
                                                        machine.values(1);
                                                        break advance;
                                                    }
                                                case -3:
                                                    {
                                                        short start = (short) 2011;
                                                        short end = (short) 495;
                                                        Object result;
                                                        try {
                                                            byte key = (byte) component2[16];
                                                            Object[] out2 = new Object[1];
                                                            a(start, end, key, out2);
                                                            result = Class.forName((String) out2[0])
                                                                    .getDeclaredConstructor(null).newInstance(null);
                                                        } catch (Throwable caught) {
                                                            Throwable cause = caught.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw caught;
                                                        }
                                                        machine.getSha256Hash = result;
                                                        machine.values(1);
                                                        break advance;
                                                    }
                                                case -2:
                                                    {
                                                        Object receiver;
                                                        int number1;
                                                        int number2;
                                                        try {
                                                            // Three values follow: one object via values(3),
                                                            // then two ints via values(41).
                                                            machine.AckType = 3;
                                                            machine.values(2);
                                                            machine.values(3);
                                                            receiver = machine.component2;
                                                            machine.values(41);
                                                            number1 = machine.CertificatePinningData;
                                                            machine.values(41);
                                                            number2 = machine.CertificatePinningData;
                                                        } catch (Throwable caught) {
                                                            error = caught;
                                                            break failing;
                                                        }
                                                        Object result;
                                                        try {
                                                            Object[] args = new Object[2];
                                                            // args[0] gets the first int read, args[1] the
                                                            // second.
                                                            args[1] = number2;
                                                            args[0] = number1;
                                                            byte[] table1 = component2;
                                                            byte key = (byte) table1[16];
                                                            Object[] out2 = new Object[1];
                                                            a(offset, extent, key, out2);
                                                            Class<?> type = Class.forName((String) out2[0]);
                                                            byte key1 = (byte) table1[6];
                                                            Object[] out3 = new Object[1];
                                                            a((short) 4101, (short) 509, key1, out3);
                                                            String methodName = (String) out3[0];
                                                            Class[] paramTypes = new Class[2];
                                                            // Both parameters are primitive int, so invoke
                                                            // unboxes the Integer arguments.
                                                            paramTypes[1] = paramTypes[0] = int.class;
                                                            result = type.getMethod(methodName, paramTypes).invoke(receiver, args);
                                                        } catch (Throwable caught) {
                                                            Throwable cause = caught.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw caught;
                                                        }
                                                        machine.getSha256Hash = result;
                                                        machine.values(1);
                                                        break advance;
                                                    }
                                                case -1:
                                                    step = 43;
                                                    continue;
                                                default:
                                                    // Any opcode not listed, including zero and positive
                                                    // values, just advances to nextStep.
                                                    break advance;
                                            }
                                        } catch (Throwable caught) {
                                            error = caught;
                                            break thrown;
                                        }
                                        // Reached only when opcode -5 breaks the switch. The
                                        // popped value receives a reflective no-argument call, and
                                        // its result is stored.
                                        Object receiver;
                                        try {
                                            machine.AckType = 1;
                                            machine.values(2);
                                            machine.values(3);
                                            receiver = machine.component2;
                                        } catch (Throwable caught) {
                                            error = caught;
                                            break failing;
                                        }
                                        Object result;
                                        try {
                                            byte[] table1 = component2;
                                            byte key = (byte) table1[16];
                                            Object[] out2 = new Object[1];
                                            a(offset, extent, key, out2);
                                            Class<?> type = Class.forName((String) out2[0]);
                                            // getServerDomain | 0x1c1. This depends on the static
                                            // field's current value.
                                            short end = (short) (getServerDomain | 0x1c1);
                                            byte key1 = (byte) table1[31];
                                            Object[] out3 = new Object[1];
                                            a((short) 4327, end, key1, out3);
                                            result = type.getMethod((String) out3[0], null).invoke(receiver, null);
                                        } catch (Throwable caught) {
                                            // The unwrapping throws inside its own try so the
                                            // cause is kept as error instead of escaping the loop.
                                            try {
                                                Throwable cause = caught.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw caught;
                                            } catch (Throwable rethrown) {
                                                error = rethrown;
                                                break thrown;
                                            }
                                        }
                                        try {
                                            machine.getSha256Hash = result;
                                        } catch (Throwable caught) {
                                            error = caught;
                                            break thrown;
                                        }
                                    }
                                    try {
                                        machine.values(1);
                                    } catch (Throwable caught) {
                                        error = caught;
                                        break thrown;
                                    }
                                }
                                try {
                                    step = nextStep;
                                    continue;
                                } catch (Throwable caught) {
                                    error = caught;
                                }
                            }
                        }
                        // Only steps 59..62 hand the error back to the machine.
                        if (nextStep < 59 || nextStep > 62) {
                            throw error;
                        }
                        // The error object is given to the machine, which runs values(118).
                        // Execution then resumes at step 57 rather than nextStep.
                        machine.getSha256Hash = error;
                        machine.values(118);
                        step = 57;
                    }
                }
            }
            // Reached only from break setup or a failed decode, because the step loop otherwise
            // ends by return or throw. failure is therefore always set.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable unexpected) {
            // Every Throwable, including unwrapped causes and errors outside the handed-back
            // range, leaves through here.
            throw rethrow$(unexpected);
        }
    }

    /**
     * Runs the code list on a machine built from data. The only normal return is the String taken
     * from machine.component2 after values(32). There is no per-step error handoff: any failure
     * ends the call.
     */
    public static String values(byte[] data) {
        try {
            equals machine = new equals(data);
            byte[] table = component2;
            // The table byte is sign-extended. A negative byte gives a negative origin, and ORing
            // it with 0xc3 keeps it negative; for example, -3 | 0xc3 = -1.
            short origin = (short) table[64];
            byte seed = (byte) table[3272];
            Object[] out = new Object[1];
            a(origin, (short) (origin | 0xc3), seed, out);
            String target = (String) out[0];
            short offset = (short) 322;
            byte seed1 = (byte) (table[3272] + 1);
            Object[] out1 = new Object[1];
            a(offset, (short) 517, seed1, out1);
            String argument = (String) out1[0];
            Throwable failure;
            setup: {
                short extent;
                Object[] parts;
                try {
                    Object[] args = {argument};
                    extent = (short) (offset | 0xb4);
                    byte key = (byte) table[16];
                    Object[] out2 = new Object[1];
                    a(offset, extent, key, out2);
                    Class<?> type = Class.forName((String) out2[0]);
                    byte key1 = (byte) table[6];
                    Object[] out3 = new Object[1];
                    a((short) 337, (short) 513, key1, out3);
                    String methodName = (String) out3[0];
                    byte key2 = (byte) table[16];
                    Class[] paramTypes = new Class[1];
                    Object[] out4 = new Object[1];
                    a(offset, extent, key2, out4);
                    paramTypes[0] = Class.forName((String) out4[0]);
                    parts = (Object[]) type.getMethod(methodName, paramTypes).invoke(target, args);
                } catch (Throwable caught) {
                    failure = caught;
                    break setup;
                }
                // Decode the opcode table, then run it on the state machine.
                int[] codes = new int[parts.length];
                int index = 0;
                // Labelled so opcodes -9 and -3 can abandon the step loop and the decode loop
                // together.
                decode: while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int intValue;
                        try {
                            Object[] args = {part};
                            short start = (short) 341;
                            short end = (short) (start | 0xa0);
                            byte[] table1 = component2;
                            byte key = (byte) table1[16];
                            Object[] out2 = new Object[1];
                            a(start, end, key, out2);
                            Class<?> type = Class.forName((String) out2[0]);
                            short start1 = (short) 357;
                            byte key1 = (byte) table1[64];
                            Object[] out3 = new Object[1];
                            a(start1, (short) (start1 | 0x9a), key1, out3);
                            String methodName = (String) out3[0];
                            byte key2 = (byte) table1[16];
                            Class[] paramTypes = new Class[1];
                            Object[] out4 = new Object[1];
                            a(offset, extent, key2, out4);
                            paramTypes[0] = Class.forName((String) out4[0]);
                            Object parsed = type.getMethod(methodName, paramTypes).invoke(null, args);
                            byte key3 = (byte) table1[16];
                            Object[] out5 = new Object[1];
                            a(start, end, key3, out5);
                            Class<?> type1 = Class.forName((String) out5[0]);
                            short end1 = (short) (getServerDomain | 0x1c4);
                            byte key4 = (byte) table1[0];
                            Object[] out6 = new Object[1];
                            a((short) 363, end1, key4, out6);
                            intValue = (Integer) type1.getMethod((String) out6[0], null).invoke(parsed, null);
                        } catch (Throwable caught) {
                            failure = caught;
                            break;
                        }
                        codes[index] = intValue;
                        index++;
                        continue;
                    }
                    int step = 0;
                    while (true) {
                        int nextStep = step + 1;
                        // Unlike valueOf, this call is not guarded. An out-of-range step or a
                        // machine failure goes straight to the outer catch.
                        int opcode = machine.values(codes[step]);
                        // Default target for any case that continues without assigning step. Case
                        // breaks ignore it and use nextStep.
                        step = 41;
                        switch (opcode) {
                            case -30:
                                step = 96;
                                continue;
                            case -29:
                                {
                                    machine.values(52);
                                    if (machine.CertificatePinningData != 0) {
                                        step = 66;
                                    }
                                    // A zero flag continues with the default step 41.
                                    continue;
                                }
                            case -28:
                                step = 91;
                                continue;
                            case -27:
                                {
                                    machine.values(52);
                                    int flag = machine.CertificatePinningData;
                                    // Moved so that a break from this case lands on step 15
                                    // instead of step + 1.
                                    nextStep = 15;
                                    // Equivalent to flag == 54. Any other value breaks to step 15.
                                    if (flag != 43 && flag == 54) {
                                        step = 32;
                                        continue;
                                    }
                                    break;
                                }
                            case -26:
                                step = 86;
                                continue;
                            case -25:
                                {
                                    machine.values(52);
                                    int flag = machine.CertificatePinningData;
                                    step = 78;
                                    // Equivalent to flag == 73, which goes to step 1. Every other
                                    // value goes to step 78.
                                    if (flag != 10 && flag == 73) {
                                        step = 1;
                                    }
                                    continue;
                                }
                            case -24:
                                step = 87;
                                continue;
                            case -23:
                                step = 89;
                                continue;
                            case -22:
                                {
                                    machine.values(43);
                                    if (machine.CertificatePinningData == 0) {
                                        step = 77;
                                        continue;
                                    }
                                    // A nonzero value breaks to nextStep.
                                    break;
                                }
                            case -21:
                                step = 97;
                                continue;
                            case -20:
                                step = 99;
                                continue;
                            case -19:
                                {
                                    machine.values(43);
                                    if (machine.CertificatePinningData == 0) {
                                        step = 65;
                                        continue;
                                    }
                                    break;
                                }
                            case -18:
                                step = 44;
                                continue;
                            case -17:
                                step = 57;
                                continue;
                            case -16:
                                {
                                    machine.values(43);
                                    if (machine.CertificatePinningData == 0) {
                                        step = 56;
                                        continue;
                                    }
                                    break;
                                }
                            case -15:
                                {
                                    machine.AckType = 1;
                                    machine.values(2);
                                    machine.values(41);
                                    AckType = machine.CertificatePinningData;
                                    break;
                                }
                            case -14:
                                {
                                    machine.AckType = copy;
                                    machine.values(36);
                                    break;
                                }
                            case -13:
                                step = 11;
                                continue;
                            case -12:
                                {
                                    machine.values(32);
                                    // The only normal return of this method.
                                    return (String) machine.component2;
                                }
                            case -11:
                                step = 69;
                                continue;
                            case -10:
                                step = 39;
                                continue;
                            case -9:
                                {
                                    machine.AckType = 1;
                                    machine.values(2);
                                    machine.values(3);
                                    // The value read must be a char[]; otherwise the cast throws
                                    // and leaves through the outer catch.
                                    char[] chars = (char[]) machine.component2;
                                    Object result;
                                    try {
                                        Object[] args = {chars};
                                        byte key = (byte) component2[16];
                                        Object[] out2 = new Object[1];
                                        a(offset, extent, key, out2);
                                        // Requires a public constructor taking a single char[].
                                        // The array is passed as the one constructor argument.
                                        result = Class.forName((String) out2[0]).getDeclaredConstructor(char[].class)
                                                .newInstance(args);
                                    } catch (Throwable caught) {
                                        // A failure here abandons the whole run. Its cause is
                                        // unwrapped after setup and thrown.
                                        failure = caught;
                                        break decode;
                                    }
                                    machine.getSha256Hash = result;
                                    machine.values(1);
                                    break;
                                }
                            case -8:
                                step = 47;
                                continue;
                            case -7:
                                step = 92;
                                continue;
                            case -6:
                                step = 94;
                                continue;
                            case -5:
                                {
                                    machine.values(12);
                                    if (machine.CertificatePinningData == 0) {
                                        step = 14;
                                        continue;
                                    }
                                    break;
                                }
                            case -4:
                                step = 58;
                                continue;
                            case -3:
                                {
                                    machine.AckType = 1;
                                    machine.values(2);
                                    machine.values(3);
                                    Object receiver = machine.component2;
                                    Object result;
                                    try {
                                        byte[] table1 = component2;
                                        byte key = (byte) table1[16];
                                        Object[] out2 = new Object[1];
                                        a(offset, extent, key, out2);
                                        Class<?> type = Class.forName((String) out2[0]);
                                        short start = (short) 370;
                                        byte key1 = (byte) table1[31];
                                        Object[] out3 = new Object[1];
                                        // 370 | 0x89 = 507.
                                        a(start, (short) (start | 0x89), key1, out3);
                                        result = type.getMethod((String) out3[0], null).invoke(receiver, null);
                                    } catch (Throwable caught) {
                                        failure = caught;
                                        break decode;
                                    }
                                    machine.getSha256Hash = result;
                                    machine.values(1);
                                    break;
                                }
                            case -2:
                                {
                                    // The sixteen uppercase hexadecimal digits in order, so a
                                    // value 0..15 indexes its own digit.
                                    machine.getSha256Hash = "0123456789ABCDEF";
                                    machine.values(1);
                                    break;
                                }
                            case -1:
                                step = 35;
                                continue;
                            default:
                                break;
                        }
                        // Reached only by cases that break. -27 changes nextStep first, so it
                        // lands on 15.
                        step = nextStep;
                    }
                }
            }
            // failure is always set here. Only break setup and the decode-loop breaks reach this
            // point.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable unexpected) {
            throw rethrow$(unexpected);
        }
    }
}
