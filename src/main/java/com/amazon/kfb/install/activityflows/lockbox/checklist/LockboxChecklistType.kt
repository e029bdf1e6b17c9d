/*
 * Enumerates three kinds of lockbox checklist: replace, troubleshoot, install.
 */
package com.amazon.kfb.install.activityflows.lockbox.checklist

enum class LockboxChecklistType {

    REPLACE,

    TROUBLESHOOT,

    INSTALL

}
