package com.evraren.mobile.sdk.data.e.a;

public final class CertificatePinningData {

    private static int valueSeed;

    private static byte[] byteTable;

    /**
     * This static int shares its name with the state's field. Inside the method, a bare AckType
     * used as a value means this field, as at 457 and 495.
     */
    private static int AckType;

    /**
     * A bare CertificatePinningData used as a value, without parentheses, reads this field and not
     * the method of the same name. Steps -62 and -69 write and read it. Being static, its value
     * carries over from one call to the next.
     */
    private static int CertificatePinningData;

    // Decodes an opcode list, then runs it as a step machine over a StackMachine state object.
    private static Object CertificatePinningData(Object[] args) {
        try {
            // args must hold at least three entries: a byte[], a Byte and a String, in that order.
            // A null or a mismatched type fails here and leaves through the outer catch.
            byte[] data = (byte[]) args[0];
            byte mode = (Byte) args[1];
            String text = (String) args[2];
            // The state object is built once per call and is shared by every step below.
            StackMachine state = new StackMachine(data, mode, text);
            // The table is read once into a local here. Later blocks read the static field again
            // each time they use it.
            byte[] table = byteTable;
            // The sum is cast back to a byte, so it wraps: a table byte of 127 gives -128.
            byte programKey = (byte) (table[549] + 1);
            // The cast keeps only the low 16 bits of valueSeed - 3.
            short programSeed = (short) (valueSeed - 3);
            Object[] decoded = new Object[1];
            // decodeString places its result in decoded[0]. The array exists only to carry that
            // one value back.
            decodeString(programKey, programSeed, (short) 18920, decoded);
            String program = (String) decoded[0];
            short classKey = (short) 19998;
            Object[] decodedSeparator = new Object[1];
            // The separator comes from constants alone and does not depend on the table.
            decodeString((byte) 75, (short) 9203, classKey, decodedSeparator);
            String separator = (String) decodedSeparator[0];
            short classSeed;
            int[] opcodes;
            try {
                Object[] splitArgs = {separator};
                byte classIndex = (byte) table[387];
                classSeed = (short) 9188;
                Object[] decodedClass = new Object[1];
                // The same three inputs are passed again at 47, 69, 660 and 688, so those lookups
                // use the same class name as this one.
                decodeString(classIndex, classSeed, classKey, decodedClass);
                Class<?> programClass = Class.forName((String) decodedClass[0]);
                byte nameIndex = (byte) table[9];
                Object[] decodedName = new Object[1];
                // The table byte is sign-extended before the OR. A byte of -1 gives -1 | 0x23eb =
                // -1, so the seed is -1, not a small positive number.
                decodeString(nameIndex, (short) (nameIndex | 0x23eb), (short) 19983, decodedName);
                String splitName = (String) decodedName[0];
                byte paramIndex = (byte) table[387];
                Class[] paramTypes = new Class[1];
                Object[] decodedParam = new Object[1];
                decodeString(paramIndex, classSeed, classKey, decodedParam);
                paramTypes[0] = Class.forName((String) decodedParam[0]);
                // The method is called on the program text itself with the separator as its
                // argument. The result must be an Object[], and each element becomes one opcode.
                Object[] tokens = (Object[]) programClass.getMethod(splitName, paramTypes).invoke(program, splitArgs);
                // There is exactly one opcode per token. The opcode list is complete before any
                // step runs.
                opcodes = new int[tokens.length];
                for (int i = 0; i < tokens.length; i++) {
                    Object token = tokens[i];
                    Object[] parseArgs = {token};
                    byte[] current = byteTable;
                    byte valueClassIndex = (byte) current[387];
                    short valueClassSeed = (short) 9187;
                    short valueClassKey = (short) 19979;
                    Object[] decodedValueClass = new Object[1];
                    decodeString(valueClassIndex, valueClassSeed, valueClassKey, decodedValueClass);
                    Class<?> valueClass = Class.forName((String) decodedValueClass[0]);
                    byte parseNameIndex = (byte) current[126];
                    short parseNameKey = (short) (valueSeed | 0x4d22);
                    Object[] decodedParseName = new Object[1];
                    decodeString(parseNameIndex, (short) (parseNameIndex | 0x23ec), parseNameKey, decodedParseName);
                    String parseName = (String) decodedParseName[0];
                    byte parseParamIndex = (byte) current[387];
                    Class[] parseTypes = new Class[1];
                    Object[] decodedParseParam = new Object[1];
                    decodeString(parseParamIndex, classSeed, classKey, decodedParseParam);
                    parseTypes[0] = Class.forName((String) decodedParseParam[0]);
                    // This is a static call, since the target is null, that turns one token into a
                    // boxed value.
                    Object parsed = valueClass.getMethod(parseName, parseTypes).invoke(null, parseArgs);
                    byte parsedClassIndex = (byte) current[387];
                    Object[] decodedParsedClass = new Object[1];
                    decodeString(parsedClassIndex, valueClassSeed, valueClassKey, decodedParsedClass);
                    Class<?> parsedClass = Class.forName((String) decodedParsedClass[0]);
                    byte unboxNameIndex = (byte) current[394];
                    Object[] decodedUnboxName = new Object[1];
                    decodeString(unboxNameIndex, (short) 9196, (short) 19957, decodedUnboxName);
                    // A null parameter list selects the no-argument method. A null result would
                    // fail when unboxed to int.
                    int value = (Integer) parsedClass.getMethod((String) decodedUnboxName[0], null).invoke(parsed, null);
                    opcodes[i] = value;
                }
            } catch (Throwable thrown) {
                // A reflective call wraps whatever the target throws, so the cause is rethrown
                // when there is one and the real failure surfaces. Any throwable that carries a
                // cause is unwrapped this way, not only the reflective wrapper.
                Throwable cause = thrown.getCause();
                if (cause != null) {
                    throw cause;
                }
                // A throwable without a cause, such as a missing class or method, is rethrown
                // unchanged.
                throw thrown;
            }
            int pc = 0;
            while (true) {
                // next is taken before the step runs. A step that ends with continue sets pc
                // itself and skips the pc = next at the bottom. Every other exit, including a
                // handled failure, advances through next.
                int next = pc + 1;
                try {
                    // Cases that leave with a plain break fall out of the switch and run
                    // valueOf(51) at the end of this block. Cases that leave with break step skip
                    // it. Swapping one for the other changes what the state does after that step.
                    step: {
                        // Each opcode is passed through the state first, and the switch tests what
                        // valueOf returns, not the raw number. If pc leaves the range of opcodes,
                        // the array read throws, and the catch below rethrows that unless next
                        // lies in one of its two ranges.
                        switch (state.valueOf(opcodes[pc])) {
                            case -149:
                                pc = 2560;
                                continue;
                            case -148:
                                state.valueOf(74);
                                // Opcode 74 loads the value tested here. A different value jumps
                                // to 1507, and 43 jumps to 2425.
                                if (state.getEntries != 43) {
                                    pc = 1507;
                                    continue;
                                }
                                pc = 2425;
                                continue;
                            case -147:
                                pc = 2555;
                                continue;
                            case -146:
                                state.valueOf(74);
                                if (state.getEntries != 0) {
                                    pc = 1591;
                                    continue;
                                }
                                pc = 1505;
                                continue;
                            case -145:
                                pc = 2550;
                                continue;
                            case -144: {
                                state.valueOf(74);
                                int entries = state.getEntries;
                                // The first test adds nothing, so this branch is taken only when
                                // entries is 56.
                                if (entries != 10 && entries == 56) {
                                    pc = 1201;
                                    continue;
                                }
                                pc = 2461;
                                continue;
                            }
                            case -143:
                                pc = 2545;
                                continue;
                            case -142:
                                state.valueOf(74);
                                if (state.getEntries != 31) {
                                    // This goes back almost to the start of the list, at step 1.
                                    pc = 1;
                                    continue;
                                }
                                pc = 1552;
                                continue;
                            case -141:
                                pc = 2540;
                                continue;
                            case -140:
                                state.valueOf(74);
                                if (state.getEntries != 0) {
                                    pc = 1164;
                                    continue;
                                }
                                pc = 1710;
                                continue;
                            case -139:
                                pc = 2535;
                                continue;
                            case -138:
                                state.valueOf(74);
                                if (state.getEntries != 31) {
                                    pc = 1671;
                                    continue;
                                }
                                pc = 127;
                                continue;
                            case -137:
                                pc = 2530;
                                continue;
                            case -136: {
                                state.valueOf(74);
                                int entries = state.getEntries;
                                // The branch is taken only when entries is 1.
                                if (entries != 0 && entries == 1) {
                                    pc = 114;
                                    continue;
                                }
                                pc = 1695;
                                continue;
                            }
                            case -135:
                                pc = 2525;
                                continue;
                            case -134: {
                                state.valueOf(74);
                                int entries = state.getEntries;
                                // The branch is taken only when entries is 1.
                                if (entries != 0 && entries == 1) {
                                    pc = 39;
                                    continue;
                                }
                                pc = 25;
                                continue;
                            }
                            case -133:
                                pc = 2520;
                                continue;
                            case -132:
                                state.valueOf(74);
                                if (state.getEntries != 0) {
                                    pc = 39;
                                    continue;
                                }
                                pc = 25;
                                continue;
                            case -131:
                                pc = 2515;
                                continue;
                            case -130: {
                                state.valueOf(74);
                                int entries = state.getEntries;
                                // The branch is taken only when entries is 41.
                                if (entries != 40 && entries == 41) {
                                    pc = 2486;
                                    continue;
                                }
                                pc = 1497;
                                continue;
                            }
                            case -129:
                                pc = 2510;
                                continue;
                            case -128:
                                state.valueOf(74);
                                if (state.getEntries != 0) {
                                    pc = 1526;
                                    continue;
                                }
                                pc = 2397;
                                continue;
                            case -127:
                                pc = 2505;
                                continue;
                            case -126: {
                                state.valueOf(74);
                                int entries = state.getEntries;
                                // The branch is taken only when entries is 75.
                                if (entries != 8 && entries == 75) {
                                    pc = 1518;
                                    continue;
                                }
                                pc = 1668;
                                continue;
                            }
                            case -125:
                                pc = 862;
                                continue;
                            case -124:
                                pc = 2504;
                                continue;
                            case -123:
                                state.valueOf(374);
                                // Only a zero result from valueOf(374) jumps. Any other result
                                // advances to the next step and skips valueOf(51).
                                if (state.getEntries == 0) {
                                    pc = 2503;
                                    continue;
                                }
                                break step;
                            case -122:
                                pc = 1502;
                                continue;
                            case -121:
                                pc = 2485;
                                continue;
                            case -120:
                                state.valueOf(374);
                                if (state.getEntries == 0) {
                                    pc = 2484;
                                    continue;
                                }
                                break step;
                            case -119:
                                pc = 871;
                                continue;
                            case -118:
                                pc = 2474;
                                continue;
                            case -117:
                                state.valueOf(71);
                                if (state.getEntries == 0) {
                                    pc = 2473;
                                    continue;
                                }
                                break step;
                            case -116:
                                pc = 1511;
                                continue;
                            case -115:
                                pc = 2460;
                                continue;
                            case -114:
                                state.valueOf(374);
                                if (state.getEntries == 0) {
                                    pc = 2459;
                                    continue;
                                }
                                break step;
                            case -113:
                                pc = 2561;
                                continue;
                            case -112:
                                pc = 2563;
                                continue;
                            case -111:
                                state.valueOf(374);
                                if (state.getEntries == 0) {
                                    pc = 2424;
                                    continue;
                                }
                                break step;
                            case -110:
                                pc = 2511;
                                continue;
                            case -109:
                                pc = 2513;
                                continue;
                            case -108:
                                state.valueOf(435);
                                if (state.getEntries == 0) {
                                    pc = 2395;
                                    continue;
                                }
                                break step;
                            case -107:
                                // Constant-loading steps only set state.AckType and leave through
                                // break, so valueOf(51) runs after each of them.
                                state.AckType = 516;
                                break;
                            case -106:
                                state.AckType = -516;
                                break;
                            case -105:
                                state.AckType = 517;
                                break;
                            case -104:
                                state.AckType = -515;
                                break;
                            case -103:
                                state.AckType = -1787470449;
                                break;
                            case -102:
                                state.AckType = -921844109;
                                break;
                            case -101:
                                state.AckType = 842635237;
                                break;
                            case -100:
                                state.AckType = 921844109;
                                break;
                            case -99:
                                state.AckType = 235;
                                break;
                            case -98:
                                state.AckType = -470;
                                break;
                            case -97:
                                state.AckType = -235;
                                break;
                            case -96:
                                state.AckType = 471;
                                break;
                            case -95:
                                state.AckType = 236;
                                break;
                            case -94:
                                state.AckType = -1327941706;
                                break;
                            case -93:
                                state.AckType = 1595513487;
                                break;
                            case -92:
                                state.AckType = -221832850;
                                break;
                            case -91:
                                state.AckType = -1595513487;
                                break;
                            case -90:
                                pc = 875;
                                continue;
                            case -89:
                                pc = 1737;
                                continue;
                            case -88:
                                state.valueOf(71);
                                if (state.getEntries == 0) {
                                    pc = 1736;
                                    continue;
                                }
                                break step;
                            case -87:
                                pc = 2531;
                                continue;
                            case -86:
                                pc = 2533;
                                continue;
                            case -85:
                                state.valueOf(71);
                                if (state.getEntries == 0) {
                                    pc = 1694;
                                    continue;
                                }
                                break step;
                            case -84:
                                pc = 2506;
                                continue;
                            case -83:
                                pc = 2508;
                                continue;
                            case -82:
                                state.valueOf(71);
                                if (state.getEntries == 0) {
                                    pc = 1667;
                                    continue;
                                }
                                break step;
                            case -81:
                                pc = 1515;
                                continue;
                            case -80:
                                pc = 1644;
                                continue;
                            case -79:
                                state.valueOf(71);
                                if (state.getEntries == 0) {
                                    pc = 1643;
                                    continue;
                                }
                                break step;
                            case -78:
                                pc = 1522;
                                continue;
                            case -77:
                                pc = 1619;
                                continue;
                            case -76:
                                state.valueOf(374);
                                if (state.getEntries == 0) {
                                    pc = 1618;
                                    continue;
                                }
                                break step;
                            case -75:
                                state.AckType = 1;
                                state.valueOf(4);
                                state.valueOf(5);
                                // A null component1 throws a NullPointerException here.
                                state.AckType = state.component1.hashCode();
                                break;
                            case -74:
                                state.valueOf(50);
                                // A component1 that is null makes the throw raise a
                                // NullPointerException instead. Either way, the throwable reaches
                                // the catch below and propagates unless next lies in a recovery
                                // range.
                                throw (Throwable) state.component1;
                            case -73:
                                pc = 2556;
                                continue;
                            case -72:
                                pc = 2558;
                                continue;
                            case -71:
                                state.valueOf(374);
                                if (state.getEntries == 0) {
                                    pc = 1589;
                                    continue;
                                }
                                break step;
                            case -70:
                                state.AckType = 1;
                                state.valueOf(4);
                                state.valueOf(9);
                                // This writes the static int field, not state.AckType. Step -61
                                // reads the value back, possibly in a later call.
                                AckType = state.getEntries;
                                break step;
                            case -69:
                                state.AckType = CertificatePinningData;
                                break;
                            case -68:
                                pc = 2521;
                                continue;
                            case -67:
                                pc = 2523;
                                continue;
                            case -66:
                                state.valueOf(178);
                                if (state.getEntries == 0) {
                                    pc = 1562;
                                    continue;
                                }
                                break step;
                            case -65:
                                pc = 2546;
                                continue;
                            case -64:
                                pc = 2548;
                                continue;
                            case -63:
                                state.valueOf(71);
                                if (state.getEntries == 0) {
                                    pc = 1551;
                                    continue;
                                }
                                break step;
                            case -62:
                                state.AckType = 1;
                                state.valueOf(4);
                                state.valueOf(9);
                                // This writes the static int field named CertificatePinningData.
                                // Step -69 reads it back.
                                CertificatePinningData = state.getEntries;
                                break step;
                            case -61:
                                state.AckType = AckType;
                                break;
                            case -60:
                                pc = 866;
                                continue;
                            case -59:
                                pc = 127;
                                continue;
                            case -58:
                                pc = 1169;
                                continue;
                            case -57:
                                state.valueOf(50);
                                // This is the method's only normal return. If component1 is not a
                                // byte[], the cast fails, and the catch below handles that like
                                // any other failure.
                                return (byte[]) state.component1;
                            case -56:
                                pc = 39;
                                continue;
                            case -55:
                                pc = 1528;
                                continue;
                            case -54:
                                pc = 1738;
                                continue;
                            case -53:
                                pc = 1563;
                                continue;
                            case -52:
                                state.AckType = 521;
                                break;
                            case -51:
                                state.AckType = -1042;
                                break;
                            case -50:
                                state.AckType = -520;
                                break;
                            case -49:
                                state.AckType = 522;
                                break;
                            case -48:
                                pc = 1596;
                                continue;
                            case -47:
                                pc = 2436;
                                continue;
                            case -46:
                                pc = 2401;
                                continue;
                            case -45:
                                state.AckType = 476;
                                break;
                            case -44:
                                state.AckType = 952;
                                break;
                            case -43:
                                state.AckType = -476;
                                break;
                            case -42:
                                state.AckType = -475;
                                break;
                            case -41:
                                state.AckType = 477;
                                break;
                            case -40:
                                pc = 2541;
                                continue;
                            case -39:
                                pc = 2543;
                                continue;
                            case -38:
                                state.valueOf(71);
                                if (state.getEntries == 0) {
                                    pc = 874;
                                    continue;
                                }
                                break step;
                            case -37:
                                pc = 2551;
                                continue;
                            case -36:
                                pc = 2553;
                                continue;
                            case -35:
                                state.valueOf(321);
                                if (state.getEntries == 0) {
                                    pc = 870;
                                    continue;
                                }
                                break step;
                            case -34:
                                pc = 1645;
                                continue;
                            case -33:
                                pc = 2516;
                                continue;
                            case -32:
                                pc = 2518;
                                continue;
                            case -31:
                                state.valueOf(319);
                                if (state.getEntries == 0) {
                                    pc = 861;
                                    continue;
                                }
                                break step;
                            case -30:
                                state.AckType = -1228;
                                break;
                            case -29:
                                state.AckType = 614;
                                break;
                            case -28:
                                state.AckType = -613;
                                break;
                            case -27:
                                state.AckType = 615;
                                break;
                            case -26: {
                                state.AckType = 1;
                                state.valueOf(4);
                                state.valueOf(281);
                                // The double passed to the static call at 627 is read from
                                // state.copy after valueOf(281).
                                double copy = state.copy;
                                double result;
                                try {
                                    Object[] callArgs = {copy};
                                    byte[] current = byteTable;
                                    byte targetClassIndex = (byte) current[387];
                                    Object[] decodedClass = new Object[1];
                                    decodeString(targetClassIndex, (short) 9190, (short) 9892, decodedClass);
                                    Class<?> targetClass = Class.forName((String) decodedClass[0]);
                                    byte nameIndex = (byte) current[395];
                                    Object[] decodedName = new Object[1];
                                    decodeString(nameIndex, (short) 9200, (short) 9879, decodedName);
                                    result = (Double) targetClass.getMethod((String) decodedName[0], double.class)
                                            .invoke(null, callArgs);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                // The result is stored as a double, and valueOf(278) consumes it.
                                // Step -25 feeds the same path with a fixed 64.0.
                                state.getServerDomain = result;
                                state.valueOf(278);
                                break step;
                            }
                            case -25:
                                state.getServerDomain = 64.0;
                                state.valueOf(278);
                                break step;
                            case -24:
                                state.AckType = 1;
                                state.valueOf(4);
                                state.valueOf(5);
                                // component1 must be a byte[], or the cast throws.
                                state.AckType = com.evraren.mobile.sdk.data.protocol.valueOf.AckType((byte[]) state.component1);
                                break;
                            case -23: {
                                state.AckType = 1;
                                state.valueOf(4);
                                state.valueOf(5);
                                Object target = state.component1;
                                Object result;
                                try {
                                    byte[] current = byteTable;
                                    byte targetClassIndex = (byte) current[387];
                                    Object[] decodedClass = new Object[1];
                                    decodeString(targetClassIndex, classSeed, classKey, decodedClass);
                                    Class<?> targetClass = Class.forName((String) decodedClass[0]);
                                    // Indices up to 10449 are read from the table, so it must hold
                                    // at least 10450 bytes.
                                    byte nameIndex = (byte) current[10449];
                                    Object[] decodedName = new Object[1];
                                    decodeString(nameIndex, (short) 9196, (short) 9899, decodedName);
                                    result = targetClass.getMethod((String) decodedName[0], null)
                                            .invoke(target, null);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                // Results that are objects go into getSha256Hash and are passed on
                                // with valueOf(6).
                                state.getSha256Hash = result;
                                state.valueOf(6);
                                break step;
                            }
                            case -22: {
                                state.AckType = 1;
                                state.valueOf(4);
                                state.valueOf(5);
                                Object target = state.component1;
                                Object result;
                                try {
                                    byte[] current = byteTable;
                                    byte targetClassIndex = (byte) current[387];
                                    Object[] decodedClass = new Object[1];
                                    decodeString(targetClassIndex, classSeed, classKey, decodedClass);
                                    Class<?> targetClass = Class.forName((String) decodedClass[0]);
                                    byte nameIndex = (byte) current[5];
                                    Object[] decodedName = new Object[1];
                                    decodeString(nameIndex, (short) 9193, (short) 9909, decodedName);
                                    result = targetClass.getMethod((String) decodedName[0], null)
                                            .invoke(target, null);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                state.getSha256Hash = result;
                                state.valueOf(6);
                                break step;
                            }
                            case -21:
                                state.AckType = 1;
                                state.valueOf(4);
                                state.valueOf(5);
                                state.getSha256Hash = com.evraren.mobile.sdk.codec.values.AckType((byte[]) state.component1);
                                state.valueOf(6);
                                break step;
                            case -20: {
                                // The count stored before valueOf(4) equals the number of operand
                                // reads that follow: five here (component1, int, component1, int,
                                // int). Step -10 stores 2 and -75 stores 1. Keep the count and the
                                // reads in step.
                                state.AckType = 5;
                                state.valueOf(4);
                                state.valueOf(5);
                                Object source = state.component1;
                                state.valueOf(9);
                                int sourceOffset = state.getEntries;
                                state.valueOf(5);
                                Object destination = state.component1;
                                state.valueOf(9);
                                int destinationOffset = state.getEntries;
                                state.valueOf(9);
                                int length = state.getEntries;
                                try {
                                    // The arguments keep the order in which they were read:
                                    // source, its offset, destination, its offset, length. The
                                    // parameter types at 739–750 follow the same order.
                                    Object[] callArgs = {source, sourceOffset, destination, destinationOffset, length};
                                    byte[] current = byteTable;
                                    byte targetClassIndex = (byte) current[387];
                                    Object[] decodedClass = new Object[1];
                                    decodeString(targetClassIndex, classSeed, (short) 19850, decodedClass);
                                    Class<?> targetClass = Class.forName((String) decodedClass[0]);
                                    byte nameIndex = (byte) current[10439];
                                    Object[] decodedName = new Object[1];
                                    decodeString(nameIndex, (short) 9195, (short) 19835, decodedName);
                                    String methodName = (String) decodedName[0];
                                    byte firstParamIndex = (byte) current[387];
                                    short paramKey = (short) 19921;
                                    Class[] paramTypes = new Class[5];
                                    Object[] decodedFirstParam = new Object[1];
                                    decodeString(firstParamIndex, classSeed, paramKey, decodedFirstParam);
                                    paramTypes[0] = Class.forName((String) decodedFirstParam[0]);
                                    Class<Integer> intType = int.class;
                                    paramTypes[1] = intType;
                                    byte secondParamIndex = (byte) current[387];
                                    Object[] decodedSecondParam = new Object[1];
                                    decodeString(secondParamIndex, classSeed, paramKey, decodedSecondParam);
                                    paramTypes[2] = Class.forName((String) decodedSecondParam[0]);
                                    paramTypes[3] = intType;
                                    paramTypes[4] = intType;
                                    // This is a static call, since the target is null. Its return
                                    // value is dropped, and no state hook runs before the step
                                    // ends.
                                    targetClass.getMethod(methodName, paramTypes).invoke(null, callArgs);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                break step;
                            }
                            case -19:
                                state.AckType = 305;
                                break;
                            case -18:
                                state.AckType = 306;
                                break;
                            case -17:
                                state.AckType = 610;
                                break;
                            case -16: {
                                long longValue;
                                try {
                                    byte[] current = byteTable;
                                    byte targetClassIndex = (byte) current[387];
                                    Object[] decodedClass = new Object[1];
                                    decodeString(targetClassIndex, classSeed, (short) 19850, decodedClass);
                                    Class<?> targetClass = Class.forName((String) decodedClass[0]);
                                    byte nameIndex = (byte) current[395];
                                    Object[] decodedName = new Object[1];
                                    decodeString(nameIndex, (short) 9187, (short) 9925, decodedName);
                                    longValue = (Long) targetClass.getMethod((String) decodedName[0], null)
                                            .invoke(null, null);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                // The long comes from a static call with no arguments. valueOf(7)
                                // follows it.
                                state.CertificatePinningData = longValue;
                                state.valueOf(7);
                                break step;
                            }
                            case -15:
                                pc = 1620;
                                continue;
                            case -14:
                                pc = 2536;
                                continue;
                            case -13:
                                pc = 2538;
                                continue;
                            case -12:
                                state.valueOf(222);
                                if (state.getEntries == 0) {
                                    pc = 113;
                                    continue;
                                }
                                break step;
                            case -11:
                                state.AckType = 1;
                                state.valueOf(4);
                                state.valueOf(5);
                                state.getSha256Hash = com.evraren.mobile.sdk.codec.values.getEntries((String) state.component1);
                                state.valueOf(6);
                                break step;
                            case -10: {
                                state.AckType = 2;
                                state.valueOf(4);
                                state.valueOf(5);
                                Object target = state.component1;
                                state.valueOf(9);
                                // The integer argument is read after the target object, matching
                                // the count of 2 set at 818.
                                int argument = state.getEntries;
                                int intValue;
                                try {
                                    Object[] callArgs = {argument};
                                    byte[] current = byteTable;
                                    byte targetClassIndex = (byte) current[387];
                                    Object[] decodedClass = new Object[1];
                                    decodeString(targetClassIndex, classSeed, (short) 19792, decodedClass);
                                    Class<?> targetClass = Class.forName((String) decodedClass[0]);
                                    byte nameIndex = (byte) current[37];
                                    Object[] decodedName = new Object[1];
                                    decodeString(nameIndex, (short) (nameIndex | 0x23e4), (short) 9931, decodedName);
                                    // This is an instance call on target with one int. The int
                                    // result becomes state.AckType, and valueOf(51) runs after it.
                                    intValue = (Integer) targetClass.getMethod((String) decodedName[0], int.class)
                                            .invoke(target, callArgs);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                state.AckType = intValue;
                                break;
                            }
                            case -9:
                                state.AckType = 16777214;
                                break;
                            case -8: {
                                Object instance;
                                try {
                                    byte targetClassIndex = (byte) byteTable[387];
                                    Object[] decodedClass = new Object[1];
                                    decodeString(targetClassIndex, classSeed, (short) 19792, decodedClass);
                                    // The class needs a constructor with no parameters. The new
                                    // instance is passed on through valueOf(6).
                                    instance = Class.forName((String) decodedClass[0])
                                            .getDeclaredConstructor(null)
                                            .newInstance(null);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                state.getSha256Hash = instance;
                                state.valueOf(6);
                                break step;
                            }
                            case -7:
                                pc = 2475;
                                continue;
                            case -6:
                                pc = 2526;
                                continue;
                            case -5:
                                pc = 2528;
                                continue;
                            case -4:
                                state.valueOf(178);
                                if (state.getEntries == 0) {
                                    pc = 24;
                                    continue;
                                }
                                break step;
                            case -3:
                                state.AckType = 1;
                                state.valueOf(4);
                                state.valueOf(5);
                                // component1 must be of type protocol.getEntries, or the cast
                                // throws.
                                state.AckType = ((com.evraren.mobile.sdk.data.protocol.getEntries) state.component1)
                                        .CertificatePinningData();
                                break;
                            case -2:
                                state.getSha256Hash = com.evraren.mobile.sdk.data.protocol.getEntries.ProgrammingPacket;
                                state.valueOf(6);
                                break step;
                            case -1:
                                pc = 1499;
                                continue;
                            // A value no case names does nothing except advance to the next step.
                            // It also skips valueOf(51).
                            default:
                                break step;
                        }
                        state.valueOf(51);
                    }
                } catch (Throwable failure) {
                    // Failures inside these two step ranges resume at a fixed step; any other failure propagates.
                    if (next >= 1592 && next <= 1596) {
                        // Steps in the first range resume at 1590.
                        next = 1590;
                    } else {
                        // Outside both ranges, the failure leaves the loop and the method.
                        if (next < 2398 || next > 2401) {
                            throw failure;
                        }
                        next = 2396;
                    }
                    // The caught throwable is handed to the state before valueOf(77), so the
                    // resume step can read it. The loop then continues at the rewritten next.
                    state.getSha256Hash = failure;
                    state.valueOf(77);
                }
                // Normal advance to the next step, used by every case that does not end in
                // continue.
                pc = next;
            }
        } catch (Throwable undeclared) {
            // Every throwable, checked or not, goes through rethrow. Writing it as throw makes
            // this the end of the path, so the method needs no return after the loop.
            throw rethrow(undeclared);
        }
    }
}
