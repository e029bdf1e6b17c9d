/*
 * Interprets one opcode per call of execute, so the caller seeds local slots through a
 * constructor, fills the public input fields, and then issues opcodes one at a time in the order
 * its program needs. Five parallel arrays of 34 entries share a single index, stackTop, so one
 * stack position can hold an int, a long, a double or an object, and each opcode picks the array
 * that matches the type it expects. Indices from 0 upward form the operand stack, and indices from
 * 16 upward act as named local slots that opcodes copy values to and from. Values come in through
 * objectValue, longValue and doubleValue and go out through intResult, longResult, doubleResult
 * and objectResult, with opcode 4 marking a block of popped entries that the read opcodes then
 * walk through readIndex. Most opcodes allocate byte arrays, load or store array elements, or
 * combine ints with arithmetic, bitwise steps and stack shuffles, so the sequence of calls alone
 * decides what is computed.
 */
package com.evraren.mobile.sdk.data.e.a;

/**
 * Interpreter for a small stack machine. Each opcode works on typed operand stacks;
 * fixed slots of the same arrays hold local values.
 */
public class StackMachine
{
	/**
	 * Number of entries that opcode 4 removes from the top of the stack before the read opcodes
	 * walk them; it is only read here, so the caller must set it, and opcode 51 also pushes it as
	 * an int.
	 */
	public int resultCount;
	/**
	 * Receives single int outcomes: the entry at readIndex (opcode 9), a popped value (opcode 74),
	 * or 1 or 0 from the comparison opcodes 71, 178, 222, 319, 321, 374 and 435.
	 */
	public int intResult;
	/**
	 * Filled only by opcode 11, which reads the long at readIndex and advances it.
	 */
	public long longResult;
	public float floatResult;
	/**
	 * Filled only by opcode 281, which reads the double at readIndex and advances it.
	 */
	public double doubleResult;
	/**
	 * Set by opcode 5 from the entry at readIndex and by opcode 50 from the top entry; both clear
	 * the object slot they read, so after the read the result field holds the only reference the
	 * machine had.
	 */
	public Object objectResult;
	/**
	 * Input object for opcode 6, which pushes it, and for opcode 77, which rebuilds the stack with
	 * this value as its only entry.
	 */
	public Object objectValue;
	/**
	 * Input long for opcode 7, which pushes it onto the long array at the current top.
	 */
	public long longValue;
	public float floatValue;
	/**
	 * Input double for opcode 278, which pushes it onto the double array at the current top.
	 */
	public double doubleValue;
	/**
	 * Cursor for the read opcodes 5, 9, 11 and 281, each of which reads at this index and then
	 * raises it by one; it starts at -1, so a read before opcode 4 has set it indexes -1 and
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private int readIndex;
	/**
	 * Int half of every stack position and of the int locals at 16 to 33; a push with stackTop at
	 * 16 or above lands on a local slot, so the operand part of the stack has to stay below index
	 * 16 to leave the locals intact.
	 */
	private final int[] intStack = new int[34];
	/**
	 * Long half of each position; the long locals used by opcodes are 16, 21 and 26, and long
	 * operands live at the same index as the int or object they were converted from.
	 */
	private final long[] longStack = new long[34];
	private final float[] floatStack = new float[34];
	/**
	 * Double half of each position, touched only by opcodes 278 to 282, which push, convert,
	 * divide, read out and truncate doubles.
	 */
	private final double[] doubleStack = new double[34];
	/**
	 * Object half of each position, holding byte arrays and opaque objects; object locals 16 to
	 * 23, 29 and 30 are read and written by opcodes, and consumed operand slots are set to null so
	 * the machine stops referencing those arrays.
	 */
	private final Object[] objectStack = new Object[34];
	/**
	 * Index of the next free position; every opcode moves it by exactly the number of entries it
	 * pushes or pops, and nothing checks it against 0 or 34.
	 */
	private int stackTop;
	
	/**
	 * Puts the first and third arguments into object locals 16 and 18 and the int into int local
	 * 17, where opcodes such as 23, 3 and 177 later push them.
	 */
	public StackMachine(Object arg1, int arg2, Object arg3)
	{
		super();
		objectStack[16] = arg1;
		intStack[17] = arg2;
		objectStack[18] = arg3;
		stackTop = 0;
		// Starting at -1 keeps the read opcodes from silently returning stale data before opcode 4
		// has marked a block.
		readIndex = -1;
	}
	
	/**
	 * Int local 17 keeps its default 0 with this constructor, so opcodes 177, 197 and 221 push or
	 * store 0 unless something else has written that slot.
	 */
	public StackMachine(Object arg1, Object arg2, Object arg3)
	{
		super();
		objectStack[16] = arg1;
		objectStack[17] = arg2;
		objectStack[18] = arg3;
		stackTop = 0;
		readIndex = -1;
	}
	
	/**
	 * Object local 18 stays null here until an opcode such as 14, 79 or 190 stores into it, so
	 * opcodes that read the length of local 18 need one of those to run first.
	 */
	public StackMachine(Object arg1, Object arg2)
	{
		super();
		objectStack[16] = arg1;
		objectStack[17] = arg2;
		stackTop = 0;
		readIndex = -1;
	}
	
	/**
	 * The long goes into long local 16, pushed by opcode 18, and the int into int local 19, which
	 * opcodes 31, 179, 192 and 342 push.
	 */
	public StackMachine(long arg1, Object arg2, int arg3)
	{
		super();
		longStack[16] = arg1;
		objectStack[18] = arg2;
		intStack[19] = arg3;
		stackTop = 0;
		readIndex = -1;
	}
	
