/*
 * Saves and loads the repository snapshot (StorageEntity) as one FlatBuffers binary file, using
 * the mFile and mDirectory provided by FileStorage. writeBackup encodes every treatment assignment
 * plus the app version and session fields into an Assignments root table. It writes the bytes to a
 * temporary file in the same directory, then renames that file onto mFile. readBackup first
 * requires hasBackup, then loads the whole file into memory and wraps each stored Assignment in a
 * FlatBufferTreatmentAssignment keyed by name. Index errors from a truncated or foreign file are
 * reported as IOException.
 */
package com.amazon.weblab.mobile.repository;

import com.amazon.weblab.mobile.model.FlatBufferTreatmentAssignment;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;
import com.amazon.weblab.mobile.model.flatbuffer.Assignment;
import com.amazon.weblab.mobile.model.flatbuffer.Assignments;
import com.google.flatbuffers.FlatBufferBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * Flat buffer storage implementation.
 */
public class FlatBufferStorage extends FileStorage {

    /** Constructor with custom default values. */
    public FlatBufferStorage(final String directory, final String defaultClientIdentifier) {
        super(directory, defaultClientIdentifier);
    }

    /**
     * Loads the storageEntity from the FlatBuffers serialization file.
     * @throws IOException
     */
    private StorageEntity loadStorageEntityFromFlatBuffers() throws IOException {
        // Opening the file read-only throws FileNotFoundException if the file vanished after the
        // hasBackup check.
        RandomAccessFile aFile = new RandomAccessFile(mFile, "r");
        FileChannel inChannel = null;
        try {
            inChannel = aFile.getChannel();
            // The whole file is read into one heap buffer sized from the channel. flip then resets
            // the position to 0 and sets the limit to the bytes read, so getRootAsAssignments
            // starts decoding at the first byte.
            ByteBuffer buffer = ByteBuffer.allocate((int) inChannel.size());
            inChannel.read(buffer);
            buffer.flip();
            Assignments allTreatmentAssignments = Assignments.getRootAsAssignments(buffer);
            Map<String, TreatmentAssignment> treatmentAssignmentMap = new HashMap<String, TreatmentAssignment>();
            for(int i = 0; i < allTreatmentAssignments.treatmentAssignmentsLength(); i++) {
                Assignment treatmentAssignment = allTreatmentAssignments.treatmentAssignments(i);
                // Entries are keyed by their stored name, so a repeated name keeps only the last
                // one.
                treatmentAssignmentMap.put(treatmentAssignment.name(), new FlatBufferTreatmentAssignment(treatmentAssignment));
            }
            SessionInfo sessionInfo = new SessionInfo(allTreatmentAssignments.sessionId(), allTreatmentAssignments.marketplaceId());
            return new StorageEntity(allTreatmentAssignments.appVersion(), sessionInfo, treatmentAssignmentMap);
        } finally {
            // Both handles are closed even when decoding throws, and the channel is closed before
            // the file.
            if (inChannel != null) {
                inChannel.close();
            }
            aFile.close();
        }
    }

    @Override
    public StorageEntity readBackup() throws IOException {
        if (!hasBackup()) {
            throw new IOException();
        }
        try {
            return loadStorageEntityFromFlatBuffers();
        } catch(IndexOutOfBoundsException e) {
            throw new IOException("Error while reading data in flatbuffer format");
        }
    }

    @Override
    public void writeBackup(final StorageEntity data) throws IOException {
        if (data == null) {
            throw new IllegalArgumentException("data can't be null");
        }
        // The builder starts with no capacity and grows as data is added.
        FlatBufferBuilder flatbufferBuilder = new FlatBufferBuilder(0);
        // The offsets array has exactly one slot per map entry; counter fills the slots in the
        // map's iteration order.
        int[]treatmentAssignmentsOffset = new int[data.getTreatments().size()];
        int counter = 0;
        for (Map.Entry<String, TreatmentAssignment> ta : data.getTreatments().entrySet()) {
            final TreatmentAssignment treatmentAssignment = ta.getValue();
            // FlatBuffers does not allow creating strings while a table is open, so all three
            // strings are created before startAssignment.
            final int weblabName = flatbufferBuilder.createString(treatmentAssignment.getWeblabName());
            final int version = flatbufferBuilder.createString(treatmentAssignment.getVersion());
            final int treatment = flatbufferBuilder.createString(treatmentAssignment.getTreatment());
            Assignment.startAssignment(flatbufferBuilder);
            Assignment.addName(flatbufferBuilder, weblabName);
            Assignment.addVersion(flatbufferBuilder, version);
            Assignment.addTreatment(flatbufferBuilder, treatment);
            Assignment.addCacheInsertionSecs(flatbufferBuilder, treatmentAssignment.getKeepInCacheDateInMillis());
            Assignment.addCanTrigger(flatbufferBuilder, treatmentAssignment.canTrigger());
            // The sample-trigger field is always written as true, whatever the assignment holds.
            Assignment.addSampleTrigger(flatbufferBuilder, true);
            Assignment.addIsLocked(flatbufferBuilder, treatmentAssignment.isLocked());
            treatmentAssignmentsOffset[counter++] =  Assignment.endAssignment(flatbufferBuilder);
        }
        // The root strings and the offsets vector must exist before createAssignments builds the
        // root table in a single call.
        final int appVersion = flatbufferBuilder.createString(data.getApplicationVersion());
        final int sessionId = flatbufferBuilder.createString(data.getSessionInfo().getSessionId());
        final int mktID = flatbufferBuilder.createString(data.getSessionInfo().getMarketplaceId());
        final int treatmentAssignmentsVector = Assignments.createTreatmentAssignmentsVector(flatbufferBuilder, treatmentAssignmentsOffset);
        final int assignmentRootFields = Assignments.createAssignments(flatbufferBuilder, appVersion, sessionId, mktID, treatmentAssignmentsVector);
        // finish records the root offset; dataBuffer then returns the bytes from the start of the
        // finished data.
        flatbufferBuilder.finish(assignmentRootFields);
        final ByteBuffer buf = flatbufferBuilder.dataBuffer();
        // The temporary name adds the current millis and .tmp to the backup name. Because the file
        // sits in mDirectory, mFile is replaced only when the rename succeeds, and a failed write
        // leaves the previous backup untouched.
        File tempFile = new File(mDirectory, mFile.getName() + System.currentTimeMillis() + ".tmp");
        try (FileChannel fc = new FileOutputStream(tempFile).getChannel()) {
            fc.write(buf);
            // The rename runs before the channel closes; if it fails, an IOException is raised and
            // mFile keeps its old contents.
            if (!tempFile.renameTo(mFile)) {
                throw new IOException("Cannot rename the temporary file to backup file.");
            }
        }
    }
}
