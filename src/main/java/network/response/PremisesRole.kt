package network.response

/** A role a user holds in a premises, as the users service sends it: the role's data, saved as a role of the customer system. */
typealias PremisesRole = RoleData
