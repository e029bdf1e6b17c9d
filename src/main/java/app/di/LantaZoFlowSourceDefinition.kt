/*
 * Koin definition that builds LantaZoFlowSource from data.AssociationRepository and
 * ui.CsDataRepository in the scope; lookup parameters are ignored, and a missing binding throws.
 */
package app.di

import data.AssociationRepository
import ui.CsDataRepository
import app.keys.LantaZoFlowSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LantaZoFlowSourceDefinition : Function2<Scope, ParametersHolder, LantaZoFlowSource> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = LantaZoFlowSource(
        associationRepository = scope.get<AssociationRepository>(),
        csDataRepository = scope.get<CsDataRepository>()
    )
}
