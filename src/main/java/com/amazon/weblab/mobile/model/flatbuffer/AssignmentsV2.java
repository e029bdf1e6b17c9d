/*
 * Reads and builds one flatbuffer table of six slots: five strings and a vector of AssignmentV2
 * tables. Readers get a table position from a parent's vector through __assign. Each getter maps
 * slot n to vtable byte 4 + 2n and returns null, or 0 for the length, when that field was not
 * written. Building needs the strings and the assignment vector created first, then
 * startAssignmentsV2, the add calls in any order, and endAssignmentsV2, whose offset goes into the
 * parent's vector.
 */
package com.amazon.weblab.mobile.model.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

/**
 * One app version's bucket of V2 assignments: the ids it was written under and its
 * AssignmentV2 list (fields 0 to 5: appVersion, osVersion, sessionId, directedCustomerId,
 * marketplaceId, treatmentAssignments).
 */
@SuppressWarnings("unused")
public final class AssignmentsV2 extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AssignmentsV2 __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String appVersion() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Byte 8 is slot 2; it skips slot 1 at byte 6, which addOsVersion writes.
   */
  public String sessionId() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
  public String directedCustomerId() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public String marketplaceId() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public AssignmentV2 treatmentAssignments(int j) { int o = __offset(14); return o != 0 ? new AssignmentV2().__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int treatmentAssignmentsLength() { int o = __offset(14); return o != 0 ? __vector_len(o) : 0; }

  public static void startAssignmentsV2(FlatBufferBuilder builder) { builder.startTable(6); }
  public static void addAppVersion(FlatBufferBuilder builder, int appVersionOffset) { builder.addOffset(0, appVersionOffset, 0); }
  public static void addOsVersion(FlatBufferBuilder builder, int osVersionOffset) { builder.addOffset(1, osVersionOffset, 0); }
  public static void addSessionId(FlatBufferBuilder builder, int sessionIdOffset) { builder.addOffset(2, sessionIdOffset, 0); }
  public static void addDirectedCustomerId(FlatBufferBuilder builder, int directedCustomerIdOffset) { builder.addOffset(3, directedCustomerIdOffset, 0); }
  public static void addMarketplaceId(FlatBufferBuilder builder, int marketplaceIdOffset) { builder.addOffset(4, marketplaceIdOffset, 0); }
  public static void addTreatmentAssignments(FlatBufferBuilder builder, int treatmentAssignmentsOffset) { builder.addOffset(5, treatmentAssignmentsOffset, 0); }
  /**
   * Offsets are added last to first because the builder writes backwards, so data[0] ends up as
   * element 0.
   */
  public static int createTreatmentAssignmentsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int endAssignmentsV2(FlatBufferBuilder builder) { return builder.endTable(); }
}
