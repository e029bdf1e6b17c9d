/*
 * Dispatches calls through one static entry point to private routines, and runs one of them,
 * values, as a small interpreter over a StackMachine. The AckType and CertificatePinningData
 * wrappers pack their parameters into an Object array and call valueOf with a selector pair, and
 * valueOf picks the routine from the sum of that pair. values reflectively turns a decoded string
 * into an array of parts and converts each part to an int opcode. It then steps through those
 * opcodes, and the machine's result for each one chooses a jump, a field update, a value read or a
 * reflective call. The static fields are shared across calls: the byte table supplies the first
 * key for each string decode, and two of the ints are read or written by specific opcode results.
 */
package com.evraren.mobile.sdk.data.e.a;

import javax.crypto.SecretKey;

public final class CertificatePinningData {
    /**
     * Mixed into the salt for one decoded method name in values, so the name decoded there depends
     * on this field's value at call time.
     */
    private static int decodeSeed;
    /**
     * Byte table read at fixed positions (9, 126, 387, 394, 549, 10439) to get the first key for
     * each decodeString call.
     */
    private static byte[] encodedBytes;
    /**
     * Copied into machine.AckType by opcode result -13 before machine.valueOf(51).
     */
    private static int AckType;
    /**
     * Written by opcode result -14 with the machine's getEntries after one value is read, and kept
     * across calls.
     */
    private static int CertificatePinningData;

    /**
     * Routes the call to one of the private implementations; the target is picked by a
     * mixed boolean-arithmetic expression over the selector values.
     */
    public static Object valueOf(Object[] args, int selectorA, int selectorB, int salt) {
        // maskedA is selectorA & ~selectorB.
        int maskedA = ~(~selectorA | selectorB);
        int notB = ~selectorB;
        // Reduces to selectorA + selectorB in 32-bit arithmetic. The two 449 terms add to
        // 449*(selectorB & ~selectorA) + 898*maskedA, and the -1347*maskedA term collapses the bit
        // terms to 449*(selectorB - selectorA), so salt drops out. Example: AckType passes
        // 1962152130 and -1962152128, giving 2; CertificatePinningData passes -758433837 and
        // 758433837, giving 0.
        int selector = selectorA * 450 + selectorB * -448 + (~(notB | selectorA | salt) | maskedA) * 449 + maskedA * -1347 + (~(selectorA | (notB | ~salt)) | maskedA) * 449;
        // A sum of 1 goes to AckType(Object[]), 2 to getEntries, 3 to values and 4 to
        // CertificatePinningData(Object[]); any other sum, including 0, goes to valueOf(Object[]).
        return selector != 1
                ? selector != 2 ? selector != 3 ? selector != 4 ? valueOf(args) : CertificatePinningData(args) : values(args) : getEntries(args)
                : AckType(args);
    }

