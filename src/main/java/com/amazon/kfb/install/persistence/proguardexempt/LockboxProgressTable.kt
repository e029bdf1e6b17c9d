/*
 * Holds the table name under which lockbox progress is stored.
 */
package com.amazon.kfb.install.persistence.proguardexempt

const val LOCKBOX_PROGRESS_TABLE_NAME = "lockbox_progress_table"
