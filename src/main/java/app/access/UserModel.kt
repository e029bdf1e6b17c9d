package app.access

/*
*   User entity representing data about particular user
* */
data class UserModel(
    val userId: String
)
