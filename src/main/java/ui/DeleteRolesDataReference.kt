/*
 * Callable wrapper that forwards a list to RolesDao.deleteRolesData.
 */
package ui

import datasource.RolesDao

class DeleteRolesDataReference(private val receiver: RolesDao) {
    suspend operator fun invoke(p1: List<Any?>) = receiver.deleteRolesData(p1)
}
