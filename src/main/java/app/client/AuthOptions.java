/*
 * Auth API options whose fields always hold fixed defaults whatever the constructor receives, so
 * every instance, including the shared DEFAULT_OPTIONS, is interchangeable. equals and hashCode
 * agree with that: any two instances compare equal, and all of them hash to the same value.
 */
package app.client;

import app.parcel.EqualityHelper;

public final class AuthOptions implements com.google.android.gms.common.api.Api.ApiOptions {
    private final boolean allowOffline;
    private final String accountName;
    private final boolean useDefault;
    private final String idToken;
    private final Long expiryTime;
    private final Long issuedTime;
    private final boolean hasSessionKey;
    private final String sessionToken;
    private final boolean forceRefresh;
    /**
     * Built once in the static block and reused wherever default options are needed.
     */
    public static final AuthOptions DEFAULT_OPTIONS;

    @Override
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        }
        if(!(o instanceof AuthOptions)) {
            return false;
        }
        AuthOptions other = (AuthOptions)o;
        // Each comparison is between two nulls and so is always true, which means any two
        // AuthOptions compare equal.
        return EqualityHelper.equal(null, null) && EqualityHelper.equal(null, null) && EqualityHelper.equal(null, null) && EqualityHelper.equal(null, null) && EqualityHelper.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The hash uses constants only, so it is identical for all instances and stays consistent
        // with equals.
        return EqualityHelper.hash(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }

    // The arguments are ignored; every instance holds the default values.
    AuthOptions(boolean forceRefresh, boolean allowOffline, String accountName, boolean useDefault,
            String sessionToken, String idToken, boolean hasSessionKey, Long expiryTime, Long issuedTime,
            OptionsToken token) {
        this.forceRefresh = false;
        this.allowOffline = false;
        this.accountName = null;
        this.useDefault = false;
        this.hasSessionKey = false;
        this.sessionToken = null;
        this.idToken = null;
        this.expiryTime = null;
        this.issuedTime = null;
    }

    static {
        DEFAULT_OPTIONS = new AuthOptions(false, false, null, false, null, null, false, null, null, null);
    }
}