    /**
     * Expects args[0] and args[1] to be byte arrays for the machine; a wrong type or a shorter
     * array fails and the failure reaches rethrow. Returns only through opcode result -12; every
     * other exit throws.
     */
    private static Object values(Object[] args) {
        try {
            byte[] programBytes = (byte[]) args[0];
            byte[] dataBytes = (byte[]) args[1];
            StackMachine machine = new StackMachine(programBytes, dataBytes);
            byte[] table = encodedBytes;
            byte receiverKey = (byte) (table[549] + 1);
            Object[] decodedReceiver = new Object[1];
            // decodeString writes its result into element 0 of the holder array, and each decode
            // here reads it back from that out-parameter.
            decodeString(receiverKey, (short) 8372, (short) 19751, decodedReceiver);
            String receiver = (String) decodedReceiver[0];
            short sharedSalt = (short) 19998;
            Object[] decodedArgument = new Object[1];
            decodeString((byte) 75, (short) 9203, sharedSalt, decodedArgument);
            String argument = (String) decodedArgument[0];
            Throwable e;
            // The labeled block is left by break failure or break run only when a reflective step
            // throws, with e set, and the code after it then throws; the interpreter's normal end
            // is the return in case -12.
            failure: {
                short stringKey;
                Object[] parts;
                try {
                    Object[] invokeArgs = {argument};
                    byte classKey = (byte) table[387];
                    stringKey = (short) 9188;
                    Object[] decodedClass = new Object[1];
                    decodeString(classKey, stringKey, sharedSalt, decodedClass);
                    Class<?> ownerClass = Class.forName((String) decodedClass[0]);
                    byte methodKey = (byte) table[9];
                    Object[] decodedMethod = new Object[1];
                    decodeString(methodKey, (short) (methodKey | 0x23eb), (short) 19983, decodedMethod);
                    String methodName = (String) decodedMethod[0];
                    byte paramKey = (byte) table[387];
                    Class[] paramTypes = new Class[1];
                    Object[] decodedParam = new Object[1];
                    decodeString(paramKey, stringKey, sharedSalt, decodedParam);
                    paramTypes[0] = Class.forName((String) decodedParam[0]);
                    // Invokes the decoded method on the decoded receiver string with the decoded
                    // argument, yielding the parts that become opcodes; a failure is stored in e
                    // and skips the interpreter.
                    parts = (Object[]) ownerClass.getMethod(methodName, paramTypes).invoke(receiver, invokeArgs);
                } catch (Throwable ex) {
                    e = ex;
                    break failure;
                }
                // One opcode per part, kept in the same order.
                int[] opcodes = new int[parts.length];
                int index = 0;
                run: while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            Object[] invokeArgs = {part};
                            byte[] lookupTable = encodedBytes;
                            byte classKey = (byte) lookupTable[387];
                            short classStringKey = (short) 9187;
                            short classSalt = (short) 19979;
                            Object[] decodedClass = new Object[1];
                            // Later, the number class is decoded with the same table entry, key
                            // and salt as this parser class.
                            decodeString(classKey, classStringKey, classSalt, decodedClass);
                            Class<?> parserClass = Class.forName((String) decodedClass[0]);
                            byte methodKey = (byte) lookupTable[126];
                            // The salt depends on the static decodeSeed.
                            short methodSalt = (short) (decodeSeed | 0x4d22);
                            Object[] decodedMethod = new Object[1];
                            decodeString(methodKey, (short) (methodKey | 0x23ec), methodSalt, decodedMethod);
                            String methodName = (String) decodedMethod[0];
                            byte paramKey = (byte) lookupTable[387];
                            Class[] paramTypes = new Class[1];
                            Object[] decodedParam = new Object[1];
                            // Uses the same table entry, key and salt as the parameter type in the
                            // first lookup.
                            decodeString(paramKey, stringKey, sharedSalt, decodedParam);
                            paramTypes[0] = Class.forName((String) decodedParam[0]);
                            // A static call with a null receiver converts the part. The
                            // no-argument method then called on the parsed result must return an
                            // Integer for the unboxing cast to succeed.
                            Object parsed = parserClass.getMethod(methodName, paramTypes).invoke(null, invokeArgs);
                            byte numberClassKey = (byte) lookupTable[387];
                            Object[] decodedNumberClass = new Object[1];
                            decodeString(numberClassKey, classStringKey, classSalt, decodedNumberClass);
                            Class<?> numberClass = Class.forName((String) decodedNumberClass[0]);
                            byte valueMethodKey = (byte) lookupTable[394];
                            Object[] decodedValueMethod = new Object[1];
                            decodeString(valueMethodKey, (short) 9196, (short) 19957, decodedValueMethod);
                            opcode = (Integer) numberClass.getMethod((String) decodedValueMethod[0], null).invoke(parsed, null);
                        } catch (Throwable ex) {
                            e = ex;
                            // A failing conversion leaves the rest of opcodes unfilled and exits
                            // the run loop to the throwing code.
                            break;
                        }
                        opcodes[index] = opcode;
                        index++;
                        continue;
                    }
                    // pc indexes opcodes, and machine.valueOf maps each opcode to an action code.
                    // Cases that continue set pc as a jump, cases that break advance to pc + 1,
                    // and only -12 returns. A pc at or past opcodes.length throws
                    // ArrayIndexOutOfBoundsException, which the outer catch passes to rethrow.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        long mask;
                        switch (machine.valueOf(opcodes[pc])) {
                            case -17:
                                pc = 217;
                                continue;
                            case -16:
                                pc = 244;
                                continue;
                            case -15:
                                {
                                    machine.valueOf(71);
                                    // Conditional jump: after action 71, a zero getEntries jumps
                                    // to 243; otherwise control falls through to the next opcode.
                                    pc = machine.getEntries == 0 ? 243 : next;
                                    continue;
                                }
                            case -14:
                                {
                                    // In each case that sets AckType before valueOf(4), the number
                                    // set matches how many values are read afterwards: 1 here and
                                    // in -8, 5 in -2, 12 in -9.
                                    machine.AckType = 1;
                                    machine.valueOf(4);
                                    machine.valueOf(9);
                                    CertificatePinningData = machine.getEntries;
                                    break;
                                }
                            case -13:
                                {
                                    machine.AckType = AckType;
                                    machine.valueOf(51);
                                    break;
                                }
                            case -12:
                                {
                                    machine.valueOf(50);
                                    // Action 50 runs, then component1 is returned as the model
                                    // object; any other type there gives a ClassCastException.
                                    return (com.evraren.mobile.sdk.data.crypto.engine.model.valueOf) machine.component1;
                                }
                            case -11:
                                pc = 1;
                                continue;
                            case -10:
                                pc = 219;
                                continue;
                            case -9:
                                {
                                    // valueOf(5) leaves an object in component1, valueOf(9) an int
                                    // in getEntries and valueOf(11) a long in valueOf. Each field
                                    // must be copied right after its read, since the next read
                                    // overwrites it.
                                    machine.AckType = 12;
                                    machine.valueOf(4);
                                    machine.valueOf(5);
                                    String firstText = (String) machine.component1;
                                    machine.valueOf(5);
                                    String secondText = (String) machine.component1;
                                    machine.valueOf(5);
                                    String thirdText = (String) machine.component1;
                                    machine.valueOf(5);
                                    String fourthText = (String) machine.component1;
                                    machine.valueOf(9);
                                    byte kind = (byte) machine.getEntries;
                                    machine.valueOf(11);
                                    long firstNumber = machine.valueOf;
                                    machine.valueOf(9);
                                    int firstCount = machine.getEntries;
                                    machine.valueOf(5);
                                    String fifthText = (String) machine.component1;
                                    machine.valueOf(9);
                                    int secondCount = machine.getEntries;
                                    machine.valueOf(11);
                                    long secondNumber = machine.valueOf;
                                    machine.valueOf(9);
                                    int thirdCount = machine.getEntries;
                                    machine.valueOf(9);
                                    int fourthCount = machine.getEntries;
                                    // The twelve values reach the constructor in read order, and
                                    // the result is stored in getSha256Hash before action 6.
                                    machine.getSha256Hash = new com.evraren.mobile.sdk.data.crypto.engine.model.valueOf(firstText,
                                            secondText, thirdText, fourthText, kind, firstNumber, firstCount,
                                            fifthText, secondCount, secondNumber, thirdCount, fourthCount);
                                    machine.valueOf(6);
                                    break;
                                }
                            case -8:
                                {
                                    machine.AckType = 1;
                                    machine.valueOf(4);
                                    machine.valueOf(5);
                                    // The single value read must be a byte array; it goes to
                                    // codec.values.AckType and the result is stored before action
                                    // 6.
                                    machine.getSha256Hash = com.evraren.mobile.sdk.codec.values.AckType((byte[]) machine.component1);
                                    machine.valueOf(6);
                                    break;
                                }
                            case -7:
                                {
                                    // Cases -7 to -4 load a mask for byte 0, 1, 2 or 3 (0xFF,
                                    // 0xFF00, 0xFF0000, 0xFF000000) into
                                    // machine.CertificatePinningData before action 7; as a long,
                                    // 0xFF000000 stays positive.
                                    mask = 255L;
                                    machine.CertificatePinningData = mask;
                                    machine.valueOf(7);
                                    break;
                                }
                            case -6:
                                {
                                    mask = 65280L;
                                    machine.CertificatePinningData = mask;
                                    machine.valueOf(7);
                                    break;
                                }
                            case -5:
                                {
                                    mask = 16711680L;
                                    machine.CertificatePinningData = mask;
                                    machine.valueOf(7);
                                    break;
                                }
                            case -4:
                                {
                                    mask = 4278190080L;
                                    machine.CertificatePinningData = mask;
                                    machine.valueOf(7);
                                    break;
                                }
                            case -3:
                                {
                                    // Loads 65280 into AckType for action 51, while case -13 uses
                                    // the static AckType field for the same action.
                                    machine.AckType = 65280;
                                    machine.valueOf(51);
                                    break;
                                }
                            case -2:
                                {
                                    machine.AckType = 5;
                                    machine.valueOf(4);
                                    machine.valueOf(5);
                                    Object firstValue = machine.component1;
                                    machine.valueOf(9);
                                    int firstInt = machine.getEntries;
                                    machine.valueOf(5);
                                    Object secondValue = machine.component1;
                                    machine.valueOf(9);
                                    int secondInt = machine.getEntries;
                                    machine.valueOf(9);
                                    int thirdInt = machine.getEntries;
                                    try {
                                        // Arguments are filled to match the declared parameter
                                        // types, in order: object, int, object, int, int.
                                        Object[] invokeArgs = new Object[5];
                                        invokeArgs[4] = thirdInt;
                                        invokeArgs[3] = secondInt;
                                        invokeArgs[2] = secondValue;
                                        invokeArgs[1] = firstInt;
                                        invokeArgs[0] = firstValue;
                                        byte[] lookupTable = encodedBytes;
                                        byte classKey = (byte) lookupTable[387];
                                        Object[] decodedClass = new Object[1];
                                        // stringKey still holds 9188 from the first lookup, which
                                        // must have completed for the interpreter to run at all.
                                        decodeString(classKey, stringKey, (short) 19850, decodedClass);
                                        Class<?> targetClass = Class.forName((String) decodedClass[0]);
                                        byte methodKey = (byte) lookupTable[10439];
                                        Object[] decodedMethod = new Object[1];
                                        decodeString(methodKey, (short) 9195, (short) 19835, decodedMethod);
                                        String methodName = (String) decodedMethod[0];
                                        byte firstParamKey = (byte) lookupTable[387];
                                        short paramSalt = (short) 19921;
                                        Class[] paramTypes = new Class[5];
                                        Object[] decodedFirstParam = new Object[1];
                                        decodeString(firstParamKey, stringKey, paramSalt, decodedFirstParam);
                                        paramTypes[0] = Class.forName((String) decodedFirstParam[0]);
                                        Class<Integer> intType = int.class;
                                        paramTypes[1] = intType;
                                        byte secondParamKey = (byte) lookupTable[387];
                                        Object[] decodedSecondParam = new Object[1];
                                        decodeString(secondParamKey, stringKey, paramSalt, decodedSecondParam);
                                        paramTypes[2] = Class.forName((String) decodedSecondParam[0]);
                                        paramTypes[3] = intType;
                                        paramTypes[4] = intType;
                                        // Static invoke whose return value is discarded; the break
                                        // that follows leaves only the switch, so pc advances to
                                        // next.
                                        targetClass.getMethod(methodName, paramTypes).invoke(null, invokeArgs);
                                        break;
                                    } catch (Throwable ex) {
                                        e = ex;
                                        // break run leaves the interpreter with e set.
                                        break run;
                                    }
                                }
                            case -1:
                                pc = 213;
                                continue;
                            default:
                                break;
                        }
                        pc = next;
                    }
                }
            }
            // Reflective invoke wraps the target's exception in InvocationTargetException, so the
            // cause is thrown when present and e itself otherwise.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        } catch (Throwable undeclared) {
            // Every failure, including the cause thrown just above, is handed to rethrow, and its
            // result is thrown.
            throw rethrow(undeclared);
        }
    }

    /**
     * Boxes the three parameters; the selector sum of 2 routes them to getEntries and the result
     * is cast to byte[]. salt is passed along but does not affect routing.
     */
    public static byte[] AckType(long number, String text, int salt) {
        return (byte[]) valueOf(new Object[]{Long.valueOf(number), text, Integer.valueOf(salt)}, 1962152130, -1962152128, salt);
    }

    /**
     * The selector sum is 0, so the call goes to valueOf(Object[]). The current time passed as
     * salt does not affect routing.
     */
    private static byte[] CertificatePinningData(byte[] data, SecretKey key, byte[] extra) {
        return (byte[]) valueOf(new Object[]{data, key, extra}, -758433837, 758433837, (int) System.currentTimeMillis());
    }
}
