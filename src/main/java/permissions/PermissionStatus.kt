package permissions

import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.EasyPermissions

/**
 * Permission state checks on top of EasyPermissions.
 */
object PermissionStatus {
    /**
     * True when at least one of the permissions was denied with "don't ask again".
     */
    @JvmStatic
    fun isAnyPermanentlyDenied(fragment: Fragment, perms: List<String>): Boolean {
        return EasyPermissions.somePermissionPermanentlyDenied(fragment, perms)
    }
}
