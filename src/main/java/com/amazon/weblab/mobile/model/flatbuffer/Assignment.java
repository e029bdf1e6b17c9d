/*
 * Reads and writes one assignment record as a FlatBuffers table with eight fields: name, treatment
 * and version strings, cache-insertion and expiration times in seconds, and three flags. Readers
 * wrap a ByteBuffer and look each field up through the table's vtable, returning null, 0 or false
 * for a field that was not written. Writers add fields to a FlatBufferBuilder between
 * startAssignment and endAssignment, and must create the string offsets beforehand, since
 * FlatBuffers does not allow building another object while a table is open.
 */
package com.amazon.weblab.mobile.model.flatbuffer;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Assignment extends Table {
  /**
   * Refers to a runtime library constant, so building against a FlatBuffers runtime that lacks the
   * version this schema expects fails to compile or link.
   */
  public static void ValidateVersion() { Constants.FLATBUFFERS_24_3_25(); }
  public static Assignment getRootAsAssignment(ByteBuffer _bb) { return getRootAsAssignment(_bb, new Assignment()); }
  /**
   * Switches the caller's buffer to little-endian, as the format requires, then reads the root
   * offset stored at the buffer's position and adds that position to locate the table.
   */
  public static Assignment getRootAsAssignment(ByteBuffer _bb, Assignment obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Assignment __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * Vtable slot offsets are 4 + 2 × field id, so field 0 (name) is at 4 and field 3
   * (cacheInsertionSecs) at 10; __offset gives 0 when the slot is absent.
   */
  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer nameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String treatment() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer treatmentAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer treatmentInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String version() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer versionAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer versionInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  /**
   * A result of 0 means either a stored 0 or an absent field; the two cannot be told apart.
   */
  public long cacheInsertionSecs() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public long expirationSecs() { int o = __offset(12); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }
  public boolean canTrigger() { int o = __offset(14); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public boolean sampleTrigger() { int o = __offset(16); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }
  public boolean isLocked() { int o = __offset(18); return o != 0 ? 0!=bb.get(o + bb_pos) : false; }

  /**
   * Adds fields largest first: the two 8-byte longs, then the 4-byte offsets, then the 1-byte
   * flags, which keeps alignment padding small; the call order does not change the field ids.
   */
  public static int createAssignment(FlatBufferBuilder builder,
      int name,
      int treatment,
      int version,
      long cache_insertion_secs,
      long expiration_secs,
      boolean can_trigger,
      boolean sample_trigger,
      boolean is_locked) {
    builder.startTable(8);
    addExpirationSecs(builder, expiration_secs);
    addCacheInsertionSecs(builder, cache_insertion_secs);
    addVersion(builder, version);
    addTreatment(builder, treatment);
    addName(builder, name);
    addIsLocked(builder, is_locked);
    addSampleTrigger(builder, sample_trigger);
    addCanTrigger(builder, can_trigger);
    return endAssignment(builder);
  }

  public static void startAssignment(FlatBufferBuilder builder) { builder.startTable(8); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
  public static void addTreatment(FlatBufferBuilder builder, int treatmentOffset) { builder.addOffset(1, treatmentOffset, 0); }
  public static void addVersion(FlatBufferBuilder builder, int versionOffset) { builder.addOffset(2, versionOffset, 0); }
  /**
   * Each add passes its default as the last argument, and the builder omits a value equal to it
   * unless defaults are forced, so a zero time or false flag is not stored and reads back through
   * the default.
   */
  public static void addCacheInsertionSecs(FlatBufferBuilder builder, long cacheInsertionSecs) { builder.addLong(3, cacheInsertionSecs, 0L); }
  public static void addExpirationSecs(FlatBufferBuilder builder, long expirationSecs) { builder.addLong(4, expirationSecs, 0L); }
  public static void addCanTrigger(FlatBufferBuilder builder, boolean canTrigger) { builder.addBoolean(5, canTrigger, false); }
  public static void addSampleTrigger(FlatBufferBuilder builder, boolean sampleTrigger) { builder.addBoolean(6, sampleTrigger, false); }
  public static void addIsLocked(FlatBufferBuilder builder, boolean isLocked) { builder.addBoolean(7, isLocked, false); }
  public static int endAssignment(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  /**
   * Typed view over a vector of Assignment tables; get follows the j-th stored offset to its table
   * and reuses obj when one is passed.
   */
  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public Assignment get(int j) { return get(new Assignment(), j); }
    public Assignment get(Assignment obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
