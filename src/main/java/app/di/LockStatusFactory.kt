package app.di

import app.remote.LockStatusApi
import app.residential.ChangeStore
import jwt.JwtProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.AssociationRepositoryImpl

internal class LockStatusFactory : Function2<Scope, ParametersHolder, AssociationRepositoryImpl> {
    override fun invoke(scope: Scope, holder: ParametersHolder): AssociationRepositoryImpl {
        // localDataSource is filled from ChangeStore and remoteDataSource from LockStatusApi,
        // because the clazz argument decides the binding. A missing unqualified binding for any of
        // the three makes Koin throw instead of passing null.
        return AssociationRepositoryImpl(
            localDataSource = scope.get(
                SingleDefinitionHelper.classOf(
                    scope,
                    "\$this\$single",
                    holder,
                    "it",
                    ChangeStore::class.java
                ), parameters = null, qualifier = null
            ) as ChangeStore,
            remoteDataSource = scope.get(
                clazz = LockStatusApi::class,
                qualifier = null,
                parameters = null
            ) as LockStatusApi,
            jwtProvider = scope.get(
                clazz = JwtProvider::class,
                qualifier = null,
                parameters = null
            ) as JwtProvider
        )
    }
}
