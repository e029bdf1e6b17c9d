/*
 * Room DAO for per-device local progress records. It exposes reactive delete, lookup, clear,
 * insert and update operations.
 */
package com.amazon.kfb.install.persistence

import androidx.room.Dao

import com.amazon.kfb.install.persistence.proguardexempt.DeviceLocalProgress

import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface DeviceLocalProgressDao {

    /**
     * Completes when the device's records are removed.
     */
    fun deleteDevice(deviceId: String): Completable

    /**
     * Takes jobId first, then deviceId.
     */
    fun findProgress(jobId: String, deviceId: String): Single<*>

    fun clearAll(): Completable

    fun insert(entity: DeviceLocalProgress): Completable

    /**
     * The entity passed in replaces the stored progress.
     */
    fun update(entity: DeviceLocalProgress): Completable
}
