/*
 * Two entry points, valueOf() and the private AckType(Object[]), each fetch a source string and a
 * separator-style argument through helper calls that leave their result in a one-slot Object
 * array. Each then calls a one-argument method on the source by reflection and turns every
 * returned piece into an int code. Those codes drive an `equals` state object in a loop where
 * negative dispatch results jump, branch, store values or return. The static initializer loads the
 * component2 byte table before anything reads it. Static AckType and copy are read and written by
 * both loops, so one run can change what the next one sees. Reflective failures are replaced by
 * their cause when they have one and are rethrown unchecked through rethrow$.
 */
package com.evraren.mobile.sdk.c;
import android.graphics.ImageFormat;
import android.view.KeyEvent;

public final class CertificatePinningData {
	private static int $10;
	private static int $11 = 1;
	private static boolean CertificatePinningData;
	/**
	 * Byte table of 4642 entries, set once by CertificatePinningData(). The methods read fixed
	 * indices from it (0, 6, 16, 31, 64, 3272, 4084) as keys and offsets, and all of them are
	 * below its length.
	 */
	private static byte[] component2 = null;
	private static boolean getEntries;
	/**
	 * Set to 0 and then to 58 during class init. The loops OR it with 0x1C4 to form a length
	 * argument, and 58 | 452 gives 510.
	 */
	private static int getServerDomain;
	private static char[] valueOf;
	private static int values;
	/**
	 * Shared by both interpreter loops: some cases copy state.CertificatePinningData into it, and
	 * others load it back into state.AckType. Class init leaves it at 60.
	 */
	private static int AckType;
	/**
	 * Starts at 1 and feeds the value computed at the end of the static block. The loops read and
	 * write it the same way as AckType.
	 */
	private static int copy;

	static {
		// The table has to be loaded before anything reads component2. CertificatePinningData()
		// then replaces this 0 with 58.
		getServerDomain = 0;
		CertificatePinningData();
		AckType = 0;
		copy = 1;
		getEntries();
		ImageFormat.getBitsPerPixel(0);
		KeyEvent.getModifierMetaStateMask();
		// With copy at 1, check is 60, so AckType becomes 60 % 128 = 60. Because 60 is even, the
		// throw below is not reached.
		int check = copy + 59;
		AckType = check % 128;
		if (check % 2 != 0) {
			throw null;
		}
	}

