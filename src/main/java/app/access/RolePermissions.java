/*
 * Pairs two permission flags as an immutable value compared field by field, so instances with the
 * same flags are equal and hash alike.
 */
package app.access;

public final class RolePermissions {
    public final boolean canShareAccess;
    public final boolean canProgramLocks;

    public RolePermissions(boolean canShareAccess, boolean canProgramLocks) {
        this.canShareAccess = canShareAccess;
        this.canProgramLocks = canProgramLocks;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RolePermissions)) {
            return false;
        }
        RolePermissions rolePermissions = (RolePermissions) obj;
        if (this.canShareAccess != rolePermissions.canShareAccess) {
            return false;
        }
        return this.canProgramLocks == rolePermissions.canProgramLocks;
    }

    @Override
    public final int hashCode() {
        // Weights canShareAccess by 31 so the two flags don't hash alike when swapped; true and
        // false give 1231 * 31 + 1237 = 39398.
        return Boolean.hashCode(this.canProgramLocks) + (Boolean.hashCode(this.canShareAccess) * 31);
    }

    @Override
    public final String toString() {
        return "RolePermissions(canShareAccess=" + this.canShareAccess + ", canProgramLocks=" + this.canProgramLocks + ")";
    }
}
