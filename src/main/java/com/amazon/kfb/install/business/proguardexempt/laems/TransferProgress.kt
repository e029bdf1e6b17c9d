/*
 * One upload progress update: transfer id, bytes sent, bytes total.
 */
package com.amazon.kfb.install.business.proguardexempt.laems

data class TransferProgress(val transferId: Int, val bytesCurrent: Long, val bytesTotal: Long)
