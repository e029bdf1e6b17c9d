/*
 * Koin definition that assembles UserServiceImpl from UserRepository, AuthTokenRepository and
 * JwtProvider in the scope. createSdkModule registers it as a singleton that is also bound to
 * UserService.
 */
package app.di

import jwt.JwtProvider
import ui.AuthTokenRepository
import app.data.UserRepository
import app.keys.UserServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserServiceDefinition : Function2<Scope, ParametersHolder, UserServiceImpl> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = UserServiceImpl(
        userRepository = scope.get<UserRepository>(),
        iloqAuthTokenRepository = scope.get<AuthTokenRepository>(),
        jwtProvider = scope.get<JwtProvider>()
    )
}
