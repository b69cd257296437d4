/*
 * Immutable InstallationResponse carrying a uri, fid, refresh token, auth token result and
 * response code. Instances come only from the nested Builder, because the constructor is private.
 * The Builder stores whatever its setters receive, and build copies those values into a new
 * instance without checking for required fields, so any field may be null. equals, hashCode and
 * toString each handle null fields explicitly. equals compares through the abstract getters, so it
 * can match any InstallationResponse, not only this class.
 */
package app.installations.model;

final class AutoValueInstallationResponse extends InstallationResponse {
    private final String uri;
    private final String fid;
    private final String refreshToken;
    private final TokenResult authToken;
    private final InstallationResponse.ResponseCode responseCode;

    private AutoValueInstallationResponse(String uri, String fid, String refreshToken, TokenResult authToken, InstallationResponse.ResponseCode responseCode) {
        this.uri = uri;
        this.fid = fid;
        this.refreshToken = refreshToken;
        this.authToken = authToken;
        this.responseCode = responseCode;
    }

    @Override
    public TokenResult getAuthToken() {
        return this.authToken;
    }

    @Override
    public String getFid() {
        return this.fid;
    }

    @Override
    public String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    public InstallationResponse.ResponseCode getResponseCode() {
        return this.responseCode;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else {
            if (object instanceof InstallationResponse) {
                InstallationResponse other = (InstallationResponse)object;
                // Each nested test compares one field null-safely and reads the other side through
                // its getter. The result is true only when all five fields match; otherwise
                // control falls through to the final false.
                if (this.uri == null ? other.getUri() == null : this.uri.equals(other.getUri())) {
                    if (this.fid == null ? other.getFid() == null : this.fid.equals(other.getFid())) {
                        if (this.refreshToken == null ? other.getRefreshToken() == null : this.refreshToken.equals(other.getRefreshToken())) {
                            if (this.authToken == null ? other.getAuthToken() == null : this.authToken.equals(other.getAuthToken())) {
                                if (this.responseCode == null ? other.getResponseCode() == null : this.responseCode.equals(other.getResponseCode())) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }

            return false;
        }
    }

    @Override
    public String getUri() {
        return this.uri;
    }

    @Override
    public int hashCode() {
        // The seed is the uri hash XORed with 1000003, so a null uri starts the hash at 1000003.
        // Each later field is XORed in after multiplying by 1000003, with null counting as 0, and
        // int overflow simply wraps.
        int hash = (this.uri == null ? 0 : this.uri.hashCode()) ^ 1000003;
        hash *= 1000003;
        int fieldHash = this.fid == null ? 0 : this.fid.hashCode();
        hash = (hash ^ fieldHash) * 1000003;
        fieldHash = this.refreshToken == null ? 0 : this.refreshToken.hashCode();
        hash = (hash ^ fieldHash) * 1000003;
        fieldHash = this.authToken == null ? 0 : this.authToken.hashCode();
        hash = (hash ^ fieldHash) * 1000003;
        fieldHash = this.responseCode != null ? this.responseCode.hashCode() : 0;
        return hash ^ fieldHash;
    }

    @Override
    public String toString() {
        // Prints every field, including refreshToken and authToken, labelled InstallationResponse
        // rather than with this class name.
        return "InstallationResponse{uri=" + this.uri + ", fid=" + this.fid + ", refreshToken=" + this.refreshToken + ", authToken=" + this.authToken + ", responseCode=" + this.responseCode + "}";
    }

    /**
     * Mutable builder whose fields all start null. Each setter returns this for chaining and may
     * be called again to overwrite a value.
     */
    final static class Builder extends InstallationResponse.Builder {
        private InstallationResponse.ResponseCode responseCode;
        private TokenResult authToken;
        private String refreshToken;
        private String fid;
        private String uri;

        Builder() {
        }

        @Override
        public InstallationResponse.Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        @Override
        public InstallationResponse.Builder setFid(String fid) {
            this.fid = fid;
            return this;
        }

        @Override
        public InstallationResponse.Builder setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
            return this;
        }

        @Override
        public InstallationResponse.Builder setAuthToken(TokenResult authToken) {
            this.authToken = authToken;
            return this;
        }

        @Override
        public InstallationResponse.Builder setResponseCode(InstallationResponse.ResponseCode responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        @Override
        public InstallationResponse build() {
            return new AutoValueInstallationResponse(this.uri, this.fid, this.refreshToken, this.authToken, this.responseCode);
        }
    }
}
