/*
 * Converts a shared-access-rights response into a SharedAccessEntity and stamps the result with
 * the privateRoleId fixed at construction, so one mapper instance serves one role. Nested access
 * rights and their access times are mapped one to one, in order. Share, contact and status fields
 * are copied unchanged.
 */
package ui

import access.AccessTimeEntity
import access.SharedAccessRightsEntity
import access.ValidityPeriod
import app.lantazo.SharedAccessEntity
import network.response.SharedAccessRightsResponse
import mapping.ErrorConverter

class PrivateRoleMapper(private val privateRoleId: String) :
    ErrorConverter<SharedAccessRightsResponse, SharedAccessEntity> {

    /**
     * Each access time keeps its seven weekday fields and its start and end times as they are. An
     * empty accessRights or accessTimes list yields an empty list.
     */
    override fun convert(response: SharedAccessRightsResponse): SharedAccessEntity {
        return SharedAccessEntity(
            shareId = response.shareId,
            privateRoleId = privateRoleId,
            email = response.email,
            nickname = response.nickname,
            sharedBy = response.sharedBy,
            status = response.status,
            accessRights = response.accessRights.map { accessRight ->
                SharedAccessRightsEntity(
                    id = accessRight.id,
                    accessPointId = accessRight.accessPointId,
                    accessPointName = accessRight.accessPointName,
                    accessTimes = accessRight.accessTimes.map { accessTime ->
                        AccessTimeEntity(
                            id = accessTime.id,
                            monday = accessTime.monday,
                            tuesday = accessTime.tuesday,
                            wednesday = accessTime.wednesday,
                            thursday = accessTime.thursday,
                            friday = accessTime.friday,
                            saturday = accessTime.saturday,
                            sunday = accessTime.sunday,
                            startTime = accessTime.startTime,
                            endTime = accessTime.endTime
                        )
                    }
                )
            },
            validityPeriod = response.validityPeriod?.let {
                // validFrom becomes startTime and validTo becomes endTime. A null validityPeriod
                // leaves the entity's period null, not an empty period.
                ValidityPeriod(
                    startTime = it.validFrom,
                    endTime = it.validTo
                )
            }
        )
    }
}
