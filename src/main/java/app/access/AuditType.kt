package app.access

/** Which audit trail a lock handed over: the single-open trail or the full trail. */
enum class AuditType { SINGLE_AUDIT_TRAIL, FULL_AUDIT_TRAIL }
