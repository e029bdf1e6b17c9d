/*
 * Wraps RoleConverters.asIdentifiable as a Mapper. map casts its argument to RoleData and forwards
 * it, and getFunctionDelegate describes that same function as a reference, which equals and
 * hashCode compare.
 */
package ui

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import mapping.Mapper
import network.response.RoleData

object AsIdentifiableFunction : Mapper, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> =
        FunctionReferenceImpl(
            1,
            RoleConverters::class.java,
            "asIdentifiable",
            "asIdentifiable(Lcom/evraren/sdk/plus/internal/network/response/RoleData;)Lcom/evraren/sdk/plus/internal/data/repository/utils/Identifiable;",
            1
        )

    /**
     * Any argument that is not a RoleData, null included, makes the cast throw.
     */
    override fun map(x: Any?): Any? = RoleConverters.asIdentifiable(x as RoleData)

    override fun equals(o: Any?): Boolean {
        if (o is Mapper && o is FunctionAdapter) {
            return getFunctionDelegate() == o.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
