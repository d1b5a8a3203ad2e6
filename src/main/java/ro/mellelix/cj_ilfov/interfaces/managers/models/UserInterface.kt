/*
 * Declares account calls: login, registration, profile edits, password change and reset,
 * validation resend, logout, city listing and search, and FCM token registration, update, listing
 * and deletion. Most string parameters are nullable, so callers may pass null for them.
 */
package ro.mellelix.cj_ilfov.interfaces.managers.models

interface UserInterface {
    fun login(email: String?, password: String?)

    fun resetPassword(email: String?)

    fun user()

    fun getCities(pageNumber: Int, model: String, type: String)

    fun userRegister(password: String?, firstName: String?, lastName: String?, email: String?, passwordConfirmation: String?, cityID: String?, address: String?, phone: String?)

    fun editUser(firstName: String?, lastName: String?, cityID: String?,
                 address: String?, phone: String?)

    /**
     * Unlike editUser, this takes only names, and they are non-null.
     */
    fun updateUser(firstName: String, lastName: String)

    fun changePassword(currentPassword: String?, newPassword: String?, confirmPassword: String?)

    fun resendValidation()

    fun setFcmToken(fcmToken: String?)

    /**
     * Updating targets a token by its numeric ID, as deleting does.
     */
    fun updateFcmToken(fcmToken: String, fcmTokenID: Int)

    fun searchCities(pageNumber: Int, searchString: String, model: String, type: String)

    fun getFcmTokens()

    fun deleteFcmToken(fcmTokenID: Int)

    fun logoutUser()
}
