/*
 * Turns installation-job progress and configuration objects into JSON text and back, so that Room
 * can store each object in a single column. Every method is half of a @TypeConverter pair. The
 * "stringFrom" half writes with toJson, and the "stringTo" half reads with fromJson and a
 * TypeToken. Room picks the pair by the entity field's declared type. Each call builds a new Gson
 * from GsonUtils.createGson, so stored text stays readable only while that factory keeps the same
 * configuration.
 */
package com.amazon.kfb.install.data.proguardexempt

import androidx.room.TypeConverter
import com.amazon.kfb.install.data.proguardexempt.model.InstallationDetailsConfiguration
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.MountSurface
import com.amazon.kfb.install.persistence.proguardexempt.AccessoryAndImageProgress
import com.amazon.kfb.install.persistence.proguardexempt.DeviceAccessoryInfoGatheringProgress
import com.amazon.kfb.install.persistence.proguardexempt.DeviceProgress
import com.amazon.kfb.install.persistence.proguardexempt.ImageMetadataAndImageUri
import com.amazon.kfb.install.persistence.proguardexempt.ImageProgress
import com.amazon.kfb.install.persistence.proguardexempt.InstallationDetailsProgress
import com.amazon.kfb.install.persistence.proguardexempt.MandatoryImageData
import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniSetupProgress
import com.amazon.kfb.install.util.GsonUtils
import com.google.gson.reflect.TypeToken

/**
 * Holds no fields, so every converter is independent of the others and of the order Room calls
 * them in.
 */
class JobProgressTypeConverters {

    @TypeConverter
    fun stringFromMutableImageProgressList(inp: MutableList<ImageProgress>): String {
        return GsonUtils.createGson().toJson(inp)
    }

    @TypeConverter
    fun stringToMutableImageProgressList(inp: String): MutableList<ImageProgress> {
        // The anonymous TypeToken subclass keeps the element type ImageProgress at run time. Given
        // only the raw List class, Gson would build the elements as generic maps.
        return GsonUtils.createGson().fromJson(inp,
            object : TypeToken<MutableList<ImageProgress>>() {}.type)
    }

    @TypeConverter
    fun stringToDeviceAccessoryProgress(inp: String):
            DeviceAccessoryInfoGatheringProgress {
        // The reading half of this pair must mirror stringFromDeviceAccessoryProgress below. Both
        // halves must use the same Gson setup, or stored rows stop decoding.
        return GsonUtils.createGson().fromJson(inp,
            object : TypeToken<DeviceAccessoryInfoGatheringProgress>() {}.type)
    }

    @TypeConverter
    fun stringFromDeviceAccessoryProgress(inp:
                                          DeviceAccessoryInfoGatheringProgress): String {
        return GsonUtils.createGson().toJson(inp)
    }

    @TypeConverter
    fun stringToPictorMiniSetupProgress(inp: String): PictorMiniSetupProgress {
        return GsonUtils.createGson().fromJson(inp,
            object : TypeToken<PictorMiniSetupProgress>() {}.type)
    }

    @TypeConverter
    fun stringFromPictorMiniSetupProgress(inp:
                                          PictorMiniSetupProgress): String {
        return GsonUtils.createGson().toJson(inp)
    }

    /**
     * Reads what stringFromDeviceProgressMutableList, further down the class, writes. The two
     * halves of this pair sit apart.
     */
    @TypeConverter
    fun stringToMutableDeviceProgressList(inp: String): MutableList<DeviceProgress> {
        return GsonUtils.createGson().fromJson(inp,
            object : TypeToken<MutableList<DeviceProgress>>() {}.type)
    }

    /**
     * A null MountSurface is written as the text null, and fromJson reads that text back as null.
     * That is why the return type is nullable.
     */
    @TypeConverter
    fun stringToMountSurface(inp: String): MountSurface? {
        return GsonUtils.createGson().fromJson(inp, object : TypeToken<MountSurface>() {}.type)
    }

    @TypeConverter
    fun stringFromMountSurface(inp: MountSurface?): String {
        return GsonUtils.createGson().toJson(inp)
    }

    /**
     * An empty list is written as [] and read back as an empty list, not as null.
     */
    @TypeConverter
    fun stringToImageMetadataAndImageUriList(inp: String): List<ImageMetadataAndImageUri> {
        return GsonUtils.createGson().fromJson(inp,
            object : TypeToken<List<ImageMetadataAndImageUri>>() {}.type)
    }

    @TypeConverter
    fun stringFromImageMetadataAndImageUriList(inp: List<ImageMetadataAndImageUri>):
            String {
        return GsonUtils.createGson().toJson(inp)
    }

