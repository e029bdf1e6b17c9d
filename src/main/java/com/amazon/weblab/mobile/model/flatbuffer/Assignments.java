/*
 * Reads and writes the root table of an assignment buffer: app version, session id and marketplace
 * id strings, plus a vector of Assignment tables. Writers build each Assignment first, gather
 * their offsets with createTreatmentAssignmentsVector, add everything to this table and call
 * finishAssignmentsBuffer; readers open the finished bytes with getRootAsAssignments and walk the
 * vector by index up to treatmentAssignmentsLength. Absent strings read as null and an absent
 * vector reads as length 0.
 */
package com.amazon.weblab.mobile.model.flatbuffer;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Assignments extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_24_3_25(); }
  public static Assignments getRootAsAssignments(ByteBuffer _bb) { return getRootAsAssignments(_bb, new Assignments()); }
  /**
   * Reads the root offset at the buffer's current position, so it matches buffers finished with
   * finishAssignmentsBuffer; a size-prefixed buffer starts with four extra length bytes, and its
   * position must be moved past them first.
   */
  public static Assignments getRootAsAssignments(ByteBuffer _bb, Assignments obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Assignments __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String appVersion() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer appVersionAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer appVersionInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  public String sessionId() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer sessionIdAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer sessionIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public String marketplaceId() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer marketplaceIdAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer marketplaceIdInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }
  public Assignment treatmentAssignments(int j) { return treatmentAssignments(new Assignment(), j); }
  /**
   * Each vector element is a 4-byte offset, so element j sits at the vector start plus 4 × j, and
   * __indirect follows it to the Assignment table; j is not checked against
   * treatmentAssignmentsLength. The one-argument overload allocates a new Assignment on each call,
   * while this one reuses obj.
   */
  public Assignment treatmentAssignments(Assignment obj, int j) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int treatmentAssignmentsLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
  public Assignment.Vector treatmentAssignmentsVector() { return treatmentAssignmentsVector(new Assignment.Vector()); }
  /**
   * Returns null rather than an empty view when the field was not written.
   */
  public Assignment.Vector treatmentAssignmentsVector(Assignment.Vector obj) { int o = __offset(10); return o != 0 ? obj.__assign(__vector(o), 4, bb) : null; }

  public static int createAssignments(FlatBufferBuilder builder,
      int app_version,
      int session_id,
      int marketplace_id,
      int treatment_assignments) {
    // The four fields are all 4-byte offsets, so the reverse order of the add calls does not
    // change padding.
    builder.startTable(4);
    addTreatmentAssignments(builder, treatment_assignments);
    addMarketplaceId(builder, marketplace_id);
    addSessionId(builder, session_id);
    addAppVersion(builder, app_version);
    return endAssignments(builder);
  }

  public static void startAssignments(FlatBufferBuilder builder) { builder.startTable(4); }
  public static void addAppVersion(FlatBufferBuilder builder, int appVersionOffset) { builder.addOffset(0, appVersionOffset, 0); }
  public static void addSessionId(FlatBufferBuilder builder, int sessionIdOffset) { builder.addOffset(1, sessionIdOffset, 0); }
  public static void addMarketplaceId(FlatBufferBuilder builder, int marketplaceIdOffset) { builder.addOffset(2, marketplaceIdOffset, 0); }
  public static void addTreatmentAssignments(FlatBufferBuilder builder, int treatmentAssignmentsOffset) { builder.addOffset(3, treatmentAssignmentsOffset, 0); }
  /**
   * The builder writes back to front, so offsets are added from the last element down, which
   * leaves data[0] as element 0 when read; an empty array gives a valid zero-length vector.
   */
  public static int createTreatmentAssignmentsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startTreatmentAssignmentsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static int endAssignments(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  /**
   * Writes the root offset that getRootAsAssignments reads; call it once, after the root table has
   * ended.
   */
  public static void finishAssignmentsBuffer(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
  public static void finishSizePrefixedAssignmentsBuffer(FlatBufferBuilder builder, int offset) { builder.finishSizePrefixed(offset); }

  /**
   * Lets Assignments tables be read from a vector of them; nothing in this class builds such a
   * vector.
   */
  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public Assignments get(int j) { return get(new Assignments(), j); }
    public Assignments get(Assignments obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
