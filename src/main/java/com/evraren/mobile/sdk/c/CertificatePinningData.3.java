/*
 * Runs a program string as a sequence of numeric opcodes on an instance of equals. It first turns
 * the program into an int array: one reflective call, made on a string produced by a, returns an
 * Object[] of tokens, and each token is converted to an int through two more reflective calls. A
 * dispatch loop then passes opcodes[pc] to vm.values and switches on the negative key that comes
 * back. Each case jumps by assigning pc, moves operands between the vm's fields, or stores a
 * result in vm.getSha256Hash before advancing. Method and class names for every reflective call
 * come from a, keyed by bytes at fixed indices of the static table component2.
 */
package com.evraren.mobile.sdk.c;

public final class CertificatePinningData {
	private static boolean CertificatePinningData;
	private static byte[] component2 = null;
	private static boolean getEntries;
	private static int getServerDomain;
	private static int values;
	/**
	 * Copied into vm.AckType by opcode key -18.
	 */
	private static int AckType;
	/**
	 * Written by opcode key -19 and kept across calls, because it is static.
	 */
	private static int copy;

	// Decodes the opcode list for the given program and interprets it on an equals machine.
	public static String values(String program) {
		try {
			// All interpreter state (AckType, component2, CertificatePinningData, getSha256Hash)
			// lives in this instance, so each call starts from fresh state apart from the static
			// fields.
			equals vm = new equals(program);
			byte[] table = component2;
			// The two key bytes are table[3272] and table[3272] + 1, so the calls at 20 and 25 use
			// adjacent keys.
			byte keyByte = (byte) table[3272];
			Object[] keyOut = new Object[1];
			a((short) 3824, (short) 268, keyByte, keyOut);
			String key = (String) keyOut[0];
			short typeSeed = (short) 322;
			byte codeByte = (byte) (table[3272] + 1);
			Object[] codeOut = new Object[1];
			a(typeSeed, (short) 517, codeByte, codeOut);
			String code = (String) codeOut[0];
			Throwable failure;
			prepare: {
				short typeMask;
				Object[] tokens;
				try {
					Object[] splitArgs = {code};
					// typeMask is assigned inside the try, but later code may still use it,
					// because the catch leaves the whole prepare block.
					typeMask = (short) (typeSeed | 0xb4);
					byte classKey = (byte) table[16];
					Object[] classOut = new Object[1];
					a(typeSeed, typeMask, classKey, classOut);
					Class<?> receiverClass = Class.forName((String) classOut[0]);
					byte nameKey = (byte) table[6];
					Object[] nameOut = new Object[1];
					a((short) 337, (short) 513, nameKey, nameOut);
					String methodName = (String) nameOut[0];
					byte typeKey = (byte) table[16];
					Class[] paramTypes = new Class[1];
					Object[] typeOut = new Object[1];
					a(typeSeed, typeMask, typeKey, typeOut);
					paramTypes[0] = Class.forName((String) typeOut[0]);
					// The method is invoked on key with code as its single argument, and its
					// result is cast to Object[]; the length of that array fixes the number of
					// opcodes.
					tokens = (Object[]) receiverClass.getMethod(methodName, paramTypes).invoke(key, splitArgs);
				} catch (Throwable t) {
					failure = t;
					break prepare;
				}
				int[] opcodes = new int[tokens.length];
				int index = 0;
				while (true) {
					if (index < tokens.length) {
						Object token = tokens[index];
						int opcode;
						// Each token goes through a static method on parserClass (null receiver),
						// and then through a no-argument method on the boxed result, whose Integer
						// is unboxed into the opcode; parserMask is 341 | 0xa0 = 0x1f5.
						try {
							Object[] parseArgs = {token};
							short parserSeed = (short) 341;
							short parserMask = (short) (parserSeed | 0xa0);
							byte[] bytes = component2;
							byte parserKey = (byte) bytes[16];
							Object[] parserOut = new Object[1];
							a(parserSeed, parserMask, parserKey, parserOut);
							Class<?> parserClass = Class.forName((String) parserOut[0]);
							short parseSeed = (short) 357;
							byte parseKey = (byte) bytes[64];
							Object[] parseOut = new Object[1];
							a(parseSeed, (short) (parseSeed | 0x9a), parseKey, parseOut);
							String parseName = (String) parseOut[0];
							byte typeKey = (byte) bytes[16];
							Class[] parseTypes = new Class[1];
							Object[] typeOut = new Object[1];
							a(typeSeed, typeMask, typeKey, typeOut);
							parseTypes[0] = Class.forName((String) typeOut[0]);
							Object boxed = parserClass.getMethod(parseName, parseTypes).invoke(null, parseArgs);
							byte boxedKey = (byte) bytes[16];
							Object[] boxedOut = new Object[1];
							a(parserSeed, parserMask, boxedKey, boxedOut);
							Class<?> boxedClass = Class.forName((String) boxedOut[0]);
							short unboxMask = (short) (getServerDomain | 0x1c4);
							byte unboxKey = (byte) bytes[0];
							Object[] unboxOut = new Object[1];
							a((short) 363, unboxMask, unboxKey, unboxOut);
							opcode = (Integer) boxedClass.getMethod((String) unboxOut[0], null).invoke(boxed, null);
						} catch (Throwable t) {
							failure = t;
							break;
						}
						opcodes[index] = opcode;
						index++;
						continue;
					}
					// The interpreter starts only after every token has converted; it loops until
					// case -17 returns or a throw escapes.
					int pc = 0;
					while (true) {
						int nextPc = pc + 1;
						Throwable caught;
						handlerFromJoin: {
							handler: {
								advance: {
									stored: {
										join: {
											Object rangeTarget;
											int rangeStart;
											int rangeEnd;
											range: {
												short classSeed;
												short classMask;
												instantiate: {
													try {
														switch (vm.values(opcodes[pc])) {
															// Jump cases assign pc and continue directly, so
															// nextPc and values(1) are both skipped.
															case -26:
																pc = 65;
																continue;
															case -25:
																{
																	vm.values(52);
																	int value = vm.CertificatePinningData;
																	nextPc = 60;
																	// Only a value of 59 jumps to 47; for example, a
																	// value of 3 falls through to advance with nextPc
																	// 60.
																	if (value != 3 && value == 59) {
																		pc = 47;
																		continue;
																	}
																	break advance;
																}
															case -24:
																{
																	// vm.AckType is set to the number of operands the
																	// case then reads (1 here, 2 in -14, 3 in -8, 4 in
																	// -4), before values(2); each operand is then read
																	// from component2 after values(3), or from
																	// CertificatePinningData after values(41).
																	vm.AckType = 1;
																	vm.values(2);
																	vm.values(3);
																	// Cases -24, -18 and -2 hand an int back through
																	// AckType and values(36), and then break advance, so
																	// values(1) is not called for them.
																	vm.AckType = vm.component2.hashCode();
																	vm.values(36);
																	break advance;
																}
															case -23:
																{
																	vm.values(32);
																	throw (Throwable) vm.component2;
																}
															case -22:
																pc = 66;
																continue;
															case -21:
																pc = 68;
																continue;
															case -20:
																{
																	vm.values(71);
																	// A zero result jumps to 58; any other value falls
																	// through to the next opcode.
																	if (vm.CertificatePinningData == 0) {
																		pc = 58;
																		continue;
																	}
																	break advance;
																}
															case -19:
																{
																	vm.AckType = 1;
																	vm.values(2);
																	vm.values(41);
																	copy = vm.CertificatePinningData;
																	break advance;
																}
															case -18:
																{
																	vm.AckType = AckType;
																	vm.values(36);
																	break advance;
																}
															case -17:
																{
																	vm.values(32);
																	return (String) vm.component2;
																}
															case -16:
																pc = 1;
																continue;
															case -15:
																pc = 49;
																continue;
															case -14:
																{
																	vm.AckType = 2;
																	vm.values(2);
																	vm.values(3);
																	Object[] pair = new Object[2];
																	pair[0] = (String) vm.component2;
																	vm.values(3);
																	pair[1] = (String) vm.component2;
																	// The last argument is the current time in
																	// milliseconds, narrowed to int, so it wraps and can
																	// be negative.
																	vm.getSha256Hash = (String) getEntries(pair,
																			-21634253, 21634255,
																			(int) System.currentTimeMillis());
																	// Stored cases, like the cases that use a plain
																	// break out of the switch (-7 to -3), call
																	// vm.values(1) once after setting getSha256Hash, and
																	// then advance.
																	break stored;
																}
															case -13:
																vm.getSha256Hash = "";
																break stored;
															case -12:
																{
																	vm.AckType = 1;
																	vm.values(2);
																	vm.values(3);
																	vm.getSha256Hash = AckType((String) vm.component2);
																	break stored;
																}
															case -11:
																{
																	vm.AckType = 1;
																	vm.values(2);
																	vm.values(3);
																	vm.getSha256Hash = vm.component2.toString();
																	break stored;
																}
															case -10:
																break join;
															case -9:
																classSeed = (short) 2011;
																classMask = (short) 495;
																break instantiate;
															case -8:
																{
																	vm.AckType = 3;
																	vm.values(2);
																	vm.values(3);
																	rangeTarget = vm.component2;
																	vm.values(41);
																	rangeStart = vm.CertificatePinningData;
																	vm.values(41);
																	rangeEnd = vm.CertificatePinningData;
																	break range;
																}
															case -7:
																{
																	vm.AckType = 1;
																	vm.values(2);
																	vm.values(3);
																	// Calls the char[] overload of values, not this
																	// method.
																	vm.getSha256Hash = values((char[]) vm.component2);
																	break;
																}
															case -6:
																{
																	vm.AckType = 1;
																	vm.values(2);
																	vm.values(3);
																	Object receiver = vm.component2;
																	Object result;
																	try {
																		byte[] bytes = component2;
																		byte typeKey = (byte) bytes[16];
																		Object[] typeOut = new Object[1];
																		a(typeSeed, typeMask, typeKey, typeOut);
																		Class<?> type = Class.forName((String) typeOut[0]);
																		short nameSeed = (short) 370;
																		byte nameKey = (byte) bytes[31];
																		Object[] nameOut = new Object[1];
																		a(nameSeed, (short) (nameSeed | 0x89), nameKey, nameOut);
																		result = type.getMethod((String) nameOut[0], null)
																				.invoke(receiver, null);
																	} catch (Throwable t) {
																		Throwable cause = t.getCause();
																		if (cause != null) {
																			throw cause;
																		}
																		throw t;
																	}
																	vm.getSha256Hash = result;
																	break;
																}
															case -5:
																{
																	vm.AckType = 1;
																	vm.values(2);
																	vm.values(3);
																	Object receiver = vm.component2;
																	Object result;
																	try {
																		byte[] bytes = component2;
																		byte typeKey = (byte) bytes[16];
																		Object[] typeOut = new Object[1];
																		a(typeSeed, typeMask, typeKey, typeOut);
																		Class<?> type = Class.forName((String) typeOut[0]);
																		byte nameKey = (byte) bytes[0];
																		Object[] nameOut = new Object[1];
																		// Unlike case -6, the name here comes from fixed
																		// seeds 4096 and 512 and key byte 0.
																		a((short) 4096, (short) 512, nameKey, nameOut);
																		result = type.getMethod((String) nameOut[0], null)
																				.invoke(receiver, null);
																	} catch (Throwable t) {
																		Throwable cause = t.getCause();
																		if (cause != null) {
																			throw cause;
																		}
																		throw t;
																	}
																	vm.getSha256Hash = result;
																	break;
																}
															case -4:
																{
																	vm.AckType = 4;
																	vm.values(2);
																	vm.values(3);
																	int[] codes = (int[]) vm.component2;
																	vm.values(3);
																	String text = (String) vm.component2;
																	vm.values(41);
																	int value = vm.CertificatePinningData;
																	vm.values(3);
																	String suffix = (String) vm.component2;
																	Object[] out = new Object[1];
																	b(codes, text, value, suffix, out);
																	vm.getSha256Hash = (String) out[0];
																	break;
																}
															case -3:
																vm.getSha256Hash = "";
																break;
															case -2:
																{
																	vm.AckType = 1;
																	vm.values(2);
																	vm.values(41);
																	int value = vm.CertificatePinningData;
																	int mapped;
																	try {
																		Object[] args = {value};
																		byte[] bytes = component2;
																		byte typeKey = (byte) bytes[2008];
																		Object[] typeOut = new Object[1];
																		a((short) 4073, (short) 496, typeKey, typeOut);
																		Class<?> type = Class.forName((String) typeOut[0]);
																		// nameSeed depends on the static getServerDomain,
																		// for example 0 | 0xfc4 = 4036.
																		short nameSeed = (short) (getServerDomain | 0xfc4);
																		byte nameKey = (byte) bytes[43];
																		Object[] nameOut = new Object[1];
																		a(nameSeed, (short) 515, nameKey, nameOut);
																		// A static method taking one int is invoked with a
																		// null receiver, and its Integer result is unboxed;
																		// a null result would throw here and reach the
																		// handler.
																		mapped = (Integer) type.getMethod((String) nameOut[0],
																				int.class).invoke(null, args);
																	} catch (Throwable t) {
																		Throwable cause = t.getCause();
																		if (cause != null) {
																			throw cause;
																		}
																		throw t;
																	}
																	vm.AckType = mapped;
																	vm.values(36);
																	break advance;
																}
															case -1:
																pc = 44;
																continue;
															default:
																break advance;
														}
														// Only the cases that break out of the switch reach
														// this line; cases that break a label skip it.
														vm.values(1);
														break advance;
													} catch (Throwable t) {
														caught = t;
														break handler;
													}
												}
												Object instance;
												try {
													byte classKey = (byte) component2[16];
													Object[] classOut = new Object[1];
													a(classSeed, classMask, classKey, classOut);
													// Passing null to getDeclaredConstructor and
													// newInstance selects and calls the no-argument
													// constructor.
													instance = Class.forName((String) classOut[0]).getDeclaredConstructor(null)
															.newInstance(null);
												} catch (Throwable t) {
													try {
														Throwable cause = t.getCause();
														if (cause != null) {
															throw cause;
														}
														throw t;
													} catch (Throwable inner) {
														caught = inner;
														break handler;
													}
												}
												try {
													vm.getSha256Hash = instance;
													vm.values(1);
													break advance;
												} catch (Throwable t) {
													caught = t;
													break handler;
												}
											}
											Object slice;
											try {
												Object[] bounds = new Object[2];
												bounds[1] = rangeEnd;
												bounds[0] = rangeStart;
												byte[] bytes = component2;
												byte typeKey = (byte) bytes[16];
												Object[] typeOut = new Object[1];
												a(typeSeed, typeMask, typeKey, typeOut);
												Class<?> type = Class.forName((String) typeOut[0]);
												byte nameKey = (byte) bytes[6];
												Object[] nameOut = new Object[1];
												a((short) 4101, (short) 509, nameKey, nameOut);
												String methodName = (String) nameOut[0];
												Class[] paramTypes = new Class[2];
												// Both parameter types are int, matching the two
												// boxed Integers in bounds.
												paramTypes[1] = paramTypes[0] = int.class;
												slice = type.getMethod(methodName, paramTypes).invoke(rangeTarget, bounds);
											} catch (Throwable t) {
												try {
													Throwable cause = t.getCause();
													if (cause != null) {
														throw cause;
													}
													throw t;
												} catch (Throwable inner) {
													caught = inner;
													break handler;
												}
											}
											try {
												vm.getSha256Hash = slice;
												vm.values(1);
												break advance;
											} catch (Throwable t) {
												caught = t;
												break handler;
											}
										}
										Object receiver;
										Object argument;
										try {
											// Join reads two operands: the receiver first, then
											// the argument.
											vm.AckType = 2;
											vm.values(2);
											vm.values(3);
											receiver = vm.component2;
											vm.values(3);
											argument = vm.component2;
										} catch (Throwable t) {
											caught = t;
											// handlerFromJoin encloses handler with nothing in
											// between, so this break reaches the same range check.
											break handlerFromJoin;
										}
										Object joined;
										try {
											Object[] args = {argument};
											byte[] bytes = component2;
											byte classKey = (byte) bytes[16];
											Object[] classOut = new Object[1];
											a((short) 2011, (short) 495, classKey, classOut);
											Class<?> type = Class.forName((String) classOut[0]);
											short nameSeed = (short) 2040;
											byte nameKey = (byte) bytes[2008];
											Object[] nameOut = new Object[1];
											// The mask is computed with &, not |: 2040 & 0xa00 =
											// 0x7f8 & 0xa00 = 0x200, which is 512.
											a(nameSeed, (short) (nameSeed & 0xa00), nameKey, nameOut);
											String methodName = (String) nameOut[0];
											byte typeKey = (byte) bytes[16];
											Class[] paramTypes = new Class[1];
											Object[] typeOut = new Object[1];
											a(typeSeed, typeMask, typeKey, typeOut);
											paramTypes[0] = Class.forName((String) typeOut[0]);
											joined = type.getMethod(methodName, paramTypes).invoke(receiver, args);
										} catch (Throwable t) {
											try {
												Throwable cause = t.getCause();
												if (cause != null) {
													throw cause;
												}
												throw t;
											} catch (Throwable inner) {
												caught = inner;
												break handler;
											}
										}
										try {
											vm.getSha256Hash = joined;
										} catch (Throwable t) {
											caught = t;
											break handler;
										}
									}
									try {
										vm.values(1);
									} catch (Throwable t) {
										caught = t;
										break handler;
									}
								}
								try {
									// Normal advance: pc becomes nextPc, which is pc + 1 unless a
									// case reassigned it.
									pc = nextPc;
									continue;
								} catch (Throwable t) {
									caught = t;
								}
							}
						}
						// Only failures inside the guarded range are passed to the handler at 59.
						if (nextPc < 61 || nextPc > 65) {
							throw caught;
						}
						// For example, a failure at pc 62 has nextPc 63, so the throwable is
						// stored, values(118) runs and execution resumes at 59; a failure at pc 10
						// has nextPc 11 and is thrown out of the method.
						vm.getSha256Hash = caught;
						vm.values(118);
						pc = 59;
					}
				}
			}
			// Reached only when tokenizing or converting failed; the interpreter never falls out
			// of its loop.
			Throwable cause = failure.getCause();
			if (cause != null) {
				throw cause;
			}
			throw failure;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}
}
