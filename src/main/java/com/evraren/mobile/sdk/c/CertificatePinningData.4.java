/*
 * Turns a key string into a result string by running a small instruction interpreter. AckType
 * first builds an `equals` object from the key. It then uses strings that `a` leaves in
 * one-element holders, seeded from the static byte table component2, to look up classes and
 * methods by reflection: one reflective call splits a recovered string into parts, and another
 * turns each part into an int code. A dispatch loop then walks those codes with a program counter,
 * switching on values(codes[pc]) and exchanging operands with the `equals` object through its
 * fields AckType, CertificatePinningData, component2 and getSha256Hash. The only normal exit
 * returns the string that object holds after values(32); thrown errors either resume at pc 46 or
 * leave through rethrow$.
 */
package com.evraren.mobile.sdk.c;

/**
 * Holds only static members, so every call to AckType reads the same byte table and may write the
 * same static AckType field.
 */
public final class CertificatePinningData
{
   private static boolean CertificatePinningData;
   /**
    * Byte table read by AckType: single bytes at fixed offsets become the seed argument of each a
    * call. The highest offset read is 4091, in case -7, so the table needs at least 4092 bytes
    * before AckType runs; a null or shorter table makes the reading step throw, and that error
    * takes the same path as any other thrown inside AckType.
    */
   private static byte[] component2 = null;
   /**
    * ORed into several span arguments, such as getServerDomain | 0x1c4 (0x1c4 is 452), so any bits
    * set here change the span passed to a in cases -13, -5 and -3 and in the code conversion.
    */
   private static int getServerDomain;
   /**
    * Written only by case -21 in the shown code, with the int that values(41) leaves in the
    * interpreter's CertificatePinningData; being static, its value outlives the call and is shared
    * by all callers.
    */
   private static int AckType;
   /**
    * Read by case -20, which copies it into the interpreter's AckType before values(36).
    */
   private static int copy;

