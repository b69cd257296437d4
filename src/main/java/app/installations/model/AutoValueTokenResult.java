/*
 * Immutable TokenResult holding a token string, its expiration timestamp and a response code,
 * created through the nested Builder because the constructor is private. Only the expiration
 * timestamp is required. The Builder keeps it boxed so an unset value can be detected, and build
 * throws if it is missing, while token and responseCode may stay null. equals compares through the
 * TokenResult getters, so it can match other TokenResult implementations.
 */
package app.installations.model;

final class AutoValueTokenResult extends TokenResult {
    private final String token;
    private final long tokenExpirationTimestamp;
    private final TokenResult.ResponseCode responseCode;

    private AutoValueTokenResult(String token, long tokenExpirationTimestamp, TokenResult.ResponseCode responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    @Override
    public TokenResult.ResponseCode getResponseCode() {
        return this.responseCode;
    }

    @Override
    public String getToken() {
        return this.token;
    }

    @Override
    public long getTokenExpirationTimestamp() {
        return this.tokenExpirationTimestamp;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else {
            if (object instanceof TokenResult) {
                TokenResult other = (TokenResult)object;
                if (this.token == null ? other.getToken() == null : this.token.equals(other.getToken())) {
                    if (this.tokenExpirationTimestamp == other.getTokenExpirationTimestamp()) {
                        if (this.responseCode == null ? other.getResponseCode() == null : this.responseCode.equals(other.getResponseCode())) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        int hash = (this.token == null ? 0 : this.token.hashCode()) ^ 1000003;
        hash *= 1000003;
        long timestamp = this.tokenExpirationTimestamp;
        // Folds the long into an int by XORing its high and low halves. For example, a timestamp
        // of 1L << 32 gives 0x100000001 after the XOR, which casts to 1.
        hash = (hash ^ (int)(timestamp ^ timestamp >>> 32)) * 1000003;
        int responseCodeHash = this.responseCode != null ? this.responseCode.hashCode() : 0;
        return hash ^ responseCodeHash;
    }

    @Override
    public String toString() {
        return "TokenResult{token=" + this.token + ", tokenExpirationTimestamp=" + this.tokenExpirationTimestamp + ", responseCode=" + this.responseCode + "}";
    }


    final static class Builder extends TokenResult.Builder {
        /**
         * Boxed so that null means never set, which build uses to report the missing required
         * property.
         */
        private Long tokenExpirationTimestamp;
        private TokenResult.ResponseCode responseCode;
        private  String token;

        @Override
        public TokenResult.Builder setToken(String token) {
            this.token = token;
            return this;
        }

        @Override
        public TokenResult.Builder setTokenExpirationTimestamp(long timestamp) {
            this.tokenExpirationTimestamp = timestamp;
            return this;
        }

        @Override
        public TokenResult.Builder setResponseCode(TokenResult.ResponseCode responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        @Override
        public TokenResult build() {
            // Collects the names of missing required properties. With the timestamp unset, the
            // exception message becomes "Missing required properties: tokenExpirationTimestamp".
            String missing = "";

            if (this.tokenExpirationTimestamp == null) {
                missing = missing + " tokenExpirationTimestamp";
            }

            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            } else {
                // Unboxing tokenExpirationTimestamp here cannot fail, because the null case has
                // already thrown above.
                return new AutoValueTokenResult(
                        token,
                        tokenExpirationTimestamp,
                        responseCode
                );
            }
        }
    }
}
