// Stand-in for an NFC lock, lockbox reader or key as the phone's NFC stack presents it: an android.nfc.Tag
// with NfcA and Ndef technologies whose tag service answers from an in-memory NTAG page image. The device
// announces itself with one external NDEF record (e.g. "com.evraren:nfclock"); READ (0x30, page) returns
// the 16 bytes of four pages from the image. The device info block the SDK reads sits at pages 0x18
// (serial number, 4 bytes big-endian; byte 5 programming state) and 0x20 (software version, 2 bytes).
package stubs.sdk.nfc

import android.nfc.INfcTag
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.TransceiveResult
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import android.nfc.tech.TagTechnology
import android.os.Bundle

class StandInNfcDevice(
    val deviceName: String,
    serialNumber: Long,
    swVersion: Int,
    programmedState: Int = 0x86,
) {
    /** The NTAG memory, 4 bytes a page. */
    val pages = ByteArray(256 * 4)

    /** Every command the phone sent, in order. */
    val commands = mutableListOf<ByteArray>()

    init {
        for (i in 0..3) pages[0x18 * 4 + i] = (serialNumber shr (8 * (3 - i))).toByte()
        pages[0x18 * 4 + 5] = programmedState.toByte()
        pages[0x20 * 4] = (swVersion shr 8).toByte()
        pages[0x20 * 4 + 1] = swVersion.toByte()
    }

    val ndefMessage = NdefMessage(NdefRecord.createExternal(deviceName.substringBefore(':'), deviceName.substringAfter(':'), ByteArray(0)))

    private var connectedTech = -1

    private val service = object : INfcTag.Stub() {
        override fun connect(nativeHandle: Int, technology: Int): Int { connectedTech = technology; return 0 }
        override fun reconnect(nativeHandle: Int) = 0
        override fun getTechList(nativeHandle: Int) = intArrayOf(TagTechnology.NFC_A, TagTechnology.NDEF)
        override fun isNdef(nativeHandle: Int) = true
        override fun isPresent(nativeHandle: Int) = true
        override fun transceive(nativeHandle: Int, data: ByteArray, raw: Boolean): TransceiveResult {
            commands += data
            return when (data[0].toInt() and 0xff) {
                0x30 -> {
                    val from = (data[1].toInt() and 0xff) * 4
                    TransceiveResult(TransceiveResult.RESULT_SUCCESS, ByteArray(16) { pages[(from + it) % pages.size] })
                }
                else -> TransceiveResult(TransceiveResult.RESULT_FAILURE, null)
            }
        }
        override fun ndefRead(nativeHandle: Int) = ndefMessage
        override fun ndefWrite(nativeHandle: Int, msg: NdefMessage?) = -1
        override fun ndefMakeReadOnly(nativeHandle: Int) = -1
        override fun ndefIsWritable(nativeHandle: Int) = false
        override fun formatNdef(nativeHandle: Int, key: ByteArray?) = -1
        override fun rediscover(nativeHandle: Int): Tag? = null
        override fun setTimeout(technology: Int, timeout: Int) = 0
        override fun getTimeout(technology: Int) = 300
        override fun resetTimeouts() = Unit
        override fun canMakeReadOnly(ndefType: Int) = false
        override fun getMaxTransceiveLength(technology: Int) = 253
        override fun getExtendedLengthApdusSupported() = false
        override fun isTagUpToDate(cookie: Long) = true
    }

    /**
     * The tag as the NFC intent hands it to an activity, with the NDEF message the stack read on discovery.
     * Robolectric's BasicTagTechnology shadow connects without telling the tag, so the tag is handed out
     * already connected over NfcA, the technology the SDK talks through.
     */
    fun tag(): Tag {
        val nfcA = Bundle().apply { putShort(NfcA.EXTRA_SAK, 0); putByteArray(NfcA.EXTRA_ATQA, byteArrayOf(0x44, 0)) }
        val ndef = Bundle().apply {
            putParcelable(Ndef.EXTRA_NDEF_MSG, ndefMessage)
            putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 868)
            putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_ONLY)
            putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2)
        }
        return Tag(byteArrayOf(4, 1, 2, 3, 4, 5, 6), intArrayOf(TagTechnology.NFC_A, TagTechnology.NDEF), arrayOf(nfcA, ndef), 1, 0L, service)
            .apply { setConnectedTechnology(TagTechnology.NFC_A) }
    }
}
