/*
 * Supplies the Room table name used by the LockboxInstallProgress entity, published under a fixed
 * Java class name.
 */
@file:JvmName("LockboxInstallProgressKt")

package com.amazon.kfb.install.persistence.proguardexempt

const val LOCKBOX_INSTALL_PROGRESS_TABLE_NAME = "lockbox_install_progress_table"
