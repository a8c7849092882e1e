/*
 * Keeps the gateway admin login for the current GatewayType. applyMode records the mode being
 * left, switches the mode and, on a real change to a non-NONE mode, drops the cached credentials.
 * Under ASKEY the admin credential is stored and compared as a hex HMAC, with the HMAC of "admin"
 * as the default; other modes keep it in plain form. Values are read lazily from the
 * PreferenceStore into cache fields that later calls reuse, so applyMode should run before the
 * other methods, which otherwise see a null mode.
 */
package app.hsi;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AdminSession implements AdminSessionApi {

	private final String macAlgorithm = "HmacSHA512";

	private final String hmacKey = "HMAC_KEY_PLACEHOLDER";

	private final String usernameKey = "username";

	private final String adminUserKey = "adminUser";
	
	private final String priorAuthenticationKey = "priorAuthentication";

	private final String defaultAdminUser = "admin";

	private final String defaultUsername = "admin";

	// The hash of the default password (currentPassword's first value), as hmacHex gives it.
	private final String defaultPasswordHash = hmacHex(defaultAdminUser);
	private final String nokiaPassword = null;

	private GatewayType mode;

	/**
	 * Holds the mode applyMode last left; resetCredentials compares the new mode against it to
	 * tell a real switch from a repeat.
	 */
	private GatewayType lastMode = GatewayType.NONE;

	private String cachedUsername;

	/**
	 * Admin credential: an HMAC hex string under ASKEY, the plain value otherwise; null until it
	 * is loaded from the store or set.
	 */
	private String cachedAdminUser;

	private boolean enabled = true;
	
	/**
	 * Plain admin password; it starts as "admin" and is what resolveAdminUser falls back to when
	 * nothing is stored.
	 */
	private String currentPassword = defaultAdminUser;

	private PreferenceStore store;

	public AdminSession(PreferenceStore store) {
		this.store = store;
	}

	/**
	 * NOKIA yields the null nokiaPassword, ASKEY keeps currentPassword unchanged, and NONE or a
	 * null mode yields null.
	 */
	private String modePassword() {
		if( mode != null ) {
			switch(mode) {
				case NOKIA:
					return nokiaPassword;
				case ASKEY:
					return currentPassword;
				case NONE:
					break;
			}
		}
		return null;
	}

	/**
	 * Reads the store only while the cache is empty; with nothing stored, the plain
	 * currentPassword stands in without being cached.
	 */
	private String resolveAdminUser() {
		if( cachedAdminUser == null ) {
			cachedAdminUser = store.getString(adminUserKey);
		}
		if( cachedAdminUser == null ) return currentPassword;
		return cachedAdminUser;
	}

	// Hex-encoded HMAC of the input; empty when the MAC cannot be set up.
	private String hmacHex (String data) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(hmacKey.getBytes(), macAlgorithm);
			Mac mac = Mac.getInstance(macAlgorithm);
			mac.init(secretKey);
			final byte[] macVal = mac.doFinal(data.getBytes());
			try (Formatter formatter = new Formatter()) {
				for (final byte array : macVal) {
					// %02x gives two lowercase digits per byte, so the 64-byte HmacSHA512 result
					// becomes 128 characters; getBytes above uses the platform default charset.
					formatter.format("%02x", array);
				}
				return formatter.toString();
			}
		} catch (final NoSuchAlgorithmException | InvalidKeyException e) {
		}
		return "";
	}

	/**
	 * Outside ASKEY this is the plain credential or currentPassword; under ASKEY it is the stored
	 * hash or the default hash.
	 */
	private String currentUserId() {
		if(mode != GatewayType.ASKEY) {
			return resolveAdminUser();
		}
		return getAdminUserOrDefault();
	}

	private String loadUsername() {
		if( mode == GatewayType.NOKIA ) {
			String value = store.getString(usernameKey);
			cachedUsername = ( value == null ) ? defaultUsername : value;
		} else {
			cachedUsername = defaultUsername;
		}
		return cachedUsername;
	}

	private void resetCredentials() {
		// Runs after setMode, so mode is the new value and lastMode the one left. Example: ASKEY
		// then NOKIA gives lastMode ASKEY and mode NOKIA, so the caches clear and currentPassword
		// becomes null; applying NOKIA again leaves lastMode equal to mode, and nothing resets.
		if( mode != GatewayType.NONE && mode != lastMode ) {
			cachedUsername = null;
			cachedAdminUser = null;
			currentPassword = modePassword();
		}
	}

	private void setMode(GatewayType mode) {
		if( this.mode != mode ) {
			this.mode = mode;
			return;
		}
	}

	/**
	 * Runs before setMode, so mode is still the old value; a null old mode makes lastMode null.
	 * When leaving NONE, lastMode takes the incoming mode only if it is null, and resetCredentials
	 * then skips the reset for that switch.
	 */
	private void rememberPriorMode(GatewayType prior) {
		if( mode != GatewayType.NONE ) {
			lastMode = mode;
			return;
		}
		if( prior != GatewayType.NONE && lastMode == null ) {
			lastMode = prior;
		}
	}

	@Override
	public void applyMode(GatewayType incoming) {
		rememberPriorMode(  incoming );
		setMode( incoming );
		resetCredentials();
	}

	@Override
	public String getUsername() {
		// resetCredentials clears this cache, so the name is reloaded after a mode switch.
		if( cachedUsername == null ) {
			cachedUsername = loadUsername();
		}
		return cachedUsername;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean saveAdminCredentials(String input, boolean persist) {
		String stored;
		// Under ASKEY the HMAC is kept, so checkPassword can compare hashes.
		if (mode == GatewayType.ASKEY) {
			stored = hmacHex(input);
		} else {
			stored = input;
		}

		cachedAdminUser = stored;
		// With persist false the store gets null in place of the value (SharedPreferences treats
		// that as removing the key), while the cache still holds the value for this session.
		String storedValue = persist ? stored : null;
		// && skips the flag write if the credential write reports failure; the result is true only
		// when both writes succeed.
		return store.putString(adminUserKey, storedValue) && store.putBoolean(priorAuthenticationKey, true);
	}

	@Override
	public boolean isPriorAuthentication() {
		// True when a credential save has set the flag, or when matchesAdminUser returns false.
		boolean flag = store.getBoolean(priorAuthenticationKey, false);
		boolean sessionActive = matchesAdminUser();

		return flag || sessionActive == false;
	}

	@Override
	public void setAdminPassword(String input) {
		// Only the cache changes; nothing is written to the store, and currentPassword keeps the
		// plain input.
		if (mode == GatewayType.ASKEY) {
			cachedAdminUser = hmacHex(input);
		} else {
			cachedAdminUser = input;
		}
		currentPassword = input;
	}

	@Override
	public boolean checkPassword(String candidate) {
		// Example: with nothing stored, the candidate "admin" hashes to defaultPasswordHash and
		// passes; a null candidate always fails.
		if( mode == GatewayType.ASKEY ) {
			if (candidate != null) {
				String candidateHmac = hmacHex(candidate);
				String expectedHmac = getAdminUserOrDefault();
				if ( candidateHmac.equals(expectedHmac)) {
					return true;
				}
			}
			return false;
		}
		// Outside ASKEY there is no default: with no stored value the cache stays null and every
		// candidate fails.
		if( cachedAdminUser == null ) {
			cachedAdminUser = store.getString(adminUserKey);
		}
		if( candidate != null && candidate.equals(cachedAdminUser) ) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void clearCredentials() {
		store.remove(adminUserKey);
		cachedAdminUser = null;
		currentPassword = modePassword();
	}

	@Override
	public String getPassword() {
		return currentPassword;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean setUsername(String newUser) {
		if (mode == GatewayType.NOKIA) {
			cachedUsername = newUser;
			return store.putString(usernameKey, newUser);
		} else {
			return false;
		}
	}

	@Override
	public String getAdminUser() {
		// Not kept before a gateway is found: the kind found decides the credential's form.
		if (cachedAdminUser == null && mode != null && mode != GatewayType.NONE) {
			cachedAdminUser = currentUserId();
		}
		return cachedAdminUser == null ? currentUserId() : cachedAdminUser;
	}

	public boolean matchesAdminUser() {
		// NOKIA compares only the cached value, without loading the store; an empty cache counts
		// as a match.
		if( mode == GatewayType.NOKIA ) {
			if( cachedAdminUser != null ) {
				return cachedAdminUser.equals(currentPassword);
			} else {
				return true;
			}
		} else if( mode == GatewayType.ASKEY ) {
			// getAdminUserOrDefault returns the non-null cache here, so ASKEY matches only when
			// nothing is cached or the cache equals the default hash.
			if (cachedAdminUser != null && !defaultPasswordHash.equals(getAdminUserOrDefault())) {
				return false;
			} else {
				return true;
			}
		} else {
			return (cachedAdminUser != null && !getAdminUserOrDefault().equals(cachedAdminUser)) == false;
		}
	}

	/**
	 * Loads and caches the stored value; the default hash is returned but not cached, so a value
	 * stored later is still read.
	 */
	protected String getAdminUserOrDefault() {
		if (cachedAdminUser == null) {
			cachedAdminUser = store.getString(adminUserKey);
		}

		if (cachedAdminUser == null) {
			return defaultPasswordHash;
		}

		return cachedAdminUser;
	}

	@Override
	public String getDefaultPasswordHash() {
		return defaultPasswordHash;
	}
}