	// Turns the decoded items into opcodes and runs them through the state machine.
	private static Object AckType(Object[] args) {
		try {
			// args[0] has to be a Character. Anything else fails the cast, and null fails the
			// unboxing, before any state exists.
			char seed = (Character) args[0];
			equals state = new equals(seed);
			byte[] data = component2;
			// The byte is sign-extended into the short, so this offset always falls in -128..127.
			short sourceOffset = (short) data[4084];
			byte sourceKey = (byte) data[3272];
			Object[] sourceOut = new Object[1];
			a((short) 2733, sourceOffset, sourceKey, sourceOut);
			String source = (String) sourceOut[0];
			short typeOffset = (short) 322;
			// Byte arithmetic: the key is one above data[3272], and the cast back wraps 127 to
			// -128.
			byte argumentKey = (byte) (data[3272] + 1);
			Object[] argumentOut = new Object[1];
			a(typeOffset, (short) 517, argumentKey, argumentOut);
			String argument = (String) argumentOut[0];
			Throwable error;
			decode: {
				short typeParam;
				Object[] items;
				try {
					Object[] invokeArgs = {argument};
					// 322 | 0xB4 = 502. This pair, together with typeOffset, is reused later for
					// every parameter-type lookup.
					typeParam = (short) (typeOffset | 0xb4);
					byte classKey = (byte) data[16];
					Object[] classOut = new Object[1];
					a(typeOffset, typeParam, classKey, classOut);
					// Class.forName throws if the string in classOut[0] names no loadable class.
					// That lands in the catch below and ends in the rethrow after the decode
					// block.
					Class<?> targetClass = Class.forName((String) classOut[0]);
					byte methodKey = (byte) data[6];
					Object[] methodOut = new Object[1];
					a((short) 337, (short) 513, methodKey, methodOut);
					String methodName = (String) methodOut[0];
					byte paramKey = (byte) data[16];
					Class[] paramTypes = new Class[1];
					Object[] paramOut = new Object[1];
					// The offset, length and key are the same as in the class lookup above, so the
					// single parameter type is the same class as targetClass.
					a(typeOffset, typeParam, paramKey, paramOut);
					paramTypes[0] = Class.forName((String) paramOut[0]);
					// The method is invoked on the source string with the argument string, and its
					// result has to be an Object[], or the cast fails into the catch.
					items = (Object[]) targetClass.getMethod(methodName, paramTypes).invoke(source, invokeArgs);
				} catch (Throwable t) {
					// A failure here skips the opcode stage entirely and is rethrown at the end,
					// cause first.
					error = t;
					break decode;
				}
				// There is one int per item. An empty items array gives an empty opcodes array,
				// and the first opcodes[pc] read at pc 0 then throws inside the interpreter's try.
				int[] opcodes = new int[items.length];
				int index = 0;
				while (true) {
					if (index < items.length) {
						Object item = items[index];
						int opcode;
						try {
							Object[] invokeArgs = {item};
							short wrapperOffset = (short) 341;
							// 341 | 0xA0 = 501.
							short wrapperParam = (short) (wrapperOffset | 0xa0);
							byte[] table = component2;
							byte wrapperKey = (byte) table[16];
							Object[] wrapperOut = new Object[1];
							a(wrapperOffset, wrapperParam, wrapperKey, wrapperOut);
							Class<?> wrapperClass = Class.forName((String) wrapperOut[0]);
							short factoryOffset = (short) 357;
							byte factoryKey = (byte) table[64];
							Object[] factoryOut = new Object[1];
							// 357 | 0x9A = 511.
							a(factoryOffset, (short) (factoryOffset | 0x9a), factoryKey, factoryOut);
							String factoryName = (String) factoryOut[0];
							byte paramKey = (byte) table[16];
							Class[] paramTypes = new Class[1];
							Object[] paramOut = new Object[1];
							a(typeOffset, typeParam, paramKey, paramOut);
							paramTypes[0] = Class.forName((String) paramOut[0]);
							// The null receiver means the factory is a static method taking one
							// argument of the type class. It is invoked once per item.
							Object wrapped = wrapperClass.getMethod(factoryName, paramTypes).invoke(null, invokeArgs);
							byte valueClassKey = (byte) table[16];
							Object[] valueClassOut = new Object[1];
							// The arguments are the same as in the wrapper lookup, so valueClass
							// is the same class as wrapperClass.
							a(wrapperOffset, wrapperParam, valueClassKey, valueClassOut);
							Class<?> valueClass = Class.forName((String) valueClassOut[0]);
							// After class init this is 58 | 0x1C4 = 510.
							short getterParam = (short) (getServerDomain | 0x1c4);
							byte getterKey = (byte) table[0];
							Object[] getterOut = new Object[1];
							a((short) 363, getterParam, getterKey, getterOut);
							// The getter takes no arguments, and its result has to be an Integer
							// to unbox into the opcode.
							opcode = (Integer) valueClass.getMethod((String) getterOut[0], null).invoke(wrapped, null);
						} catch (Throwable t) {
							error = t;
							// This unlabeled break leaves the item loop, and with it the decode
							// block, so a failure on any one item abandons every opcode.
							break;
						}
						opcodes[index] = opcode;
						index++;
						continue;
					}
					// pc indexes opcodes. nextPc is the fall-through target used whenever a case
					// breaks out of step, while jump cases assign pc directly and continue without
					// it.
					int pc = 0;
					while (true) {
						int nextPc = pc + 1;
						Throwable failure;
						failed: {
							failedInner: {
								step: {
									construct: {
										int flag;
										test: {
											char ch;
											try {
												// state.values maps each opcode to a dispatch value.
												// The negative values handled below jump, branch,
												// store or return, and any other value goes to
												// default and simply advances to nextPc.
												switch (state.values(opcodes[pc])) {
													case -55:
														pc = 123;
														continue;
													// Branch pattern: values(52) sets
													// CertificatePinningData, which is then compared,
													// and both outcomes jump to a fixed pc.
													case -54:
														{
															state.values(52);
															int result = state.CertificatePinningData;
															// result != 0 is implied by result == 40, so only 40
															// jumps to 36 and every other value jumps to 97.
															if (result != 0 && result == 40) {
																pc = 36;
																continue;
															}
															pc = 97;
															continue;
														}
													case -53:
														pc = 118;
														continue;
													case -52:
														{
															state.values(52);
															if (state.CertificatePinningData != 0) {
																pc = 10;
																continue;
															}
															pc = 14;
															continue;
														}
													case -51:
														pc = 113;
														continue;
													case -50:
														{
															state.values(52);
															int result = state.CertificatePinningData;
															// Only 1 jumps to 25. Zero and all other values go
															// to 83.
															if (result != 0 && result == 1) {
																pc = 25;
																continue;
															}
															pc = 83;
															continue;
														}
													case -49:
														pc = 108;
														continue;
													case -48:
														{
															state.values(52);
															int result = state.CertificatePinningData;
															if (result != 0 && result == 1) {
																pc = 14;
																continue;
															}
															pc = 70;
															continue;
														}
													case -47:
														pc = 30;
														continue;
													case -46:
														pc = 107;
														continue;
													case -45:
														{
															// Conditional skip: zero jumps to 106, and nonzero
															// falls through to nextPc.
															state.values(71);
															if (state.CertificatePinningData == 0) {
																pc = 106;
																continue;
															}
															break step;
														}
													case -44:
														pc = 22;
														continue;
													case -43:
														pc = 94;
														continue;
													case -42:
														{
															state.values(43);
															if (state.CertificatePinningData == 0) {
																pc = 93;
																continue;
															}
															break step;
														}
													case -41:
														{
															// Sets state.AckType to 1, runs values(2) and
															// values(41), and copies the resulting int into the
															// static AckType so that later runs and valueOf()
															// see it.
															state.AckType = 1;
															state.values(2);
															state.values(41);
															AckType = state.CertificatePinningData;
															break step;
														}
													case -40:
														{
															// Loads the static copy into the state before
															// values(36). Case -27 is the one that writes copy.
															state.AckType = copy;
															state.values(36);
															break step;
														}
													case -39:
														pc = 14;
														continue;
													case -38:
														pc = 10;
														continue;
													case -37:
														{
															state.values(87);
															if (state.CertificatePinningData == 0) {
																pc = 82;
																continue;
															}
															break step;
														}
													case -36:
														pc = 6;
														continue;
													case -35:
														pc = 78;
														continue;
													case -34:
														{
															state.values(71);
															if (state.CertificatePinningData == 0) {
																pc = 77;
																continue;
															}
															break step;
														}
													case -33:
														pc = 18;
														continue;
													case -32:
														pc = 69;
														continue;
													case -31:
														{
															state.values(71);
															if (state.CertificatePinningData == 0) {
																pc = 68;
																continue;
															}
															break step;
														}
													case -30:
														pc = 43;
														continue;
													case -29:
														pc = 56;
														continue;
													case -28:
														{
															state.values(71);
															if (state.CertificatePinningData == 0) {
																pc = 54;
																continue;
															}
															break step;
														}
													case -27:
														{
															state.AckType = 1;
															state.values(2);
															state.values(41);
															copy = state.CertificatePinningData;
															break step;
														}
													case -26:
														{
															state.AckType = AckType;
															state.values(36);
															break step;
														}
													case -25:
														pc = 1;
														continue;
													case -24:
														{
															state.values(32);
															// The throw is caught by the handler around the
															// switch, so it reaches the pc range check like any
															// other failure. A value that is not a Throwable
															// fails the cast and takes the same path.
															throw (Throwable) state.component2;
														}
													case -23:
														// Skips the test and boxing code and goes to the
														// constructor stage after the construct block.
														break construct;
													case -22:
														// Reads one int from the state and narrows it to
														// char, which keeps its low 16 bits.
														try {
															state.AckType = 1;
															state.values(2);
															state.values(41);
															ch = (char) state.CertificatePinningData;
															// This plain break leaves only the switch, so
															// control reaches the char-boxing code after the
															// test block.
															break;
														} catch (Throwable t) {
															failure = t;
															break failed;
														}
													case -21:
														pc = 36;
														continue;
													case -20:
														pc = 34;
														continue;
													case -19:
														{
															state.values(87);
															// The int is kept in flag. The check after the test
															// block chooses between jumping to 33 and falling
															// through.
															flag = state.CertificatePinningData;
															break test;
														}
													case -18:
														pc = 124;
														continue;
													case -17:
														pc = 126;
														continue;
													case -16:
														{
															state.values(87);
															if (state.CertificatePinningData == 0) {
																pc = 29;
																continue;
															}
															break step;
														}
													case -15:
														{
															state.values(97);
															// The only normal exit from this loop: the int from
															// values(97) is autoboxed to Integer.
															return state.CertificatePinningData;
														}
													case -14:
														pc = 114;
														continue;
													case -13:
														pc = 116;
														continue;
													case -12:
														{
															state.values(87);
															if (state.CertificatePinningData == 0) {
																pc = 21;
																continue;
															}
															break step;
														}
													case -11:
														pc = 25;
														continue;
													case -10:
														pc = 59;
														continue;
													case -9:
														{
															state.values(87);
															if (state.CertificatePinningData == 0) {
																pc = 17;
																continue;
															}
															break step;
														}
													case -8:
														pc = 45;
														continue;
													case -7:
														pc = 119;
														continue;
													case -6:
														pc = 121;
														continue;
													case -5:
														{
															state.values(87);
															if (state.CertificatePinningData == 0) {
																pc = 9;
																continue;
															}
															break step;
														}
													case -4:
														pc = 109;
														continue;
													case -3:
														pc = 111;
														continue;
													case -2:
														{
															state.values(87);
															if (state.CertificatePinningData == 0) {
																pc = 5;
																continue;
															}
															break step;
														}
													case -1:
														pc = 40;
														continue;
													default:
														// Unhandled dispatch values advance to nextPc.
														break step;
												}
											} catch (Throwable t) {
												// Besides state errors, this catches a pc that runs
												// past the end of opcodes, which is then treated as
												// an ordinary failure.
												failure = t;
												break failedInner;
											}
											convertFailed: {
												Object boxed;
												try {
													Object[] invokeArgs = {ch};
													byte[] table = component2;
													byte classKey = (byte) table[16];
													Object[] classOut = new Object[1];
													a(typeOffset, typeParam, classKey, classOut);
													// The class comes from the same arguments as
													// targetClass, and the factory name is the one used
													// for item wrapping. Here it is looked up with a
													// char parameter.
													Class<?> boxClass = Class.forName((String) classOut[0]);
													short factoryOffset = (short) 357;
													byte factoryKey = (byte) table[64];
													Object[] factoryOut = new Object[1];
													a(factoryOffset, (short) (factoryOffset | 0x9a), factoryKey, factoryOut);
													boxed = boxClass.getMethod((String) factoryOut[0], char.class).invoke(null, invokeArgs);
												} catch (Throwable t) {
													try {
														try {
															// Reflection wraps the thrown exception, so the
															// cause, when present, is what reaches the handler
															// check.
															Throwable cause = t.getCause();
															if (cause != null) {
																throw cause;
															}
															throw t;
														} catch (Throwable t2) {
															failure = t2;
															break convertFailed;
														}
													} catch (Throwable t2) {
														failure = t2;
														break failedInner;
													}
												}
												try {
													try {
														// The boxed char becomes the state's pending value,
														// and values(1) consumes it.
														state.getSha256Hash = boxed;
														state.values(1);
														break step;
													} catch (Throwable t) {
														failure = t;
													}
												} catch (Throwable t) {
													failure = t;
													break failedInner;
												}
											}
											try {
												// Reached only after a boxing failure, and it passes
												// that failure on to the pc range check.
												break failed;
											} catch (Throwable t) {
												failure = t;
												break failedInner;
											}
										}
										// A flag of zero jumps to 33. Any other value advances.
										if (flag == 0) {
											pc = 33;
											continue;
										}
										break step;
									}
									Object operand;
									try {
										// Constructor stage: reads one operand, builds an instance
										// of the class named by the 1298/484 lookup through its
										// one-argument constructor, and stores it like the boxed
										// char.
										state.AckType = 1;
										state.values(2);
										state.values(3);
										operand = state.component2;
									} catch (Throwable t) {
										failure = t;
										break failed;
									}
									Object created;
									try {
										Object[] invokeArgs = {operand};
										byte[] table = component2;
										byte classKey = (byte) table[16];
										Object[] classOut = new Object[1];
										a((short) 1298, (short) 484, classKey, classOut);
										Class<?> createdClass = Class.forName((String) classOut[0]);
										byte paramKey = (byte) table[16];
										Class[] paramTypes = new Class[1];
										Object[] paramOut = new Object[1];
										a(typeOffset, typeParam, paramKey, paramOut);
										paramTypes[0] = Class.forName((String) paramOut[0]);
										// getDeclaredConstructor also finds non-public
										// constructors, but newInstance still needs access. Any
										// failure is unwrapped to its cause below.
										created = createdClass.getDeclaredConstructor(paramTypes).newInstance(invokeArgs);
									} catch (Throwable t) {
										try {
											Throwable cause = t.getCause();
											if (cause != null) {
												throw cause;
											}
											throw t;
										} catch (Throwable t2) {
											failure = t2;
											break failedInner;
										}
									}
									try {
										state.getSha256Hash = created;
										state.values(1);
									} catch (Throwable t) {
										failure = t;
										break failedInner;
									}
								}
								try {
									// Every case that breaks out of step, and the constructor
									// stage, lands here and moves to the next opcode.
									pc = nextPc;
									continue;
								} catch (Throwable t) {
									failure = t;
								}
							}
						}
						// Failures at opcodes 56 to 58 are handed to the handler at 55.
						if (nextPc < 57 || nextPc > 59) {
							// Outside the handled range, the failure leaves the method through the
							// outer catch unchanged.
							throw failure;
						}
						// A handled failure is given to the state as its pending value,
						// values(118) runs, and execution resumes at 55.
						state.getSha256Hash = failure;
						state.values(118);
						pc = 55;
					}
				}
			}
			// Reached only from the two reflective stages before the interpreter. The cause is
			// preferred so that the wrapped exception is not surfaced.
			Throwable cause = error.getCause();
			if (cause != null) {
				throw cause;
			}
			throw error;
		} catch (Throwable undeclared$) {
			// Because rethrow$ throws, this throw statement only satisfies the compiler, and the
			// original throwable propagates unchanged.
			throw rethrow$(undeclared$);
		}
	}

