package com.amazon.weblab.mobile.repository;

/**
 * How a V1 client stores its treatments on disk.
 */
public enum RepositoryType {
    /** A JSON file read whole (FileStorage). */
    FILE,
    /** The JSON file read lazily, weblab by weblab. */
    LAZY,
    /** A flatbuffer file (FlatBufferStorage). */
    FLATBUFFERS
}
