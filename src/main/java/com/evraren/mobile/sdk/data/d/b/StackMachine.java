/*
 * Runs one opcode per call against five typed arrays that all use the same stack pointer, so a
 * slot index can hold an int, long, float, double or object depending on which array an opcode
 * touches. A caller builds the machine with one of four constructors, which put its arguments into
 * fixed register slots, sets the public *In fields, and calls execute once for each opcode. Most
 * int opcodes are compound sequences of push, duplicate, rotate, swap and bitwise or arithmetic
 * steps, and the object opcodes allocate, measure, load and store byte arrays held in object
 * slots. Results leave through objectOut, longOut, doubleOut and comparison, either read back from
 * popped operand slots after op 5 sets readIndex, or written directly by ops such as 61 and the
 * compare ops.
 */
package com.evraren.mobile.sdk.data.d.b;

// Small stack-based interpreter. The low slots of each typed stack hold operands,
// fixed slots from 16 upwards act as registers.
public class StackMachine {
    /**
     * Set to 1 or 0 by the compare ops 185, 246, 271, 314, 377, 380 and 412, but holds a raw int
     * after op 10 (read at readIndex) or op 443 (popped), so a caller can only treat it as a
     * boolean after the first group.
     */
    public int comparison;

    /**
     * Op 365 pushes doubleIn; op 367 fills doubleOut from the slot at readIndex.
     */
    public double doubleIn;
    public double doubleOut;

    public float floatIn;
    public float floatOut;

    /**
     * Read by two opcodes in different roles: op 63 pushes it as a value, while op 5 uses it as
     * the count of slots to pop before reading results back.
     */
    public int intIn;

    /**
     * Op 9 pushes longIn; op 13 fills longOut from the slot at readIndex and advances it.
     */
    public long longIn;
    public long longOut;

    /**
     * Op 7 pushes objectIn and op 549 places it alone at slot 0 after clearing the object slots;
     * objectOut is written by op 6 (at readIndex) and op 61 (from the top slot).
     */
    public Object objectIn;
    public Object objectOut;

    /**
     * All five arrays are indexed by the same sp, so a push to one array leaves whatever the other
     * four hold at that index; op 35, for example, fills both the int and long halves of one slot.
     * Each has 32 slots, so operand depth must stay below 16 or pushes overwrite the registers,
     * and any index past 31 or below 0 throws ArrayIndexOutOfBoundsException. Int register 20 and
     * object register 20 are separate cells, as are all same-numbered registers across arrays.
     */
    private final int[] intStack = new int[32];
    private final long[] longStack = new long[32];
    private final float[] floatStack = new float[32];
    private final double[] doubleStack = new double[32];
    private final Object[] objectStack = new Object[32];

    /**
     * Index of the next free operand slot; the top value sits at sp - 1. Ops never check it, so an
     * op that pops from an empty stack indexes -1 and throws.
     */
    private int sp;
    /**
     * Cursor over popped slots used to hand results back; op 5 sets it and ops 6, 10, 13 and 367
     * each read one slot and advance it by one.
     */
    private int readIndex;

    /**
     * Seeds object registers 16, 17 and 18, which ops such as 42, 43, 8 and 18 read; sp starts at
     * 0 with an empty operand area.
     */
    public StackMachine(Object in1, Object in2, Object in3) {
        objectStack[16] = in1;
        objectStack[17] = in2;
        objectStack[18] = in3;
        sp = 0;
        // Stays -1 until op 5 runs; ops 6, 10, 13 and 367 index with it, so calling them first
        // throws ArrayIndexOutOfBoundsException.
        readIndex = -1;
    }

    /**
     * Puts the int argument in int register 17, the one ops 270 and 287 push, and the two objects
     * in object registers 16 and 18.
     */
    public StackMachine(Object in1, int intIn, Object in2) {
        objectStack[16] = in1;
        intStack[17] = intIn;
        objectStack[18] = in2;
        sp = 0;
        readIndex = -1;
    }

    /**
     * Seeds only object registers 16 and 17; object register 18 stays null, so ops that take the
     * length of register 18 (18, 188, 371) throw NullPointerException until op 14, 186, 280 or 362
     * fills it.
     */
    public StackMachine(Object in1, Object in2) {
        objectStack[16] = in1;
        objectStack[17] = in2;
        sp = 0;
        readIndex = -1;
    }

    /**
     * Puts the long in long register 16, which op 35 reads, the object in object register 18, and
     * the int in int register 19, which ops 1, 46, 272, 282 and 400 push; object registers 16 and
     * 17 stay null.
     */
    public StackMachine(long longIn, Object in1, int in2) {
        longStack[16] = longIn;
        objectStack[18] = in1;
        intStack[19] = in2;
        sp = 0;
        readIndex = -1;
    }

