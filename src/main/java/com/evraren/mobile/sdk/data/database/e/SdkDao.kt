/*
 * Declares the Room data access object for the SDK's stored signing key, user info and verify
 * responses. User info and verify responses are upserted in a transaction: read the stored row,
 * carry data over from it, insert with IGNORE, then update if the insert was ignored. Rows can
 * also be watched as a Flow and deleted per lock group.
 */
package com.evraren.mobile.sdk.data.database.e

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.evraren.mobile.sdk.data.database.entity.SigningKey
import com.evraren.mobile.sdk.data.database.entity.UserInfo
import com.evraren.mobile.sdk.data.database.entity.VerifyResponse

import kotlinx.coroutines.flow.Flow

@Dao
interface SdkDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSigningKey(signingKey: SigningKey)

    /**
     * Only the row with id 0 is ever read, and the result is null when no key has been stored.
     */
    @Query("select * from signing_keys where id = 0")
    suspend fun findSigningKey(): SigningKey?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertUserInfo(userInfo: UserInfo): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateUserInfo(userInfo: UserInfo)

    /**
     * Returns null unless a row matches both the authorizer URL and the lock group.
     */
    @Query("SELECT * FROM user_info WHERE authorizer_url = :authorizerUrl and lockgroup_id = :lockGroupId")
    suspend fun findUserInfo(authorizerUrl: String, lockGroupId: String): UserInfo?

    @Transaction
    suspend fun saveUserInfo(userInfo: UserInfo, lockGroupId: String) {
        // The stored serverDomain is written into the caller's object, so the new data cannot
        // clear it.
        val oldUserInfo = findUserInfo(userInfo.authorizerUrl, lockGroupId)
        if (oldUserInfo != null) {
            userInfo.serverDomain = oldUserInfo.serverDomain
        }
        // An ignored insert returns -1, which means a row with that key already exists, so the row
        // is updated instead.
        if (insertUserInfo(userInfo) == -1L) {
            updateUserInfo(userInfo)
        }
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertVerifyResponse(verifyResponse: VerifyResponse): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateVerifyResponse(verifyResponse: VerifyResponse)

    @Query("SELECT * FROM verify_response WHERE authorizer_url = :authorizerUrl")
    suspend fun findVerifyResponse(authorizerUrl: String): VerifyResponse?

    @Transaction
    suspend fun replaceVerifyResponse(verifyResponse: VerifyResponse) {
        val oldVerifyResponse = findVerifyResponse(verifyResponse.authorizerUrl)
        if (oldVerifyResponse != null) {
            // A copy of the stored row is passed to updateFrom on the incoming object before it is
            // written.
            verifyResponse.updateFrom(oldVerifyResponse.copy())
        }
        if (insertVerifyResponse(verifyResponse) == -1L) {
            updateVerifyResponse(verifyResponse)
        }
    }

    /**
     * Room re-emits the whole list each time the user_info table changes.
     */
    @Query("SELECT * FROM user_info")
    fun observeUserInfo(): Flow<List<UserInfo>>

    @Query("DELETE FROM user_info WHERE lockgroup_id = :lockGroupId")
    suspend fun deleteUserInfo(lockGroupId: String)

    /**
     * Rows are deleted by lock group here, although they are looked up by authorizer URL.
     */
    @Query("DELETE FROM verify_response WHERE lockgroup_id = :lockGroupId")
    suspend fun deleteVerifyResponse(lockGroupId: String)
}
