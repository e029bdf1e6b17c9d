package com.evraren.lock.communication.sdk.a.e.e.d

object IloqLockCommunicationSdkApi{

    // Splits the bytes into consecutive chunks of at most 61 bytes each
    @JvmStatic
    fun IloqLockCommunicationSdkApi(lockDeviceId: ByteArray): List<ByteArray> {
        val listDeviceBt = lockDeviceId.asList()
        // 130 bytes give chunks of 61, 61 and 8; empty input gives an empty list.
        return listDeviceBt.chunked(61) { getNfcDeviceType(it) }
    }
    private fun getNfcDeviceType(listDeviceId: List<Byte>): ByteArray = listDeviceId.toByteArray()
}