	/**
	 * Runs one opcode. Returns 0 when the opcode is known, otherwise the opcode itself.
	 */
	public int execute(int arg1)
	{
		// Each case reads its operands relative to stackTop and adjusts stackTop itself; there are
		// no bounds checks, so an opcode that pops more entries than are present reaches a
		// negative index and throws ArrayIndexOutOfBoundsException.
		switch (arg1)
		{
			// The length 64 is written into the int half of the new top first and then used as the
			// array size, so that int half keeps 64 while the object half holds the new array.
			case 1:
			{
				intStack[stackTop] = 64;
				objectStack[stackTop] = new byte[intStack[stackTop]];
				stackTop++;
				break;
			}
			case 2:
			{
				// Pops the top object into object local 20 and nulls the vacated slot; opcodes 16,
				// 22, 28, 30 and 40 push that local again.
				stackTop--;
				objectStack[20] = objectStack[stackTop];
				objectStack[stackTop] = null;
				break;
			}
			case 3:
			{
				// Pushes object local 18 without touching its int half, so the int at the new
				// position keeps whatever an earlier opcode left there.
				objectStack[stackTop++] = objectStack[18];
				break;
			}
			case 4:
			{
				// Marks the last resultCount entries for reading: with stackTop 5 and resultCount
				// 2, stackTop drops to 3 and readIndex becomes 3, so the next reads take entry 3
				// and then entry 4, in the order they were pushed. The entries stay in the arrays
				// only until a later push reuses those positions, so the reads must come before
				// any new push.
				stackTop -= resultCount;
				readIndex = stackTop;
				break;
			}
			case 5:
			{
				// Unlike the int, long and double reads, this one nulls the slot it took, because
				// an object reference left above stackTop would keep that object reachable.
				objectResult = objectStack[readIndex];
				objectStack[readIndex++] = null;
				break;
			}
			case 6:
			{
				objectStack[stackTop++] = objectValue;
				break;
			}
			case 7:
			{
				// Places the caller's long in the long half of the next position; int and object
				// halves there are left unchanged.
				longStack[stackTop++] = longValue;
				break;
			}
			case 8:
			{
				// Pops the top long into long local 21; opcode 12 pushes it back and opcode 115
				// can also fill it from an int.
				stackTop--;
				longStack[21] = longStack[stackTop];
				break;
			}
			case 9:
			{
				// Reads without clearing, since an int left above stackTop holds no reference;
				// readIndex moves up one per read.
				intResult = intStack[readIndex++];
				break;
			}
			case 10:
			{
				intStack[stackTop++] = 8;
				break;
			}
			case 11:
			{
				longResult = longStack[readIndex++];
				break;
			}
			case 12:
			{
				longStack[stackTop++] = longStack[21];
				break;
			}
			case 13:
			{
				// Duplicates only the object half of the top entry; the int half at the new
				// position is not copied and keeps its earlier contents.
				objectStack[stackTop] = objectStack[stackTop - 1];
				stackTop++;
				break;
			}
			case 14:
			{
				// Pops the top object into object local 18, replacing whatever the constructor put
				// there, and nulls the vacated slot.
				stackTop--;
				objectStack[18] = objectStack[stackTop];
				objectStack[stackTop] = null;
				break;
			}
			case 15:
			{
				intStack[stackTop++] = 1;
				break;
			}
			case 16:
			{
				// Leaves three entries, object local 20, int 0 and object local 18, in that order
				// from bottom to top.
				objectStack[stackTop++] = objectStack[20];
				intStack[stackTop++] = 0;
				objectStack[stackTop] = objectStack[18];
				stackTop++;
				break;
			}
			case 17:
			{
				// Replaces the top byte array by its length minus one, using the position above
				// the top as scratch for the constant 1 without counting it: a 64-byte array
				// becomes 63. A null object here throws NullPointerException.
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				intStack[stackTop] = 1;
				intStack[stackTop - 1] -= intStack[stackTop];
				break;
			}
			case 18:
			{
				// Pushes long local 16, which only the long-taking constructor fills; with the
				// other constructors it is 0.
				longStack[stackTop++] = longStack[16];
				break;
			}
			case 19:
			{
				// Narrows the top long to an int in the same position, keeping only the low 32
				// bits: 0x100000005L becomes 5.
				intStack[stackTop - 1] = (int) longStack[stackTop - 1];
				break;
			}
			case 20:
			{
				stackTop--;
				objectStack[16] = objectStack[stackTop];
				objectStack[stackTop] = null;
				break;
			}
			case 21:
			{
				// Shown as case 16 bytes above in opcode 25: pops the top object into local 16 and
				// then reuses that same position for a new 16-byte array, so stackTop ends where
				// it started.
				intStack[stackTop++] = 0;
				break;
			}
			case 22:
			{
				objectStack[stackTop++] = objectStack[20];
				intStack[stackTop++] = 7;
				break;
			}
			case 23:
			{
				objectStack[stackTop++] = objectStack[16];
				break;
			}
			case 24:
			{
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				break;
			}
			case 25:
			{
				// Object local 16 takes the popped object before the new array is created in the
				// same position, so the new array never becomes local 16 here.
				stackTop--;
				objectStack[16] = objectStack[stackTop];
				objectStack[stackTop] = null;
				intStack[stackTop++] = 16;
				objectStack[stackTop - 1] = new byte[intStack[stackTop - 1]];
				break;
			}
			case 26:
			{
				stackTop--;
				// Pops the top object into object local 17; opcodes 27, 29, 38 and others push it
				// back.
				objectStack[17] = objectStack[stackTop];
				objectStack[stackTop] = null;
				break;
			}
			case 27:
			{
				objectStack[stackTop++] = objectStack[17];
				break;
			}
			case 28:
			{
				// Pushes int 0 first and object local 20 second, the reverse order of opcode 16's
				// leading pair.
				intStack[stackTop++] = 0;
				objectStack[stackTop++] = objectStack[20];
				break;
			}
			case 29:
			{
				intStack[stackTop++] = 11;
				objectStack[stackTop++] = objectStack[17];
				break;
			}
			case 30:
			{
				objectStack[stackTop++] = objectStack[20];
				break;
			}
			case 31:
			{
				// Pushes the constant 27 and then int local 19 as two separate entries.
				intStack[stackTop++] = 27;
				intStack[stackTop++] = intStack[19];
				break;
			}
			case 32:
			{
				// Narrows the top int to a signed byte value: 200 becomes -56 and 127 stays 127,
				// because only the low 8 bits survive and bit 7 is the sign.
				intStack[stackTop - 1] = (byte) intStack[stackTop - 1];
				break;
			}
			case 33:
			{
				// Stores into a byte array with the array three positions down, the index two down
				// and the value on top: [arr, 5, 300] writes 44 to arr[5], since only the low 8
				// bits of 300 are kept. The array's position is then reused to push object local
				// 20.
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop++] = objectStack[20];
				break;
			}
			case 34:
			{
				intStack[stackTop++] = 28;
				break;
			}
			case 35:
			{
				// Writes 0 into the free position before lowering stackTop by two, so that 0
				// becomes the value operand: [arr, 3] sets arr[3] to 0 and removes both entries.
				intStack[stackTop] = 0;
				stackTop -= 2;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop] = null;
				break;
			}
			case 36:
			{
				intStack[stackTop++] = 4;
				break;
			}
			case 37:
			{
				// Replaces the top int with a new byte array of that length; a negative length
				// throws NegativeArraySizeException.
				objectStack[stackTop - 1] = new byte[intStack[stackTop - 1]];
				break;
			}
			case 38:
			{
				// Pushes object local 17, int 0 and object local 20, a three-entry group in the
				// same shape as opcode 16.
				objectStack[stackTop++] = objectStack[17];
				intStack[stackTop++] = 0;
				objectStack[stackTop++] = objectStack[20];
				break;
			}
			case 39:
			{
				// Pushes 29, then pushes object local 17 and at once replaces it with its length,
				// so the net effect is two ints and no object reference left on the stack.
				intStack[stackTop++] = 29;
				objectStack[stackTop++] = objectStack[17];
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				break;
			}
			case 40:
			{
				objectStack[stackTop++] = objectStack[20];
				intStack[stackTop++] = 33;
				break;
			}
			case 41:
			{
				// Same store as opcode 35 but with value 1, after which it pushes 30 in the
				// position the array occupied: [arr, i] becomes [30] with arr[i] set to 1.
				intStack[stackTop] = 1;
				stackTop -= 2;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop] = null;
				intStack[stackTop++] = 30;
				break;
			}
			case 42:
			{
				// Creates an array sized by the top int, keeps it on the stack and also stores it
				// in object local 16, so both refer to the same array; the null write clears the
				// position above the top.
				objectStack[stackTop - 1] = new byte[intStack[stackTop - 1]];
				objectStack[16] = objectStack[stackTop - 1];
				objectStack[stackTop] = null;
				break;
			}
			case 43:
			{
				objectStack[stackTop++] = objectStack[16];
				intStack[stackTop++] = 0;
				break;
			}
			case 44:
			{
				objectStack[stackTop++] = objectStack[20];
				intStack[stackTop++] = 34;
				break;
			}
			case 45:
			{
				// Pushes the length of object local 16 without ever placing the array on the
				// stack, nulling the object half of the new position so no stale reference remains
				// there.
				intStack[stackTop] = ((byte[]) objectStack[16]).length;
				objectStack[stackTop++] = null;
				break;
			}
			case 46:
			{
				// Pushes two separate entries, each holding 2.
				intStack[stackTop++] = 2;
				intStack[stackTop++] = 2;
				break;
			}
			case 47:
			{
				// Integer remainder with Java semantics: the sign follows the dividend, so -7 and
				// 2 give -1, and a zero divisor throws ArithmeticException.
				stackTop--;
				intStack[stackTop - 1] %= intStack[stackTop];
				break;
			}
			case 48:
			{
				// Pops one entry and clears only its object half; ints and longs at that position
				// are left as they were.
				objectStack[--stackTop] = null;
				break;
			}
			case 49:
			{
				// Does nothing but still returns 0, so the caller sees it as a handled opcode.
				break;
			}
			case 50:
			{
				// Copies the top object to objectResult and nulls it without lowering stackTop, so
				// the int half of that position is still counted as a stack entry.
				objectResult = objectStack[stackTop - 1];
				objectStack[stackTop - 1] = null;
				break;
			}
			case 51:
			{
				// Pushes the caller-supplied resultCount as an int entry.
				intStack[stackTop++] = resultCount;
				break;
			}
			case 52:
			{
				// Pushes three entries: -73, a copy of the previous top, and -73 again; with 5 on
				// top the stack ends [5, -73, 5, -73].
				intStack[stackTop] = 73;
				intStack[stackTop] = -intStack[stackTop];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 53:
			{
				// Negates the top int; Integer.MIN_VALUE stays Integer.MIN_VALUE because its
				// negation overflows back to itself.
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				break;
			}
			case 54:
			{
				// Duplicates the top two ints in order: [a, b] becomes [a, b, a, b], with 3 and 4
				// giving [3, 4, 3, 4].
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 55:
			{
				// Pushes -1, which has every bit set; opcodes that XOR with it then compute the
				// bitwise complement, so 5 becomes -6.
				intStack[stackTop++] = -1;
				break;
			}
			case 56:
			{
				// XOR of the top two ints into the lower one, removing the top: [6, 3] becomes
				// [5].
				stackTop--;
				intStack[stackTop - 1] ^= intStack[stackTop];
				break;
			}
			case 57:
			{
				stackTop--;
				intStack[stackTop - 1] &= intStack[stackTop];
				break;
			}
			case 58:
			{
				// Moves the top int beneath the two below it and pushes it again: [1, 2, 3]
				// becomes [3, 1, 2, 3].
				int i58 = 0;
				i58 = intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i58;
				stackTop++;
				intStack[stackTop - 1] = i58;
				break;
			}
			case 59:
			{
				// Swaps the top two ints and then pushes -1: [1, 2] becomes [2, 1, -1].
				int i59 = 0;
				i59 = intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = i59;
				intStack[stackTop++] = -1;
				break;
			}
			case 60:
			{
				// Java computes the left index from the old stackTop before --stackTop runs, so
				// each step combines the two top ints and drops one; [a, b, c] becomes [a & (b ^
				// c)], and 7, 6, 3 give 7 & 5 = 5.
				intStack[stackTop - 2] ^= intStack[--stackTop];
				intStack[stackTop - 2] &= intStack[--stackTop];
				break;
			}
			case 61:
			{
				// Bitwise OR of the top two ints, dropping the top: [4, 1] becomes [5].
				stackTop--;
				intStack[stackTop - 1] |= intStack[stackTop];
				break;
			}
			case 62:
			{
				// Rotates the top three ints so the former top goes to the bottom, then negates
				// the new top: [1, 2, 3] becomes [3, 1, -2], with stackTop unchanged; the write at
				// stackTop is only scratch.
				int i62 = 0;
				i62 = intStack[stackTop - 1];
				intStack[stackTop] = i62;
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i62;
				objectStack[stackTop] = null;
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				break;
			}
			case 63:
			{
				// Copies the top two ints and complements the copy of the top: [a, b] becomes [a,
				// b, a, ~b], so b = 5 gives a last entry of -6.
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop + 2] = -1;
				intStack[stackTop + 1] ^= intStack[stackTop + 2];
				stackTop += 2;
				break;
			}
			case 64:
			{
				intStack[stackTop - 2] ^= intStack[--stackTop];
				objectStack[--stackTop] = null;
				break;
			}
			case 65:
			{
				// Shifts the top int left by one and negates it: 5 becomes -10.
				intStack[stackTop] = 1;
				intStack[stackTop - 1] <<= intStack[stackTop];
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				break;
			}
			case 66:
			{
				int i66 = 0;
				// Replaces b with b ^ -c and then copies that result beneath the two entries below
				// it, the same shuffle as opcode 58; the right side of the push reads stackTop
				// after the increment, so stackTop - 2 is the former top.
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop - 2] ^= intStack[--stackTop];
				intStack[stackTop++] = intStack[stackTop - 2];
				i66 = intStack[stackTop - 1];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = i66;
				break;
			}
			case 67:
			{
				// Drops one position by clearing its object half, then negates the int that is now
				// on top.
				objectStack[--stackTop] = null;
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				break;
			}
			case 68:
			{
				// Adds twice the top to the entry below: [3, 4] becomes [11], since 4 shifted left
				// by one is 8.
				intStack[stackTop] = 1;
				intStack[stackTop - 1] <<= intStack[stackTop];
				intStack[stackTop - 2] += intStack[--stackTop];
				break;
			}
			case 69:
			{
				// Duplicates the top int only; the object and long halves of the new position are
				// not copied.
				intStack[stackTop] = intStack[stackTop - 1];
				stackTop++;
				break;
			}
			case 70:
			{
				// Reduces the top int modulo 128 using the free position for the constant, keeping
				// the sign: 130 becomes 2 and -130 becomes -2.
				intStack[stackTop] = 128;
				intStack[stackTop - 1] %= intStack[stackTop];
				break;
			}
			case 71:
			{
				// Pops the top int and sets intResult to 1 when it was 0 and to 0 otherwise.
				intResult = intStack[--stackTop] == 0 ? 1 : 0;
				break;
			}
			case 72:
			{
				// Reduces the top int modulo 2: 7 gives 1, 8 gives 0 and -7 gives -1.
				intStack[stackTop] = 2;
				intStack[stackTop - 1] %= intStack[stackTop];
				break;
			}
			case 73:
			{
				objectStack[stackTop++] = null;
				intStack[stackTop - 1] = ((int[]) objectStack[stackTop - 1]).length;
				stackTop--;
				objectStack[stackTop] = null;
				break;
			}
			case 74:
			{
				// Pops the top int into intResult.
				intResult = intStack[--stackTop];
				break;
			}
			case 75:
			{
				intStack[stackTop++] = 18;
				break;
			}
			case 76:
			{
				intStack[stackTop++] = 68;
				break;
			}
			case 77:
			{
				// Nulls every object below stackTop so no reference survives, then makes
				// objectValue the only entry; ints, longs and readIndex are not reset.
				for (int index77 = stackTop - 1; index77 >= 0; index77--)
				{
					objectStack[index77] = null;
				}
				objectStack[0] = objectValue;
				stackTop = 1;
				break;
			}
			case 78:
			{
				// Takes the index with a post-increment, so the constant 16 and the new 16-byte
				// array go into the position that was free before the call.
				int[] k78 = intStack;
				int i78 = stackTop++;
				k78[i78] = 16;
				objectStack[i78] = new byte[intStack[i78]];
				break;
			}
			case 79:
			{
				// Pops the top object into local 18 and then fills that same position with object
				// local 16 followed by a new int 0, so [x] becomes [local 16, 0] and stackTop ends
				// one higher.
				stackTop--;
				objectStack[18] = objectStack[stackTop];
				objectStack[stackTop] = null;
				stackTop++;
				objectStack[stackTop - 1] = objectStack[16];
				intStack[stackTop++] = 0;
				break;
			}
			case 80:
			{
				// Pushes 0 and then the length of object local 18; the object is pushed only long
				// enough to read its length and is then cleared.
				intStack[stackTop++] = 0;
				objectStack[stackTop++] = objectStack[18];
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				break;
			}
			case 81:
			{
				// Pops the top object into object local 19; opcodes 83, 84, 362 and 364 push it
				// back.
				stackTop--;
				objectStack[19] = objectStack[stackTop];
				objectStack[stackTop] = null;
				break;
			}
			case 82:
			{
				intStack[stackTop++] = 16;
				break;
			}
			case 83:
			{
				objectStack[stackTop++] = objectStack[19];
				intStack[stackTop++] = 0;
				break;
			}
			case 84:
			{
				objectStack[stackTop++] = objectStack[19];
				break;
			}
			case 85:
			{
				intStack[stackTop++] = 21;
				break;
			}
			case 86:
			{
				// Loads arr[i] as a sign-extended int and then builds four entries from it: an
				// element of (byte) 0xF0 turns [arr, i] into [-16, 255, -16, 255].
				intStack[stackTop - 2] = ((byte[]) objectStack[stackTop - 2])[intStack[stackTop - 1]];
				objectStack[stackTop - 2] = null;
				intStack[stackTop - 1] = 255;
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 87:
			{
				// Complements the top int by XOR with -1 written in the free position: 0 becomes
				// -1 and 5 becomes -6.
				intStack[stackTop] = -1;
				intStack[stackTop - 1] ^= intStack[stackTop];
				break;
			}
			case 88:
			{
				// For [a, b, x] it keeps a & b, drops x, and puts object local 16 in the object
				// half of the position that held b, leaving [a & b, local 16].
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 3] &= intStack[stackTop - 2];
				objectStack[stackTop - 2] = objectStack[16];
				stackTop--;
				break;
			}
			case 89:
			{
				// Reads element 20 of the top byte array, sign-extended, and then pushes 8: an
				// array whose element 20 is -1 gives [-1, 8]. An array shorter than 21 throws
				// ArrayIndexOutOfBoundsException.
				intStack[stackTop] = 20;
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1])[intStack[stackTop]];
				objectStack[stackTop - 1] = null;
				intStack[stackTop++] = 8;
				break;
			}
			case 90:
			{
				// Left shift by the top int; Java uses only the low five bits of the count, so a
				// count of 33 shifts by 1.
				intStack[stackTop - 2] <<= intStack[--stackTop];
				break;
			}
			case 91:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 92:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 1] = -1;
				break;
			}
			case 93:
			{
				int i93 = 0;
				intStack[stackTop - 2] ^= intStack[--stackTop];
				intStack[stackTop++] = intStack[stackTop - 2];
				i93 = intStack[stackTop - 1];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = i93;
				break;
			}
			case 94:
			{
				intStack[stackTop - 2] &= intStack[--stackTop];
				intStack[stackTop++] = intStack[stackTop - 2];
				int i94 = intStack[stackTop - 1];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = i94;
				break;
			}
			case 95:
			{
				// Copies the top two ints and pushes -1: [a, b] becomes [a, b, a, b, -1].
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop + 2] = -1;
				stackTop += 3;
				break;
			}
			case 96:
			{
				objectStack[--stackTop] = null;
				intStack[stackTop - 2] &= intStack[--stackTop];
				break;
			}
			case 97:
			{
				// Pushes the XOR of the top two without removing them: [6, 3] becomes [6, 3, 5].
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop] ^= intStack[stackTop + 1];
				stackTop++;
				break;
			}
			case 98:
			{
				// Pops three ints a, b, c into int local 20 as a | (b & c): 1, 6, 3 give 1 | 2 =
				// 3; opcode 161 later pushes that local.
				intStack[stackTop - 2] &= intStack[--stackTop];
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[20] = intStack[--stackTop];
				break;
			}
			case 99:
			{
				intStack[stackTop++] = 23;
				break;
			}
			case 100:
			{
				// Array load: [arr, i] becomes [arr[i]] sign-extended, and the array reference is
				// cleared from the stack.
				intStack[stackTop - 2] = ((byte[]) objectStack[stackTop - 2])[intStack[stackTop - 1]];
				objectStack[stackTop - 2] = null;
				stackTop--;
				break;
			}
			case 101:
			{
				// From [a] builds [a, 255, a, 255, -1]; the constant is written once and copied
				// into the higher positions.
				intStack[stackTop] = 255;
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop + 3] = -1;
				stackTop += 4;
				break;
			}
			case 102:
			{
				// Pushes the AND of the top two without removing them: [6, 3] becomes [6, 3, 2].
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop] &= intStack[stackTop + 1];
				stackTop++;
				break;
			}
			case 103:
			{
				// Complements the top int and then moves that result beneath the two below it
				// while keeping a copy on top: [a, b, c] becomes [~c, a, b, ~c].
				intStack[stackTop] = -1;
				intStack[stackTop - 1] ^= intStack[stackTop];
				int i103 = intStack[stackTop - 1];
				intStack[stackTop] = i103;
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i103;
				stackTop++;
				break;
			}
			case 104:
			{
				// For [a, b, c, x] it leaves a & (b | c) and drops x: 12, 4, 1 give 12 & 5 = 4.
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				intStack[stackTop - 4] &= intStack[stackTop - 3];
				stackTop -= 3;
				break;
			}
			case 105:
			{
				// For [a, b, x] it clears the object half of x and overwrites it with copies of a
				// and b: the result is [a, b, a, b].
				objectStack[stackTop - 1] = null;
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				stackTop++;
				break;
			}
			case 106:
			{
				intStack[stackTop - 2] ^= intStack[--stackTop];
				intStack[stackTop - 2] ^= intStack[--stackTop];
				objectStack[--stackTop] = null;
				break;
			}
			case 107:
			{
				// ANDs the top two ints into the lower one and places object local 16 in the top
				// position without popping: [a, b] becomes [a & b, local 16].
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				objectStack[stackTop - 1] = objectStack[16];
				break;
			}
			case 108:
			{
				intStack[stackTop++] = 22;
				break;
			}
			case 109:
			{
				// From [a] builds [a, -1, a, -1, -1].
				intStack[stackTop] = -1;
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop + 3] = -1;
				stackTop += 4;
				break;
			}
			case 110:
			{
				intStack[stackTop - 2] ^= intStack[stackTop - 1];
				intStack[stackTop - 3] &= intStack[stackTop - 2];
				int i110 = intStack[stackTop - 3];
				intStack[stackTop - 2] = i110;
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = intStack[stackTop - 5];
				intStack[stackTop - 5] = i110;
				stackTop--;
				break;
			}
			case 111:
			{
				// Swaps the top two ints and complements the new top: [a, b] becomes [b, ~a], so
				// [1, 5] gives [5, -2].
				int i111 = 0;
				i111 = intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = i111;
				intStack[stackTop] = -1;
				intStack[stackTop - 1] ^= intStack[stackTop];
				break;
			}
			case 112:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop + 1] = -1;
				stackTop += 2;
				break;
			}
			case 113:
			{
				// Rotates the top three so the top goes to the bottom, then swaps the upper two,
				// which reverses them: [1, 2, 3] becomes [3, 2, 1].
				int i113 = 0;
				i113 = intStack[stackTop - 1];
				intStack[stackTop] = i113;
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i113;
				objectStack[stackTop] = null;
				int i113a = 0;
				i113a = intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = i113a;
				break;
			}
			case 114:
			{
				// ANDs the top two ints, then copies the entry beneath them and the result above:
				// [z, a, b] becomes [z, a & b, z, a & b].
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				stackTop++;
				break;
			}
			case 115:
			{
				// Widens the top int to long in the same position with sign extension, so -1
				// becomes -1L, saves that long in long local 21, and puts object local 16 in the
				// object half of the same position.
				longStack[stackTop - 1] = intStack[stackTop - 1];
				longStack[21] = longStack[stackTop - 1];
				objectStack[stackTop - 1] = objectStack[16];
				break;
			}
			case 116:
			{
				intStack[stackTop] = 25;
				// Replaces the top byte array with its element 25, sign-extended; an array shorter
				// than 26 throws ArrayIndexOutOfBoundsException.
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1])[intStack[stackTop]];
				objectStack[stackTop - 1] = null;
				break;
			}
			case 117:
			{
				intStack[stackTop++] = 255;
				break;
			}
			case 118:
			{
				// Replaces the top byte array with its element 24 and then pushes 8, matching the
				// shape opcode 89 leaves.
				intStack[stackTop] = 24;
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1])[intStack[stackTop]];
				objectStack[stackTop - 1] = null;
				intStack[stackTop++] = 8;
				break;
			}
			case 119:
			{
				// From [a] builds [a, -1, a, -1].
				intStack[stackTop] = -1;
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 120:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 3] &= intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop - 2] = intStack[stackTop - 4];
				break;
			}
			case 121:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				int i121 = intStack[stackTop - 2];
				intStack[stackTop - 1] = i121;
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = i121;
				objectStack[--stackTop] = null;
				break;
			}
			case 122:
			{
				// Swaps the top two ints: [1, 2] becomes [2, 1].
				int i122 = 0;
				i122 = intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = i122;
				break;
			}
			case 123:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				int i123 = intStack[stackTop - 2];
				intStack[stackTop - 1] = i123;
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = i123;
				objectStack[--stackTop] = null;
				break;
			}
			case 124:
			{
				// Leaves a ^ ~b from [a, b]: 5 and 3 give 5 ^ -4 = -7.
				intStack[stackTop] = -1;
				intStack[stackTop - 1] ^= intStack[stackTop];
				intStack[stackTop - 2] ^= intStack[--stackTop];
				break;
			}
			case 125:
			{
				// Rotates the top three ints so the top moves to the bottom: [1, 2, 3] becomes [3,
				// 1, 2]; the write at stackTop and the null beside it are scratch only.
				int i125 = intStack[stackTop - 1];
				intStack[stackTop] = i125;
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i125;
				objectStack[stackTop] = null;
				break;
			}
			case 126:
			{
				// ORs the top two ints into int local 23, then makes object local 16 the remaining
				// entry: [a, b] becomes [local 16].
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[23] = intStack[stackTop - 2];
				objectStack[stackTop - 2] = objectStack[16];
				stackTop--;
				break;
			}
			case 127:
			{
				intStack[stackTop++] = 27;
				break;
			}
			case 128:
			{
				// Array load that then writes 255 into the position that held the index: [arr, i]
				// becomes [arr[i], 255].
				intStack[stackTop - 2] = ((byte[]) objectStack[stackTop - 2])[intStack[stackTop - 1]];
				objectStack[stackTop - 2] = null;
				intStack[stackTop - 1] = 255;
				break;
			}
			case 129:
			{
				// Leaves the complement of a & b: 6 and 3 give ~2 = -3.
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 1] = -1;
				intStack[stackTop - 2] ^= intStack[--stackTop];
				break;
			}
			case 130:
			{
				intStack[stackTop] = 26;
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1])[intStack[stackTop]];
				objectStack[stackTop - 1] = null;
				break;
			}
			case 131:
			{
				// Pushes a & b and then -1 above the two originals: [6, 3] becomes [6, 3, 2, -1].
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop] &= intStack[stackTop + 1];
				intStack[stackTop + 1] = -1;
				stackTop += 2;
				break;
			}
			case 132:
			{
				objectStack[--stackTop] = null;
				intStack[stackTop - 2] |= intStack[--stackTop];
				break;
			}
			case 133:
			{
				int i133 = 0;
				intStack[stackTop - 2] ^= intStack[--stackTop];
				intStack[stackTop++] = intStack[stackTop - 2];
				i133 = intStack[stackTop - 1];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = i133;
				objectStack[--stackTop] = null;
				break;
			}
			case 134:
			{
				intStack[stackTop - 2] &= intStack[--stackTop];
				objectStack[--stackTop] = null;
				break;
			}
			case 135:
			{
				// Pops three ints a, b, c into int local 24 as a | (b & c), the same combination
				// opcode 98 stores in local 20.
				intStack[stackTop - 2] &= intStack[--stackTop];
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[24] = intStack[--stackTop];
				break;
			}
			case 136:
			{
				intStack[stackTop++] = 29;
				break;
			}
			case 137:
			{
				// Saves the top int into int local 25, puts object local 16 in that position's
				// object half and pushes 30: [n] becomes [local 16, 30].
				intStack[25] = intStack[stackTop - 1];
				objectStack[stackTop - 1] = objectStack[16];
				intStack[stackTop++] = 30;
				break;
			}
			case 138:
			{
				// Loads arr[i] and shifts it left by 24: an element of 0x12 gives 0x12000000 and
				// an element of -1 gives 0xFF000000, because the load sign-extends before the
				// shift.
				intStack[stackTop - 2] = ((byte[]) objectStack[stackTop - 2])[intStack[stackTop - 1]];
				objectStack[stackTop - 2] = null;
				intStack[stackTop - 1] = 24;
				intStack[stackTop - 2] <<= intStack[--stackTop];
				break;
			}
			case 139:
			{
				// Widens the top int to long in place with sign extension: -1 becomes -1L, not
				// 0xFFFFFFFFL.
				longStack[stackTop - 1] = intStack[stackTop - 1];
				break;
			}
			case 140:
			{
				// ANDs the top two longs into the lower one without popping, then makes the top
				// position object local 16 and pushes 31.
				longStack[stackTop - 2] &= longStack[stackTop - 1];
				objectStack[stackTop - 1] = objectStack[16];
				intStack[stackTop++] = 31;
				break;
			}
			case 141:
			{
				// Array load that writes 16 into the index position: [arr, i] becomes [arr[i],
				// 16].
				intStack[stackTop - 2] = ((byte[]) objectStack[stackTop - 2])[intStack[stackTop - 1]];
				objectStack[stackTop - 2] = null;
				intStack[stackTop - 1] = 16;
				break;
			}
			case 142:
			{
				// Shifts the lower int by the top one and widens the result to long: [-1, 16]
				// becomes -65536L.
				intStack[stackTop - 2] <<= intStack[--stackTop];
				longStack[stackTop - 1] = intStack[stackTop - 1];
				break;
			}
			case 143:
			{
				// For longs [A, B, C] it leaves A | (B & C) and makes the next position object
				// local 16, lowering stackTop by one.
				longStack[stackTop - 2] &= longStack[stackTop - 1];
				longStack[stackTop - 3] |= longStack[stackTop - 2];
				objectStack[stackTop - 2] = objectStack[16];
				stackTop--;
				break;
			}
			case 144:
			{
				intStack[stackTop++] = 32;
				break;
			}
			case 145:
			{
				// Shifts the top int left by 8 in place: 0x12 becomes 0x1200.
				intStack[stackTop] = 8;
				intStack[stackTop - 1] <<= intStack[stackTop];
				break;
			}
			case 146:
			{
				intStack[stackTop++] = 33;
				break;
			}
			case 147:
			{
				// ANDs the top two longs into the lower one and removes the top.
				longStack[stackTop - 2] &= longStack[--stackTop];
				break;
			}
			case 148:
			{
				// ORs the top two longs and pops the result into long local 26, so [a, b, c]
				// leaves only a; opcode 160 pushes that local.
				longStack[stackTop - 2] |= longStack[--stackTop];
				longStack[26] = longStack[--stackTop];
				break;
			}
			case 149:
			{
				objectStack[stackTop++] = objectStack[16];
				intStack[stackTop++] = 35;
				break;
			}
			case 150:
			{
				// Saves the top int into int local 28 and then turns the same position into a new
				// 16-byte array.
				intStack[28] = intStack[stackTop - 1];
				intStack[stackTop - 1] = 16;
				objectStack[stackTop - 1] = new byte[intStack[stackTop - 1]];
				break;
			}
			case 151:
			{
				// Pops the top object into object local 29, read back by opcodes 152, 153 and 157.
				stackTop--;
				objectStack[29] = objectStack[stackTop];
				objectStack[stackTop] = null;
				break;
			}
			case 152:
			{
				// Pushes 48, object local 29 and 0 as three entries.
				intStack[stackTop++] = 48;
				objectStack[stackTop++] = objectStack[29];
				intStack[stackTop++] = 0;
				break;
			}
			case 153:
			{
				objectStack[stackTop] = objectStack[29];
				stackTop++;
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				break;
			}
			case 154:
			{
				// Creates a 48-byte array and stores it straight into object local 30, using the
				// free position only as scratch, so stackTop does not move.
				intStack[stackTop] = 48;
				objectStack[stackTop] = new byte[intStack[stackTop]];
				objectStack[30] = objectStack[stackTop];
				objectStack[stackTop] = null;
				break;
			}
			case 155:
			{
				// Pushes object local 16, int 0 and object local 30 as a three-entry group.
				objectStack[stackTop++] = objectStack[16];
				intStack[stackTop++] = 0;
				objectStack[stackTop] = objectStack[30];
				stackTop++;
				break;
			}
			case 156:
			{
				intStack[stackTop++] = 0;
				objectStack[stackTop++] = objectStack[30];
				break;
			}
			case 157:
			{
				objectStack[stackTop++] = objectStack[29];
				break;
			}
			case 158:
			{
				objectStack[stackTop++] = objectStack[30];
				break;
			}
			case 159:
			{
				intStack[stackTop++] = intStack[25];
				break;
			}
			case 160:
			{
				// Pushes long local 26 and int local 28 into consecutive positions of their own
				// arrays.
				longStack[stackTop++] = longStack[26];
				intStack[stackTop++] = intStack[28];
				break;
			}
			case 161:
			{
				// Pushes int local 20, long local 21 and int local 23 into three consecutive
				// positions, each in its own array.
				intStack[stackTop++] = intStack[20];
				longStack[stackTop++] = longStack[21];
				intStack[stackTop++] = intStack[23];
				break;
			}
			case 162:
			{
				intStack[stackTop++] = intStack[24];
				break;
			}
			case 163:
			{
				intStack[stackTop++] = 2;
				break;
			}
			case 164:
			{
				stackTop--;
				intStack[stackTop - 1] %= intStack[stackTop];
				objectStack[--stackTop] = null;
				break;
			}
			case 165:
			{
				// From [a] builds [a, 13, a, 13].
				intStack[stackTop] = 13;
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 166:
			{
				// Rotates the top three as in opcode 125 and then ANDs the upper two: [a, b, c]
				// becomes [c, a & b].
				int i166 = intStack[stackTop - 1];
				intStack[stackTop] = i166;
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i166;
				objectStack[stackTop] = null;
				intStack[stackTop - 2] &= intStack[--stackTop];
				break;
			}
			case 167:
			{
				// Shifts the lower int by the top one and then copies the result beneath the two
				// entries below it, the same shuffle as opcode 58.
				intStack[stackTop - 2] <<= intStack[--stackTop];
				intStack[stackTop++] = intStack[stackTop - 2];
				int i167 = intStack[stackTop - 1];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = i167;
				break;
			}
			case 168:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop - 2] = intStack[stackTop - 4];
				break;
			}
			case 169:
			{
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop - 2] &= intStack[--stackTop];
				intStack[stackTop++] = intStack[stackTop - 2];
				int i169 = intStack[stackTop - 1];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = i169;
				break;
			}
			case 170:
			{
				// For [x, a, b] it leaves two copies of x + (a | b): 10, 4, 1 give [15, 15].
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 3] += intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				stackTop--;
				break;
			}
			case 171:
			{
				// Negates the top int and duplicates it: 5 becomes [-5, -5].
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 1];
				stackTop++;
				break;
			}
			case 172:
			{
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop] = -1;
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 173:
			{
				// For [z, x, a, b] it computes r = x | (a & b) and swaps it beneath z, leaving [r,
				// z].
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				int i173 = intStack[stackTop - 3];
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = i173;
				stackTop -= 2;
				break;
			}
			case 174:
			{
				objectStack[--stackTop] = null;
				intStack[stackTop - 2] -= intStack[--stackTop];
				break;
			}
			case 175:
			{
				// Leaves (a | b) shifted left by one: 4 and 1 give 10.
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 1] = 1;
				intStack[stackTop - 2] <<= intStack[--stackTop];
				break;
			}
			case 176:
			{
				// Pops three ints a, b, c into int local 19 as a - (b ^ c): 10, 6, 3 give 10 - 5 =
				// 5.
				intStack[stackTop - 2] ^= intStack[--stackTop];
				intStack[stackTop - 2] -= intStack[--stackTop];
				intStack[19] = intStack[--stackTop];
				break;
			}
			case 177:
			{
				intStack[stackTop++] = intStack[17];
				break;
			}
			case 178:
			{
				stackTop -= 2;
				// Pops two ints and sets intResult to 1 when they are equal, otherwise 0.
				intResult = intStack[stackTop] == intStack[stackTop + 1] ? 1 : 0;
				break;
			}
			case 179:
			{
				intStack[stackTop++] = intStack[19];
				break;
			}
			case 180:
			{
				// Negates the top int and then copies the top two: [a, b] becomes [a, -b, a, -b].
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 181:
			{
				// Leaves a & -b: 6 and 4 give 6 & -4 = 4.
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop - 2] &= intStack[--stackTop];
				break;
			}
			case 182:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop++] = -1;
				break;
			}
			case 183:
			{
				// Subtracts the top int from the one below, then pushes 1: [10, 3] becomes [7, 1].
				intStack[stackTop - 2] -= intStack[--stackTop];
				intStack[stackTop++] = 1;
				break;
			}
			case 184:
			{
				intStack[stackTop - 2] -= intStack[--stackTop];
				break;
			}
			case 185:
			{
				intStack[19] = intStack[--stackTop];
				break;
			}
			case 186:
			{
				// Copies the top object into object local 20 without popping; the write at
				// stackTop is scratch and is cleared again.
				objectStack[stackTop] = objectStack[stackTop - 1];
				objectStack[20] = objectStack[stackTop];
				objectStack[stackTop] = null;
				break;
			}
			case 187:
			{
				// From [a, b] builds [a, -b, a, b]: the copy of the top is negated twice, so it
				// ends as the original b.
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop + 1] = -intStack[stackTop + 1];
				stackTop += 2;
				break;
			}
			case 188:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				int i188 = intStack[stackTop - 3];
				intStack[stackTop - 2] = i188;
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = intStack[stackTop - 5];
				intStack[stackTop - 5] = i188;
				stackTop--;
				break;
			}
			case 189:
			{
				// For [a, b, x] it clears x and leaves a & -b.
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 2] = -intStack[stackTop - 2];
				intStack[stackTop - 3] &= intStack[stackTop - 2];
				stackTop -= 2;
				break;
			}
			case 190:
			{
				// Stores a - b into int local 21, then makes the remaining entry object local 18:
				// [a, b] becomes [local 18].
				intStack[stackTop - 2] -= intStack[stackTop - 1];
				intStack[21] = intStack[stackTop - 2];
				objectStack[stackTop - 2] = objectStack[18];
				stackTop--;
				break;
			}
			case 191:
			{
				intStack[stackTop++] = 15;
				break;
			}
			case 192:
			{
				// Takes the top object as the target array in object local 22 and turns its
				// position into index 0, then pushes int local 19 as the value; this only works
				// when the array was duplicated first, since the copy below is what the following
				// store writes into. The stores that follow each push local 22 and the next index,
				// so the array is filled position by position.
				objectStack[22] = objectStack[stackTop - 1];
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 1] = 0;
				intStack[stackTop++] = intStack[19];
				break;
			}
			case 193:
			{
				// Logical shift right by 8 and then narrowing to a byte: 0x1234 becomes 0x12,
				// which is 18.
				intStack[stackTop] = 8;
				intStack[stackTop - 1] >>>= intStack[stackTop];
				intStack[stackTop - 1] = (byte) intStack[stackTop - 1];
				break;
			}
			case 194:
			{
				// Stores the value into the array as in opcode 33, then reuses the array's
				// position for object local 22 and pushes index 1, ready for the next value.
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop++] = objectStack[22];
				intStack[stackTop++] = 1;
				break;
			}
			case 195:
			{
				// Pushes int local 19 narrowed to a byte: 0x1234 gives 0x34, which is 52.
				intStack[stackTop++] = intStack[19];
				intStack[stackTop - 1] = (byte) intStack[stackTop - 1];
				break;
			}
			case 196:
			{
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop++] = objectStack[22];
				intStack[stackTop++] = 2;
				break;
			}
			case 197:
			{
				// Uses int local 17 as the value for [arr, i], writing its low byte into arr[i]
				// and removing both entries.
				intStack[stackTop] = intStack[17];
				stackTop -= 2;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop] = null;
				break;
			}
			case 198:
			{
				// Pushes object local 22, index 3 and value 0 as a complete operand group for the
				// next store.
				objectStack[stackTop++] = objectStack[22];
				intStack[stackTop++] = 3;
				intStack[stackTop++] = 0;
				break;
			}
			case 199:
			{
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop++] = objectStack[22];
				intStack[stackTop++] = 4;
				break;
			}
			case 200:
			{
				intStack[stackTop++] = 20;
				break;
			}
			case 201:
			{
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop++] = objectStack[22];
				intStack[stackTop++] = 5;
				break;
			}
			case 202:
			{
				intStack[stackTop++] = 45;
				break;
			}
			case 203:
			{
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop++] = objectStack[22];
				intStack[stackTop++] = 6;
				break;
			}
			case 204:
			{
				// Plain byte-array store with nothing pushed afterwards, so the three operands are
				// simply consumed.
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop] = null;
				break;
			}
			case 205:
			{
				objectStack[stackTop++] = objectStack[22];
				intStack[stackTop++] = 7;
				break;
			}
			case 206:
			{
				// Pushes element 1 of object local 18, sign-extended, without leaving the array on
				// the stack; an array shorter than 2 throws ArrayIndexOutOfBoundsException.
				objectStack[stackTop] = objectStack[18];
				intStack[stackTop + 1] = 1;
				intStack[stackTop] = ((byte[]) objectStack[stackTop])[intStack[stackTop + 1]];
				objectStack[stackTop++] = null;
				break;
			}
			case 207:
			{
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop++] = objectStack[22];
				intStack[stackTop++] = 8;
				break;
			}
			case 208:
			{
				// For [dst, j, src, i] it loads src[i] into the position of src and then stores
				// that value into dst[j], consuming all four entries.
				intStack[stackTop - 2] = ((byte[]) objectStack[stackTop - 2])[intStack[stackTop - 1]];
				objectStack[stackTop - 2] = null;
				stackTop -= 4;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop] = null;
				break;
			}
			case 209:
			{
				// Pushes object local 22, index 9 and object local 18, so the next opcode finds a
				// source array on top rather than a value.
				objectStack[stackTop++] = objectStack[22];
				intStack[stackTop++] = 9;
				objectStack[stackTop++] = objectStack[18];
				break;
			}
			case 210:
			{
				intStack[stackTop++] = 3;
				break;
			}
			case 211:
			{
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop++] = objectStack[22];
				intStack[stackTop++] = 10;
				break;
			}
			case 212:
			{
				// Pushes int local 21 shifted right by 24 without sign fill: 0x12345678 gives
				// 0x12, which is 18.
				intStack[stackTop++] = intStack[21];
				intStack[stackTop++] = 24;
				intStack[stackTop - 2] >>>= intStack[--stackTop];
				break;
			}
			case 213:
			{
				// Narrows the top int, stores it into the array three positions down and then
				// pushes object local 22 with no index, leaving the index to the next opcode.
				intStack[stackTop - 1] = (byte) intStack[stackTop - 1];
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop++] = objectStack[22];
				break;
			}
			case 214:
			{
				intStack[stackTop++] = 11;
				break;
			}
			case 215:
			{
				// Pushes int local 21 shifted right by 16 without sign fill: 0x12345678 gives
				// 0x1234, which is 4660.
				intStack[stackTop++] = intStack[21];
				intStack[stackTop++] = 16;
				intStack[stackTop - 2] >>>= intStack[--stackTop];
				break;
			}
			case 216:
			{
				intStack[stackTop++] = 12;
				intStack[stackTop++] = intStack[21];
				break;
			}
			case 217:
			{
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop++] = objectStack[22];
				intStack[stackTop++] = 13;
				break;
			}
			case 218:
			{
				// Stores the low byte of int local 21 into arr[i] for [arr, i]: 0x12345678 writes
				// 0x78, which is 120.
				intStack[stackTop] = intStack[21];
				intStack[stackTop] = (byte) intStack[stackTop];
				stackTop -= 2;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop] = null;
				break;
			}
			case 219:
			{
				objectStack[stackTop++] = objectStack[22];
				intStack[stackTop++] = 14;
				intStack[stackTop++] = 45;
				break;
			}
			case 220:
			{
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop++] = objectStack[22];
				break;
			}
			case 221:
			{
				// Pops the top int into int local 18 and pushes int local 17 in the freed
				// position, so stackTop ends where it started.
				intStack[18] = intStack[--stackTop];
				intStack[stackTop] = intStack[17];
				stackTop++;
				break;
			}
			case 222:
			{
				stackTop -= 2;
				// Pops two ints and sets intResult to 1 when they differ, otherwise 0.
				intResult = intStack[stackTop] == intStack[stackTop + 1] ? 0 : 1;
				break;
			}
			case 223:
			{
				intStack[stackTop++] = intStack[18];
				intStack[stackTop++] = -1;
				break;
			}
			case 224:
			{
				// Copies the top two ints twice: [a, b] becomes [a, b, a, b, a, b].
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop + 3] = intStack[stackTop + 1];
				intStack[stackTop + 2] = intStack[stackTop];
				stackTop += 4;
				break;
			}
			case 225:
			{
				intStack[stackTop - 2] ^= intStack[stackTop - 1];
				int i225 = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i225;
				stackTop -= 2;
				objectStack[stackTop] = null;
				break;
			}
			case 226:
			{
				// Pops a and b and stores a - b into int local 18: 10 and 3 leave 7 there.
				intStack[stackTop - 2] -= intStack[--stackTop];
				intStack[18] = intStack[--stackTop];
				break;
			}
			case 227:
			{
				// Pushes int local 18 and then the length of object local 16 as two ints.
				intStack[stackTop++] = intStack[18];
				objectStack[stackTop++] = objectStack[16];
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				break;
			}
			case 228:
			{
				intStack[23] = intStack[--stackTop];
				break;
			}
			case 229:
			{
				intStack[24] = intStack[--stackTop];
				break;
			}
			case 230:
			{
				intStack[25] = intStack[--stackTop];
				break;
			}
			case 231:
			{
				// Multiplies the top int by int local 23 and copies the pair: [a, b] becomes [a,
				// b*L, a, b*L], where L is local 23.
				intStack[stackTop] = intStack[23];
				intStack[stackTop - 1] *= intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 232:
			{
				// Rotates the top three so the top goes to the bottom, then copies the new upper
				// two: [a, b, c] becomes [c, a, b, a, b].
				int i232 = intStack[stackTop - 1];
				intStack[stackTop] = i232;
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i232;
				objectStack[stackTop] = null;
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 233:
			{
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop++] = -1;
				break;
			}
			case 234:
			{
				// Leaves a - b - 1: 10 and 3 give 6.
				intStack[stackTop - 2] -= intStack[--stackTop];
				intStack[stackTop++] = 1;
				intStack[stackTop - 2] -= intStack[--stackTop];
				break;
			}
			case 235:
			{
				// Multiplies the top int by int local 24 and duplicates the product; overflow
				// wraps as usual for int.
				intStack[stackTop] = intStack[24];
				intStack[stackTop - 1] *= intStack[stackTop];
				intStack[stackTop] = intStack[stackTop - 1];
				stackTop++;
				break;
			}
			case 236:
			{
				// Subtracts 1 from the top int in place, using the free position for the constant.
				intStack[stackTop] = 1;
				intStack[stackTop - 1] -= intStack[stackTop];
				break;
			}
			case 237:
			{
				intStack[stackTop++] = intStack[23];
				break;
			}
			case 238:
			{
				// From [a] builds [a, L, a, L], where L is int local 24.
				intStack[stackTop] = intStack[24];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 239:
			{
				objectStack[stackTop - 1] = null;
				int i239 = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i239;
				intStack[stackTop - 1] = -1;
				break;
			}
			case 240:
			{
				// XORs the top three ints into one: 1, 2 and 4 give 7.
				intStack[stackTop - 2] ^= intStack[--stackTop];
				intStack[stackTop - 2] ^= intStack[--stackTop];
				break;
			}
			case 241:
			{
				// Leaves a & ~b: 7 and 2 give 5.
				intStack[stackTop] = -1;
				intStack[stackTop - 1] ^= intStack[stackTop];
				intStack[stackTop - 2] &= intStack[--stackTop];
				break;
			}
			case 242:
			{
				intStack[stackTop++] = intStack[23];
				intStack[stackTop++] = intStack[25];
				break;
			}
			case 243:
			{
				intStack[stackTop - 2] ^= intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 244:
			{
				// Leaves a * (b | c): 3, 4 and 1 give 15.
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop - 2] *= intStack[--stackTop];
				break;
			}
			case 245:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				int i245 = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i245;
				stackTop -= 2;
				objectStack[stackTop] = null;
				break;
			}
			case 246:
			{
				// From [a, b] builds [a, b, a, -b].
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop + 1] = -intStack[stackTop + 1];
				stackTop += 2;
				break;
			}
			case 247:
			{
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop++] = 1;
				break;
			}
			case 248:
			{
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 2] = -intStack[stackTop - 2];
				intStack[stackTop - 3] ^= intStack[stackTop - 2];
				stackTop -= 2;
				break;
			}
			case 249:
			{
				intStack[stackTop - 2] -= intStack[--stackTop];
				intStack[stackTop++] = 1;
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 250:
			{
				// Leaves a + (b << c): 1, 3 and 2 give 13.
				intStack[stackTop - 2] <<= intStack[--stackTop];
				intStack[stackTop - 2] += intStack[--stackTop];
				break;
			}
			case 251:
			{
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 3] &= intStack[stackTop - 2];
				intStack[stackTop - 2] = -1;
				stackTop--;
				break;
			}
			case 252:
			{
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop] ^= intStack[stackTop + 1];
				int i252 = intStack[stackTop];
				intStack[stackTop + 1] = i252;
				intStack[stackTop] = intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = i252;
				stackTop += 2;
				break;
			}
			case 253:
			{
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 3] &= intStack[stackTop - 2];
				intStack[stackTop - 4] |= intStack[stackTop - 3];
				stackTop -= 3;
				break;
			}
			case 254:
			{
				intStack[stackTop++] = intStack[25];
				intStack[stackTop++] = -1;
				break;
			}
			case 255:
			{
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 3] &= intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[23];
				stackTop--;
				break;
			}
			case 256:
			{
				// Combines four ints into a | (b & (c ^ d)): 1, 6, 5 and 3 give 7.
				intStack[stackTop - 2] ^= intStack[--stackTop];
				intStack[stackTop - 2] &= intStack[--stackTop];
				intStack[stackTop - 2] |= intStack[--stackTop];
				break;
			}
			case 257:
			{
				intStack[stackTop - 2] ^= intStack[stackTop - 1];
				objectStack[stackTop - 2] = null;
				intStack[stackTop - 4] &= intStack[stackTop - 3];
				stackTop -= 3;
				break;
			}
			case 258:
			{
				// Multiplies the top two ints and negates the product: 3 and 4 give -12.
				intStack[stackTop - 2] *= intStack[--stackTop];
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				break;
			}
			case 259:
			{
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				break;
			}
			case 260:
			{
				// Leaves (a & b) shifted left by one: 6 and 3 give 4.
				intStack[stackTop - 2] &= intStack[--stackTop];
				intStack[stackTop++] = 1;
				intStack[stackTop - 2] <<= intStack[--stackTop];
				break;
			}
			case 261:
			{
				intStack[stackTop - 2] += intStack[--stackTop];
				break;
			}
			case 262:
			{
				// Allocates an array sized by the top int and pops it into object local 17 in one
				// step.
				objectStack[stackTop - 1] = new byte[intStack[stackTop - 1]];
				stackTop--;
				objectStack[17] = objectStack[stackTop];
				objectStack[stackTop] = null;
				break;
			}
			case 263:
			{
				objectStack[stackTop++] = objectStack[22];
				break;
			}
			case 264:
			{
				objectStack[stackTop++] = objectStack[17];
				intStack[stackTop++] = 0;
				break;
			}
			case 265:
			{
				intStack[stackTop++] = intStack[18];
				break;
			}
			case 266:
			{
				intStack[stackTop++] = 0;
				objectStack[stackTop++] = objectStack[17];
				break;
			}
			case 267:
			{
				// Saves the top int into int local 16 and replaces it with a new 2-byte array,
				// which later opcodes can fill from that saved value.
				intStack[16] = intStack[stackTop - 1];
				intStack[stackTop - 1] = 2;
				objectStack[stackTop - 1] = new byte[intStack[stackTop - 1]];
				break;
			}
			case 268:
			{
				// Duplicates the top object and pushes index 0: [arr] becomes [arr, arr, 0], with
				// only the object half copied.
				objectStack[stackTop] = objectStack[stackTop - 1];
				intStack[stackTop + 1] = 0;
				stackTop += 2;
				break;
			}
			case 269:
			{
				intStack[stackTop++] = intStack[16];
				break;
			}
			case 270:
			{
				// Logical shift right by 8 in place, so a negative int gets zeros from the left:
				// -1 becomes 0x00FFFFFF.
				intStack[stackTop] = 8;
				intStack[stackTop - 1] >>>= intStack[stackTop];
				break;
			}
			case 271:
			{
				// Like opcode 268 but with index 1: [arr] becomes [arr, arr, 1].
				objectStack[stackTop] = objectStack[stackTop - 1];
				intStack[stackTop + 1] = 1;
				stackTop += 2;
				break;
			}
			case 272:
			{
				// Pushes int local 16 narrowed to a byte: 0x1234 gives 0x34, which is 52.
				intStack[stackTop++] = intStack[16];
				intStack[stackTop - 1] = (byte) intStack[stackTop - 1];
				break;
			}
			case 273:
			{
				// For [o, arr, i, v] it stores v into arr[i], moves o into object local 16 and
				// puts object local 17 in o's position, leaving [local 17].
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop] = null;
				objectStack[16] = objectStack[stackTop - 1];
				objectStack[stackTop - 1] = objectStack[17];
				break;
			}
			case 274:
			{
				// For [a, arr] it allocates a new array of length a + arr.length: 2 and a 16-byte
				// array give an 18-byte array.
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 2] += intStack[--stackTop];
				objectStack[stackTop - 1] = new byte[intStack[stackTop - 1]];
				break;
			}
			case 275:
			{
				objectStack[stackTop++] = objectStack[17];
				intStack[stackTop++] = 0;
				objectStack[stackTop++] = objectStack[18];
				break;
			}
			case 276:
			{
				objectStack[stackTop++] = objectStack[16];
				intStack[stackTop++] = 0;
				objectStack[stackTop++] = objectStack[18];
				break;
			}
			case 277:
			{
				// Pushes the length of object local 17 followed by object local 16 itself.
				objectStack[stackTop] = objectStack[17];
				intStack[stackTop] = ((byte[]) objectStack[stackTop]).length;
				objectStack[stackTop++] = null;
				objectStack[stackTop++] = objectStack[16];
				break;
			}
			case 278:
			{
				doubleStack[stackTop++] = doubleValue;
				break;
			}
			case 279:
			{
				// Converts the top int to double in place; every int value converts exactly.
				doubleStack[stackTop - 1] = intStack[stackTop - 1];
				break;
			}
			case 280:
			{
				// Double division keeps the lower entry and drops the top; dividing by 0.0 gives
				// infinity or NaN rather than an exception.
				doubleStack[stackTop - 2] /= doubleStack[--stackTop];
				break;
			}
			case 281:
			{
				doubleResult = doubleStack[readIndex++];
				break;
			}
			case 282:
			{
				// Truncates the top double toward zero and shifts it left by 6: 2.9 becomes 2 and
				// then 128; NaN converts to 0 and out-of-range values clamp to the int limits.
				intStack[stackTop - 1] = (int) doubleStack[stackTop - 1];
				intStack[stackTop] = 6;
				intStack[stackTop - 1] <<= intStack[stackTop];
				break;
			}
			case 283:
			{
				// Negates the top int and pops it into int local 23.
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[23] = intStack[--stackTop];
				break;
			}
			case 284:
			{
				// Narrows the top long to its low 32 bits and pops it into int local 25.
				intStack[stackTop - 1] = (int) longStack[stackTop - 1];
				intStack[25] = intStack[--stackTop];
				break;
			}
			case 285:
			{
				intStack[stackTop - 2] *= intStack[--stackTop];
				break;
			}
			case 286:
			{
				intStack[stackTop - 2] *= intStack[stackTop - 1];
				intStack[stackTop - 2] = -intStack[stackTop - 2];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				stackTop++;
				break;
			}
			case 287:
			{
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop + 2] = -1;
				stackTop += 3;
				break;
			}
			case 288:
			{
				// From [a] builds [-a, a]: the copy is negated a second time and so returns to a.
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 1];
				intStack[stackTop] = -intStack[stackTop];
				stackTop++;
				break;
			}
			case 289:
			{
				// For [x, a, b] it swaps a and b and then subtracts the former top from x, leaving
				// [x - b]: 10, 4 and 3 give 7.
				int i289 = 0;
				i289 = intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = i289;
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 3] -= intStack[stackTop - 2];
				stackTop -= 2;
				break;
			}
			case 290:
			{
				intStack[stackTop++] = intStack[25];
				intStack[stackTop++] = intStack[23];
				break;
			}
			case 291:
			{
				// Copies the top two ints twice and adds -1: [a, b] becomes [a, b, a, b, a, b,
				// -1].
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop + 3] = intStack[stackTop + 1];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 4] = -1;
				stackTop += 5;
				break;
			}
			case 292:
			{
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop++] = intStack[stackTop - 2];
				int i292 = intStack[stackTop - 1];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = i292;
				break;
			}
			case 293:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				intStack[stackTop - 2] = -1;
				stackTop--;
				break;
			}
			case 294:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 1] = -1;
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 295:
			{
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop + 3] = intStack[stackTop + 1];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 2] &= intStack[stackTop + 3];
				stackTop += 3;
				break;
			}
			case 296:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 3] &= intStack[stackTop - 2];
				int i296 = intStack[stackTop - 3];
				intStack[stackTop - 2] = i296;
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = intStack[stackTop - 5];
				intStack[stackTop - 5] = i296;
				stackTop--;
				break;
			}
			case 297:
			{
				objectStack[stackTop - 1] = null;
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop - 1] ^= intStack[stackTop];
				break;
			}
			case 298:
			{
				// Leaves a * (b | (c & d)): 2, 1, 6 and 3 give 2 * (1 | 2) = 6.
				intStack[stackTop - 2] &= intStack[--stackTop];
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop - 2] *= intStack[--stackTop];
				break;
			}
			case 299:
			{
				int i299 = 0;
				i299 = intStack[stackTop - 1];
				intStack[stackTop] = i299;
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i299;
				objectStack[stackTop] = null;
				intStack[stackTop - 2] |= intStack[--stackTop];
				break;
			}
			case 300:
			{
				intStack[stackTop] = intStack[25];
				intStack[stackTop + 1] = -1;
				intStack[stackTop + 3] = intStack[stackTop + 1];
				intStack[stackTop + 2] = intStack[stackTop];
				stackTop += 4;
				break;
			}
			case 301:
			{
				objectStack[stackTop - 1] = null;
				int i301 = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i301;
				stackTop--;
				break;
			}
			case 302:
			{
				// Leaves a | (b & c): 1, 6 and 3 give 3.
				intStack[stackTop - 2] &= intStack[--stackTop];
				intStack[stackTop - 2] |= intStack[--stackTop];
				break;
			}
			case 303:
			{
				intStack[stackTop - 2] &= intStack[--stackTop];
				intStack[stackTop++] = intStack[23];
				intStack[stackTop] = -1;
				stackTop++;
				break;
			}
			case 304:
			{
				intStack[stackTop] = -1;
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop + 1] &= intStack[stackTop + 2];
				stackTop += 2;
				break;
			}
			case 305:
			{
				// ANDs the top three ints into one: 7, 6 and 3 give 2.
				intStack[stackTop - 2] &= intStack[--stackTop];
				intStack[stackTop - 2] &= intStack[--stackTop];
				break;
			}
			case 306:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 1] = -1;
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 307:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 3] &= intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop - 2] = intStack[stackTop - 4];
				break;
			}
			case 308:
			{
				// Leaves a & (b | c): 6, 4 and 1 give 4.
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop - 2] &= intStack[--stackTop];
				break;
			}
			case 309:
			{
				intStack[stackTop - 2] <<= intStack[--stackTop];
				intStack[stackTop++] = intStack[stackTop - 2];
				int i309 = intStack[stackTop - 1];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = i309;
				objectStack[--stackTop] = null;
				break;
			}
			case 310:
			{
				intStack[stackTop] = intStack[23];
				intStack[stackTop + 1] = -1;
				intStack[stackTop + 3] = intStack[stackTop + 1];
				intStack[stackTop + 2] = intStack[stackTop];
				stackTop += 4;
				break;
			}
			case 311:
			{
				intStack[stackTop] = -1;
				intStack[stackTop - 1] ^= intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 312:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[25];
				stackTop--;
				break;
			}
			case 313:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				stackTop++;
				break;
			}
			case 314:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[23];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 315:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 1] = -1;
				break;
			}
			case 316:
			{
				intStack[stackTop - 2] *= intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				stackTop++;
				break;
			}
			case 317:
			{
				// For [x, a, b] it leaves two copies of x + (a << b): 1, 3 and 2 give [13, 13].
				intStack[stackTop - 2] <<= intStack[stackTop - 1];
				intStack[stackTop - 3] += intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				stackTop--;
				break;
			}
			case 318:
			{
				stackTop--;
				// Pops the top int into int local 16, the slot opcodes 269, 272, 480 and 506 read.
				intStack[16] = intStack[stackTop];
				break;
			}
			case 319:
			{
				// Pops the top int and sets intResult to 1 when it is strictly positive, so 0
				// gives 0.
				intResult = intStack[--stackTop] > 0 ? 1 : 0;
				break;
			}
			case 320:
			{
				// Pops the top object into object local 17 and then sets int local 19 to 0 through
				// a push and pop in the same position, so stackTop ends one lower.
				stackTop--;
				objectStack[17] = objectStack[stackTop];
				objectStack[stackTop] = null;
				intStack[stackTop++] = 0;
				intStack[19] = intStack[--stackTop];
				break;
			}
			case 321:
			{
				stackTop -= 2;
				// Pops two ints and sets intResult to 1 when the lower is less than the upper: 3
				// and 5 give 1, 5 and 5 give 0.
				intResult = intStack[stackTop] >= intStack[stackTop + 1] ? 0 : 1;
				break;
			}
			case 322:
			{
				intStack[stackTop++] = 191;
				break;
			}
			case 323:
			{
				// Stores 65 into int local 23 through the free position, leaving stackTop
				// unchanged.
				intStack[stackTop] = 65;
				intStack[23] = intStack[stackTop];
				break;
			}
			case 324:
			{
				intStack[stackTop] = intStack[23];
				intStack[stackTop - 1] *= intStack[stackTop];
				break;
			}
			case 325:
			{
				intStack[stackTop - 2] &= intStack[--stackTop];
				intStack[stackTop++] = 1;
				break;
			}
			case 326:
			{
				// Pushes the OR of the top two without removing them: [4, 1] becomes [4, 1, 5].
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop] |= intStack[stackTop + 1];
				stackTop++;
				break;
			}
			case 327:
			{
				int i327 = 0;
				i327 = intStack[stackTop - 1];
				intStack[stackTop] = i327;
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i327;
				objectStack[stackTop] = null;
				intStack[stackTop - 2] ^= intStack[--stackTop];
				break;
			}
			case 328:
			{
				intStack[stackTop - 2] &= intStack[--stackTop];
				intStack[stackTop++] = intStack[24];
				break;
			}
			case 329:
			{
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop++] = intStack[23];
				break;
			}
			case 330:
			{
				objectStack[stackTop - 1] = null;
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop + 1] = -1;
				stackTop += 2;
				break;
			}
			case 331:
			{
				intStack[stackTop++] = intStack[24];
				intStack[stackTop++] = -1;
				break;
			}
			case 332:
			{
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 3] &= intStack[stackTop - 2];
				int i332 = intStack[stackTop - 3];
				intStack[stackTop - 2] = i332;
				intStack[stackTop - 3] = intStack[stackTop - 4];
				intStack[stackTop - 4] = intStack[stackTop - 5];
				intStack[stackTop - 5] = i332;
				stackTop--;
				break;
			}
			case 333:
			{
				intStack[stackTop] = intStack[23];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop + 1] ^= intStack[stackTop + 2];
				stackTop += 2;
				break;
			}
			case 334:
			{
				intStack[stackTop - 2] ^= intStack[stackTop - 1];
				int i334 = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i334;
				stackTop--;
				break;
			}
			case 335:
			{
				intStack[stackTop] = -1;
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop + 4] = intStack[stackTop + 2];
				intStack[stackTop + 3] = intStack[stackTop + 1];
				stackTop += 5;
				break;
			}
			case 336:
			{
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 3] &= intStack[stackTop - 2];
				intStack[stackTop - 4] *= intStack[stackTop - 3];
				stackTop -= 3;
				break;
			}
			case 337:
			{
				int i337 = 0;
				i337 = intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = i337;
				objectStack[--stackTop] = null;
				break;
			}
			case 338:
			{
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop] &= intStack[stackTop + 1];
				stackTop++;
				break;
			}
			case 339:
			{
				intStack[stackTop] = 1;
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 340:
			{
				intStack[21] = intStack[--stackTop];
				break;
			}
			case 341:
			{
				intStack[stackTop++] = intStack[21];
				intStack[stackTop - 1] = (byte) intStack[stackTop - 1];
				break;
			}
			case 342:
			{
				// Stores the byte, nulls the array's position and pushes int local 19 there, so
				// [arr, i, v] becomes [local 19].
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop] = null;
				intStack[stackTop++] = intStack[19];
				break;
			}
			case 343:
			{
				// Pushes 66 twice.
				intStack[stackTop] = 66;
				intStack[stackTop + 1] = intStack[stackTop];
				stackTop += 2;
				break;
			}
			case 344:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				int i344 = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i344;
				stackTop -= 2;
				objectStack[stackTop] = null;
				break;
			}
			case 345:
			{
				// For [x, a, b] it leaves [x + (a << b), 65].
				intStack[stackTop - 2] <<= intStack[stackTop - 1];
				intStack[stackTop - 3] += intStack[stackTop - 2];
				intStack[stackTop - 2] = 65;
				stackTop--;
				break;
			}
			case 346:
			{
				// Replaces the top array with its length and pushes the length of object local 17:
				// [arr] becomes [arr.length, local 17 length].
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				objectStack[stackTop] = objectStack[17];
				intStack[stackTop] = ((byte[]) objectStack[stackTop]).length;
				objectStack[stackTop++] = null;
				break;
			}
			case 347:
			{
				// Pops the top into int local 23 and the entry below into int local 24, so the
				// order of the two pushes before it decides which value lands where.
				intStack[23] = intStack[--stackTop];
				intStack[24] = intStack[--stackTop];
				break;
			}
			case 348:
			{
				intStack[stackTop] = intStack[24];
				intStack[stackTop - 1] *= intStack[stackTop];
				break;
			}
			case 349:
			{
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop] |= intStack[stackTop + 1];
				intStack[stackTop + 1] = 1;
				stackTop += 2;
				break;
			}
			case 350:
			{
				intStack[stackTop - 2] ^= intStack[--stackTop];
				intStack[stackTop - 2] -= intStack[--stackTop];
				break;
			}
			case 351:
			{
				intStack[stackTop++] = intStack[23];
				intStack[stackTop++] = intStack[25];
				intStack[stackTop++] = -1;
				break;
			}
			case 352:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop + 1] = -1;
				stackTop += 2;
				break;
			}
			case 353:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 3] *= intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				stackTop--;
				break;
			}
			case 354:
			{
				intStack[stackTop++] = intStack[24];
				intStack[stackTop++] = intStack[25];
				break;
			}
			case 355:
			{
				intStack[stackTop++] = intStack[23];
				intStack[stackTop++] = -1;
				break;
			}
			case 356:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[24];
				intStack[stackTop++] = -1;
				break;
			}
			case 357:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[25];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 358:
			{
				intStack[stackTop - 2] ^= intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop + 1] = -1;
				stackTop += 2;
				break;
			}
			case 359:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[24];
				stackTop--;
				break;
			}
			case 360:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 2] = -intStack[stackTop - 2];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				stackTop++;
				break;
			}
			case 361:
			{
				// For [a, b, c] it allocates a byte array of length a - (b ^ c) in the position of
				// a.
				intStack[stackTop - 2] ^= intStack[--stackTop];
				intStack[stackTop - 2] -= intStack[--stackTop];
				objectStack[stackTop - 1] = new byte[intStack[stackTop - 1]];
				break;
			}
			case 362:
			{
				intStack[stackTop++] = 0;
				objectStack[stackTop++] = objectStack[19];
				break;
			}
			case 363:
			{
				objectStack[stackTop] = objectStack[18];
				stackTop++;
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				break;
			}
			case 364:
			{
				objectStack[stackTop++] = objectStack[17];
				intStack[stackTop++] = 0;
				objectStack[stackTop++] = objectStack[19];
				break;
			}
			case 365:
			{
				objectStack[stackTop] = objectStack[17];
				stackTop++;
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				break;
			}
			case 366:
			{
				intStack[stackTop++] = 2;
				intStack[stackTop++] = 2;
				intStack[stackTop - 2] %= intStack[stackTop - 1];
				stackTop--;
				break;
			}
			case 367:
			{
				intStack[stackTop++] = 115;
				break;
			}
			case 368:
			{
				// Takes the top int modulo 1, which leaves 0 for every int, negatives included.
				intStack[stackTop] = 1;
				intStack[stackTop - 1] %= intStack[stackTop];
				break;
			}
			case 369:
			{
				// Pops a and b and stores a << b into int local 19.
				intStack[stackTop - 2] <<= intStack[--stackTop];
				intStack[19] = intStack[--stackTop];
				break;
			}
			case 370:
			{
				intStack[stackTop] = 19;
				intStack[stackTop + 1] = intStack[stackTop];
				stackTop += 2;
				break;
			}
			case 371:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				int i371 = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i371;
				stackTop--;
				break;
			}
			case 372:
			{
				intStack[stackTop] = 1;
				intStack[stackTop] = -intStack[stackTop];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 373:
			{
				// Pushes the top int modulo 128 above it: [130] becomes [130, 2] and [-130]
				// becomes [-130, -2].
				intStack[stackTop] = intStack[stackTop - 1];
				intStack[stackTop + 1] = 128;
				intStack[stackTop] %= intStack[stackTop + 1];
				stackTop++;
				break;
			}
			case 374:
			{
				// Pops the top int and sets intResult to 1 when it is not 0.
				intResult = intStack[--stackTop] != 0 ? 1 : 0;
				break;
			}
			case 375:
			{
				// Pushes a null object; an opcode that reads a length or element from it would
				// throw NullPointerException.
				objectStack[stackTop++] = null;
				break;
			}
			case 376:
			{
				intStack[stackTop++] = 79;
				break;
			}
			case 377:
			{
				// Leaves a ^ -b: 5 and 3 give 5 ^ -3 = -8.
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop - 2] ^= intStack[--stackTop];
				break;
			}
			case 378:
			{
				intStack[stackTop] = 1;
				intStack[stackTop - 1] <<= intStack[stackTop];
				break;
			}
			case 379:
			{
				// For [a, b, c, x] it clears x and leaves a - (b ^ c): 10, 6 and 3 give 5.
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 3] ^= intStack[stackTop - 2];
				intStack[stackTop - 4] -= intStack[stackTop - 3];
				stackTop -= 3;
				break;
			}
			case 380:
			{
				intStack[stackTop++] = 51;
				break;
			}
			case 381:
			{
				// Adds the top two ints and leaves two copies of the sum: [3, 4] becomes [7, 7].
				intStack[stackTop - 2] += intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				break;
			}
			case 382:
			{
				intStack[stackTop] = 105;
				intStack[stackTop] = -intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop];
				stackTop += 2;
				break;
			}
			case 383:
			{
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 3] -= intStack[stackTop - 2];
				intStack[stackTop - 2] = 1;
				stackTop--;
				break;
			}
			case 384:
			{
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 1] = 1;
				break;
			}
			case 385:
			{
				// For [x, a, b] it leaves two copies of x - (a ^ b): 10, 6 and 3 give [5, 5].
				intStack[stackTop - 2] ^= intStack[stackTop - 1];
				intStack[stackTop - 3] -= intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				stackTop--;
				break;
			}
			case 386:
			{
				intStack[stackTop++] = 128;
				break;
			}
			case 387:
			{
				intStack[stackTop++] = 2;
				intStack[stackTop++] = 3;
				break;
			}
			case 388:
			{
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop + 1] = -intStack[stackTop + 1];
				intStack[stackTop] ^= intStack[stackTop + 1];
				stackTop++;
				break;
			}
			case 389:
			{
				intStack[stackTop++] = -57;
				break;
			}
			case 390:
			{
				// From [a] builds [a, -109, a, 109]: the last copy of the constant is negated
				// back.
				intStack[stackTop] = -109;
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop + 2] = -intStack[stackTop + 2];
				stackTop += 3;
				break;
			}
			case 391:
			{
				intStack[18] = intStack[--stackTop];
				break;
			}
			case 392:
			{
				intStack[stackTop++] = 9;
				break;
			}
			case 393:
			{
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 3] &= intStack[stackTop - 2];
				intStack[stackTop - 2] = 1;
				stackTop--;
				break;
			}
			case 394:
			{
				intStack[28] = intStack[--stackTop];
				break;
			}
			case 395:
			{
				// Pops a and b and stores a * b into int local 26.
				intStack[stackTop - 2] *= intStack[--stackTop];
				intStack[26] = intStack[--stackTop];
				break;
			}
			case 396:
			{
				// Pops a and b and stores a * b into int local 27.
				intStack[stackTop - 2] *= intStack[--stackTop];
				intStack[27] = intStack[--stackTop];
				break;
			}
			case 397:
			{
				intStack[stackTop++] = intStack[26];
				break;
			}
			case 398:
			{
				// Adds b times int local 27 to a: [a, b] becomes [a + b*L].
				intStack[stackTop] = intStack[27];
				intStack[stackTop - 1] *= intStack[stackTop];
				intStack[stackTop - 2] += intStack[--stackTop];
				break;
			}
			case 399:
			{
				intStack[stackTop++] = intStack[27];
				break;
			}
			case 400:
			{
				intStack[stackTop++] = intStack[26];
				intStack[stackTop++] = -1;
				break;
			}
			case 401:
			{
				int i401 = 0;
				i401 = intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = i401;
				intStack[stackTop] = -1;
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 402:
			{
				intStack[stackTop++] = intStack[28];
				break;
			}
			case 403:
			{
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 3] &= intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop - 2] = intStack[stackTop - 4];
				break;
			}
			case 404:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 3] *= intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop - 2] = intStack[stackTop - 4];
				break;
			}
			case 405:
			{
				intStack[stackTop++] = intStack[27];
				intStack[stackTop++] = intStack[26];
				break;
			}
			case 406:
			{
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop++] = intStack[28];
				break;
			}
			case 407:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop - 1] ^= intStack[stackTop];
				break;
			}
			case 408:
			{
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop + 2] = -1;
				intStack[stackTop + 4] = intStack[stackTop + 2];
				intStack[stackTop + 3] = intStack[stackTop + 1];
				stackTop += 5;
				break;
			}
			case 409:
			{
				intStack[stackTop] = intStack[26];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop + 4] = intStack[stackTop + 2];
				intStack[stackTop + 3] = intStack[stackTop + 1];
				stackTop += 5;
				break;
			}
			case 410:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[26];
				stackTop--;
				break;
			}
			case 411:
			{
				intStack[stackTop] = intStack[27];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 412:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[28];
				stackTop--;
				break;
			}
			case 413:
			{
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop + 1] = -intStack[stackTop + 1];
				intStack[stackTop] |= intStack[stackTop + 1];
				stackTop++;
				break;
			}
			case 414:
			{
				// Narrows the top long to its low 32 bits and pops it into int local 31.
				intStack[stackTop - 1] = (int) longStack[stackTop - 1];
				intStack[31] = intStack[--stackTop];
				break;
			}
			case 415:
			{
				// Pops a and b and stores a * b into int local 29.
				intStack[stackTop - 2] *= intStack[--stackTop];
				intStack[29] = intStack[--stackTop];
				break;
			}
			case 416:
			{
				intStack[30] = intStack[--stackTop];
				break;
			}
			case 417:
			{
				intStack[stackTop++] = intStack[29];
				break;
			}
			case 418:
			{
				intStack[stackTop] = intStack[30];
				intStack[stackTop - 1] *= intStack[stackTop];
				break;
			}
			case 419:
			{
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				intStack[stackTop - 4] += intStack[stackTop - 3];
				stackTop -= 3;
				break;
			}
			case 420:
			{
				intStack[stackTop] = intStack[30];
				intStack[stackTop + 1] = -1;
				intStack[stackTop + 3] = intStack[stackTop + 1];
				intStack[stackTop + 2] = intStack[stackTop];
				stackTop += 4;
				break;
			}
			case 421:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[31];
				stackTop--;
				break;
			}
			case 422:
			{
				intStack[stackTop] = intStack[31];
				intStack[stackTop + 1] = -1;
				intStack[stackTop + 3] = intStack[stackTop + 1];
				intStack[stackTop + 2] = intStack[stackTop];
				stackTop += 4;
				break;
			}
			case 423:
			{
				intStack[stackTop] = intStack[29];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 424:
			{
				intStack[stackTop++] = intStack[30];
				break;
			}
			case 425:
			{
				intStack[stackTop] = intStack[stackTop - 1];
				intStack[stackTop + 1] = -1;
				intStack[stackTop + 3] = intStack[stackTop + 1];
				intStack[stackTop + 2] = intStack[stackTop];
				stackTop += 4;
				break;
			}
			case 426:
			{
				intStack[stackTop - 2] += intStack[--stackTop];
				intStack[stackTop++] = 1;
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 427:
			{
				intStack[stackTop++] = intStack[29];
				intStack[stackTop++] = -1;
				break;
			}
			case 428:
			{
				intStack[stackTop] = intStack[31];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop + 1] ^= intStack[stackTop + 2];
				stackTop += 2;
				break;
			}
			case 429:
			{
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop++] = intStack[29];
				break;
			}
			case 430:
			{
				intStack[stackTop++] = intStack[31];
				intStack[stackTop++] = -1;
				break;
			}
			case 431:
			{
				intStack[stackTop - 2] *= intStack[stackTop - 1];
				intStack[stackTop - 2] = -intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				break;
			}
			case 432:
			{
				intStack[stackTop] = intStack[30];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 433:
			{
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop] &= intStack[stackTop + 1];
				int i433 = intStack[stackTop];
				intStack[stackTop + 1] = i433;
				intStack[stackTop] = intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = i433;
				stackTop += 2;
				break;
			}
			case 434:
			{
				intStack[stackTop] = intStack[stackTop - 1];
				intStack[stackTop + 1] = -1;
				stackTop += 2;
				break;
			}
			case 435:
			{
				stackTop -= 2;
				// Pops two ints and sets intResult to 1 when the lower is greater than the upper:
				// 5 and 3 give 1.
				intResult = intStack[stackTop] <= intStack[stackTop + 1] ? 0 : 1;
				break;
			}
			case 436:
			{
				objectStack[stackTop++] = null;
				intStack[stackTop - 1] = ((int[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				break;
			}
			case 437:
			{
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop] ^= intStack[stackTop + 1];
				stackTop++;
				break;
			}
			case 438:
			{
				// Leaves two copies of a + b and then 128 above them: [3, 4] becomes [7, 7, 128].
				intStack[stackTop - 2] += intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop++] = 128;
				break;
			}
			case 439:
			{
				// Pushes the pair 2, 5 twice: the stack gains [2, 5, 2, 5].
				intStack[stackTop] = 2;
				intStack[stackTop + 1] = 5;
				intStack[stackTop + 3] = intStack[stackTop + 1];
				intStack[stackTop + 2] = intStack[stackTop];
				stackTop += 4;
				break;
			}
			case 440:
			{
				intStack[stackTop++] = 85;
				break;
			}
			case 441:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 2] = -intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				break;
			}
			case 442:
			{
				// Pushes -73 by writing 73 into the free position and negating it there.
				intStack[stackTop] = 73;
				intStack[stackTop] = -intStack[stackTop];
				stackTop++;
				break;
			}
			case 443:
			{
				// Pushes the negation of the top above it: [5] becomes [5, -5].
				intStack[stackTop] = intStack[stackTop - 1];
				intStack[stackTop] = -intStack[stackTop];
				stackTop++;
				break;
			}
			case 444:
			{
				// Complements the top int and swaps it below the entry under it: [a, b] becomes
				// [~b, a].
				intStack[stackTop] = -1;
				intStack[stackTop - 1] ^= intStack[stackTop];
				int i444 = intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = i444;
				break;
			}
			case 445:
			{
				intStack[stackTop++] = 7;
				break;
			}
			case 446:
			{
				intStack[stackTop] = 119;
				intStack[stackTop + 1] = intStack[stackTop];
				stackTop += 2;
				break;
			}
			case 447:
			{
				// Pushes the complement of the top above it: [5] becomes [5, -6].
				intStack[stackTop] = intStack[stackTop - 1];
				intStack[stackTop + 1] = -1;
				intStack[stackTop] ^= intStack[stackTop + 1];
				stackTop++;
				break;
			}
			case 448:
			{
				// Leaves two copies of a - b and then 128: [10, 3] becomes [7, 7, 128].
				intStack[stackTop - 2] -= intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop++] = 128;
				break;
			}
			case 449:
			{
				intStack[stackTop++] = 75;
				break;
			}
			case 450:
			{
				intStack[stackTop++] = 40;
				break;
			}
			case 451:
			{
				intStack[stackTop++] = 41;
				break;
			}
			case 452:
			{
				intStack[stackTop++] = 31;
				break;
			}
			case 453:
			{
				intStack[stackTop++] = 39;
				break;
			}
			case 454:
			{
				intStack[stackTop++] = 53;
				break;
			}
			case 455:
			{
				intStack[stackTop++] = 56;
				break;
			}
			case 456:
			{
				intStack[stackTop++] = 10;
				break;
			}
			case 457:
			{
				intStack[stackTop++] = 50;
				break;
			}
			case 458:
			{
				intStack[stackTop++] = 43;
				break;
			}
			case 459:
			{
				// Pops the top object into object local 19 and writes 16 into the same position,
				// so stackTop ends where it started.
				stackTop--;
				objectStack[19] = objectStack[stackTop];
				objectStack[stackTop] = null;
				intStack[stackTop++] = 16;
				break;
			}
			case 460:
			{
				// Pops the top object into local 20, then pushes local 19 and that same object, so
				// [x] becomes [local 19, x].
				stackTop--;
				objectStack[20] = objectStack[stackTop];
				objectStack[stackTop] = null;
				objectStack[stackTop++] = objectStack[19];
				objectStack[stackTop++] = objectStack[20];
				break;
			}
			case 461:
			{
				// For [arr, o] it moves o into object local 16 and replaces both entries with the
				// array's length: [arr, o] becomes [n, n].
				objectStack[16] = objectStack[stackTop - 1];
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 2] = ((byte[]) objectStack[stackTop - 2]).length;
				objectStack[stackTop - 2] = null;
				intStack[stackTop - 1] = intStack[stackTop - 2];
				break;
			}
			case 462:
			{
				// Copies the top int into int local 19 and then overwrites the top with 16.
				intStack[19] = intStack[stackTop - 1];
				intStack[stackTop - 1] = 16;
				break;
			}
			case 463:
			{
				intStack[stackTop++] = intStack[19];
				intStack[stackTop++] = 16;
				break;
			}
			case 464:
			{
				intStack[26] = intStack[--stackTop];
				break;
			}
			case 465:
			{
				// Narrows the top long to its low 32 bits and pops it into int local 27.
				intStack[stackTop - 1] = (int) longStack[stackTop - 1];
				intStack[27] = intStack[--stackTop];
				break;
			}
			case 466:
			{
				// Multiplies the top int by int local 26 and negates it: 3 with local 26 at 4
				// becomes -12.
				intStack[stackTop] = intStack[26];
				intStack[stackTop - 1] *= intStack[stackTop];
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				break;
			}
			case 467:
			{
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop++] = intStack[25];
				intStack[stackTop++] = intStack[26];
				break;
			}
			case 468:
			{
				// Leaves a + b * c: 1, 3 and 4 give 13.
				intStack[stackTop - 2] *= intStack[--stackTop];
				intStack[stackTop - 2] += intStack[--stackTop];
				break;
			}
			case 469:
			{
				intStack[stackTop++] = intStack[25];
				intStack[stackTop++] = intStack[26];
				break;
			}
			case 470:
			{
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop++] = intStack[25];
				intStack[stackTop++] = intStack[27];
				break;
			}
			case 471:
			{
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop++] = intStack[26];
				intStack[stackTop++] = intStack[27];
				break;
			}
			case 472:
			{
				intStack[stackTop] = intStack[26];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 473:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop - 1] ^= intStack[stackTop];
				break;
			}
			case 474:
			{
				// The first statement decrements stackTop before computing the left index, so it
				// is a remainder of the top two; the second pushes a copy: [17, 5] becomes [2, 2].
				intStack[--stackTop - 1] %= intStack[stackTop];
				intStack[stackTop++] = intStack[stackTop - 2];
				break;
			}
			case 475:
			{
				// Negation followed by complement leaves the top int minus one, because ~(-x)
				// equals x - 1: 5 becomes 4.
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop] = -1;
				intStack[stackTop - 1] ^= intStack[stackTop];
				break;
			}
			case 476:
			{
				intStack[stackTop++] = intStack[21];
				break;
			}
			case 477:
			{
				// Copies the top object into object local 22 without popping; this fills the array
				// slot that the store opcodes from 194 onward read.
				objectStack[stackTop] = objectStack[stackTop - 1];
				objectStack[22] = objectStack[stackTop];
				objectStack[stackTop] = null;
				break;
			}
			case 478:
			{
				// From [a] builds [a, -L, a, -L], where L is int local 19.
				intStack[stackTop] = intStack[19];
				intStack[stackTop] = -intStack[stackTop];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 479:
			{
				// Doubles the top int and places it beneath the two below it while keeping a copy
				// on top: [a, b, c] becomes [2c, a, b, 2c].
				intStack[stackTop] = 1;
				intStack[stackTop - 1] <<= intStack[stackTop];
				int i479 = intStack[stackTop - 1];
				intStack[stackTop] = i479;
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[stackTop - 3];
				intStack[stackTop - 3] = i479;
				stackTop++;
				break;
			}
			case 480:
			{
				// Allocates a byte array of length int local 16 straight into object local 19; a
				// negative value throws NegativeArraySizeException.
				intStack[stackTop] = intStack[16];
				objectStack[stackTop] = new byte[intStack[stackTop]];
				objectStack[19] = objectStack[stackTop];
				objectStack[stackTop] = null;
				break;
			}
			case 481:
			{
				// Resets int local 21 to 0; opcode 495 raises it by one per store, so it counts
				// stores from this point.
				intStack[stackTop] = 0;
				intStack[21] = intStack[stackTop];
				break;
			}
			case 482:
			{
				// Pops the top object into object local 23 and pushes int local 21 in the freed
				// position.
				stackTop--;
				objectStack[23] = objectStack[stackTop];
				objectStack[stackTop] = null;
				intStack[stackTop++] = intStack[21];
				break;
			}
			case 483:
			{
				objectStack[stackTop++] = objectStack[23];
				intStack[stackTop++] = 191;
				break;
			}
			case 484:
			{
				// Sets int local 25 to 65 using the free position as scratch, then pops the real
				// top into int local 26, since the decrement makes the read land one position
				// below.
				intStack[stackTop] = 65;
				intStack[25] = intStack[stackTop];
				intStack[26] = intStack[--stackTop];
				break;
			}
			case 485:
			{
				intStack[27] = intStack[--stackTop];
				break;
			}
			case 486:
			{
				intStack[stackTop] = intStack[26];
				intStack[stackTop - 1] *= intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 487:
			{
				// Leaves -(a * (b | c)): 3, 4 and 1 give -15.
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop - 2] *= intStack[--stackTop];
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				break;
			}
			case 488:
			{
				// ANDs the top two and leaves two copies: [6, 3] becomes [2, 2].
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				break;
			}
			case 489:
			{
				intStack[stackTop] = intStack[27];
				intStack[stackTop + 1] = -1;
				intStack[stackTop + 3] = intStack[stackTop + 1];
				intStack[stackTop + 2] = intStack[stackTop];
				stackTop += 4;
				break;
			}
			case 490:
			{
				// Pushes -1 by writing 1 and negating it in place.
				intStack[stackTop++] = 1;
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				break;
			}
			case 491:
			{
				intStack[stackTop] = intStack[26];
				intStack[stackTop + 1] = -1;
				intStack[stackTop + 3] = intStack[stackTop + 1];
				intStack[stackTop + 2] = intStack[stackTop];
				stackTop += 4;
				break;
			}
			case 492:
			{
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop++] = intStack[27];
				break;
			}
			case 493:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 494:
			{
				objectStack[stackTop++] = objectStack[23];
				intStack[stackTop++] = 255;
				break;
			}
			case 495:
			{
				// Narrows the value, stores it into the array three positions down and then
				// increments int local 21, so that local grows by one for every byte this opcode
				// writes.
				intStack[stackTop - 1] = (byte) intStack[stackTop - 1];
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop] = null;
				intStack[21]++;
				break;
			}
			case 496:
			{
				objectStack[stackTop++] = objectStack[18];
				objectStack[stackTop++] = objectStack[20];
				break;
			}
			case 497:
			{
				// Pushes the length of object local 20 followed by object local 19.
				objectStack[stackTop] = objectStack[20];
				intStack[stackTop] = ((byte[]) objectStack[stackTop]).length;
				objectStack[stackTop++] = null;
				objectStack[stackTop++] = objectStack[19];
				break;
			}
			case 498:
			{
				// Replaces the top array with its negated length: a 16-byte array becomes -16.
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				break;
			}
			case 499:
			{
				// For [a, b, c] it allocates a byte array of length a + (b << c): 2, 3 and 4 give
				// 2 + 48 = 50.
				intStack[stackTop - 2] <<= intStack[--stackTop];
				intStack[stackTop - 2] += intStack[--stackTop];
				objectStack[stackTop - 1] = new byte[intStack[stackTop - 1]];
				break;
			}
			case 500:
			{
				// Pops the top object into object local 21 and pushes object local 20 in the freed
				// position.
				stackTop--;
				objectStack[21] = objectStack[stackTop];
				objectStack[stackTop] = null;
				objectStack[stackTop++] = objectStack[20];
				break;
			}
			case 501:
			{
				objectStack[stackTop++] = objectStack[21];
				break;
			}
			case 502:
			{
				intStack[stackTop++] = 0;
				objectStack[stackTop++] = objectStack[20];
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				break;
			}
			case 503:
			{
				objectStack[stackTop++] = objectStack[21];
				objectStack[stackTop++] = objectStack[20];
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				break;
			}
			case 504:
			{
				objectStack[stackTop++] = objectStack[21];
				objectStack[stackTop++] = objectStack[17];
				break;
			}
			case 505:
			{
				// Pops the top object into object local 23 and pushes the length of object local
				// 19 in the same position.
				stackTop--;
				objectStack[23] = objectStack[stackTop];
				objectStack[stackTop] = objectStack[19];
				intStack[stackTop] = ((byte[]) objectStack[stackTop]).length;
				objectStack[stackTop++] = null;
				break;
			}
			case 506:
			{
				// Sets int local 25 to the negation of int local 16, using the free position as
				// scratch.
				intStack[stackTop] = intStack[16];
				intStack[stackTop] = -intStack[stackTop];
				intStack[25] = intStack[stackTop];
				break;
			}
			case 507:
			{
				intStack[stackTop - 2] <<= intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop - 1] |= intStack[stackTop];
				break;
			}
			case 508:
			{
				intStack[stackTop - 2] *= intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 509:
			{
				// Leaves a + (b | c): 10, 4 and 1 give 15.
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop - 2] += intStack[--stackTop];
				break;
			}
			case 510:
			{
				// Replaces [a, b] with [a & -b, 1]: 6 and 4 give [4, 1].
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 1] = 1;
				break;
			}
			case 511:
			{
				// Pops the top int into int local 24 and writes 2 in the freed position.
				intStack[24] = intStack[--stackTop];
				intStack[stackTop] = 2;
				stackTop++;
				break;
			}
			case 512:
			{
				// Turns the top int into a new byte array and duplicates the reference: [n]
				// becomes [arr, arr].
				objectStack[stackTop - 1] = new byte[intStack[stackTop - 1]];
				objectStack[stackTop] = objectStack[stackTop - 1];
				stackTop++;
				break;
			}
			case 513:
			{
				// Narrows the value and stores it without pushing anything, consuming array, index
				// and value.
				intStack[stackTop - 1] = (byte) intStack[stackTop - 1];
				stackTop -= 3;
				((byte[]) objectStack[stackTop])[intStack[stackTop + 1]] = (byte) intStack[stackTop + 2];
				objectStack[stackTop] = null;
				break;
			}
			case 514:
			{
				// Pushes int local 24 shifted right by 8 with sign fill, unlike the logical shifts
				// of opcodes 193 and 212: -256 gives -1.
				intStack[stackTop++] = intStack[24];
				intStack[stackTop++] = 8;
				intStack[stackTop - 2] >>= intStack[--stackTop];
				break;
			}
			case 515:
			{
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				objectStack[--stackTop] = null;
				break;
			}
			case 516:
			{
				// Pushes the negated length of object local 19.
				objectStack[stackTop] = objectStack[19];
				stackTop++;
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				break;
			}
			case 517:
			{
				// From [a, b] builds [a, b, a, -b, a, -b].
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop + 1] = -intStack[stackTop + 1];
				intStack[stackTop + 3] = intStack[stackTop + 1];
				intStack[stackTop + 2] = intStack[stackTop];
				stackTop += 4;
				break;
			}
			case 518:
			{
				// Leaves a | -b: 1 and 4 give -3.
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop - 2] |= intStack[--stackTop];
				break;
			}
			case 519:
			{
				// Leaves a - (b ^ -c): 10, 1 and 2 give 10 - (-1) = 11.
				intStack[stackTop - 1] = -intStack[stackTop - 1];
				intStack[stackTop - 2] ^= intStack[--stackTop];
				intStack[stackTop - 2] -= intStack[--stackTop];
				break;
			}
			case 520:
			{
				objectStack[stackTop] = objectStack[23];
				stackTop++;
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				break;
			}
			case 521:
			{
				intStack[stackTop] = intStack[25];
				intStack[stackTop - 1] *= intStack[stackTop];
				break;
			}
			case 522:
			{
				intStack[stackTop] = intStack[26];
				intStack[stackTop - 1] *= intStack[stackTop];
				break;
			}
			case 523:
			{
				intStack[stackTop - 2] ^= intStack[stackTop - 1];
				intStack[stackTop - 3] &= intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop - 2] = intStack[stackTop - 4];
				break;
			}
			case 524:
			{
				intStack[stackTop - 2] ^= intStack[--stackTop];
				intStack[stackTop++] = intStack[26];
				break;
			}
			case 525:
			{
				intStack[stackTop - 2] &= intStack[--stackTop];
				intStack[stackTop++] = intStack[26];
				break;
			}
			case 526:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[25];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 527:
			{
				intStack[stackTop] = 1;
				intStack[stackTop - 1] <<= intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 528:
			{
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop++] = intStack[25];
				break;
			}
			case 529:
			{
				intStack[stackTop] = intStack[25];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop + 4] = intStack[stackTop + 2];
				intStack[stackTop + 3] = intStack[stackTop + 1];
				stackTop += 5;
				break;
			}
			case 530:
			{
				// Pops the top object into object local 17 and pushes object local 16 and index 0
				// in its place.
				stackTop--;
				objectStack[17] = objectStack[stackTop];
				objectStack[stackTop] = null;
				objectStack[stackTop++] = objectStack[16];
				intStack[stackTop++] = 0;
				break;
			}
			case 531:
			{
				intStack[stackTop++] = 0;
				objectStack[stackTop++] = objectStack[16];
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				break;
			}
			case 532:
			{
				objectStack[stackTop++] = objectStack[20];
				intStack[stackTop++] = 0;
				break;
			}
			case 533:
			{
				objectStack[stackTop++] = objectStack[17];
				objectStack[stackTop++] = objectStack[16];
				break;
			}
			case 534:
			{
				// Replaces the top array with its length and pushes object local 20.
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				objectStack[stackTop++] = objectStack[20];
				break;
			}
			case 535:
			{
				intStack[stackTop++] = 0;
				objectStack[stackTop++] = objectStack[17];
				objectStack[stackTop++] = objectStack[16];
				break;
			}
			case 536:
			{
				objectStack[stackTop] = objectStack[20];
				stackTop++;
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				break;
			}
			case 537:
			{
				intStack[stackTop++] = 18;
				objectStack[stackTop++] = objectStack[19];
				intStack[stackTop - 1] = ((byte[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				break;
			}
			case 538:
			{
				objectStack[stackTop++] = objectStack[23];
				intStack[stackTop++] = 0;
				objectStack[stackTop++] = objectStack[17];
				break;
			}
			case 539:
			{
				// Replaces the top object with object local 20 without moving stackTop.
				objectStack[stackTop - 1] = null;
				objectStack[stackTop - 1] = objectStack[20];
				break;
			}
			case 540:
			{
				// Drops the top entry and pushes 18 and object local 19.
				objectStack[--stackTop] = null;
				intStack[stackTop++] = 18;
				objectStack[stackTop++] = objectStack[19];
				break;
			}
			case 541:
			{
				objectStack[stackTop++] = objectStack[23];
				break;
			}
			case 542:
			{
				intStack[stackTop] = 2;
				intStack[stackTop - 1] %= intStack[stackTop];
				objectStack[--stackTop] = null;
				break;
			}
			case 543:
			{
				intStack[stackTop++] = 77;
				break;
			}
			case 544:
			{
				intStack[stackTop] = intStack[stackTop - 1];
				intStack[stackTop + 1] = 128;
				stackTop += 2;
				break;
			}
			case 545:
			{
				intStack[stackTop++] = 113;
				break;
			}
			case 546:
			{
				intStack[stackTop++] = 4;
				intStack[stackTop++] = 3;
				break;
			}
			case 547:
			{
				intStack[stackTop - 2] *= intStack[--stackTop];
				objectStack[--stackTop] = null;
				break;
			}
			case 548:
			{
				// From [a] builds [a, 75, a | 75]: with a = 4 the last entry is 79.
				intStack[stackTop] = 75;
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop + 1] |= intStack[stackTop + 2];
				stackTop += 2;
				break;
			}
			case 549:
			{
				intStack[stackTop - 1] = ((int[]) objectStack[stackTop - 1]).length;
				objectStack[stackTop - 1] = null;
				objectStack[--stackTop] = null;
				break;
			}
			case 550:
			{
				intStack[stackTop++] = 123;
				break;
			}
			case 551:
			{
				intStack[stackTop++] = 101;
				break;
			}
			case 552:
			{
				// Copies the top two and pushes their XOR: [6, 3] becomes [6, 3, 6, 3, 5].
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop + 3] = intStack[stackTop + 1];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 2] ^= intStack[stackTop + 3];
				stackTop += 3;
				break;
			}
			case 553:
			{
				intStack[stackTop] = 3;
				intStack[stackTop - 1] <<= intStack[stackTop];
				objectStack[--stackTop] = null;
				break;
			}
			case 554:
			{
				intStack[29] = intStack[--stackTop];
				break;
			}
			case 555:
			{
				intStack[stackTop] = intStack[29];
				intStack[stackTop - 1] *= intStack[stackTop];
				break;
			}
			case 556:
			{
				// Pushes int locals 28 and 30 twice, in that order.
				intStack[stackTop] = intStack[28];
				intStack[stackTop + 1] = intStack[30];
				intStack[stackTop + 3] = intStack[stackTop + 1];
				intStack[stackTop + 2] = intStack[stackTop];
				stackTop += 4;
				break;
			}
			case 557:
			{
				intStack[stackTop++] = intStack[28];
				intStack[stackTop++] = -1;
				break;
			}
			case 558:
			{
				intStack[stackTop - 2] |= intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[30];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 559:
			{
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				intStack[stackTop - 2] = intStack[stackTop - 4];
				break;
			}
			case 560:
			{
				intStack[stackTop++] = intStack[30];
				intStack[stackTop++] = -1;
				break;
			}
			case 561:
			{
				intStack[stackTop] = intStack[28];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop + 1] ^= intStack[stackTop + 2];
				stackTop += 2;
				break;
			}
			case 562:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				intStack[stackTop - 2] = intStack[30];
				stackTop--;
				break;
			}
			case 563:
			{
				intStack[stackTop - 2] ^= intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				intStack[stackTop - 1] = intStack[stackTop - 3];
				stackTop++;
				break;
			}
			case 564:
			{
				intStack[stackTop] = intStack[28];
				intStack[stackTop + 2] = intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				stackTop += 3;
				break;
			}
			case 565:
			{
				// Narrows the top long to its low 32 bits and pops it into int local 33.
				intStack[stackTop - 1] = (int) longStack[stackTop - 1];
				intStack[33] = intStack[--stackTop];
				break;
			}
			case 566:
			{
				stackTop--;
				intStack[31] = intStack[stackTop];
				break;
			}
			case 567:
			{
				stackTop--;
				intStack[32] = intStack[stackTop];
				break;
			}
			case 568:
			{
				intStack[stackTop] = intStack[31];
				intStack[stackTop - 1] *= intStack[stackTop];
				break;
			}
			case 569:
			{
				intStack[stackTop] = intStack[32];
				intStack[stackTop - 1] *= intStack[stackTop];
				break;
			}
			case 570:
			{
				intStack[stackTop - 2] ^= intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				break;
			}
			case 571:
			{
				intStack[stackTop++] = intStack[32];
				intStack[stackTop++] = -1;
				break;
			}
			case 572:
			{
				intStack[stackTop - 2] |= intStack[--stackTop];
				intStack[stackTop++] = intStack[33];
				break;
			}
			case 573:
			{
				intStack[stackTop++] = intStack[31];
				break;
			}
			case 574:
			{
				intStack[stackTop++] = intStack[33];
				break;
			}
			case 575:
			{
				intStack[stackTop - 2] *= intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[stackTop - 2];
				intStack[stackTop++] = -1;
				break;
			}
			case 576:
			{
				objectStack[stackTop - 1] = null;
				intStack[stackTop - 2] = -intStack[stackTop - 2];
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				stackTop -= 2;
				break;
			}
			case 577:
			{
				intStack[stackTop++] = intStack[32];
				break;
			}
			case 578:
			{
				intStack[stackTop - 2] &= intStack[--stackTop];
				intStack[stackTop++] = intStack[33];
				break;
			}
			case 579:
			{
				intStack[stackTop++] = intStack[33];
				intStack[stackTop++] = -1;
				break;
			}
			case 580:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 1] = intStack[31];
				intStack[stackTop + 1] = intStack[stackTop - 1];
				intStack[stackTop] = intStack[stackTop - 2];
				stackTop += 2;
				break;
			}
			case 581:
			{
				// Pushes -87 twice; the constant is negated once and then copied.
				intStack[stackTop] = 87;
				intStack[stackTop] = -intStack[stackTop];
				intStack[stackTop + 1] = intStack[stackTop];
				stackTop += 2;
				break;
			}
			case 582:
			{
				intStack[stackTop] = 75;
				intStack[stackTop] = -intStack[stackTop];
				stackTop++;
				break;
			}
			case 583:
			{
				intStack[stackTop - 2] &= intStack[stackTop - 1];
				intStack[stackTop - 3] |= intStack[stackTop - 2];
				intStack[stackTop - 2] = 1;
				stackTop--;
				break;
			}
			case 584:
			{
				// Subtracts one from the top int and duplicates it: 5 becomes [4, 4].
				intStack[stackTop] = 1;
				intStack[stackTop - 1] -= intStack[stackTop];
				intStack[stackTop] = intStack[stackTop - 1];
				stackTop++;
				break;
			}
			case 585:
			{
				intStack[stackTop++] = 64;
				break;
			}
			case 586:
			{
				intStack[stackTop++] = 93;
				break;
			}
			case 587:
			{
				intStack[stackTop++] = 87;
				break;
			}
			case 588:
			{
				// Pops the top object into object local 19 and pushes object local 18 in its
				// place.
				stackTop--;
				objectStack[19] = objectStack[stackTop];
				objectStack[stackTop] = null;
				objectStack[stackTop++] = objectStack[18];
				break;
			}
			case 589:
			{
				objectStack[stackTop++] = objectStack[17];
				objectStack[stackTop++] = objectStack[18];
				break;
			}
			case 590:
			{
				intStack[stackTop++] = 91;
				break;
			}
			default:
			{
				// An opcode without a case changes no state and is handed back to the caller, so a
				// nonzero return tells the caller the number was not recognised.
				return arg1;
			}
		}
		// Every handled opcode, including the no-op 49, reports 0.
		return 0;
	}
}