    // Runs one opcode; returns 0 when it was handled, otherwise the unknown opcode.
    public int execute(int op) {
        // Stack pictures in these comments list operand slots bottom to top with the top at the
        // right, so [a, b] means b is at sp - 1; a register written "reg20" means slot 20 of the
        // array the op uses. Any op value with no case, including 0 and negatives, falls to
        // default and is returned unchanged, so a return of 0 cannot tell op 0 apart from a
        // handled op.
        switch (op) {
            // Pushes int register 19, which constructor four fills from its third argument and ops
            // 269, 379, 442 and 449 overwrite.
            case 1: {
                intStack[sp++] = intStack[19];
                break;
}
            case 2: {
                // Pops the top int into int register 30, which ops 62 and 148 later push back.
                --sp;
                intStack[30] = intStack[sp];
                break;
}
            case 3: {
                intStack[sp++] = 64;
                break;
}
            // Turns the int count on top into a new zero-filled byte array in the same slot and
            // pops it into object register 20; a negative count such as -1 throws
            // NegativeArraySizeException before anything is stored.
            case 4: {
                objectStack[(sp - 1)] = new byte[intStack[(sp - 1)]];
                --sp;
                objectStack[20] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 5: {
                // Pops intIn slots at once and points readIndex at the lowest of them, so the
                // popped values can be read back in order; e.g. sp 5 and intIn 2 give sp 3 and
                // readIndex 3, after which op 6 reads object slot 3 and op 10 reads int slot 4.
                // The reads must happen before a later push reuses those slots.
                sp -= intIn;
                readIndex = sp;
                break;
}
            case 6: {
                // Hands out the object at readIndex and clears the slot so the machine keeps no
                // reference to it; the cursor then moves to the next slot.
                objectOut = objectStack[readIndex];
                objectStack[readIndex] = null;
                ++readIndex;
                break;
}
            case 7: {
                // Pushes objectIn; the int and long halves of the new slot keep stale values.
                objectStack[sp++] = objectIn;
                break;
}
            case 8: {
                objectStack[sp++] = objectStack[18];
                break;
}
            case 9: {
                longStack[sp++] = longIn;
                break;
}
            case 10: {
                // Copies the raw int at readIndex into comparison without converting to 0 or 1,
                // then advances the cursor.
                comparison = intStack[readIndex];
                ++readIndex;
                break;
}
            case 11: {
                // Pops a long into long register 21 and then pushes int 8 into the slot it freed,
                // so sp ends where it started; op 12 pushes the saved long again.
                --sp;
                longStack[21] = longStack[sp];
                intStack[sp] = 8;
                ++sp;
                break;
}
            case 12: {
                longStack[sp++] = longStack[21];
                break;
}
            case 13: {
                // Hands out the long at readIndex and advances the cursor; unlike op 6, nothing is
                // cleared because a long holds no reference.
                longOut = longStack[readIndex];
                ++readIndex;
                break;
}
            case 14: {
                // The copy up, the increment and the decrement cancel out: the net effect is
                // object register 18 := top object with the top left in place, and the scratch
                // slot above the top cleared.
                objectStack[sp] = objectStack[(sp - 1)];
                ++sp;
                --sp;
                objectStack[18] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 15: {
                intStack[sp++] = 1;
                break;
}
            case 16: {
                objectStack[sp++] = objectStack[20];
                break;
}
            case 17: {
                intStack[sp++] = 0;
                break;
}
            case 18: {
                // Net stack change [] to [length of reg18, 1]; the array is pushed only long
                // enough to measure it and its object slot is cleared. A null register throws
                // NullPointerException and a non-byte[] value throws ClassCastException.
                objectStack[sp] = objectStack[18];
                ++sp;
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 19: {
                // Negates in place with 32-bit wraparound, so -2147483648 stays -2147483648.
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 20: {
                // Duplicates the top int: [x] becomes [x, x].
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 21: {
                // [x] becomes [x, -1, x, -1, -1]; the -1s serve later XORs, since x ^ -1 is the
                // bitwise NOT of x, e.g. 5 ^ -1 = -6.
                intStack[sp] = (- 1);
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[(sp + 3)] = (- 1);
                sp += 4;
                break;
}
            case 22: {
                // [p, a, b] becomes [p & (a ^ b)]; e.g. p 7, a 5, b 3 give 5 ^ 3 = 6 and 7 & 6 =
                // 6.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                break;
}
            case 23: {
                // Rotates the top three ints so the top moves under the other two, [a, b, c]
                // becomes [c, a, b], e.g. [1, 2, 3] to [3, 1, 2]; the free slot at sp is the
                // temporary, and its object half is cleared.
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                objectStack[sp] = null;
                break;
}
            case 24: {
                // [a, b] becomes [b, ~a]: three XORs swap the two slots without a temporary, e.g.
                // [3, 5] goes 5 ^ 3 = 6, 3 ^ 6 = 5, 6 ^ 5 = 3 to give [5, 3], and the final XOR
                // with -1 turns 3 into -4.
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[sp] = (- 1);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                break;
}
            case 25: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                break;
}
            case 26: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                break;
}
            case 27: {
                // [c, a, b] becomes [c, b, c, b]: after the XOR swap the lower slot's object is
                // cleared and the top two are rebuilt from b and c, so a is dropped.
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                objectStack[(sp - 1)] = null;
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp - 1)] = intStack[(sp - 3)];
                ++sp;
                break;
}
            case 28: {
                // Adds the top two with 32-bit wraparound, e.g. 2147483647 + 1 gives -2147483648.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                break;
}
            case 29: {
                // Java evaluates the array index (sp++) before the right side, so the second line
                // writes to old sp + 1 while reading sp - 2 after the increment, which is the 1
                // just pushed; [x] becomes [x, 1, 1].
                intStack[sp++] = 1;
                intStack[sp++] = intStack[(sp - 2)];
                break;
}
            case 30: {
                // [x] becomes [-x, -1].
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                intStack[sp++] = (- 1);
                break;
}
            case 31: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                break;
}
            case 32: {
                // XOR swap of the top two ints, [a, b] to [b, a]; it works because sp - 1 and sp -
                // 2 are always different slots, e.g. [3, 5] gives 6, then 5, then 3.
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                break;
}
            case 33: {
                // Drops the top slot and clears its object half so a popped array is not kept
                // alive.
                --sp;
                objectStack[sp] = null;
                break;
}
            case 34: {
                // Subtracts the top from the value below it, [a, b] to [a - b], e.g. [10, 3] to
                // [7].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                break;
}
            case 35: {
                // Pushes long register 16 into one slot twice over: the int half gets its low 32
                // bits and the long half the full value, e.g. 0x100000005 gives int 5 and long
                // 4294967301.
                intStack[sp] = ((int) longStack[16]);
                ++sp;
                longStack[(sp - 1)] = longStack[16];
                break;
}
            case 36: {
                // Same peek-and-store shape as op 14, but the top object goes to object register
                // 16 and stays on the stack.
                objectStack[sp] = objectStack[(sp - 1)];
                ++sp;
                --sp;
                objectStack[16] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 37: {
                // Pushes [0, reg20, 7]; once a value is pushed, the top three match the array,
                // index, value layout that store ops such as 49 consume, leaving the 0 underneath.
                intStack[sp] = 0;
                ++sp;
                objectStack[sp] = objectStack[20];
                ++sp;
                intStack[sp] = 7;
                ++sp;
                break;
}
            case 38: {
                // Pushes the length of the byte array in object register 16; the array itself is
                // not left on the stack.
                objectStack[sp] = objectStack[16];
                ++sp;
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                break;
}
            case 39: {
                // Pops the top object into object register 16, replacing whatever a constructor or
                // op 36 put there.
                --sp;
                objectStack[16] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 40: {
                // Pushes a new 16-byte zero-filled array; the int half of the same slot keeps the
                // 16.
                intStack[sp] = 16;
                objectStack[sp] = new byte[intStack[sp]];
                ++sp;
                break;
}
            case 41: {
                --sp;
                objectStack[17] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 42: {
                objectStack[sp++] = objectStack[16];
                break;
}
            case 43: {
                objectStack[sp++] = objectStack[17];
                break;
}
            case 44: {
                // Same layout as op 37 with index 11: [0, reg20, 11].
                intStack[sp] = 0;
                ++sp;
                objectStack[sp] = objectStack[20];
                ++sp;
                intStack[sp] = 11;
                ++sp;
                break;
}
            case 45: {
                // Replaces the top array with its length in the same slot and clears the object
                // half; an empty array gives 0 and a null slot throws NullPointerException.
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                break;
}
            case 46: {
                // Pushes [reg20, 27, int reg19] in array, index, value order; a later store keeps
                // only the low 8 bits of the value, e.g. 300 is stored as 44.
                objectStack[sp] = objectStack[20];
                ++sp;
                intStack[sp] = 27;
                ++sp;
                intStack[sp] = intStack[19];
                ++sp;
                break;
}
            case 47: {
                // Casts the value to byte first (200 becomes -56), stores it, then reuses the
                // freed array slot to push object register 20, so [arr, i, v] becomes [reg20].
                intStack[(sp - 1)] = ((byte) intStack[(sp - 1)]);
                sp -= 3;
                Object array = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) array)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                ++sp;
                objectStack[(sp - 1)] = objectStack[20];
                break;
}
            case 48: {
                intStack[sp++] = 28;
                break;
}
            case 49: {
                // Plain byte store: slot sp - 3 holds the array, sp - 2 the index, sp - 1 the
                // value. sp is lowered and the array slot cleared before the write, so an
                // out-of-range index throws ArrayIndexOutOfBoundsException with those three slots
                // already popped.
                sp -= 3;
                Object array = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) array)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                break;
}
            case 50: {
                intStack[sp++] = 4;
                break;
}
            case 51: {
                // Allocates new byte[top] in place; the int half still holds the requested length.
                objectStack[(sp - 1)] = new byte[intStack[(sp - 1)]];
                break;
}
            case 52: {
                // Pops the top object into object register 17 and pushes object register 16 into
                // the freed slot, so sp is unchanged.
                --sp;
                objectStack[17] = objectStack[sp];
                objectStack[sp] = null;
                objectStack[sp] = objectStack[16];
                ++sp;
                break;
}
            case 53: {
                // Pushes [reg20, 29, reg17].
                objectStack[sp] = objectStack[20];
                ++sp;
                intStack[sp] = 29;
                ++sp;
                objectStack[sp] = objectStack[17];
                ++sp;
                break;
}
            case 54: {
                // With sp lowered first, index sp + 1 is the old sp, which holds 33, and sp + 2
                // holds 1, so the top array gets array[33] = 1 and is popped; it needs a length of
                // at least 34.
                intStack[sp] = 33;
                intStack[(sp + 1)] = 1;
                --sp;
                Object array = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) array)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                break;
}
            case 55: {
                intStack[sp++] = 30;
                break;
}
            case 56: {
                // Allocates new byte[top] in place and copies it into object register 16 while the
                // array stays on top.
                objectStack[(sp - 1)] = new byte[intStack[(sp - 1)]];
                objectStack[sp] = objectStack[(sp - 1)];
                ++sp;
                --sp;
                objectStack[16] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 57: {
                // Pushes [reg16, 0, reg20].
                objectStack[sp] = objectStack[16];
                ++sp;
                intStack[sp] = 0;
                ++sp;
                objectStack[sp] = objectStack[20];
                ++sp;
                break;
}
            case 58: {
                intStack[sp++] = 34;
                break;
}
            case 59: {
                // Pushes 2 and 2, replaces them with 2 % 2 and drops one slot, so the net effect
                // is a single pushed 0.
                intStack[sp] = 2;
                ++sp;
                intStack[sp] = 2;
                ++sp;
                intStack[(sp - 2)] = intStack[(sp - 2)] % intStack[(sp - 1)];
                --sp;
                break;
}
            case 60: {
                // Does nothing and returns 0 like any handled op.
                break;
}
            case 61: {
                // Hands the top object to objectOut and clears the slot, but sp is not lowered, so
                // the top slot now holds null.
                objectOut = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                break;
}
            case 62: {
                // Pushes int register 30, filled by op 2, and copies the same value into int
                // register 29.
                intStack[sp] = intStack[30];
                ++sp;
                intStack[29] = intStack[(sp - 1)];
                break;
}
            case 63: {
                // Pushes intIn; op 5 reads the same field as a pop count, so setting it serves
                // both.
                intStack[sp++] = intIn;
                break;
}
            case 64: {
                // Pops the top int into int register 25, which ops 107, 236 and others push back.
                --sp;
                intStack[25] = intStack[sp];
                break;
}
            case 65: {
                // Multiplies with 32-bit wraparound, e.g. 65536 * 65536 gives 0.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                break;
}
            case 66: {
                --sp;
                intStack[23] = intStack[sp];
                break;
}
            case 67: {
                // [a, b] becomes [] with int register 24 = a * b, so the product never stays on
                // the stack.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                --sp;
                intStack[24] = intStack[sp];
                break;
}
            case 68: {
                intStack[sp++] = intStack[23];
                break;
}
            case 69: {
                intStack[sp++] = intStack[24];
                break;
}
            case 70: {
                // [a, b] becomes [-(a * b)], e.g. [3, 4] to [-12].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 71: {
                // [a, b] becomes [a, b, a, -b, a, -b], pushing four slots in one op.
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 1)] = (- intStack[(sp + 1)]);
                intStack[(sp + 3)] = intStack[(sp + 1)];
                intStack[(sp + 2)] = intStack[sp];
                sp += 4;
                break;
}
            case 72: {
                intStack[sp++] = (- 1);
                break;
}
            case 73: {
                // [a, b, c] becomes [c, a, b, c]: the rotation of op 23 plus a push of its
                // temporary, the same shape as the JVM's dup_x2.
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                ++sp;
                break;
}
            case 74: {
                // [p, a, b] becomes [p & (a | b)].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                break;
}
            case 75: {
                // [c, a, x] becomes [c, -a, c, -a]: x's object half is cleared, a is negated in
                // place, and the x slot is refilled with c.
                objectStack[(sp - 1)] = null;
                intStack[(sp - 2)] = (- intStack[(sp - 2)]);
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp - 1)] = intStack[(sp - 3)];
                ++sp;
                break;
}
            case 76: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                break;
}
            case 77: {
                // [a, b] becomes [(a & b) << 1]; the count slot is overwritten with 1 before the
                // shift, e.g. [6, 3] gives 2 << 1 = 4.
                intStack[(sp - 2)] = (intStack[(sp - 2)] & intStack[(sp - 1)]);
                intStack[(sp - 1)] = 1;
                intStack[(sp - 2)] = (intStack[(sp - 2)] << intStack[(sp - 1)]);
                --sp;
                break;
}
            case 78: {
                // [a, b] becomes [a, -b, a, b]: the copy of -b is negated back, so the upper pair
                // restores the original b.
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 1)] = (- intStack[(sp + 1)]);
                sp += 2;
                break;
}
            case 79: {
                --sp;
                objectStack[sp] = null;
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                break;
}
            case 80: {
                // [x] becomes [x, -1, x, -1, x, -1].
                intStack[sp] = (- 1);
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[(sp + 4)] = intStack[(sp + 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                sp += 5;
                break;
}
            case 81: {
                // [a, b, x] becomes [a & b, -1]; the dropped top's object half is cleared.
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = (- 1);
                ++sp;
                break;
}
            case 82: {
                // [a, b] becomes [a, b, a & b, -1].
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[sp] = (intStack[sp] & intStack[(sp + 1)]);
                intStack[(sp + 1)] = (- 1);
                sp += 2;
                break;
}
            case 83: {
                // [d, a, b, c] becomes [b ^ c, d, a]: after the XOR the top three are rotated
                // without pushing the temporary.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                objectStack[sp] = null;
                break;
}
            case 84: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                objectStack[sp] = null;
                break;
}
            case 85: {
                // Duplicates the top pair: [a, b] becomes [a, b, a, b].
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 86: {
                // [p, a, b] becomes [p, a | b, p, a | b, -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 2)] = (- 1);
                sp += 3;
                break;
}
            case 87: {
                // [a, b, x] becomes [a & b, reg24].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[24];
                ++sp;
                break;
}
            case 88: {
                // [a, b] becomes [a, b, a & b].
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[sp] = (intStack[sp] & intStack[(sp + 1)]);
                ++sp;
                break;
}
            case 89: {
                // Bitwise NOT of the top via XOR with -1, e.g. 0 becomes -1; the -1 stays above
                // the top and is not pushed.
                intStack[sp] = (- 1);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                break;
}
            case 90: {
                // [a, b, c] becomes [c, a, b, a, b]: a rotation followed by duplicating the top
                // pair.
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                objectStack[sp] = null;
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 91: {
                // [a, b] becomes [a ^ ~b].
                intStack[sp] = (- 1);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                break;
}
            case 92: {
                // [p, a, b] becomes [p, a & b, p, a & b].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 93: {
                // [p, a, b] becomes [p | (a & b), -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = (- 1);
                ++sp;
                break;
}
            case 94: {
                // [a, b] becomes [a & ~b], e.g. [12, 10] gives 1100 & ...0101 = 4.
                intStack[sp] = (- 1);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                break;
}
            case 95: {
                // [a, b, x] becomes [b, a, -1].
                --sp;
                objectStack[sp] = null;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[sp] = (- 1);
                ++sp;
                break;
}
            case 96: {
                // [q, p, a, b] becomes [q | (p & (a ^ b))].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                break;
}
            case 97: {
                // [a, b] becomes [a, b, a, ~b]; the -1 used for the NOT is left in the slot above
                // the new top.
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 2)] = (- 1);
                intStack[(sp + 1)] = (intStack[(sp + 1)] ^ intStack[(sp + 2)]);
                sp += 2;
                break;
}
            case 98: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                --sp;
                objectStack[sp] = null;
                break;
}
            case 99: {
                // [p, a, b] becomes [p, a & b, -1, a & b, -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = (- 1);
                ++sp;
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 100: {
                // [a, b, c] becomes [c, b, a]: the rotation of op 23 followed by an XOR swap of
                // the top two.
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                objectStack[sp] = null;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                break;
}
            case 101: {
                // [a, b] becomes [a, b, a ^ b].
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[sp] = (intStack[sp] ^ intStack[(sp + 1)]);
                ++sp;
                break;
}
            case 102: {
                // [a, b, c] becomes [c, a & b]: rotate, then AND the top two.
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                break;
}
            case 103: {
                // [p, a, b] becomes [p, a | b, p, a | b].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 104: {
                // [a, b] becomes [a & b, reg23].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[23];
                ++sp;
                break;
}
            case 105: {
                // With m = a & b, [p, a, b] becomes [p, m, p ^ m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                ++sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                break;
}
            case 106: {
                // [q, a, b, x] becomes [q | (a & b)].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                break;
}
            case 107: {
                intStack[sp++] = intStack[25];
                break;
}
            case 108: {
                // [a, b, x] becomes [a, b, a, b, -1].
                --sp;
                objectStack[sp] = null;
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 2)] = (- 1);
                sp += 3;
                break;
}
            case 109: {
                // [a, b] becomes [a, b, a, b, a, b, -1], a net push of five slots.
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 4)] = (- 1);
                sp += 5;
                break;
}
            case 110: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                break;
}
            case 111: {
                // [x] becomes [x, -1, x, -1].
                intStack[sp] = (- 1);
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                sp += 3;
                break;
}
            case 112: {
                // [a, b] becomes [b, a, -1].
                intStack[(sp - 1)] = intStack[(sp - 1)] ^ intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 2)] ^ intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 1)] ^ intStack[(sp - 2)];
                intStack[sp] = (- 1);
                ++sp;
                break;
}
            case 113: {
                // [z, p, a, b] becomes [m, z, p, m] with m = a | b: an OR followed by the dup_x2
                // shape of op 73.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                ++sp;
                break;
}
            case 114: {
                // [a, b, x] becomes [a, b, a ^ b].
                --sp;
                objectStack[sp] = null;
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                ++sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                break;
}
            case 115: {
                // [r, q, a, b] becomes [r & (q | (a & b))].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                break;
}
            case 116: {
                // Java uses only the low 5 bits of the shift count, so 1 << 33 gives 2 and 1 << 32
                // gives 1.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                break;
}
            case 117: {
                // [a, b] becomes [a, b, a & -b], e.g. a 12, b 8 gives 12 & -8 = 8; -b is left in
                // the slot above the top.
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 1)] = (- intStack[(sp + 1)]);
                intStack[sp] = (intStack[sp] & intStack[(sp + 1)]);
                ++sp;
                break;
}
            case 118: {
                // [a, b] becomes [a, b, a, b, -1, b, -1].
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 2)] = (- 1);
                intStack[(sp + 4)] = intStack[(sp + 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                sp += 5;
                break;
}
            case 119: {
                // [a, b] becomes [~(a & b)].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = (- 1);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                break;
}
            case 120: {
                // With m = q & (a | b), [p, q, a, b] becomes [p, m, p, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 121: {
                // [a, b, x] becomes [b, a]; the dropped slot's object half is cleared.
                --sp;
                objectStack[sp] = null;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                break;
}
            case 122: {
                // With m = q & (a ^ b), [z, r, q, a, b] becomes [m, z, r, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                ++sp;
                break;
}
            case 123: {
                // [q, a, b] becomes [q | (a & b)].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                break;
}
            case 124: {
                // [x] becomes [x, reg23, x, reg23].
                intStack[sp] = intStack[23];
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                sp += 3;
                break;
}
            case 125: {
                // [a, b] becomes [a, b, a, a & b]; b is left in the slot above the top.
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 2)] = (intStack[(sp + 2)] & intStack[(sp + 3)]);
                sp += 3;
                break;
}
            case 126: {
                // [a, b, c] becomes [c, a | b].
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                break;
}
            case 127: {
                // [a, b, x] becomes [a & b].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                break;
}
            case 128: {
                // [q, p, a, b] becomes [a | b, q, p]: an OR followed by a rotation without pushing
                // the temporary.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                objectStack[sp] = null;
                break;
}
            case 129: {
                // [z, a, b] becomes [z, a ^ b, a, b, a ^ b]: the XOR result is pushed, then the
                // top three take the dup_x2 shape.
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[sp] = (intStack[sp] ^ intStack[(sp + 1)]);
                ++sp;
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                ++sp;
                break;
}
            case 130: {
                // With n = q | (a & b), [p, q, a, b] becomes [p, n, p, n].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 131: {
                // With m = q * (a & b), [p, q, a, b] becomes [p, m, p, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 132: {
                // [r, a, b, x] becomes [r & (a | b)].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                break;
}
            case 133: {
                // Doubles the top with wraparound, e.g. 1073741824 << 1 gives -2147483648; the 1
                // is left above the top.
                intStack[sp] = 1;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                break;
}
            case 134: {
                // [a, b] becomes [a, b, a | b].
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[sp] = (intStack[sp] | intStack[(sp + 1)]);
                ++sp;
                break;
}
            case 135: {
                // [a, b, c] becomes [c, a ^ b].
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                break;
}
            case 136: {
                // Pushes [reg24, -1, reg24, -1].
                intStack[sp] = intStack[24];
                intStack[(sp + 1)] = (- 1);
                intStack[(sp + 3)] = intStack[(sp + 1)];
                intStack[(sp + 2)] = intStack[sp];
                sp += 4;
                break;
}
            case 137: {
                // [a, b] becomes [a, b, a, b, -1].
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 2)] = (- 1);
                sp += 3;
                break;
}
            case 138: {
                // With m = a ^ b, [q, p, a, b] becomes [m, q, p, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                ++sp;
                break;
}
            case 139: {
                // [a, b, x] becomes [a | b].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                break;
}
            case 140: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                --sp;
                objectStack[sp] = null;
                break;
}
            case 141: {
                // With m = a & b, [q, p, a, b] becomes [m, q, p, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                ++sp;
                break;
}
            case 142: {
                // [p, a, b, x] becomes [p, a & b, p, a & b].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 143: {
                // [a, b] becomes [a | b, -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = (- 1);
                ++sp;
                break;
}
            case 144: {
                // With m = q & (a | b), [y, z, q, a, b] becomes [m, y, z, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                ++sp;
                break;
}
            case 145: {
                // [a, b, x] becomes [a, b, a, b].
                --sp;
                objectStack[sp] = null;
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 146: {
                // With m = a * b, [c, a, b] becomes [c, m, c, m, c, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                intStack[(sp + 2)] = intStack[sp];
                sp += 4;
                break;
}
            case 147: {
                // [q, a, b] becomes [-(q | (a & b))].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 148: {
                // [c, a, n] becomes [c + (a << n), reg30].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                intStack[sp] = intStack[30];
                ++sp;
                break;
}
            case 149: {
                // Pops the top int into int register 31 and, by bouncing it through the freed
                // slot, into int register 28 as well; sp ends one lower.
                --sp;
                intStack[31] = intStack[sp];
                intStack[sp] = intStack[31];
                intStack[28] = intStack[sp];
                break;
}
            case 150: {
                // Pops into int register 26, which ops 152, 159, 167 and 171 read back.
                --sp;
                intStack[26] = intStack[sp];
                break;
}
            case 151: {
                // Pops into int register 27, which ops 153, 173, 455 and 500 read back.
                --sp;
                intStack[27] = intStack[sp];
                break;
}
            case 152: {
                // Multiplies the top by int register 26 in place; the copy of the register is left
                // in the slot above the top.
                intStack[sp] = intStack[26];
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                break;
}
            case 153: {
                intStack[sp++] = intStack[27];
                break;
}
            case 154: {
                // [a, b] becomes [a, b, a, b, a, b].
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                intStack[(sp + 2)] = intStack[sp];
                sp += 4;
                break;
}
            case 155: {
                // With m = q | (a & b), [y, z, q, a, b] becomes [m, y, z, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                ++sp;
                break;
}
            case 156: {
                // [x] becomes [x, -x].
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 157: {
                // [c, a, b] becomes [a ^ b]: after the XOR the result is swapped under c and c is
                // dropped.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                --sp;
                objectStack[sp] = null;
                break;
}
            case 158: {
                // Decrements the top with wraparound, e.g. -2147483648 becomes 2147483647.
                intStack[sp] = 1;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                break;
}
            case 159: {
                intStack[sp++] = intStack[26];
                break;
}
            case 160: {
                // [q, a, b] becomes [q | (a & b), reg27].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[27];
                ++sp;
                break;
}
            case 161: {
                // [q, a, b] becomes [q | (a & b), reg28].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[28];
                ++sp;
                break;
}
            case 162: {
                // [p, a, b] becomes [p, a | b, -1, a | b, -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = (- 1);
                ++sp;
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 163: {
                // [a, b, c] becomes [~c, a, b, ~c].
                intStack[sp] = (- 1);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                ++sp;
                break;
}
            case 164: {
                // [a, b] becomes [a, -b, a, -b].
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 165: {
                // [a, b] becomes [a ^ -b].
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                break;
}
            case 166: {
                // [a, b, x] becomes [a & -b].
                --sp;
                objectStack[sp] = null;
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                break;
}
            case 167: {
                // [x] becomes [x, reg26, x, reg26].
                intStack[sp] = intStack[26];
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                sp += 3;
                break;
}
            case 168: {
                // [x] becomes [x, -1, x]; x & -1 equals x for every int.
                intStack[sp] = (- 1);
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[(sp + 1)] = (intStack[(sp + 1)] & intStack[(sp + 2)]);
                sp += 2;
                break;
}
            case 169: {
                // [a, b] becomes [a * b, a * b].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 170: {
                // [p, q, a, b] becomes [q & (a | b), p]: the result is swapped under the value
                // below it.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                break;
}
            case 171: {
                // Pushes [reg26, -1, reg26, -1].
                intStack[sp] = intStack[26];
                intStack[(sp + 1)] = (- 1);
                intStack[(sp + 3)] = intStack[(sp + 1)];
                intStack[(sp + 2)] = intStack[sp];
                sp += 4;
                break;
}
            case 172: {
                // [a, b] becomes [a, ~b, a, ~b].
                intStack[sp] = (- 1);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 173: {
                // Pushes [reg27, -1, reg27, -1].
                intStack[sp] = intStack[27];
                intStack[(sp + 1)] = (- 1);
                intStack[(sp + 3)] = intStack[(sp + 1)];
                intStack[(sp + 2)] = intStack[sp];
                sp += 4;
                break;
}
            case 174: {
                // With m = a | b, [p, a, b] becomes [p, m, p ^ m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                ++sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                break;
}
            case 175: {
                intStack[sp++] = intStack[28];
                break;
}
            case 176: {
                // [a, b] becomes [a & b, -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = (- 1);
                ++sp;
                break;
}
            case 177: {
                // [q, a, b] becomes [q * (a & b)].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                break;
}
            case 178: {
                // [x] becomes [-x, -x].
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 179: {
                // [c, a, b] becomes [a | b]: the result is swapped under c and c is dropped.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                --sp;
                objectStack[sp] = null;
                break;
}
            case 180: {
                // [a, b] becomes [a & b, 1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 181: {
                // Pushes -1 by pushing 1 and negating it in place.
                intStack[sp] = 1;
                ++sp;
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 182: {
                // [x] becomes [x, x, -1].
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp + 1)] = (- 1);
                sp += 2;
                break;
}
            case 183: {
                // [c, a, b] becomes [a ^ b, c].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                break;
}
            case 184: {
                // [a, b, x] becomes [a - b].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                break;
}
            case 185: {
                // Pops two ints and sets comparison to 1 when the lower is at most the upper: [3,
                // 5] gives 1, [5, 5] gives 1, [6, 5] gives 0.
                --sp;
                --sp;
                comparison = (intStack[sp] <= intStack[(sp + 1)] ? 1 : 0);
                break;
}
            case 186: {
                // Allocates a 16-byte array straight into object register 18; sp is unchanged and
                // the scratch slot's object half is cleared.
                intStack[sp] = 16;
                objectStack[sp] = new byte[intStack[sp]];
                objectStack[18] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 187: {
                // Pushes [reg16, 0, reg18].
                objectStack[sp] = objectStack[16];
                ++sp;
                intStack[sp] = 0;
                ++sp;
                objectStack[sp] = objectStack[18];
                ++sp;
                break;
}
            case 188: {
                // Pushes [0, length of reg18]; the array itself is not left on the stack.
                intStack[sp] = 0;
                ++sp;
                objectStack[sp] = objectStack[18];
                ++sp;
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                break;
}
            case 189: {
                // Pushes a new 4-byte zero-filled array; the int half of the slot keeps 4.
                intStack[sp] = 4;
                objectStack[sp] = new byte[intStack[sp]];
                ++sp;
                break;
}
            case 190: {
                // Pops the top object into object register 19.
                --sp;
                objectStack[19] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 191: {
                // Pushes [reg16, 16].
                objectStack[sp] = objectStack[16];
                ++sp;
                intStack[sp] = 16;
                ++sp;
                break;
}
            case 192: {
                // Pushes [reg19, 0, reg19], the same array twice around an index.
                objectStack[sp] = objectStack[19];
                ++sp;
                intStack[sp] = 0;
                ++sp;
                objectStack[sp] = objectStack[19];
                ++sp;
                break;
}
            case 193: {
                intStack[sp++] = 21;
                break;
}
            case 194: {
                // [arr, i] becomes [arr[i]]; the byte is sign-extended, so 0x80 loads as -128, and
                // an index outside the array throws ArrayIndexOutOfBoundsException.
                --sp;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                break;
}
            case 195: {
                // [x] becomes [x, 255, x, 255, -1]; if a later op ANDs a sign-extended byte with
                // 255, -1 becomes 255.
                intStack[sp] = 255;
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[(sp + 3)] = (- 1);
                sp += 4;
                break;
}
            case 196: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                objectStack[sp] = null;
                break;
}
            case 197: {
                // [a, b] becomes [a & b, reg16, 20].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                objectStack[sp] = objectStack[16];
                ++sp;
                intStack[sp] = 20;
                ++sp;
                break;
}
            case 198: {
                // [arr, i] becomes [arr[i], 8], with arr[i] sign-extended.
                --sp;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                intStack[sp] = 8;
                ++sp;
                break;
}
            case 199: {
                // Pops into int register 20, which is not object register 20; op 238 pushes this
                // int back.
                --sp;
                intStack[20] = intStack[sp];
                break;
}
            case 200: {
                // Pushes [reg16, 23].
                objectStack[sp] = objectStack[16];
                ++sp;
                intStack[sp] = 23;
                ++sp;
                break;
}
            case 201: {
                // With m = a | b, [p, a, b] becomes [p, m, p & m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                ++sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                break;
}
            case 202: {
                objectStack[sp] = objectStack[16];
                ++sp;
                intStack[sp] = 22;
                ++sp;
                break;
}
            case 203: {
                // Widens the top int into the long half of the same slot with sign extension, e.g.
                // -1 becomes -1L; the int half is left as it was.
                longStack[(sp - 1)] = intStack[(sp - 1)];
                break;
}
            case 204: {
                // Pops a long into long register 21, then pushes [reg16, 25] into the freed and
                // next slots.
                --sp;
                longStack[21] = longStack[sp];
                objectStack[sp] = objectStack[16];
                ++sp;
                intStack[sp] = 25;
                ++sp;
                break;
}
            case 205: {
                // [arr, i] becomes [v, 255, v, 255] with v = arr[i] sign-extended.
                --sp;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                intStack[sp] = 255;
                ++sp;
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 206: {
                // [a, b] becomes [a & b, reg16] with the object in the slot above the result.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                objectStack[sp] = objectStack[16];
                ++sp;
                break;
}
            case 207: {
                // [arr] becomes [arr[24], 8]; the array needs at least 25 elements.
                intStack[sp] = 24;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                intStack[sp] = 8;
                ++sp;
                break;
}
            case 208: {
                // [arr] becomes [arr[27]], sign-extended; the 27 is only a temporary index.
                intStack[sp] = 27;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                break;
}
            case 209: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                --sp;
                objectStack[sp] = null;
                break;
}
            case 210: {
                intStack[sp++] = 26;
                break;
}
            case 211: {
                // [arr, i] becomes [arr[i] << 8]; sign extension carries into the shift, so byte
                // -1 gives -256.
                --sp;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                intStack[sp] = 8;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                break;
}
            case 212: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                --sp;
                objectStack[sp] = null;
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 213: {
                // [c, a, b] becomes [c, reg16] with int register 24 = a | b.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[24] = intStack[sp];
                objectStack[sp] = objectStack[16];
                ++sp;
                break;
}
            case 214: {
                // [arr] becomes [] with int register 25 = arr[29], sign-extended.
                intStack[sp] = 29;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                --sp;
                intStack[25] = intStack[sp];
                break;
}
            case 215: {
                // [arr] becomes [arr[30]], sign-extended.
                intStack[sp] = 30;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                break;
}
            case 216: {
                intStack[sp++] = 24;
                break;
}
            case 217: {
                // The shift happens in 32 bits before widening, so bits past 31 are lost and a
                // negative result sign-extends, e.g. 0x80 << 24 gives -2147483648 and the long
                // 0xFFFFFFFF80000000.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                longStack[(sp - 1)] = intStack[(sp - 1)];
                break;
}
            case 218: {
                // ANDs the top two longs; the int halves of those slots are not touched.
                --sp;
                longStack[(sp - 1)] = (longStack[(sp - 1)] & longStack[sp]);
                break;
}
            case 219: {
                // [arr] becomes [arr[31]], sign-extended.
                intStack[sp] = 31;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                break;
}
            case 220: {
                intStack[sp++] = 16;
                break;
}
            case 221: {
                // For longs, [r, a, b] becomes [r | (a & b)], then object register 16 is pushed
                // into the slot above.
                --sp;
                longStack[(sp - 1)] = (longStack[(sp - 1)] & longStack[sp]);
                --sp;
                longStack[(sp - 1)] = (longStack[(sp - 1)] | longStack[sp]);
                objectStack[sp] = objectStack[16];
                ++sp;
                break;
}
            case 222: {
                // [arr] becomes [arr[32], 8].
                intStack[sp] = 32;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                intStack[sp] = 8;
                ++sp;
                break;
}
            case 223: {
                --sp;
                longStack[(sp - 1)] = (longStack[(sp - 1)] | longStack[sp]);
                break;
}
            case 224: {
                // Pushes object register 16 and immediately replaces it with element 33, so the
                // net effect is pushing reg16[33] sign-extended.
                objectStack[sp] = objectStack[16];
                ++sp;
                intStack[sp] = 33;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                break;
}
            case 225: {
                // For longs, [r, a, b] becomes [r | (a & b)].
                --sp;
                longStack[(sp - 1)] = (longStack[(sp - 1)] & longStack[sp]);
                --sp;
                longStack[(sp - 1)] = (longStack[(sp - 1)] | longStack[sp]);
                break;
}
            case 226: {
                // Pops a long into long register 26, read back by op 236, and pushes object
                // register 16 into the freed slot.
                --sp;
                longStack[26] = longStack[sp];
                objectStack[sp] = objectStack[16];
                ++sp;
                break;
}
            case 227: {
                intStack[sp++] = 35;
                break;
}
            case 228: {
                // [c, arr, i] becomes [c, 16] with int register 28 = arr[i], sign-extended.
                --sp;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                --sp;
                intStack[28] = intStack[sp];
                intStack[sp] = 16;
                ++sp;
                break;
}
            case 229: {
                // Pops the top object into object register 29.
                --sp;
                objectStack[29] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 230: {
                // Pushes [reg16, 48, reg29].
                objectStack[sp] = objectStack[16];
                ++sp;
                intStack[sp] = 48;
                ++sp;
                objectStack[sp] = objectStack[29];
                ++sp;
                break;
}
            case 231: {
                objectStack[sp++] = objectStack[29];
                break;
}
            case 232: {
                // Pushes a new 48-byte zero-filled array.
                intStack[sp] = 48;
                objectStack[sp] = new byte[intStack[sp]];
                ++sp;
                break;
}
            case 233: {
                // Pops the top object into object register 30 and pushes object register 16 in its
                // place.
                --sp;
                objectStack[30] = objectStack[sp];
                objectStack[sp] = null;
                objectStack[sp] = objectStack[16];
                ++sp;
                break;
}
            case 234: {
                // Pushes [0, reg30, 0].
                intStack[sp] = 0;
                ++sp;
                objectStack[sp] = objectStack[30];
                ++sp;
                intStack[sp] = 0;
                ++sp;
                break;
}
            case 235: {
                objectStack[sp++] = objectStack[30];
                break;
}
            case 236: {
                // Pushes three slots using different arrays: int register 25 in the first, long
                // register 26 in the second and int register 28 in the third, so a reader must
                // know each slot's type.
                intStack[sp] = intStack[25];
                longStack[(sp + 1)] = longStack[26];
                intStack[(sp + 2)] = intStack[28];
                sp += 3;
                break;
}
            case 237: {
                objectStack[sp++] = objectStack[19];
                break;
}
            case 238: {
                intStack[sp++] = intStack[20];
                break;
}
            case 239: {
                intStack[sp++] = 2;
                break;
}
            case 240: {
                intStack[sp] = 2;
                intStack[(sp - 1)] = (intStack[(sp - 1)] % intStack[sp]);
                --sp;
                objectStack[sp] = null;
                break;
}
            case 241: {
                intStack[sp++] = 1;
                break;
}
            case 242: {
                // [c, a, b] becomes [c + (a | -b)].
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                break;
}
            case 243: {
                // [x] becomes [x - 1, x - 1].
                intStack[sp] = 1;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 244: {
                intStack[sp++] = 128;
                break;
}
            case 245: {
                // Java's % keeps the sign of the dividend, e.g. -7 % 3 gives -1, and a divisor of
                // 0 throws ArithmeticException.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] % intStack[sp]);
                break;
}
            case 246: {
                // Pops the top int and sets comparison to 1 only when it is 0.
                --sp;
                comparison = (intStack[sp] == 0 ? 1 : 0);
                break;
}
            case 247: {
                // Replaces the top with its remainder mod 2, which is -1 for negative odd values,
                // e.g. -3 gives -1.
                intStack[sp] = 2;
                intStack[(sp - 1)] = (intStack[(sp - 1)] % intStack[sp]);
                break;
}
            case 248: {
                // [arr] becomes [length, 1].
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 249: {
                intStack[sp++] = 32;
                break;
}
            case 250: {
                // Pops two ints: the top goes to int register 23 and the one below to int register
                // 24, so [a, b] leaves reg23 = b and reg24 = a.
                intStack[23] = intStack[(sp - 1)];
                --sp;
                intStack[24] = intStack[(sp - 1)];
                --sp;
                break;
}
            case 251: {
                // Narrows the long half of the top slot to its low 32 bits in the int half, e.g.
                // 4294967297L becomes 1.
                intStack[(sp - 1)] = ((int) longStack[(sp - 1)]);
                break;
}
            case 252: {
                // Multiplies the top by int register 24 in place.
                intStack[sp] = intStack[24];
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                break;
}
            case 253: {
                // [a, b] becomes [a, b, a, a ^ b]; b is left in the slot above the top.
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 2)] = (intStack[(sp + 2)] ^ intStack[(sp + 3)]);
                sp += 3;
                break;
}
            case 254: {
                // With m = a << n, [z, c, a, n] becomes [m, z, c, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                ++sp;
                break;
}
            case 255: {
                // [a, b] becomes [a | b, reg24, -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[24];
                intStack[(sp + 1)] = (- 1);
                sp += 2;
                break;
}
            case 256: {
                // With m = a & b, [p, a, b] becomes [p, m, p, m, p, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                intStack[(sp + 2)] = intStack[sp];
                sp += 4;
                break;
}
            case 257: {
                // With m = a & b, [p, a, b] becomes [p, m, p, m, -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 2)] = (- 1);
                sp += 3;
                break;
}
            case 258: {
                // Pushes [reg23, -1].
                intStack[sp] = intStack[23];
                ++sp;
                intStack[sp] = (- 1);
                ++sp;
                break;
}
            case 259: {
                // [q, a, b] becomes [q & (a | b), reg25].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[25];
                ++sp;
                break;
}
            case 260: {
                // With m = a | b, [p, a, b] becomes [p, m, p, m, p, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                intStack[(sp + 2)] = intStack[sp];
                sp += 4;
                break;
}
            case 261: {
                // [q, a, b] becomes [q * (a | b)].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                break;
}
            case 262: {
                // [a, b] becomes [a, b, a, -b].
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 1)] = (- intStack[(sp + 1)]);
                sp += 2;
                break;
}
            case 263: {
                // [a, b] becomes [a & -b], e.g. [12, 8] gives 12 & -8 = 8.
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                break;
}
            case 264: {
                // [c, a] becomes [c + (a << 1)]; the 1 is written into the free slot, not pushed.
                intStack[sp] = 1;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                break;
}
            case 265: {
                // [a, b] becomes [(a | b) << 1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = 1;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                break;
}
            case 266: {
                // Pushes [reg23, -1, reg23, -1].
                intStack[sp] = intStack[23];
                intStack[(sp + 1)] = (- 1);
                intStack[(sp + 3)] = intStack[(sp + 1)];
                intStack[(sp + 2)] = intStack[sp];
                sp += 4;
                break;
}
            case 267: {
                // With m = q * (a & b), [q, a, b] becomes [m, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 268: {
                // [a, b] becomes [~b, a]: NOT the top, then XOR-swap the pair.
                intStack[sp] = (- 1);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                break;
}
            case 269: {
                // Pops into int register 19, which ops 1, 46, 272 and others push.
                --sp;
                intStack[19] = intStack[sp];
                break;
}
            case 270: {
                // Pushes int register 17, which only constructor two fills in the code shown.
                intStack[sp++] = intStack[17];
                break;
}
            case 271: {
                // Pops two ints and sets comparison to 1 when they are equal, else 0.
                --sp;
                --sp;
                comparison = (intStack[sp] == intStack[(sp + 1)] ? 1 : 0);
                break;
}
            case 272: {
                intStack[sp++] = intStack[19];
                break;
}
            case 273: {
                // [z, a, b] becomes [b << 1, z, a, b << 1].
                intStack[sp] = 1;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                ++sp;
                break;
}
            case 274: {
                // Duplicates the top object reference; both slots point to the same array.
                objectStack[sp] = objectStack[(sp - 1)];
                ++sp;
                break;
}
            case 275: {
                // Pops the top object into object register 20, which op 4 also fills.
                --sp;
                objectStack[20] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 276: {
                // [a, x] becomes [-a]; the dropped slot's object half is cleared.
                --sp;
                objectStack[sp] = null;
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 277: {
                // [c, a, b] becomes [c + (a | b), 1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 278: {
                // [c, a, b, x] becomes [c + (a | b)].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                break;
}
            case 279: {
                // Pops the top int into int register 21 and pushes object register 18 into the
                // freed slot.
                --sp;
                intStack[21] = intStack[sp];
                objectStack[sp] = objectStack[18];
                ++sp;
                break;
}
            case 280: {
                // Pops the top object into object register 18.
                --sp;
                objectStack[18] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 281: {
                // Pushes one new 15-byte array twice, so both slots refer to the same array.
                intStack[sp] = 15;
                objectStack[sp] = new byte[intStack[sp]];
                ++sp;
                objectStack[sp] = objectStack[(sp - 1)];
                ++sp;
                break;
}
            case 282: {
                // Pops the top object into object register 22, then pushes [0, int reg19] from the
                // freed slot.
                --sp;
                objectStack[22] = objectStack[sp];
                objectStack[sp] = null;
                intStack[sp] = 0;
                ++sp;
                intStack[sp] = intStack[19];
                ++sp;
                break;
}
            case 283: {
                // Takes bits 8 to 15 of the top as a signed byte, e.g. 0x1234 gives 0x12 = 18 and
                // 0x8000 gives (byte) 0x80 = -128.
                intStack[sp] = 8;
                intStack[(sp - 1)] = (intStack[(sp - 1)] >>> intStack[sp]);
                intStack[(sp - 1)] = ((byte) intStack[(sp - 1)]);
                break;
}
            case 284: {
                // Stores as op 49, then reuses the freed array slot to push [reg22, 1], ready for
                // the next index.
                sp -= 3;
                Object array = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) array)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                ++sp;
                objectStack[(sp - 1)] = objectStack[22];
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 285: {
                // Casts the value to its low byte before the plain store; the store casts again,
                // so the result matches op 49.
                intStack[(sp - 1)] = ((byte) intStack[(sp - 1)]);
                sp -= 3;
                Object array = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) array)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                break;
}
            case 286: {
                objectStack[sp++] = objectStack[22];
                break;
}
            case 287: {
                // Pushes [2, int reg17].
                intStack[sp] = 2;
                ++sp;
                intStack[sp] = intStack[17];
                ++sp;
                break;
}
            case 288: {
                // Stores as op 49, then pushes [reg22, 3].
                sp -= 3;
                Object array = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) array)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                ++sp;
                objectStack[(sp - 1)] = objectStack[22];
                intStack[sp] = 3;
                ++sp;
                break;
}
            case 289: {
                // After sp drops by two, slot sp + 2 is the old sp, which was just set to 0, so
                // [arr, i] becomes [] with arr[i] = 0.
                intStack[sp] = 0;
                sp -= 2;
                Object array = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) array)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                break;
}
            case 290: {
                // Pushes [reg22, 4].
                objectStack[sp] = objectStack[22];
                ++sp;
                intStack[sp] = 4;
                ++sp;
                break;
}
            case 291: {
                intStack[sp++] = 20;
                break;
}
            case 292: {
                // Pushes [5, 45].
                intStack[sp] = 5;
                ++sp;
                intStack[sp] = 45;
                ++sp;
                break;
}
            case 293: {
                // Stores as op 49, then pushes object register 22 into the freed array slot.
                sp -= 3;
                Object array = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) array)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                ++sp;
                objectStack[(sp - 1)] = objectStack[22];
                break;
}
            case 294: {
                // Pushes [6, reg18].
                intStack[sp] = 6;
                ++sp;
                objectStack[sp] = objectStack[18];
                ++sp;
                break;
}
            case 295: {
                // Copies one byte: [dst, i, src] becomes [] with dst[i] = src[0]; the loaded byte
                // lands in the value slot that the store then reads.
                intStack[sp] = 0;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                sp -= 3;
                Object target = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) target)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                break;
}
            case 296: {
                // Pushes [reg22, 7].
                objectStack[sp] = objectStack[22];
                ++sp;
                intStack[sp] = 7;
                ++sp;
                break;
}
            case 297: {
                // [src] becomes [src[1]], sign-extended.
                intStack[sp] = 1;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                break;
}
            case 298: {
                // Pushes [8, reg18, 2].
                intStack[sp] = 8;
                ++sp;
                objectStack[sp] = objectStack[18];
                ++sp;
                intStack[sp] = 2;
                ++sp;
                break;
}
            case 299: {
                // Copies one byte: [dst, i, src, j] becomes [] with dst[i] = src[j].
                --sp;
                Object array = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) array)[intStack[sp]];
                sp -= 3;
                Object target = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) target)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                break;
}
            case 300: {
                intStack[sp++] = 9;
                break;
}
            case 301: {
                objectStack[sp] = objectStack[18];
                ++sp;
                intStack[sp] = 3;
                ++sp;
                break;
}
            case 302: {
                // Pushes [10, int reg21].
                intStack[sp] = 10;
                ++sp;
                intStack[sp] = intStack[21];
                ++sp;
                break;
}
            case 303: {
                // Unsigned right shift by the popped count, filling with zeros, e.g. -1 >>> 28
                // gives 15.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] >>> intStack[sp]);
                break;
}
            case 304: {
                // Keeps the low 8 bits of the top as a signed value, e.g. 200 becomes -56.
                intStack[(sp - 1)] = ((byte) intStack[(sp - 1)]);
                break;
}
            case 305: {
                intStack[sp] = 11;
                ++sp;
                intStack[sp] = intStack[21];
                ++sp;
                break;
}
            case 306: {
                // [a, n] becomes [(byte) (a >>> n)].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] >>> intStack[sp]);
                intStack[(sp - 1)] = ((byte) intStack[(sp - 1)]);
                break;
}
            case 307: {
                // Stores as op 49, then pushes [reg22, 12].
                sp -= 3;
                Object array = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) array)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                ++sp;
                objectStack[(sp - 1)] = objectStack[22];
                intStack[sp] = 12;
                ++sp;
                break;
}
            case 308: {
                // Pushes [int reg21, 8].
                intStack[sp] = intStack[21];
                ++sp;
                intStack[sp] = 8;
                ++sp;
                break;
}
            case 309: {
                // Pushes [13, int reg21].
                intStack[sp] = 13;
                ++sp;
                intStack[sp] = intStack[21];
                ++sp;
                break;
}
            case 310: {
                // Casts, stores as op 49, then pushes object register 22 into the freed array
                // slot.
                intStack[(sp - 1)] = ((byte) intStack[(sp - 1)]);
                sp -= 3;
                Object array = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) array)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                ++sp;
                objectStack[(sp - 1)] = objectStack[22];
                break;
}
            case 311: {
                intStack[sp++] = 14;
                break;
}
            case 312: {
                intStack[sp++] = 45;
                break;
}
            case 313: {
                // [arr] becomes [] with int register 18 = its length.
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                --sp;
                intStack[18] = intStack[sp];
                break;
}
            case 314: {
                // Pops two ints and sets comparison to 1 when they differ, else 0.
                --sp;
                --sp;
                comparison = (intStack[sp] != intStack[(sp + 1)] ? 1 : 0);
                break;
}
            case 315: {
                intStack[sp++] = intStack[18];
                break;
}
            case 316: {
                // Pushes three -1 values, the middle one copied from the first.
                intStack[sp] = (- 1);
                ++sp;
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                intStack[sp] = (- 1);
                ++sp;
                break;
}
            case 317: {
                // [a, b] becomes [a - b - 1], e.g. [10, 3] gives 6; the push and pop of 1 cancel.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                intStack[sp] = 1;
                ++sp;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                break;
}
            case 318: {
                // Pops into int register 18, read back by ops 315 and 319.
                --sp;
                intStack[18] = intStack[sp];
                break;
}
            case 319: {
                // Pushes [int reg18, length of reg16].
                intStack[sp] = intStack[18];
                ++sp;
                objectStack[sp] = objectStack[16];
                ++sp;
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                break;
}
            case 320: {
                // Pops into int register 24.
                --sp;
                intStack[24] = intStack[sp];
                break;
}
            case 321: {
                // With m = x * reg24, [p, x] becomes [p, m, p, m].
                intStack[sp] = intStack[24];
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 322: {
                // [a, b, x] becomes [a ^ b, a ^ b].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 323: {
                // Pushes [reg23, reg25].
                intStack[sp] = intStack[23];
                ++sp;
                intStack[sp] = intStack[25];
                ++sp;
                break;
}
            case 324: {
                // [r, q, a, b] becomes [r * (q | (a & b))].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                break;
}
            case 325: {
                // [q, a, b] becomes [q | (a & b), reg24].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[24];
                ++sp;
                break;
}
            case 326: {
                // [p, a, b] becomes [p, a ^ b, p, a ^ b].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 327: {
                // [a, b] becomes [a & b, reg25].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[25];
                ++sp;
                break;
}
            case 328: {
                // [q, a, b] becomes [q | (a & b), reg23].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[23];
                ++sp;
                break;
}
            case 329: {
                // [a, b] becomes [a & -b, 1].
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 330: {
                // [a, n] becomes [-(a << n)].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 331: {
                // [c, a, b] becomes [c - b]: after the swap a is on top and is dropped.
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                break;
}
            case 332: {
                // Pushes [reg25, -1, reg25, -1].
                intStack[sp] = intStack[25];
                intStack[(sp + 1)] = (- 1);
                intStack[(sp + 3)] = intStack[(sp + 1)];
                intStack[(sp + 2)] = intStack[sp];
                sp += 4;
                break;
}
            case 333: {
                // [x] becomes [x, reg23, x, reg23, x, reg23].
                intStack[sp] = intStack[23];
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[(sp + 4)] = intStack[(sp + 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                sp += 5;
                break;
}
            case 334: {
                // [q, a, b] becomes [-(q * (a | b))].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 335: {
                // [a, b] becomes [a | b, 1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 336: {
                // [a, b, c] becomes [c, a, -b]: rotate, then negate the new top.
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                objectStack[sp] = null;
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 337: {
                // [a, b] becomes [a | -b, 1].
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 338: {
                // Pops the top object into object register 17, then pushes [reg22, 0] from the
                // freed slot.
                --sp;
                objectStack[17] = objectStack[sp];
                objectStack[sp] = null;
                objectStack[sp] = objectStack[22];
                ++sp;
                intStack[sp] = 0;
                ++sp;
                break;
}
            case 339: {
                // Pushes [reg17, 0].
                objectStack[sp] = objectStack[17];
                ++sp;
                intStack[sp] = 0;
                ++sp;
                break;
}
            case 340: {
                // Pushes [reg16, 0].
                objectStack[sp] = objectStack[16];
                ++sp;
                intStack[sp] = 0;
                ++sp;
                break;
}
            case 341: {
                // Pops into int register 16, read by ops 342, 378 and 467, then pushes a new
                // 2-byte array into the freed slot.
                --sp;
                intStack[16] = intStack[sp];
                intStack[sp] = 2;
                ++sp;
                objectStack[(sp - 1)] = new byte[intStack[(sp - 1)]];
                break;
}
            case 342: {
                // Pushes int register 16.
                intStack[sp++] = intStack[16];
                break;
}
            case 343: {
                // Unsigned shift of the top right by 8 without the byte cast of op 283, e.g.
                // 0x1234 gives 0x12 and -1 gives 16777215.
                intStack[sp] = 8;
                intStack[(sp - 1)] = (intStack[(sp - 1)] >>> intStack[sp]);
                break;
}
            case 344: {
                // Casts and stores like op 285, then copies the object below the store into the
                // freed slot, so [o, arr, i, v] becomes [o, o].
                intStack[(sp - 1)] = ((byte) intStack[(sp - 1)]);
                sp -= 3;
                Object array = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) array)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                ++sp;
                objectStack[(sp - 1)] = objectStack[(sp - 2)];
                break;
}
            case 345: {
                // [arr] becomes [length, reg16].
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                objectStack[sp] = objectStack[16];
                ++sp;
                break;
}
            case 346: {
                // Multiplies the top by int register 23 in place.
                intStack[sp] = intStack[23];
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                break;
}
            case 347: {
                // [q, a, b] becomes [q | (a & b), 1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 348: {
                // [a, b] becomes [b, a, -1, a, -1].
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[sp] = (- 1);
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                sp += 3;
                break;
}
            case 349: {
                // [a, b] becomes [a | b, reg25].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[25];
                ++sp;
                break;
}
            case 350: {
                // [x] becomes [x, reg24, x, reg24].
                intStack[sp] = intStack[24];
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                sp += 3;
                break;
}
            case 351: {
                // [a, b] becomes [a | b, reg23, a | b, reg23].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[23];
                ++sp;
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 352: {
                // [x] becomes [x, reg25, x, reg25, x, reg25].
                intStack[sp] = intStack[25];
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[(sp + 4)] = intStack[(sp + 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                sp += 5;
                break;
}
            case 353: {
                // [p, a, b, x] becomes [p, a | b, p, a | b].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 354: {
                // Pushes [reg24, -1].
                intStack[sp] = intStack[24];
                ++sp;
                intStack[sp] = (- 1);
                ++sp;
                break;
}
            case 355: {
                // [a, b] becomes [a & b, reg23, -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[23];
                intStack[(sp + 1)] = (- 1);
                sp += 2;
                break;
}
            case 356: {
                // [q, a, b] becomes [q | (a & b), reg25].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[25];
                ++sp;
                break;
}
            case 357: {
                // [c, a, b] becomes [c - (a ^ b)].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                break;
}
            case 358: {
                // ORs int register 25 into the top in place.
                intStack[sp] = intStack[25];
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                break;
}
            case 359: {
                // [p, a, b] becomes [p, a ^ b, p, a ^ b, -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 2)] = (- 1);
                sp += 3;
                break;
}
            case 360: {
                // [a, b] becomes [a & b, reg25, -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[25];
                intStack[(sp + 1)] = (- 1);
                sp += 2;
                break;
}
            case 361: {
                // With m = a * b, [p, a, b] becomes [p, m, p | m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                ++sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                break;
}
            case 362: {
                // Allocates new byte[top] and pops it into object register 18.
                objectStack[(sp - 1)] = new byte[intStack[(sp - 1)]];
                --sp;
                objectStack[18] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 363: {
                // Pushes [0, reg17].
                intStack[sp] = 0;
                ++sp;
                objectStack[sp] = objectStack[17];
                ++sp;
                break;
}
            case 364: {
                // Pushes the length of object register 17; a null register throws
                // NullPointerException.
                objectStack[sp] = objectStack[17];
                ++sp;
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                break;
}
            case 365: {
                // Pushes doubleIn into the double half of a new slot.
                doubleStack[sp] = doubleIn;
                ++sp;
                break;
}
            case 366: {
                // Widens the top int to a double in the same slot; every int converts exactly.
                doubleStack[(sp - 1)] = intStack[(sp - 1)];
                break;
}
            case 367: {
                // Hands out the double at readIndex and advances the cursor.
                doubleOut = doubleStack[readIndex];
                ++readIndex;
                break;
}
            case 368: {
                // Double division never throws: 7.0 / 2.0 gives 3.5, 1.0 / 0.0 gives Infinity and
                // 0.0 / 0.0 gives NaN.
                --sp;
                doubleStack[(sp - 1)] = (doubleStack[(sp - 1)] / doubleStack[sp]);
                break;
}
            case 369: {
                // Truncates toward zero, e.g. 3.5 becomes 3 and -3.5 becomes -3; NaN gives 0 and
                // values out of range clamp to Integer.MIN_VALUE or MAX_VALUE.
                intStack[(sp - 1)] = ((int) doubleStack[(sp - 1)]);
                break;
}
            case 370: {
                // Shifts the top left by 6 with wraparound, e.g. 3 becomes 192.
                intStack[sp] = 6;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                break;
}
            case 371: {
                // Pushes the length of object register 18.
                objectStack[sp] = objectStack[18];
                ++sp;
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                break;
}
            case 372: {
                // [a, b] becomes [a, -b, a ^ -b].
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[sp] = (intStack[sp] ^ intStack[(sp + 1)]);
                ++sp;
                break;
}
            case 373: {
                // With m = a << n, [z, c, a, n] becomes [m, z, c]: the rotation without pushing
                // the temporary.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                objectStack[sp] = null;
                break;
}
            case 374: {
                // [a, b] becomes [a | -b].
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                break;
}
            case 375: {
                // [a, b, x] becomes [a ^ -b].
                --sp;
                objectStack[sp] = null;
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                break;
}
            case 376: {
                // Pops into int register 16, which ops 378 and 467 use as an array length.
                --sp;
                intStack[16] = intStack[sp];
                break;
}
            case 377: {
                // Pops the top int and sets comparison to 1 only when it is positive.
                --sp;
                comparison = (intStack[sp] > 0 ? 1 : 0);
                break;
}
            case 378: {
                // Allocates a byte array of int register 16's length straight into object register
                // 17; sp is unchanged.
                intStack[sp] = intStack[16];
                objectStack[sp] = new byte[intStack[sp]];
                objectStack[17] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 379: {
                // Sets int register 19 to 0 through the free slot; the push and pop cancel.
                intStack[sp] = 0;
                ++sp;
                --sp;
                intStack[19] = intStack[sp];
                break;
}
            case 380: {
                // Pops two ints and sets comparison to 1 when the lower is strictly less than the
                // upper, e.g. [3, 5] gives 1 and [5, 5] gives 0.
                --sp;
                --sp;
                comparison = (intStack[sp] < intStack[(sp + 1)] ? 1 : 0);
                break;
}
            case 381: {
                // Pushes [reg20, 191].
                objectStack[sp] = objectStack[20];
                ++sp;
                intStack[sp] = 191;
                ++sp;
                break;
}
            case 382: {
                intStack[sp++] = 65;
                break;
}
            case 383: {
                // [x] becomes [x, -x, -1].
                intStack[sp] = intStack[(sp - 1)];
                intStack[sp] = (- intStack[sp]);
                intStack[(sp + 1)] = (- 1);
                sp += 2;
                break;
}
            case 384: {
                // [a, b, x] becomes [a - b, 1].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 385: {
                // Pushes [reg25, -1].
                intStack[sp] = intStack[25];
                ++sp;
                intStack[sp] = (- 1);
                ++sp;
                break;
}
            case 386: {
                // [a, b] becomes [a & b, reg24, -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[24];
                intStack[(sp + 1)] = (- 1);
                sp += 2;
                break;
}
            case 387: {
                // [a, b] becomes [a | b, reg25, -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[25];
                intStack[(sp + 1)] = (- 1);
                sp += 2;
                break;
}
            case 388: {
                // [a, b] becomes [a | b, reg23].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[23];
                ++sp;
                break;
}
            case 389: {
                // With m = a * b, [p, a, b] becomes [p, m, p & m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                ++sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                break;
}
            case 390: {
                // [c, a, b] becomes [c + (a | b)].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                break;
}
            case 391: {
                // Pushes [reg25, reg23].
                intStack[sp] = intStack[25];
                ++sp;
                intStack[sp] = intStack[23];
                ++sp;
                break;
}
            case 392: {
                // [c, a, b] becomes [c - (a | b)].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                break;
}
            case 393: {
                // [x] becomes [x, reg25, x, reg25].
                intStack[sp] = intStack[25];
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                sp += 3;
                break;
}
            case 394: {
                // [x] becomes [-x, x]: the copy is negated back.
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[sp] = (- intStack[sp]);
                ++sp;
                break;
}
            case 395: {
                // [a, b] becomes [a + b, 1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 396: {
                // [c, a, n] becomes [] with int register 21 = c + (a << n), e.g. c 1, a 3, n 4
                // gives 1 + 48 = 49.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                --sp;
                intStack[21] = intStack[sp];
                break;
}
            case 397: {
                intStack[sp++] = 255;
                break;
}
            case 398: {
                // Pops into int register 21, read by ops 302, 305, 308, 309, 464 and 466.
                --sp;
                intStack[21] = intStack[sp];
                break;
}
            case 399: {
                // Pushes [int reg19, (byte) int reg21], e.g. reg21 = 300 gives 44.
                intStack[sp] = intStack[19];
                ++sp;
                intStack[sp] = intStack[21];
                ++sp;
                intStack[(sp - 1)] = ((byte) intStack[(sp - 1)]);
                break;
}
            case 400: {
                // Pushes [int reg19, 1].
                intStack[sp] = intStack[19];
                ++sp;
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 401: {
                // [q, a, b] becomes [-(q & (a | b))].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 402: {
                // [a, b] becomes [new byte[a + b]]; a negative sum throws
                // NegativeArraySizeException.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                objectStack[(sp - 1)] = new byte[intStack[(sp - 1)]];
                break;
}
            case 403: {
                // Pops the top object into object register 19 and pushes object register 18 into
                // the freed slot.
                --sp;
                objectStack[19] = objectStack[sp];
                objectStack[sp] = null;
                objectStack[sp] = objectStack[18];
                ++sp;
                break;
}
            case 404: {
                // Pushes [0, reg19, reg18].
                intStack[sp] = 0;
                ++sp;
                objectStack[sp] = objectStack[19];
                ++sp;
                objectStack[sp] = objectStack[18];
                ++sp;
                break;
}
            case 405: {
                intStack[sp] = 2;
                ++sp;
                intStack[sp] = 2;
                ++sp;
                break;
}
            case 406: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] % intStack[sp]);
                --sp;
                objectStack[sp] = null;
                break;
}
            case 407: {
                intStack[sp++] = 23;
                break;
}
            case 408: {
                // [x] becomes [-x, -1, -x, -1].
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                intStack[sp] = (- 1);
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                sp += 3;
                break;
}
            case 409: {
                // [a, b] becomes [b, b]: swap, drop the new top, then duplicate.
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                --sp;
                objectStack[sp] = null;
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 410: {
                // [x] becomes [x - 1, 1].
                intStack[sp] = 1;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 411: {
                // [a, b] becomes [a - b, a - b].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 412: {
                // Pops the top int and sets comparison to 1 when it is nonzero.
                --sp;
                comparison = (intStack[sp] != 0 ? 1 : 0);
                break;
}
            case 413: {
                intStack[sp++] = 59;
                break;
}
            case 414: {
                // With m = -(a | b), [p, a, b] becomes [p, m, p, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 415: {
                // With m = c + (a << n), [c, a, n] becomes [m, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 416: {
                // [x] becomes [x, 71, x, 71].
                intStack[sp] = 71;
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                sp += 3;
                break;
}
            case 417: {
                // [a, b] becomes [-(a & b)].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 418: {
                // [x] becomes [x, x % 128], e.g. 300 gives 44 and -5 gives -5 since % keeps the
                // sign.
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp + 1)] = 128;
                intStack[sp] = (intStack[sp] % intStack[(sp + 1)]);
                ++sp;
                break;
}
            case 419: {
                intStack[sp++] = 125;
                break;
}
            case 420: {
                // With m = a << n, [p, a, n] becomes [p, m, p, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 421: {
                // Replaces the top with its remainder mod 128, keeping the sign.
                intStack[sp] = 128;
                intStack[(sp - 1)] = (intStack[(sp - 1)] % intStack[sp]);
                break;
}
            case 422: {
                // Pushes -33.
                intStack[sp] = 33;
                ++sp;
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 423: {
                // With m = -(a ^ b), [p, a, b] becomes [p, m, p, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 424: {
                // [x] becomes [x, x, 128].
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                intStack[sp] = 128;
                ++sp;
                break;
}
            case 425: {
                intStack[sp++] = 111;
                break;
}
            case 426: {
                intStack[sp++] = 117;
                break;
}
            case 427: {
                // Pushes 17 twice.
                intStack[sp] = 17;
                intStack[(sp + 1)] = intStack[sp];
                sp += 2;
                break;
}
            case 428: {
                // [a, b] becomes [a + b, a + b].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 429: {
                intStack[sp++] = 8;
                break;
}
            case 430: {
                // Pops the top and stores one less in int register 18, e.g. 16 gives 15.
                intStack[sp] = 1;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                --sp;
                intStack[18] = intStack[sp];
                break;
}
            case 431: {
                // [x] becomes [x, 43, x, 43, x, 43].
                intStack[sp] = 43;
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[(sp + 4)] = intStack[(sp + 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                sp += 5;
                break;
}
            case 432: {
                // With m = a & b, [p, a, b] becomes [p, m, p, -m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 1)] = (- intStack[(sp + 1)]);
                sp += 2;
                break;
}
            case 433: {
                intStack[sp++] = 79;
                break;
}
            case 434: {
                // [a, b] becomes [a, -b, a, -b, -1].
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[(sp + 2)] = (- 1);
                sp += 3;
                break;
}
            case 435: {
                intStack[sp++] = 99;
                break;
}
            case 436: {
                // With m = c - (a ^ b), [c, a, b] becomes [m, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 437: {
                intStack[sp++] = 109;
                break;
}
            case 438: {
                // Pushes [4, 5].
                intStack[sp] = 4;
                ++sp;
                intStack[sp] = 5;
                ++sp;
                break;
}
            case 439: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] >>> intStack[sp]);
                --sp;
                objectStack[sp] = null;
                break;
}
            case 440: {
                intStack[sp++] = 69;
                break;
}
            case 441: {
                // Allocates new byte[top] and pops it into object register 17.
                objectStack[(sp - 1)] = new byte[intStack[(sp - 1)]];
                --sp;
                objectStack[17] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 442: {
                // Sets int register 19 to 1 through the free slot.
                intStack[sp] = 1;
                ++sp;
                --sp;
                intStack[19] = intStack[sp];
                break;
}
            case 443: {
                // Pops the top int into comparison as is, so any value, not only 0 or 1, can
                // result.
                --sp;
                comparison = intStack[sp];
                break;
}
            case 444: {
                intStack[sp++] = 67;
                break;
}
            case 445: {
                intStack[sp++] = 56;
                break;
}
            case 446: {
                intStack[sp++] = 71;
                break;
}
            case 447: {
                intStack[sp++] = 77;
                break;
}
            case 448: {
                // [arr] becomes [length, length].
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 449: {
                // Pops into int register 19 and pushes 16 into the freed slot.
                --sp;
                intStack[19] = intStack[sp];
                intStack[sp] = 16;
                ++sp;
                break;
}
            case 450: {
                // Copies int register 19 to int register 21 through the free slot without changing
                // sp.
                intStack[sp] = intStack[19];
                intStack[21] = intStack[sp];
                break;
}
            case 451: {
                // With m = a & b, [q, p, a, b, x] becomes [m, q, p, m].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp - 1)] = intStack[(sp - 2)];
                intStack[(sp - 2)] = intStack[(sp - 3)];
                intStack[(sp - 3)] = intStack[sp];
                ++sp;
                break;
}
            case 452: {
                // [x] becomes [-(x % 16)], e.g. 35 gives -3 and -35 gives 3.
                intStack[sp] = 16;
                intStack[(sp - 1)] = (intStack[(sp - 1)] % intStack[sp]);
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 453: {
                // Multiplies the top by int register 25 in place.
                intStack[sp] = intStack[25];
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                break;
}
            case 454: {
                // Replaces the top with -(top * reg26).
                intStack[sp] = intStack[26];
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 455: {
                // Pushes [reg27, -1].
                intStack[sp] = intStack[27];
                ++sp;
                intStack[sp] = (- 1);
                ++sp;
                break;
}
            case 456: {
                // [x] becomes [x, reg27, x ^ reg27].
                intStack[sp] = intStack[27];
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[(sp + 1)] = (intStack[(sp + 1)] ^ intStack[(sp + 2)]);
                sp += 2;
                break;
}
            case 457: {
                // With m = -(a * b), [p, a, b] becomes [p, m, p, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 458: {
                // [a, b, x] becomes [a & b, reg25].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[25];
                ++sp;
                break;
}
            case 459: {
                // [q, a, b] becomes [q & (a | b), reg26].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[26];
                ++sp;
                break;
}
            case 460: {
                // [a, b] becomes [-(a * b), -(a * b)].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 461: {
                // Computes ~(-x), which equals x - 1 for every int under wraparound, e.g. 5 gives
                // 4 and -2147483648 gives 2147483647.
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                intStack[sp] = (- 1);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                break;
}
            case 462: {
                // [x] becomes [x, reg26, x, reg26, x, reg26].
                intStack[sp] = intStack[26];
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[(sp + 4)] = intStack[(sp + 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                sp += 5;
                break;
}
            case 463: {
                // [p, a, b] becomes [p, a * b, p, a * b].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 464: {
                // Pushes int register 21.
                intStack[sp] = intStack[21];
                ++sp;
                break;
}
            case 465: {
                // Same peek-and-store shape as op 14, but the top object goes to object register
                // 22.
                objectStack[sp] = objectStack[(sp - 1)];
                ++sp;
                --sp;
                objectStack[22] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 466: {
                // Pushes [reg21, reg19].
                intStack[sp] = intStack[21];
                ++sp;
                intStack[sp] = intStack[19];
                ++sp;
                break;
}
            case 467: {
                // Allocates a byte array of int register 16's length straight into object register
                // 19; sp is unchanged.
                intStack[sp] = intStack[16];
                objectStack[sp] = new byte[intStack[sp]];
                objectStack[19] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 468: {
                // Sets int register 21 to 0 through the free slot.
                intStack[sp] = 0;
                ++sp;
                --sp;
                intStack[21] = intStack[sp];
                break;
}
            case 469: {
                // Pushes [int reg21, int reg16].
                intStack[sp] = intStack[21];
                ++sp;
                intStack[sp] = intStack[16];
                ++sp;
                break;
}
            case 470: {
                // Pops the top object into object register 23.
                --sp;
                objectStack[23] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 471: {
                // Pushes [reg23, 191].
                objectStack[sp] = objectStack[23];
                ++sp;
                intStack[sp] = 191;
                ++sp;
                break;
}
            case 472: {
                // [a, b] becomes [a | b, reg26].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[26];
                ++sp;
                break;
}
            case 473: {
                // [a, b] becomes [a & b, reg27].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[27];
                ++sp;
                break;
}
            case 474: {
                // [a, b] becomes [a * b, a * b, -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp + 1)] = (- 1);
                sp += 2;
                break;
}
            case 475: {
                // [a, b] becomes [b]: swap, then drop the new top, which was a.
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                intStack[(sp - 2)] = (intStack[(sp - 2)] ^ intStack[(sp - 1)]);
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[(sp - 2)]);
                --sp;
                objectStack[sp] = null;
                break;
}
            case 476: {
                // [a, b] becomes [a | b, reg26, -1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[26];
                intStack[(sp + 1)] = (- 1);
                sp += 2;
                break;
}
            case 477: {
                // [a, b] becomes [a | b, reg27].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[27];
                ++sp;
                break;
}
            case 478: {
                // [a, b] becomes [a & b, reg26].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[26];
                ++sp;
                break;
}
            case 479: {
                // [a, b] becomes [a | b, reg25, a | b, reg25].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[25];
                ++sp;
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 480: {
                // [a, b] becomes [a | b, reg25, reg26].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[25];
                intStack[(sp + 1)] = intStack[26];
                sp += 2;
                break;
}
            case 481: {
                // With m = q * (a | b), [p, q, a, b] becomes [p, m, p, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] * intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 482: {
                // [c, a, b] becomes [c] with int register 24 = a + b.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                --sp;
                intStack[24] = intStack[sp];
                break;
}
            case 483: {
                // Pushes [reg23, 255].
                objectStack[sp] = objectStack[23];
                ++sp;
                intStack[sp] = 255;
                ++sp;
                break;
}
            case 484: {
                // [arr, i] becomes [] with arr[i] = (byte) reg24, e.g. 511 stores -1; the cast
                // value goes into the free slot that the store reads as its value.
                intStack[sp] = intStack[24];
                intStack[sp] = ((byte) intStack[sp]);
                sp -= 2;
                Object array = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) array)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                break;
}
            case 485: {
                // [x] becomes [x, 1, x, 1, x, 1].
                intStack[sp] = 1;
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[(sp + 4)] = intStack[(sp + 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                sp += 5;
                break;
}
            case 486: {
                // Pushes [reg22, reg19].
                objectStack[sp] = objectStack[22];
                ++sp;
                objectStack[sp] = objectStack[19];
                ++sp;
                break;
}
            case 487: {
                objectStack[sp] = objectStack[18];
                ++sp;
                objectStack[sp] = objectStack[20];
                ++sp;
                break;
}
            case 488: {
                // [a] becomes [length of a, length of reg19].
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                objectStack[sp] = objectStack[19];
                ++sp;
                Object other = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) other).length;
                break;
}
            case 489: {
                // [a, b, x] becomes [a ^ b].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] ^ intStack[sp]);
                break;
}
            case 490: {
                // [a, b] becomes [] with object register 21 = new byte[a - b], e.g. 10 and 4 give
                // length 6; a < b throws NegativeArraySizeException.
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                objectStack[(sp - 1)] = new byte[intStack[(sp - 1)]];
                --sp;
                objectStack[21] = objectStack[sp];
                objectStack[sp] = null;
                break;
}
            case 491: {
                // Pushes [0, reg21].
                intStack[sp] = 0;
                ++sp;
                objectStack[sp] = objectStack[21];
                ++sp;
                break;
}
            case 492: {
                // Pushes [0, reg20].
                intStack[sp] = 0;
                ++sp;
                objectStack[sp] = objectStack[20];
                ++sp;
                break;
}
            case 493: {
                // Pushes [reg19, 0, reg21].
                objectStack[sp] = objectStack[19];
                ++sp;
                intStack[sp] = 0;
                ++sp;
                objectStack[sp] = objectStack[21];
                ++sp;
                break;
}
            case 494: {
                // [arr] becomes [length, reg19].
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                objectStack[sp] = objectStack[19];
                ++sp;
                break;
}
            case 495: {
                // Pushes [reg21, reg17].
                objectStack[sp] = objectStack[21];
                ++sp;
                objectStack[sp] = objectStack[17];
                ++sp;
                break;
}
            case 496: {
                // [arr] becomes [length, -int reg16].
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                intStack[sp] = intStack[16];
                intStack[sp] = (- intStack[sp]);
                ++sp;
                break;
}
            case 497: {
                // Pops two ints: the top goes to int register 25, the one below to int register
                // 26.
                --sp;
                intStack[25] = intStack[sp];
                --sp;
                intStack[26] = intStack[sp];
                break;
}
            case 498: {
                // Replaces the top with -(top << 1), e.g. 5 gives -10.
                intStack[sp] = 1;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                intStack[(sp - 1)] = (- intStack[(sp - 1)]);
                break;
}
            case 499: {
                // [a, b] becomes [a - b, 1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 500: {
                // [x] becomes [x, reg27, x, reg27].
                intStack[sp] = intStack[27];
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                sp += 3;
                break;
}
            case 501: {
                // [a, n] becomes [a << n, a << n].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 502: {
                // Pushes [reg25, reg26].
                intStack[sp] = intStack[25];
                ++sp;
                intStack[sp] = intStack[26];
                ++sp;
                break;
}
            case 503: {
                // [a, b] becomes [a & b, reg26, reg27].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[26];
                intStack[(sp + 1)] = intStack[27];
                sp += 2;
                break;
}
            case 504: {
                // Pops into int register 24 and pushes 2 into the freed slot.
                --sp;
                intStack[24] = intStack[sp];
                intStack[sp] = 2;
                ++sp;
                break;
}
            case 505: {
                // Pops the top object into object register 16, then pushes [1, int reg24].
                --sp;
                objectStack[16] = objectStack[sp];
                objectStack[sp] = null;
                intStack[sp] = 1;
                ++sp;
                intStack[sp] = intStack[24];
                ++sp;
                break;
}
            case 506: {
                // Casts and stores like op 285, then pushes object register 16 into the freed
                // array slot.
                intStack[(sp - 1)] = ((byte) intStack[(sp - 1)]);
                sp -= 3;
                Object array = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) array)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                ++sp;
                objectStack[(sp - 1)] = objectStack[16];
                break;
}
            case 507: {
                // Arithmetic right shift of int register 24 by 8, keeping the sign: -256 gives -1,
                // where >>> would give 16777215.
                intStack[sp] = intStack[24];
                intStack[(sp + 1)] = 8;
                intStack[sp] = (intStack[sp] >> intStack[(sp + 1)]);
                ++sp;
                break;
}
            case 508: {
                // Stores as op 49, then pushes object register 16 into the freed array slot.
                sp -= 3;
                Object array = objectStack[sp];
                objectStack[sp] = null;
                ((byte[]) array)[intStack[(sp + 1)]] = ((byte) intStack[(sp + 2)]);
                ++sp;
                objectStack[(sp - 1)] = objectStack[16];
                break;
}
            case 509: {
                // [arr] becomes [reg20]; the length is read and discarded, so a null slot still
                // throws NullPointerException.
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                --sp;
                objectStack[sp] = null;
                objectStack[sp] = objectStack[20];
                ++sp;
                break;
}
            case 510: {
                // Replaces the top object with int 18 and pushes object register 19 above it.
                --sp;
                objectStack[sp] = null;
                intStack[sp] = 18;
                ++sp;
                objectStack[sp] = objectStack[19];
                ++sp;
                break;
}
            case 511: {
                // [p, arr] becomes [p, length, p & length].
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                intStack[sp] = (intStack[sp] & intStack[(sp + 1)]);
                ++sp;
                break;
}
            case 512: {
                // [c, a, n] becomes [c + (a << n)].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                break;
}
            case 513: {
                // Pushes object register 23.
                objectStack[sp++] = objectStack[23];
                break;
}
            case 514: {
                // [a, b, x] becomes [a & b, 1].
                --sp;
                objectStack[sp] = null;
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = 1;
                ++sp;
                break;
}
            case 515: {
                // With m = a & b, [p, a, b] becomes [p, m, reg25, m, reg25].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[25];
                ++sp;
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 516: {
                // [q, a, b] becomes [q | (a & b), reg26].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                intStack[sp] = intStack[26];
                ++sp;
                break;
}
            case 517: {
                // With m = a & b, [p, a, b] becomes [p, m, reg26, m, reg26].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] & intStack[sp]);
                intStack[sp] = intStack[26];
                ++sp;
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 518: {
                // Pushes [reg20, 0, reg17].
                objectStack[sp] = objectStack[20];
                ++sp;
                intStack[sp] = 0;
                ++sp;
                objectStack[sp] = objectStack[17];
                ++sp;
                break;
}
            case 519: {
                // [arr] becomes [length, reg20].
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                objectStack[sp] = objectStack[20];
                ++sp;
                break;
}
            case 520: {
                // Pushes [reg19, 0, reg17].
                objectStack[sp] = objectStack[19];
                ++sp;
                intStack[sp] = 0;
                ++sp;
                objectStack[sp] = objectStack[17];
                ++sp;
                break;
}
            case 521: {
                // [arr] becomes []; the length is read and discarded, so a null slot still throws
                // NullPointerException.
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                --sp;
                objectStack[sp] = null;
                break;
}
            case 522: {
                // Pushes [18, length of reg19].
                intStack[sp] = 18;
                ++sp;
                objectStack[sp] = objectStack[19];
                ++sp;
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                break;
}
            case 523: {
                // Pushes [reg17, reg16].
                objectStack[sp] = objectStack[17];
                ++sp;
                objectStack[sp] = objectStack[16];
                ++sp;
                break;
}
            case 524: {
                // Replaces the top object with object register 20.
                --sp;
                objectStack[sp] = null;
                objectStack[sp] = objectStack[20];
                ++sp;
                break;
}
            case 525: {
                // Pushes the length of object register 23.
                objectStack[sp] = objectStack[23];
                ++sp;
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((byte[]) value).length;
                break;
}
            case 526: {
                // [x] becomes [x, 9, x, 9, x, 9].
                intStack[sp] = 9;
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[(sp + 4)] = intStack[(sp + 2)];
                intStack[(sp + 3)] = intStack[(sp + 1)];
                sp += 5;
                break;
}
            case 527: {
                // With m = a << 1, [p, a] becomes [p, m, p, m].
                intStack[sp] = 1;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 528: {
                // [a, b] becomes [a + b, a + b, 128].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp + 1)] = 128;
                sp += 2;
                break;
}
            case 529: {
                // [x] becomes [x + 113, x + 113].
                intStack[sp] = 113;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 530: {
                intStack[sp++] = 41;
                break;
}
            case 531: {
                intStack[sp++] = 61;
                break;
}
            case 532: {
                // [x] becomes [x, -1, x, -1].
                intStack[sp] = 1;
                intStack[sp] = (- intStack[sp]);
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                sp += 3;
                break;
}
            case 533: {
                // Pushes [3, 4].
                intStack[sp] = 3;
                ++sp;
                intStack[sp] = 4;
                ++sp;
                break;
}
            case 534: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] << intStack[sp]);
                --sp;
                objectStack[sp] = null;
                break;
}
            case 535: {
                // [a, b] becomes [a - b, a - b, 128].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] - intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                intStack[(sp + 1)] = 128;
                sp += 2;
                break;
}
            case 536: {
                intStack[sp++] = 47;
                break;
}
            case 537: {
                intStack[sp++] = 3;
                break;
}
            case 538: {
                // Integer division by 4 truncates toward zero, e.g. 7 gives 1 and -7 gives -1.
                intStack[sp] = 4;
                intStack[(sp - 1)] = (intStack[(sp - 1)] / intStack[sp]);
                break;
}
            case 539: {
                // [p, a, b] becomes [p, a + b, 1, a + b, 1].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                intStack[sp] = 1;
                ++sp;
                intStack[(sp + 1)] = intStack[(sp - 1)];
                intStack[sp] = intStack[(sp - 2)];
                sp += 2;
                break;
}
            case 540: {
                // With m = c + (a | b), [c, a, b] becomes [m, m].
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                intStack[sp] = intStack[(sp - 1)];
                ++sp;
                break;
}
            case 541: {
                // Pushes [4, 2].
                intStack[sp] = 4;
                ++sp;
                intStack[sp] = 2;
                ++sp;
                break;
}
            case 542: {
                intStack[sp++] = 121;
                break;
}
            case 543: {
                // [x] becomes [x, -113, x, -113].
                intStack[sp] = 113;
                intStack[sp] = (- intStack[sp]);
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                sp += 3;
                break;
}
            case 544: {
                intStack[sp++] = 15;
                break;
}
            case 545: {
                intStack[sp++] = 54;
                break;
}
            case 546: {
                intStack[sp++] = 38;
                break;
}
            case 547: {
                intStack[sp++] = 43;
                break;
}
            case 548: {
                intStack[sp++] = 72;
                break;
}
            case 549: {
                // Clears every object slot below sp, walking down from the top, so the operand
                // area drops its array references; when sp is 0 the loop does nothing. Register
                // slots and the int, long and double halves are left as they are, then the stack
                // restarts with objectIn alone at slot 0.
                for (int index = sp - 1; index >= 0; index--) {
                    objectStack[index] = null;
                }
                sp = 1;
                objectStack[0] = objectIn;
                break;
}
            case 550: {
                // Pushes a null object; the int and long halves of the slot keep stale values.
                objectStack[sp++] = null;
                break;
}
            case 551: {
                // Pushes [reg20, reg16].
                objectStack[sp] = objectStack[20];
                ++sp;
                objectStack[sp] = objectStack[16];
                ++sp;
                break;
}
            case 552: {
                // Pushes -27.
                intStack[sp] = 27;
                intStack[sp] = (- intStack[sp]);
                ++sp;
                break;
}
            case 553: {
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] | intStack[sp]);
                --sp;
                intStack[(sp - 1)] = (intStack[(sp - 1)] + intStack[sp]);
                --sp;
                objectStack[sp] = null;
                break;
}
            case 554: {
                // [x] becomes [x, -31, x, -31].
                intStack[sp] = 31;
                intStack[sp] = (- intStack[sp]);
                intStack[(sp + 2)] = intStack[sp];
                intStack[(sp + 1)] = intStack[(sp - 1)];
                sp += 3;
                break;
}
            case 555: {
                objectStack[sp] = null;
                ++sp;
                Object value = objectStack[(sp - 1)];
                objectStack[(sp - 1)] = null;
                intStack[(sp - 1)] = ((int[]) value).length;
                --sp;
                objectStack[sp] = null;
                break;
}
            case 556: {
                intStack[sp++] = 0;
                break;
}
            case 557: {
                intStack[sp++] = 76;
                break;
}
            case 558: {
                intStack[sp++] = 50;
                break;
}
            default:
                // Hands the unknown opcode back so the caller can tell it was not run; the
                // machine's state is untouched in that case.
                return op;
        }
        // Reached by every handled case, including the no-op 60.
        return 0;
    }
}