    @TypeConverter
    fun stringToImageMetadataAndImageUri(inp: String): ImageMetadataAndImageUri? {
        return GsonUtils.createGson().fromJson(inp,
            object : TypeToken<ImageMetadataAndImageUri>() {}.type)
    }

    @TypeConverter
    fun stringFromImageMetadataAndImageUri(inp: ImageMetadataAndImageUri?): String {
        return GsonUtils.createGson().toJson(inp)
    }


    /**
     * Uses the same JSON shape as the MutableList<ImageProgress> pair above. Room chooses between
     * the two by the field's declared type, so any change to how ImageProgress is stored must hold
     * for both pairs.
     */
    @TypeConverter
    fun stringToImageProgressList(inp: String): List<ImageProgress> {
        return GsonUtils.createGson().fromJson(inp,
            object : TypeToken<List<ImageProgress>>() {}.type)
    }

    @TypeConverter
    fun stringFromImageProgressList(inp: List<ImageProgress>):
            String {
        return GsonUtils.createGson().toJson(inp)
    }

    /**
     * Each element's nested objects are rebuilt from the JSON keys. Renaming a field in
     * AccessoryAndImageProgress changes the keys written, so older rows would leave that field
     * unset.
     */
    @TypeConverter
    fun stringToAccessoryImageProgressList(inp: String):
            List<AccessoryAndImageProgress> {
        return GsonUtils.createGson().fromJson(inp,
            object : TypeToken<List<AccessoryAndImageProgress>>() {}.type)
    }

    @TypeConverter
    fun stringFromAccessoryImageProgressList(inp:
                                             List<AccessoryAndImageProgress>): String {
        return GsonUtils.createGson().toJson(inp)
    }

    @TypeConverter
    fun stringFromDeviceProgressMutableList(inp: MutableList<DeviceProgress>):
            String {
        return GsonUtils.createGson().toJson(inp)
    }

    /**
     * A null AccessPoint is stored as the four-letter text null, not as SQL NULL. A query testing
     * this column with IS NULL will not match it.
     */
    @TypeConverter
    fun stringFromAccessPoint(inp: AccessPoint?): String {
        return GsonUtils.createGson().toJson(inp)
    }

    @TypeConverter
    fun stringToAccessPoint(inp: String): AccessPoint? {
        return GsonUtils.createGson().fromJson(inp, object : TypeToken<AccessPoint>() {}.type)
    }

    @TypeConverter
    fun stringFromAccessPointLocation(inp: AccessPointLocation?): String {
        return GsonUtils.createGson().toJson(inp)
    }

    /**
     * Counterpart of stringFromAccessPointLocation. Stored text null comes back as a null
     * location.
     */
    @TypeConverter
    fun stringToAccessPointLocation(inp: String): AccessPointLocation? {
        return GsonUtils.createGson().fromJson(inp,
            object : TypeToken<AccessPointLocation>() {}.type)
    }

    @TypeConverter
    fun stringFromInstallationDetailsConfiguration(inp:
                                                   InstallationDetailsConfiguration): String {
        return GsonUtils.createGson().toJson(inp)
    }

    @TypeConverter
    fun stringFromInstallationDetailsProgress(inp:
                                              InstallationDetailsProgress): String {
        return GsonUtils.createGson().toJson(inp)
    }

    /**
     * Configuration and progress for installation details are stored as separate JSON columns,
     * each with its own pair.
     */
    @TypeConverter
    fun stringToInstallationDetailsConfiguration(inp: String):
            InstallationDetailsConfiguration {
        return GsonUtils.createGson().fromJson(inp,
            object : TypeToken<InstallationDetailsConfiguration>() {}.type)
    }

    @TypeConverter
    fun stringToInstallationDetailsProgress(inp: String):
            InstallationDetailsProgress {
        return GsonUtils.createGson().fromJson(inp,
            object : TypeToken<InstallationDetailsProgress>() {}.type)
    }

    /**
     * Stored text null yields a null list, which the nullable return type passes on to the entity.
     * The text [] yields an empty list.
     */
    @TypeConverter
    fun stringToMandatoryImageDataList(inp: String):
            List<MandatoryImageData>? {
        return GsonUtils.createGson().fromJson(inp,
            object : TypeToken<List<MandatoryImageData>>() {}.type)
    }

    @TypeConverter
    fun stringFromMandatoryImageDataList(inp:
                                           List<MandatoryImageData>?): String {
        return GsonUtils.createGson().toJson(inp)
    }
}