	// Loads the embedded byte table from its ISO-8859-1 encoded string form.
	static void CertificatePinningData() {
		try {
			// The array length has to cover the highest index the methods read, 4084, so every
			// fixed-index read stays in bounds.
			byte[] data = new byte[4642];
			System.arraycopy("".getBytes("ISO-8859-1"), 0, data, 0, 4642);
			component2 = data;
			// This runs inside class init after getServerDomain = 0, so 58 is the value every
			// later OR with 0x1C4 sees.
			getServerDomain = 58;
		} catch (Throwable t) {
			throw rethrow$(t);
		}
	}

	// Resets the static decoding state.
	static void getEntries() {
		// The static initializer calls this after the byte table is loaded, replacing valueOf with
		// an empty array and fixing values and both flags at their start values.
		valueOf = new char[]{};
		values = -1551280;
		getEntries = true;
		CertificatePinningData = true;
	}

	// Splits an encoded opcode list reflectively and runs it on the state machine until it yields the result bytes.
	public static byte[] valueOf() {
		try {
			// Built without a seed, where AckType(Object[]) seeds its state with a char.
			equals state = new equals();
			byte[] data = component2;
			byte sourceKey = data[3272];
			Object[] sourceOut = new Object[1];
			// The source comes from offset 4496 with length 375, but the separator below uses the
			// same 322/517 pair and key expression as the argument in AckType(Object[]).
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
					// 322 | 0xB4 = 502, used as the length for both the target class and the
					// parameter type.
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
					// As in AckType(Object[]), the reflective result has to be an Object[]. An
					// exception here ends the method through the rethrow at 846.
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
							// One failed piece abandons the whole code list and goes straight to
							// the rethrow.
							break;
						}
						codes[index] = code;
						index++;
						continue;
					}
					// Unlike AckType(Object[]), this loop has no pc-range handler. Exceptions
					// other than the reflective ones in -6 and -5 go straight to the outer catch.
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
												// Cases -17 and -12 load the static copy or AckType
												// into slot. The storeSlot exit then writes it into
												// state.AckType and runs values(36).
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
													// The only normal exit: values(32) then yields
													// component2, which has to be a byte[] or the cast
													// throws.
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
													// Calls the String overload of
													// CertificatePinningData, not the no-argument
													// loader, with the popped operand. The result is
													// stored by the storeValue exit.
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
														// 370 | 0x89 = 507, and the method is invoked with
														// no arguments on the popped operand.
														decodeString(methodOffset, (short) (methodOffset | 0x89), methodKey, methodOut);
														value = operandClass.getMethod((String) methodOut[0], (Class<?>[]) null)
																.invoke(operand, (Object[]) null);
														break storeValue;
													} catch (Throwable e1) {
														error = e1;
														// break run leaves both loops and reaches the
														// cause-first rethrow at 846.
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
														// This plain break leaves the switch, so the invoke
														// result is stored at the shared result assignment
														// below.
														break;
													} catch (Throwable e1) {
														error = e1;
														break run;
													}
												}
											case -4:
												{
													// AckType is 4 here, and four values are read
													// afterwards, where the single-read cases set it to
													// 1.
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
													// decodeArgs leaves its result in decoded[0], which
													// has to be a String. It is stored directly,
													// skipping the shared result assignment.
													decodeArgs(argCodes, first, number, second, decoded);
													state.getSha256Hash = (String) decoded[0];
													break storeResult;
												}
											case -3:
												// The result stored this way is an empty string,
												// which goes through the same assignment as -5.
												result = "";
												break;
											case -2:
												{
													// Records this process's CPU time in milliseconds in
													// the state before values(234), then advances.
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
										// Only -5 and -3 reach here. Both then fall to values(1)
										// after the storeResult block.
										state.getSha256Hash = result;
									}
									state.values(1);
									break step;
								}
								// Values from -8, -7 and -6 become the pending state value and are
								// consumed by values(1).
								state.getSha256Hash = value;
								state.values(1);
								break step;
							}
							// Fills state.AckType from the static field chosen by -17 or -12.
							state.AckType = slot;
							state.values(36);
						}
						// Every case that breaks out of step lands here. Jumps skip it by
						// continuing with pc already set.
						pc = next;
					}
				}
			}
			Throwable cause = error.getCause();
			if (cause != null) {
				throw cause;
			}
			// Reached only after a reflective failure. The cause is thrown when one exists.
			throw error;
		} catch (Throwable undeclared$) {
			// rethrow$ rethrows the throwable as-is, whether or not it is checked.
			throw rethrow$(undeclared$);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// Through erasure this cast is unchecked and does nothing at runtime, so the throwable
		// leaves unchanged. The RuntimeException return type lets callers write throw rethrow$(t)
		// so the compiler sees the path end.
		throw (T) thrown;
	}
}
