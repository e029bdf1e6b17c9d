/*
 * Exposes a class identifier, a labeled version, a table and package information alongside
 * Identified and Described behaviour.
 */
package app.metadata;

import app.model.Described;
import app.model.Identified;
import app.naming.ClassId;
import app.naming.PackageInfo;
import kotlin.reflect.jvm.internal.impl.protobuf.p_2;

public interface MetadataProvider extends Identified, Described {
    ClassId getClassId();

    Labeled getVersion();

    p_2 getTable();

    PackageInfo getPackageInfo();
}
