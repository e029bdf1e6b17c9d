/*
 * Builds a premises user model from raw user data, converting the state text to a UserState and
 * attaching the role list given at construction.
 */
package app.keys

import app.access.PremisesUserModel
import app.access.UserState
import app.lantazo.RoleEntity
import access.UserDataEntity
import app.mapper.ErrorConverter

class UserStateMapper(private val roles: ArrayList<RoleEntity>) : ErrorConverter<UserDataEntity, PremisesUserModel> {
    override fun toUserState(input: UserDataEntity): PremisesUserModel {
        
        return PremisesUserModel(
            id = input.id,
            email = input.email,
            nickname = input.nickname,
            userState = when(input.state){
                "INVITED" -> UserState.INVITED
                "CREATED" -> UserState.CREATED
                "ACTIVE" -> UserState.ACTIVE
                else -> throw IllegalArgumentException("Unknown UserState: ${input.state}")
            },
            roles = roles
        )
    }
}
