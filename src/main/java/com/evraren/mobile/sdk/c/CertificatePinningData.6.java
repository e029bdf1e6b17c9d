package com.evraren.mobile.sdk.c;

public final class CertificatePinningData {

    private static boolean CertificatePinningData;

    private static byte[] component2 = null;

    private static boolean getEntries;

    private static int getServerDomain;

    private static char[] valueOf;

    private static int values;

    private static int AckType;

    private static int copy;

    // Resets the static decoding state.
    static void getEntries() {
        valueOf = new char[]{};
        values = -1551280;
        getEntries = true;
        CertificatePinningData = true;
    }

    // Splits an encoded opcode list reflectively and runs it on the state machine until it yields the result bytes.
    public static byte[] valueOf() {
        try {
            equals state = new equals();
            byte[] data = component2;
            byte sourceKey = data[3272];
            Object[] sourceOut = new Object[1];
            decodeString((short) 4496, 375, sourceKey, sourceOut);
            String source = (String) sourceOut[0];
            short base = (short) 322;
            byte separatorKey = (byte) (data[3272] + 1);
            Object[] separatorOut = new Object[1];
            decodeString(base, 517, separatorKey, separatorOut);
            String separator = (String) separatorOut[0];
            Throwable error;
            setup: {
                short classLength;
                Object[] parts;
                try {
                    Object[] splitArgs = {separator};
                    classLength = (short) (base | 0xb4);
                    byte targetKey = data[16];
                    Object[] targetOut = new Object[1];
                    decodeString(base, classLength, targetKey, targetOut);
                    Class<?> targetClass = Class.forName((String) targetOut[0]);
                    byte splitKey = data[6];
                    Object[] splitOut = new Object[1];
                    decodeString((short) 337, 513, splitKey, splitOut);
                    String splitName = (String) splitOut[0];
                    byte paramKey = data[16];
                    Class[] paramTypes = new Class[1];
                    Object[] paramOut = new Object[1];
                    decodeString(base, classLength, paramKey, paramOut);
                    paramTypes[0] = Class.forName((String) paramOut[0]);
                    parts = (Object[]) targetClass.getMethod(splitName, paramTypes).invoke(source, splitArgs);
                } catch (Throwable e1) {
                    error = e1;
                    break setup;
                }
                int[] codes = new int[parts.length];
                int index = 0;
                run: while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int code;
                        try {
                            Object[] parseArgs = {part};
                            short helperOffset = (short) 341;
                            short helperLength = (short) (helperOffset | 0xa0);
                            byte[] table = component2;
                            byte helperKey = table[16];
                            Object[] helperOut = new Object[1];
                            decodeString(helperOffset, helperLength, helperKey, helperOut);
                            Class<?> helperClass = Class.forName((String) helperOut[0]);
                            short parseOffset = (short) 357;
                            byte parseKey = table[64];
                            Object[] parseOut = new Object[1];
                            decodeString(parseOffset, (short) (parseOffset | 0x9a), parseKey, parseOut);
                            String parseName = (String) parseOut[0];
                            byte paramKey = table[16];
                            Class[] paramTypes = new Class[1];
                            Object[] paramOut = new Object[1];
                            decodeString(base, classLength, paramKey, paramOut);
                            paramTypes[0] = Class.forName((String) paramOut[0]);
                            Object parsed = helperClass.getMethod(parseName, paramTypes).invoke(null, parseArgs);
                            byte valueClassKey = table[16];
                            Object[] valueClassOut = new Object[1];
                            decodeString(helperOffset, helperLength, valueClassKey, valueClassOut);
                            Class<?> valueClass = Class.forName((String) valueClassOut[0]);
                            short getterLength = (short) (getServerDomain | 0x1c4);
                            byte getterKey = table[0];
                            Object[] getterOut = new Object[1];
                            decodeString((short) 363, getterLength, getterKey, getterOut);
                            code = (Integer) valueClass.getMethod((String) getterOut[0], (Class<?>[]) null)
                                    .invoke(parsed, (Object[]) null);
                        } catch (Throwable e1) {
                            error = e1;
                            break;
                        }
                        codes[index] = code;
                        index++;
                        continue;
                    }
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        step: {
                            int slot;
                            storeSlot: {
                                Object value;
                                storeValue: {
                                    storeResult: {
                                        Object result;
                                        switch (state.values(codes[pc])) {
                                            case -21:
                                                pc = 17;
                                                continue;
                                            case -20:
                                                pc = 40;
                                                continue;
                                            case -19:
                                                {
                                                    state.values(43);
                                                    if (state.CertificatePinningData == 0) {
                                                        pc = 39;
                                                        continue;
                                                    }
                                                    break step;
                                                }
                                            case -18:
                                                {
                                                    state.AckType = 1;
                                                    state.values(2);
                                                    state.values(41);
                                                    AckType = state.CertificatePinningData;
                                                    break step;
                                                }
                                            case -17:
                                                slot = copy;
                                                break storeSlot;
                                            case -16:
                                                pc = 1;
                                                continue;
                                            case -15:
                                                pc = 29;
                                                continue;
                                            case -14:
                                                {
                                                    state.values(71);
                                                    if (state.CertificatePinningData == 0) {
                                                        pc = 28;
                                                        continue;
                                                    }
                                                    break step;
                                                }
                                            case -13:
                                                {
                                                    state.AckType = 1;
                                                    state.values(2);
                                                    state.values(41);
                                                    copy = state.CertificatePinningData;
                                                    break step;
                                                }
                                            case -12:
                                                slot = AckType;
                                                break storeSlot;
                                            case -11:
                                                {
                                                    state.values(32);
                                                    return (byte[]) state.component2;
                                                }
                                            case -10:
                                                pc = 19;
                                                continue;
                                            case -9:
                                                pc = 30;
                                                continue;
                                            case -8:
                                                {
                                                    state.AckType = 1;
                                                    state.values(2);
                                                    state.values(3);
                                                    value = CertificatePinningData((String) state.component2);
                                                    break storeValue;
                                                }
                                            case -7:
                                                {
                                                    state.AckType = 1;
                                                    state.values(2);
                                                    state.values(3);
                                                    value = values((char[]) state.component2);
                                                    break storeValue;
                                                }
                                            case -6:
                                                {
                                                    state.AckType = 1;
                                                    state.values(2);
                                                    state.values(3);
                                                    Object operand = state.component2;
                                                    try {
                                                        byte[] table = component2;
                                                        byte classKey = table[16];
                                                        Object[] classOut = new Object[1];
                                                        decodeString(base, classLength, classKey, classOut);
                                                        Class<?> operandClass = Class.forName((String) classOut[0]);
                                                        short methodOffset = (short) 370;
                                                        byte methodKey = table[31];
                                                        Object[] methodOut = new Object[1];
                                                        decodeString(methodOffset, (short) (methodOffset | 0x89), methodKey, methodOut);
                                                        value = operandClass.getMethod((String) methodOut[0], (Class<?>[]) null)
                                                                .invoke(operand, (Object[]) null);
                                                        break storeValue;
                                                    } catch (Throwable e1) {
                                                        error = e1;
                                                        break run;
                                                    }
                                                }
                                            case -5:
                                                {
                                                    state.AckType = 1;
                                                    state.values(2);
                                                    state.values(3);
                                                    Object operand = state.component2;
                                                    try {
                                                        byte[] table = component2;
                                                        byte classKey = table[16];
                                                        Object[] classOut = new Object[1];
                                                        decodeString(base, classLength, classKey, classOut);
                                                        Class<?> operandClass = Class.forName((String) classOut[0]);
                                                        byte methodKey = table[0];
                                                        Object[] methodOut = new Object[1];
                                                        decodeString((short) 4096, 512, methodKey, methodOut);
                                                        result = operandClass.getMethod((String) methodOut[0], (Class<?>[]) null)
                                                                .invoke(operand, (Object[]) null);
                                                        break;
                                                    } catch (Throwable e1) {
                                                        error = e1;
                                                        break run;
                                                    }
                                                }
                                            case -4:
                                                {
                                                    state.AckType = 4;
                                                    state.values(2);
                                                    state.values(3);
                                                    int[] argCodes = (int[]) state.component2;
                                                    state.values(3);
                                                    String first = (String) state.component2;
                                                    state.values(41);
                                                    int number = state.CertificatePinningData;
                                                    state.values(3);
                                                    String second = (String) state.component2;
                                                    Object[] decoded = new Object[1];
                                                    decodeArgs(argCodes, first, number, second, decoded);
                                                    state.getSha256Hash = (String) decoded[0];
                                                    break storeResult;
                                                }
                                            case -3:
                                                result = "";
                                                break;
                                            case -2:
                                                {
                                                    state.valueOf = android.os.Process.getElapsedCpuTime();
                                                    state.values(234);
                                                    break step;
                                                }
                                            case -1:
                                                pc = 13;
                                                continue;
                                            default:
                                                break step;
                                        }
                                        state.getSha256Hash = result;
                                    }
                                    state.values(1);
                                    break step;
                                }
                                state.getSha256Hash = value;
                                state.values(1);
                                break step;
                            }
                            state.AckType = slot;
                            state.values(36);
                        }
                        pc = next;
                    }
                }
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

}
