/*
 * Drives an NfcA tag through a write-then-poll exchange, running every tag call on the IO
 * dispatcher. connect must come first; writeMessage (numbered packets) or sendPacket (one
 * unnumbered frame) sends data, and checkAvailableCommand or readStatus then polls with empty
 * frames until the tag reports the wanted byte. readResponse or readAll then fetches the reply,
 * and close ends the session. Every method that transceives sets the shared tag timeout itself:
 * 500 ms for writeMessage and 200 ms for the rest.
 */
package com.evraren.mobile.sdk.data.e.c.a

import android.nfc.TagLostException
import android.nfc.tech.NfcA
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * NfcA 태그와 통신하는 리더 명령 구현.
 * raw 응답 ByteArray를 반환한다.
 */
class NfcaReaderCommandImpl(
    private val nfcA: NfcA
) : NfcaReaderCommand {
    /**
     * Default timeout that applies until a method sets its own.
     */
    init { nfcA.timeout = 200 }

    override suspend fun connect() = withContext(Dispatchers.IO) {
        nfcA.connect()
    }

    override suspend fun writeMessage(message: ByteArray) = withContext(Dispatchers.IO) {
        nfcA.timeout = 500

        val packets = MessageSplitter.split(message)

        try {
            // Each frame is two fixed header bytes, then a 1-based sequence byte, then the
            // payload. The third packet carries 3; only the low 8 bits of the index survive
            // toByte.
            packets.forEachIndexed { index, payload ->
                val txbuffer = ByteArray(payload.size + 3).apply {
                    set(0, 0xA2.toByte())
                    set(1, 0x8E.toByte())
                    set(2, (index + 1).toByte())
                    System.arraycopy(payload, 0, this, 3, payload.size)
                }

                try {
                    // TagLostException is a subclass of IOException, so it must be caught first. A
                    // lost tag on one packet is absorbed and the loop continues, while any other
                    // IOException ends the loop.
                    nfcA.transceive(txbuffer)
                } catch (e: TagLostException) {
                    e.message
                } catch (e: IOException) {
                    e.message
                    throw e
                }
            }
        } catch (e: Exception) {
            e.message
            // Every failure reaches the caller as a plain Exception, and the original exception
            // type is lost.
            throw Exception("writeMessage FAILED in NfcaReaderCommandImpl.")
        }
    }

    override suspend fun sendPacket(payload: ByteArray) = withContext(Dispatchers.IO) {
        nfcA.timeout = 200

        // Unlike writeMessage, this frame has no sequence byte, so the payload starts at index 2.
        val txBuffer = ByteArray(payload.size + 2).apply {
            set(0, 0xA2.toByte())
            set(1, 0x8E.toByte())
            System.arraycopy(payload, 0, this, 2, payload.size)
        }

        nfcA.transceive(txBuffer)

        // Makes the block return Unit rather than the ByteArray from transceive.
        Unit
    }

    override suspend fun checkAvailableCommand(expectedCommandCode: Byte) = withContext(Dispatchers.IO) {
        nfcA.timeout = 200
        delay(30)

        // Allows up to 30 polls with 30 ms between them: 29 gaps of 30 ms plus the first 30 ms
        // wait is 900 ms of delay.
        var attemptsLeft = 30
        var nextDelay = 30L

        while (attemptsLeft > 0) {
            val tagStatus = nfcA.transceive(byteArrayOf())

            if (tagStatus[0] == expectedCommandCode) {
                break
            }

            attemptsLeft--

            if (attemptsLeft > 0) {
                delay(nextDelay)
                nextDelay = 30
            }
        }

        // A match breaks out with at least one attempt left, so zero means all 30 polls missed.
        if (attemptsLeft == 0) {
            throw Exception("checkAvailableCommand FAILED in NfcaReaderCommandImpl.")
        }
    }

    override suspend fun readStatus(): Byte = withContext(Dispatchers.IO) {
        delay(30)

        var readStatus: Byte = 0xFF.toByte()
        var attemptsLeft = 30
        var nextDelay = 30L

        while (attemptsLeft > 0) {
            try {
                nfcA.timeout = 200
                val tagStatus = nfcA.transceive(byteArrayOf())

                // The toInt().toByte() round trip leaves the byte unchanged.
                readStatus = tagStatus[0].toInt().toByte()

                // 최종 상태 코드를 받으면 폴링 종료
                if (readStatus == 3.toByte() ||
                    readStatus == 4.toByte() ||
                    readStatus == 5.toByte() ||
                    readStatus == 16.toByte() ||
                    readStatus == 7.toByte()) {
                    break
                }
            } catch (e: Exception) {
                e.message
                // 6: 오류 상태
                readStatus = 6.toByte()
                return@withContext readStatus
            }

            attemptsLeft--

            if (attemptsLeft > 0) {
                delay(nextDelay)
                nextDelay = 30
            }
        }

        // Using up all the polls without a final code also gives 6.
        if (attemptsLeft == 0) {
            readStatus = 6.toByte()
        }

        readStatus
    }

    override suspend fun readResponse(): ByteArray = withContext(Dispatchers.IO) {
        try {
            nfcA.timeout = 200
            nfcA.transceive(byteArrayOf())
        } catch (e: IOException) {
            e.message
            throw e
        }
    }

    override suspend fun readAll(): ByteArray = withContext(Dispatchers.IO) {
        try {
            val pollingCommand = byteArrayOf(0x30, 0x8D.toByte())
            nfcA.timeout = 200

            val firstRaw = nfcA.transceive(pollingCommand)

            // 첫 응답에서 구한 데이터 길이로 남은 64바이트 조각 수를 계산
            val apduDataLength = com.evraren.mobile.sdk.data.e.ResponseParser.parse(firstRaw)
            // A length of 130 gives ceil(2.03) - 1 = 2 more reads, and a length of 64 gives 0. A
            // length of 0 gives -1, and repeat runs zero times for that.
            val totalRemaining = kotlin.math.ceil(apduDataLength.toDouble() / 64.0).toInt() - 1

            var fullResponse = firstRaw
            repeat(totalRemaining) {
                val rawNext = nfcA.transceive(pollingCommand)
                // Each raw response is appended whole, so the result is the concatenation of every
                // frame.
                fullResponse += rawNext
            }

            fullResponse.size
            fullResponse
        } catch (e: IOException) {
            e.message
            throw e
        }
    }

    override suspend fun close() = withContext(Dispatchers.IO) {
        try {
            // Errors while closing are ignored, so close can run after the tag is gone.
            nfcA.close()
        } catch (_: IOException) {
        }

        Unit
    }

}
