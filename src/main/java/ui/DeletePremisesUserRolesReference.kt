/*
 * Callable wrapper that forwards a list to RolesDao.deletePremisesUserRolesData.
 */
package ui

import datasource.RolesDao

class DeletePremisesUserRolesReference(private val receiver: RolesDao) {
    suspend operator fun invoke(p1: List<Any?>) = receiver.deletePremisesUserRolesData(p1)
}