   /**
    * Every throwable that the pc-range handler below does not absorb reaches the outer catch and
    * is passed to rethrow$, whose return value is thrown, so the method declares no checked
    * exceptions.
    */
   public static String AckType(String key) {
      try {
         // The `equals` object built from key carries all interpreter state; the cases below read
         // and write its fields rather than locals.
         equals interpreter = new equals(key);
         byte[] data = component2;
         // Two holders are filled from the same table byte: the first with seed data[3272], the
         // second with that byte plus one cast back to byte, so 127 becomes -128. The first result
         // is the receiver and the second the argument of the splitting call.
         byte firstSeed = (byte) data[3272];
         Object[] firstHolder = new Object[1];
         a((short) 1582, (short) 145, firstSeed, firstHolder);
         String source = (String) firstHolder[0];
         // start stays 322 throughout and, together with span, is reused wherever the same class
         // is looked up again: here, in the code conversion and in cases -5 and -3.
         short start = (short) 322;
         byte secondSeed = (byte) (data[3272] + 1);
         Object[] secondHolder = new Object[1];
         a(start, (short) 517, secondSeed, secondHolder);
         String argument = (String) secondHolder[0];
         Throwable failure;
         load: {
            short span;
            short span2;
            Object[] parts;
            try {
               Object[] args = {argument};
               // 322 | 0xb4 is 0x142 | 0x0b4 = 0x1f6, so span is 502.
               span = (short) (start | 0xb4);
               byte seed = (byte) data[16];
               Object[] holder = new Object[1];
               a(start, span, seed, holder);
               // The class is resolved from the string a leaves in holder[0]; the parameter type
               // below is resolved from a call with the same start, span and data[16], so the
               // method found takes one parameter whose class is looked up exactly as the receiver
               // class is.
               Class<?> type = Class.forName((String) holder[0]);
               // span2 is fixed at 513 and reused by case -4 for its method-name lookup.
               span2 = (short) 513;
               byte nameSeed = (byte) data[6];
               Object[] nameHolder = new Object[1];
               a((short) 337, span2, nameSeed, nameHolder);
               String methodName = (String) nameHolder[0];
               byte paramSeed = (byte) data[16];
               Class[] paramTypes = new Class[1];
               Object[] paramHolder = new Object[1];
               a(start, span, paramSeed, paramHolder);
               paramTypes[0] = Class.forName((String) paramHolder[0]);
               // Invoked on source with argument as its one parameter; the result must be an
               // Object[] or the cast throws and lands in failure. Each element becomes one
               // instruction.
               parts = (Object[]) type.getMethod(methodName, paramTypes).invoke(source, args);
            } catch (Throwable thrown) {
               // A failure while preparing the parts skips both loops and goes straight to the
               // unwrapping throw after the load block.
               failure = thrown;
               break load;
            }
            // Turn every part into an instruction code
            int[] codes = new int[parts.length];
            // The dispatch loop sits after this if branch inside the same while loop, so it starts
            // only once every element has been converted to a code.
            int index = 0;
            while (true) {
               if (index < parts.length) {
                  Object element = parts[index];
                  int code;
                  try {
                     Object[] args = {element};
                     short typeStart = (short) 341;
                     // 341 | 0xa0 is 0x155 | 0x0a0 = 0x1f5, so typeSpan is 501; the same pair
                     // later resolves the class whose getter yields the int.
                     short typeSpan = (short) (typeStart | 0xa0);
                     byte[] table = component2;
                     byte seed = (byte) table[16];
                     Object[] holder = new Object[1];
                     a(typeStart, typeSpan, seed, holder);
                     Class<?> type = Class.forName((String) holder[0]);
                     short nameStart = (short) 357;
                     byte nameSeed = (byte) table[64];
                     Object[] nameHolder = new Object[1];
                     // 357 | 0x9a is 0x165 | 0x09a = 0x1ff, so the name span is 511.
                     a(nameStart, (short) (nameStart | 0x9a), nameSeed, nameHolder);
                     String methodName = (String) nameHolder[0];
                     byte paramSeed = (byte) table[16];
                     Class[] paramTypes = new Class[1];
                     Object[] paramHolder = new Object[1];
                     a(start, span, paramSeed, paramHolder);
                     paramTypes[0] = Class.forName((String) paramHolder[0]);
                     // A static method (null receiver) of that class takes the element and returns
                     // an object whose no-argument getter then yields the code.
                     Object boxed = type.getMethod(methodName, paramTypes).invoke(null, args);
                     byte boxedSeed = (byte) table[16];
                     Object[] boxedHolder = new Object[1];
                     a(typeStart, typeSpan, boxedSeed, boxedHolder);
                     Class<?> boxedType = Class.forName((String) boxedHolder[0]);
                     short getterSpan = (short) (getServerDomain | 0x1c4);
                     byte getterSeed = (byte) table[0];
                     Object[] getterHolder = new Object[1];
                     a((short) 363, getterSpan, getterSeed, getterHolder);
                     // The getter result is cast to Integer and unboxed, so a null result throws
                     // NullPointerException here and ends the conversion through the catch below.
                     code = (Integer) boxedType.getMethod((String) getterHolder[0], null).invoke(boxed, null);
                  } catch (Throwable thrown) {
                     failure = thrown;
                     // This break leaves the conversion loop, not just the try, so the dispatch
                     // loop never runs and the stored failure is thrown after the load block.
                     break;
                  }
                  codes[index] = code;
                  index++;
                  continue;
               }
               // Dispatch loop over the instruction codes
               int pc = 0;
               while (true) {
                  // next is fixed before the case runs, so a case that finishes with break advance
                  // moves to pc + 1, while jump cases assign pc and continue, skipping that step.
                  // next also decides, in the handler, whether a thrown error can be caught.
                  int next = pc + 1;
                  Throwable error;
                  handler: {
                     advance: {
                        Object pending;
                        short pendingStart;
                        short pendingSpan;
                        invokePending: {
                           try {
                              // values maps the stored code to a case label; any result outside
                              // -31 to -1 takes the default and just advances.
                              switch (interpreter.values(codes[pc])) {
                                 case -31:
                                    pc = 97;
                                    continue;
                                 case -30:
                                    {
                                       interpreter.values(52);
                                       // After values(52), CertificatePinningData decides the
                                       // branch: 10 goes to pc 57, anything else to pc 43.
                                       if (interpreter.CertificatePinningData != 10) {
                                          pc = 43;
                                          continue;
                                       }
                                       pc = 57;
                                       continue;
                                    }
                                 case -29:
                                    pc = 92;
                                    continue;
                                 case -28:
                                    {
                                       interpreter.values(52);
                                       int result = interpreter.CertificatePinningData;
                                       // The first test is implied by the second, so only 30 jumps
                                       // to pc 25; for example, 29 and 31 both go to pc 66.
                                       if (result != 29 && result == 30) {
                                          pc = 25;
                                          continue;
                                       }
                                       pc = 66;
                                       continue;
                                    }
                                 case -27:
                                    pc = 54;
                                    continue;
                                 case -26:
                                    pc = 91;
                                    continue;
                                 case -25:
                                    {
                                       interpreter.values(43);
                                       // After values(43), a zero CertificatePinningData jumps to
                                       // pc 90; any other value falls through to pc + 1.
                                       if (interpreter.CertificatePinningData == 0) {
                                          pc = 90;
                                          continue;
                                       }
                                       break advance;
                                    }
                                 case -24:
                                    pc = 93;
                                    continue;
                                 case -23:
                                    pc = 95;
                                    continue;
                                 case -22:
                                    {
                                       interpreter.values(43);
                                       // Same test as case -25, but a zero jumps to pc 65.
                                       if (interpreter.CertificatePinningData == 0) {
                                          pc = 65;
                                          continue;
                                       }
                                       break advance;
                                    }
                                 case -21:
                                    {
                                       // The count put in the interpreter's AckType before
                                       // values(2) matches how many values each case then reads:
                                       // one here, two in cases -14, -13 and -6. This case copies
                                       // its single int into the static AckType.
                                       interpreter.AckType = 1;
                                       interpreter.values(2);
                                       interpreter.values(41);
                                       AckType = interpreter.CertificatePinningData;
                                       break advance;
                                    }
                                 case -20:
                                    {
                                       // Here AckType carries a value rather than a count: the
                                       // static copy is handed over before values(36), as case -13
                                       // does with its char.
                                       interpreter.AckType = copy;
                                       interpreter.values(36);
                                       break advance;
                                    }
                                 case -19:
                                    pc = 1;
                                    continue;
                                 case -18:
                                    {
                                       interpreter.AckType = 1;
                                       interpreter.values(2);
                                       interpreter.values(3);
                                       // The object read is not used at once: it is parked in
                                       // pending together with the lookup pair 2045 and 499, and
                                       // the block after the invokePending label calls a
                                       // no-argument method on it before advancing.
                                       pending = interpreter.component2;
                                       pendingStart = (short) 2045;
                                       pendingSpan = (short) 499;
                                       break invokePending;
                                    }
                                 case -17:
                                    {
                                       interpreter.values(32);
                                       // After values(32) the interpreter's component2 must hold a
                                       // String, or the cast throws and goes to the pc-range
                                       // handler instead of returning.
                                       return (String) interpreter.component2;
                                    }
                                 case -16:
                                    {
                                       interpreter.AckType = 1;
                                       interpreter.values(2);
                                       interpreter.values(3);
                                       // The toString text of the object read becomes
                                       // getSha256Hash; the break leaves only the switch, so
                                       // values(1) runs before the advance, as for every case that
                                       // ends with a plain break.
                                       interpreter.getSha256Hash = interpreter.component2.toString();
                                       break;
                                    }
                                 case -15:
                                    pc = 20;
                                    continue;
                                 case -14:
                                    {
                                       interpreter.AckType = 2;
                                       interpreter.values(2);
                                       interpreter.values(3);
                                       Object target = interpreter.component2;
                                       interpreter.values(41);
                                       // The int is narrowed to char by keeping its low 16 bits,
                                       // so 65 and 65601 (0x10041) both give 'A'.
                                       char ch = (char) interpreter.CertificatePinningData;
                                       Object value;
                                       try {
                                          Object[] args = {ch};
                                          byte[] table = component2;
                                          byte seed = (byte) table[16];
                                          Object[] holder = new Object[1];
                                          a((short) 2011, (short) 495, seed, holder);
                                          Class<?> type = Class.forName((String) holder[0]);
                                          short nameStart = (short) 2040;
                                          byte nameSeed = (byte) table[2008];
                                          Object[] nameHolder = new Object[1];
                                          // 2040 & 0xa00 keeps only bit 0x200, so this span is
                                          // 512; cases -7 and -6 get 512 the same way from 2006
                                          // and 2001.
                                          a(nameStart, (short) (nameStart & 0xa00), nameSeed, nameHolder);
                                          // The method is looked up with a char parameter and
                                          // called on the object read first; its result is stored
                                          // in getSha256Hash, not returned.
                                          value = type.getMethod((String) nameHolder[0], char.class)
                                                .invoke(target, args);
                                       } catch (Throwable thrown) {
                                          // A reflective call wraps the called method's own
                                          // exception, so the cause, when present, is thrown
                                          // instead and the handler tests the real exception class
                                          // rather than the wrapper. The same step follows each
                                          // reflective call in the cases below.
                                          Throwable cause = thrown.getCause();
                                          if (cause != null) {
                                             throw cause;
                                          }
                                          throw thrown;
                                       }
                                       interpreter.getSha256Hash = value;
                                       break;
                                    }
                                 case -13:
                                    {
                                       interpreter.AckType = 2;
                                       interpreter.values(2);
                                       interpreter.values(41);
                                       int first = interpreter.CertificatePinningData;
                                       interpreter.values(41);
                                       int second = interpreter.CertificatePinningData;
                                       char charValue;
                                       try {
                                          Object[] args = new Object[2];
                                          // The two ints are passed in the order read, first then
                                          // second, to a static method taking two int parameters.
                                          args[1] = second;
                                          args[0] = first;
                                          byte[] table = component2;
                                          byte seed = (byte) table[16];
                                          Object[] holder = new Object[1];
                                          a((short) 601, (short) 499, seed, holder);
                                          Class<?> type = Class.forName((String) holder[0]);
                                          short nameSpan = (short) (getServerDomain | 0x1c4);
                                          byte nameSeed = (byte) table[1321];
                                          Object[] nameHolder = new Object[1];
                                          a((short) 2033, nameSpan, nameSeed, nameHolder);
                                          String methodName = (String) nameHolder[0];
                                          Class[] paramTypes = new Class[2];
                                          paramTypes[1] = paramTypes[0] = int.class;
                                          // The Character result is unboxed, so a null return
                                          // throws NullPointerException, which reaches the handler
                                          // like any other error.
                                          charValue = (Character) type.getMethod(methodName, paramTypes).invoke(null, args);
                                       } catch (Throwable thrown) {
                                          Throwable cause = thrown.getCause();
                                          if (cause != null) {
                                             throw cause;
                                          }
                                          throw thrown;
                                       }
                                       // Unlike the cases that store into getSha256Hash, the char
                                       // is widened to int in AckType and handed to values(36),
                                       // and the case advances without values(1).
                                       interpreter.AckType = charValue;
                                       interpreter.values(36);
                                       break advance;
                                    }
                                 case -12:
                                    pc = 98;
                                    continue;
                                 case -11:
                                    pc = 100;
                                    continue;
                                 case -10:
                                    {
                                       interpreter.values(12);
                                       // After values(12) a zero jumps to pc 24; any other value
                                       // advances.
                                       if (interpreter.CertificatePinningData == 0) {
                                          pc = 24;
                                          continue;
                                       }
                                       break advance;
                                    }
                                 case -9:
                                    pc = 81;
                                    continue;
                                 case -8:
                                    {
                                       interpreter.AckType = 1;
                                       interpreter.values(2);
                                       interpreter.values(41);
                                       // The int read becomes the only argument of a constructor
                                       // taking an int, on the class looked up with the same 2011,
                                       // 495 and table[16] as case -14; the new object is stored
                                       // in getSha256Hash.
                                       int size = interpreter.CertificatePinningData;
                                       Object value;
                                       try {
                                          Object[] args = {size};
                                          byte seed = (byte) component2[16];
                                          Object[] holder = new Object[1];
                                          a((short) 2011, (short) 495, seed, holder);
                                          value = Class.forName((String) holder[0])
                                                .getDeclaredConstructor(int.class).newInstance(args);
                                       } catch (Throwable thrown) {
                                          Throwable cause = thrown.getCause();
                                          if (cause != null) {
                                             throw cause;
                                          }
                                          throw thrown;
                                       }
                                       interpreter.getSha256Hash = value;
                                       break;
                                    }
                                 case -7:
                                    {
                                       interpreter.AckType = 1;
                                       interpreter.values(2);
                                       interpreter.values(3);
                                       Object target = interpreter.component2;
                                       // Cases -7, -6, -4 and -3 all resolve their class from
                                       // 1954, 491 and table[16]; they differ in the method name
                                       // and in how the object read is used.
                                       short typeStart = (short) 1954;
                                       short typeSpan = (short) 491;
                                       Object value;
                                       try {
                                          byte[] table = component2;
                                          byte seed = (byte) table[16];
                                          Object[] holder = new Object[1];
                                          a(typeStart, typeSpan, seed, holder);
                                          Class<?> type = Class.forName((String) holder[0]);
                                          short nameStart = (short) 2006;
                                          byte nameSeed = (byte) table[4091];
                                          Object[] nameHolder = new Object[1];
                                          a(nameStart, (short) (nameStart & 0xa00), nameSeed, nameHolder);
                                          // A no-argument method is called on the object read, and
                                          // its result is stored.
                                          value = type.getMethod((String) nameHolder[0], null).invoke(target, null);
                                       } catch (Throwable thrown) {
                                          Throwable cause = thrown.getCause();
                                          if (cause != null) {
                                             throw cause;
                                          }
                                          throw thrown;
                                       }
                                       interpreter.getSha256Hash = value;
                                       break;
                                    }
                                 case -6:
                                    {
                                       interpreter.AckType = 2;
                                       interpreter.values(2);
                                       interpreter.values(3);
                                       Object target = interpreter.component2;
                                       interpreter.values(3);
                                       // Two objects are read in order; the second must be a
                                       // byte[] or the cast throws. It is passed to a method of
                                       // the first that takes a byte array, and since nothing is
                                       // stored the case advances without values(1).
                                       byte[] bytes = (byte[]) interpreter.component2;
                                       try {
                                          Object[] args = {bytes};
                                          byte[] table = component2;
                                          byte seed = (byte) table[16];
                                          Object[] holder = new Object[1];
                                          a((short) 1954, (short) 491, seed, holder);
                                          Class<?> type = Class.forName((String) holder[0]);
                                          short nameStart = (short) 2001;
                                          byte nameSeed = (byte) table[25];
                                          Object[] nameHolder = new Object[1];
                                          a(nameStart, (short) (nameStart & 0xa00), nameSeed, nameHolder);
                                          type.getMethod((String) nameHolder[0], byte[].class)
                                                .invoke(target, args);
                                          break advance;
                                       } catch (Throwable thrown) {
                                          Throwable cause = thrown.getCause();
                                          if (cause != null) {
                                             throw cause;
                                          }
                                          throw thrown;
                                       }
                                    }
                                 case -5:
                                    {
                                       interpreter.AckType = 1;
                                       interpreter.values(2);
                                       interpreter.values(3);
                                       Object target = interpreter.component2;
                                       Object value;
                                       try {
                                          byte[] table = component2;
                                          byte seed = (byte) table[16];
                                          Object[] holder = new Object[1];
                                          // Here the class comes from start and span, the pair
                                          // used for the receiver class at the start, not from
                                          // 1954 and 491.
                                          a(start, span, seed, holder);
                                          Class<?> type = Class.forName((String) holder[0]);
                                          short nameSpan = (short) (getServerDomain | 0x1c4);
                                          byte nameSeed = (byte) table[22];
                                          Object[] nameHolder = new Object[1];
                                          a((short) 1994, nameSpan, nameSeed, nameHolder);
                                          value = type.getMethod((String) nameHolder[0], null).invoke(target, null);
                                       } catch (Throwable thrown) {
                                          Throwable cause = thrown.getCause();
                                          if (cause != null) {
                                             throw cause;
                                          }
                                          throw thrown;
                                       }
                                       interpreter.getSha256Hash = value;
                                       break;
                                    }
                                 case -4:
                                    {
                                       interpreter.AckType = 1;
                                       interpreter.values(2);
                                       interpreter.values(3);
                                       Object target = interpreter.component2;
                                       short typeStart = (short) 1954;
                                       short typeSpan = (short) 491;
                                       try {
                                          byte[] table = component2;
                                          byte seed = (byte) table[16];
                                          Object[] holder = new Object[1];
                                          a(typeStart, typeSpan, seed, holder);
                                          Class<?> type = Class.forName((String) holder[0]);
                                          byte nameSeed = (byte) table[43];
                                          Object[] nameHolder = new Object[1];
                                          // span2 (513) from the loading step is reused as the
                                          // name span; the result of this no-argument call is
                                          // dropped and the case advances.
                                          a((short) 1990, span2, nameSeed, nameHolder);
                                          type.getMethod((String) nameHolder[0], null).invoke(target, null);
                                          break advance;
                                       } catch (Throwable thrown) {
                                          Throwable cause = thrown.getCause();
                                          if (cause != null) {
                                             throw cause;
                                          }
                                          throw thrown;
                                       }
                                    }
                                 case -3:
                                    {
                                       interpreter.AckType = 1;
                                       interpreter.values(2);
                                       interpreter.values(3);
                                       Object target = interpreter.component2;
                                       Object value;
                                       try {
                                          // The object read is passed as the single argument of a
                                          // static method (null receiver); its parameter type is
                                          // resolved with start and span, like the receiver class
                                          // at the start.
                                          Object[] args = {target};
                                          byte[] table = component2;
                                          byte seed = (byte) table[16];
                                          Object[] holder = new Object[1];
                                          a((short) 1954, (short) 491, seed, holder);
                                          Class<?> type = Class.forName((String) holder[0]);
                                          // 0x1c1 is 449, where cases -13 and -5 use 0x1c4, which
                                          // is 452.
                                          short nameSpan = (short) (getServerDomain | 0x1c1);
                                          byte nameSeed = (byte) table[22];
                                          Object[] nameHolder = new Object[1];
                                          a((short) 1980, nameSpan, nameSeed, nameHolder);
                                          String methodName = (String) nameHolder[0];
                                          byte paramSeed = (byte) table[16];
                                          Class[] paramTypes = new Class[1];
                                          Object[] paramHolder = new Object[1];
                                          a(start, span, paramSeed, paramHolder);
                                          paramTypes[0] = Class.forName((String) paramHolder[0]);
                                          value = type.getMethod(methodName, paramTypes).invoke(null, args);
                                       } catch (Throwable thrown) {
                                          Throwable cause = thrown.getCause();
                                          if (cause != null) {
                                             throw cause;
                                          }
                                          throw thrown;
                                       }
                                       interpreter.getSha256Hash = value;
                                       break;
                                    }
                                 case -2:
                                    // A fixed string, the only literal operand in this switch,
                                    // becomes getSha256Hash before values(1).
                                    interpreter.getSha256Hash = "MD5";
                                    break;
                                 case -1:
                                    pc = 49;
                                    continue;
                                 default:
                                    // Codes that map to no case do nothing but move on to pc + 1.
                                    break advance;
                              }
                              // Reached only by a plain break from the switch, after a case has
                              // put its result in getSha256Hash.
                              interpreter.values(1);
                              break advance;
                           } catch (Throwable thrown) {
                              // Any throwable from the switch, including unwrapped causes, goes to
                              // the handler with next still equal to pc + 1.
                              error = thrown;
                              break handler;
                           }
                        }
                        // Runs only after case -18: the method name comes from 2063 and 503 with
                        // seed table[4], and the method is called with no arguments on the object
                        // parked in pending.
                        try {
                           byte[] table = component2;
                           byte seed = (byte) table[16];
                           Object[] holder = new Object[1];
                           a(pendingStart, pendingSpan, seed, holder);
                           Class<?> type = Class.forName((String) holder[0]);
                           byte nameSeed = (byte) table[4];
                           Object[] nameHolder = new Object[1];
                           a((short) 2063, (short) 503, nameSeed, nameHolder);
                           type.getMethod((String) nameHolder[0], null).invoke(pending, null);
                        } catch (Throwable thrown) {
                           // The inner try is how an unwrapped cause reaches error; either the
                           // cause or the original throwable goes to the handler.
                           try {
                              Throwable cause = thrown.getCause();
                              if (cause != null) {
                                 throw cause;
                              }
                              throw thrown;
                           } catch (Throwable rethrown) {
                              error = rethrown;
                              break handler;
                           }
                        }
                     }
                     try {
                        // Normal completion of a case steps to the code after the current one.
                        pc = next;
                        continue;
                     } catch (Throwable thrown) {
                        error = thrown;
                     }
                  }
                  // Errors raised inside the guarded ranges are handed to the code at 46
                  short checkStart = (short) 2077;
                  // The class tested against the error is looked up five times with identical
                  // arguments. The ranges 1 to 20, 20 to 25, 25 to 43 and 43 to 46 touch, so the
                  // error is caught when next is from 1 to 46 or from 66 to 81, that is, at pc 0
                  // to 45 or 65 to 80.
                  short checkSpan = (short) 480;
                  byte[] table = component2;
                  byte seed1 = (byte) table[16];
                  Object[] holder1 = new Object[1];
                  a(checkStart, checkSpan, seed1, holder1);
                  // For example, an error of that class at pc 70 gives next 71, inside 66 to 81,
                  // and is caught; the same error at pc 50 gives next 51, outside every range, and
                  // is thrown; an error of any other class is thrown wherever it occurs.
                  if (!Class.forName((String) holder1[0]).isInstance(error) || next < 1 || next > 20) {
                     byte seed2 = (byte) table[16];
                     Object[] holder2 = new Object[1];
                     a(checkStart, checkSpan, seed2, holder2);
                     if (!Class.forName((String) holder2[0]).isInstance(error) || next < 20 || next > 25) {
                        byte seed3 = (byte) table[16];
                        Object[] holder3 = new Object[1];
                        a(checkStart, checkSpan, seed3, holder3);
                        if (!Class.forName((String) holder3[0]).isInstance(error) || next < 25 || next > 43) {
                           byte seed4 = (byte) table[16];
                           Object[] holder4 = new Object[1];
                           a(checkStart, checkSpan, seed4, holder4);
                           if (!Class.forName((String) holder4[0]).isInstance(error) || next < 43 || next > 46) {
                              byte seed5 = (byte) table[16];
                              Object[] holder5 = new Object[1];
                              a(checkStart, checkSpan, seed5, holder5);
                              if (!Class.forName((String) holder5[0]).isInstance(error) || next < 66 || next > 81) {
                                 // The uncaught error leaves the dispatch loop and reaches the
                                 // outer catch.
                                 throw error;
                              }
                           }
                        }
                     }
                  }
                  // The caught error becomes getSha256Hash for values(118), and pc is set directly
                  // to 46, so execution resumes at that code, not at pc + 1.
                  interpreter.getSha256Hash = error;
                  interpreter.values(118);
                  pc = 46;
               }
            }
         }
         // Only failures from building the parts or the codes get here; a throwable with a cause
         // is replaced by that cause, as in the cases.
         Throwable cause = failure.getCause();
         if (cause != null) {
            throw cause;
         }
         throw failure;
      } catch (Throwable undeclared) {
         // Whatever rethrow$ returns for the throwable is what the caller sees thrown.
         throw rethrow$(undeclared);
      }
   }

}
