/*
 * Reads and writes a compact assignment record as a three-field FlatBuffers table: a name string,
 * a treatment number held in one unsigned byte, and a token byte vector. Readers wrap a ByteBuffer
 * and give null, 0 or a zero length for fields that were not written. Writers create the name
 * string and the token vector first, then add all three fields between startAssignmentV2 and
 * endAssignmentV2.
 */
package com.amazon.weblab.mobile.model.flatbuffer;

import com.google.flatbuffers.BaseVector;
import com.google.flatbuffers.ByteVector;
import com.google.flatbuffers.Constants;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class AssignmentV2 extends Table {
  public static void ValidateVersion() { Constants.FLATBUFFERS_24_3_25(); }
  public static AssignmentV2 getRootAsAssignmentV2(ByteBuffer _bb) { return getRootAsAssignmentV2(_bb, new AssignmentV2()); }
  public static AssignmentV2 getRootAsAssignmentV2(ByteBuffer _bb, AssignmentV2 obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public AssignmentV2 __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
  public ByteBuffer nameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 4, 1); }
  /**
   * The stored byte is masked with 0xFF, so values read back in 0 to 255; a stored byte of -1
   * reads as 255.
   */
  public int treatment() { int o = __offset(6); return o != 0 ? bb.get(o + bb_pos) & 0xFF : 0; }
  /**
   * Indexes the token vector with no check against tokenLength, so callers keep j between 0 and
   * tokenLength() - 1; when the vector is absent, any j gives 0.
   */
  public byte token(int j) { int o = __offset(8); return o != 0 ? bb.get(__vector(o) + j * 1) : 0; }
  public int tokenLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
  public ByteVector tokenVector() { return tokenVector(new ByteVector()); }
  public ByteVector tokenVector(ByteVector obj) { int o = __offset(8); return o != 0 ? obj.__assign(__vector(o), bb) : null; }
  public ByteBuffer tokenAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
  public ByteBuffer tokenInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 8, 1); }

  /**
   * Adds the two 4-byte offsets before the 1-byte treatment, so the small field packs at the end
   * without padding between the offsets.
   */
  public static int createAssignmentV2(FlatBufferBuilder builder,
      int name,
      int treatment,
      int token) {
    builder.startTable(3);
    addToken(builder, token);
    addName(builder, name);
    addTreatment(builder, treatment);
    return endAssignmentV2(builder);
  }

  public static void startAssignmentV2(FlatBufferBuilder builder) { builder.startTable(3); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
  /**
   * The cast keeps only the low eight bits, so 300 is stored as 44 and reads back as 44; callers
   * keep treatment within 0 to 255. A value of 0 is not stored at all.
   */
  public static void addTreatment(FlatBufferBuilder builder, int treatment) { builder.addByte(1, (byte)treatment, 0); }
  public static void addToken(FlatBufferBuilder builder, int tokenOffset) { builder.addOffset(2, tokenOffset, 0); }
  public static int createTokenVector(FlatBufferBuilder builder, byte[] data) { return builder.createByteVector(data); }
  public static int createTokenVector(FlatBufferBuilder builder, ByteBuffer data) { return builder.createByteVector(data); }
  /**
   * Opens a vector of 1-byte elements aligned to 1; the caller adds the bytes last to first and
   * closes it with builder.endVector().
   */
  public static void startTokenVector(FlatBufferBuilder builder, int numElems) { builder.startVector(1, numElems, 1); }
  public static int endAssignmentV2(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static final class Vector extends BaseVector {
    public Vector __assign(int _vector, int _element_size, ByteBuffer _bb) { __reset(_vector, _element_size, _bb); return this; }

    public AssignmentV2 get(int j) { return get(new AssignmentV2(), j); }
    public AssignmentV2 get(AssignmentV2 obj, int j) {  return obj.__assign(__indirect(__element(j), bb), bb); }
  }
}
