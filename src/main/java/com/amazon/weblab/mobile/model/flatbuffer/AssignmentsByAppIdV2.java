/*
 * Reads and builds a flatbuffer root table whose only field, slot 0, is a vector of AssignmentsV2
 * tables. getRootAsAssignmentsByAppIdV2 forces little-endian order on the buffer and follows the
 * root offset at its current position. Building needs the vector made first, then start, add and
 * end in that order.
 */
package com.amazon.weblab.mobile.model.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Root of the V2 treatment cache file: one AssignmentsV2 bucket per app version (field 0).
 */
@SuppressWarnings("unused")
public final class AssignmentsByAppIdV2 extends Table {
  public static AssignmentsByAppIdV2 getRootAsAssignmentsByAppIdV2(ByteBuffer _bb) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (new AssignmentsByAppIdV2().__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AssignmentsByAppIdV2 __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  /**
   * A zero vtable offset means no vector was written, which gives null here and 0 from the length
   * method. Element j is found at the vector start plus 4*j, with no range check.
   */
  public AssignmentsV2 appIdAssignments(int j) { int o = __offset(4); return o != 0 ? new AssignmentsV2().__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int appIdAssignmentsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

  public static void startAssignmentsByAppIdV2(FlatBufferBuilder builder) { builder.startTable(1); }
  public static void addAppIdAssignments(FlatBufferBuilder builder, int appIdAssignmentsOffset) { builder.addOffset(0, appIdAssignmentsOffset, 0); }
  public static int createAppIdAssignmentsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static int endAssignmentsByAppIdV2(FlatBufferBuilder builder) { return builder.endTable(); }
}
