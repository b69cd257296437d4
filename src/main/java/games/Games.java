/*
 * Central entry point for the Games API: it declares the shared client key, the two Api
 * definitions, the OAuth scopes and static service singletons, and factories that wrap a signed-in
 * account into client objects. Every factory null-checks the account, then calls buildOptions,
 * which starts from the builder defaults, stores the account and overrides the SDK variant.
 * Options is the configuration those clients receive. It can be turned into a Bundle, and it
 * compares and hashes by the fields its builder can set, so identically built options are equal.
 */
package games;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.SnapshotsClient;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Games {
    /**
     * One key object is passed to both GAMES_API and GAMES_1P_API below.
     */
    static final com.google.android.gms.common.api.Api.ClientKey CLIENT_KEY = new com.google.android.gms.common.api.Api.ClientKey();
    private static final com.google.android.gms.common.api.Api.AbstractClientBuilder GAMES_BUILDER = new GamesApiClientBuilder();
    private static final com.google.android.gms.common.api.Api.AbstractClientBuilder GAMES_1P_BUILDER = new FirstPartyClientBuilder();
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Scope SCOPE_GAMES_LITE = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope SCOPE_DRIVE_APPDATA = new Scope("https://www.googleapis.com/auth/drive.appdata");
    /**
     * Must stay below CLIENT_KEY and GAMES_BUILDER: static fields initialize in textual order, so
     * moving this line above them would pass nulls to the Api constructor.
     */
    public static final com.google.android.gms.common.api.Api GAMES_API = new com.google.android.gms.common.api.Api("Games.API", GAMES_BUILDER, CLIENT_KEY);
    public static final Scope SCOPE_GAMES_FIRSTPARTY = new Scope("https://www.googleapis.com/auth/games.firstparty");
    /**
     * Likewise needs GAMES_1P_BUILDER and CLIENT_KEY to be initialized first.
     */
    public static final com.google.android.gms.common.api.Api GAMES_1P_API = new com.google.android.gms.common.api.Api("Games.API_1P", GAMES_1P_BUILDER, CLIENT_KEY);
    public static final AchievementsApi ACHIEVEMENTS = new hb.f_2();
    public static final com.google.android.gms.games.event.Events EVENTS = new hb.b_2();
    public static final com.google.android.gms.games.quest.Quests QUESTS = new hb.d_2();
    public static final com.google.android.gms.games.leaderboard.Leaderboards LEADERBOARDS = new hb.k_2();
    public static final PlayersApi PLAYERS = new hb.l_2();
    public static final com.google.android.gms.games.snapshot.Snapshots SNAPSHOTS = new hb.p_2();
    public static final com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer TURN_BASED = new hb.q_2();
    public static final com.google.android.gms.games.video.Videos VIDEOS = new hb.s_2();

    /**
     * Checking the account before building options makes a null account fail here with this
     * message, rather than later inside the client. The Activity overload differs from
     * getGamesClientForContext only in the first argument it hands on.
     */
    public static ResultCallback getGamesClient(Activity activity, GoogleSignInAccount account) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(account, "GoogleSignInAccount must not be null");
        return new hb.z_2(activity, buildOptions(account));
    }

    public static ResultCallback getGamesClientForContext(Context context, GoogleSignInAccount account) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(account, "GoogleSignInAccount must not be null");
        return new hb.z_2(context, buildOptions(account));
    }

    /**
     * Uses the same account check and options as the other factories; only the returned client
     * type differs.
     */
    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(account, "GoogleSignInAccount must not be null");
        return new hb.i_2(activity, buildOptions(account));
    }

    public static SnapshotsClient getSnapshotsClient(Context context, GoogleSignInAccount account) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(account, "GoogleSignInAccount must not be null");
        return new hb.o_2(context, buildOptions(account));
    }

    /**
     * Starts from the builder defaults by passing null existing options, and attaches the account
     * by direct field access because Builder has no setter for it. It then replaces the default
     * sdkVariant 4368 with 1052947. The other defaults, such as API version 9, pass through
     * unchanged.
     */
    public static Options buildOptions(GoogleSignInAccount account) {
        Options.Builder builder = new Options.Builder(null, null);
        builder.signInAccount = account;
        builder.setSdkVariant(1052947);
        return builder.build();
    }

    public static final class Options implements com.google.android.gms.common.api.Api.ApiOptions, com.google.android.gms.common.api.Api.ApiOptions.HasGoogleSignInAccountOptions {
        /**
         * Mutable staging area for Options; the field initializers are the defaults, and build()
         * copies the current values into a new Options.
         */
        public static final class Builder {
            private static final AtomicInteger ID_COUNTER = new AtomicInteger(0);
            boolean showConnectingPopup = true;
            int connectingPopupGravity = 17;
            int sdkVariant = 4368;
            ArrayList proxyApis = new ArrayList();
            GoogleSignInAccount signInAccount = null;
            int apiVersion = 9;
            Va.t_2 settings = Va.t_2.a;

            Builder(BuilderTag defaults) {
            }

            /**
             * With null existing options the field defaults stay; otherwise every settable value
             * is copied over. The proxyApis list is assigned, not duplicated, so later changes
             * made through either the builder or the options show in both.
             */
            Builder(Options existingOptions, BuilderTag defaults) {
                if (existingOptions != null) {
                    this.showConnectingPopup = existingOptions.showConnectingPopup;
                    this.connectingPopupGravity = existingOptions.connectingPopupGravity;
                    this.sdkVariant = existingOptions.sdkVariant;
                    this.proxyApis = existingOptions.proxyApis;
                    this.signInAccount = existingOptions.signInAccount;
                    this.apiVersion = existingOptions.apiVersion;
                    this.settings = existingOptions.settings;
                }
            }

            public Options build() {
                // Flags the builder cannot set are passed as false, null or 0 in fixed positions.
                // The argument order must match the constructor's parameter list, because several
                // neighbouring parameters share a type.
                return new Options(false, this.showConnectingPopup, this.connectingPopupGravity, false, this.sdkVariant, null, this.proxyApis, false, false, false, this.signInAccount, null, 0, this.apiVersion, null, this.settings, null);
            }

            public Builder setSdkVariant(int variant) {
                this.sdkVariant = variant;
                return this;
            }
        }

        public final boolean headless;
        public final boolean showConnectingPopup;
        public final int connectingPopupGravity;
        public final boolean retryingSignIn;
        public final int sdkVariant;
        public final String forceResolveAccountKey;
        public final ArrayList proxyApis;
        public final boolean unauthenticated;
        public final boolean skipPgaCheck;
        public final boolean skipWelcomePopup;
        public final GoogleSignInAccount signInAccount;
        public final String realClientPackageName;
        private final int unusedFlags;
        public final int apiVersion;
        public final String gameRunToken;
        /**
         * settings is the only non-final field, so it can be reassigned after construction. Doing
         * so changes neither equals nor hashCode, since neither reads it, and toBundle does not
         * write it.
         */
        public Va.t_2 settings;

        Options(boolean headless, boolean showPopup, int popupGravity, boolean retryingSignIn, int sdkVariant,
                String forceResolveKey, ArrayList proxyApis, boolean unauthenticated, boolean skipPgaCheck,
                boolean skipWelcome, GoogleSignInAccount account, String clientPackage, int flags, int apiVersion,
                String runToken, Va.t_2 settings, ConnectionTag tag) {
            this.headless = false;
            this.showConnectingPopup = showPopup;
            this.connectingPopupGravity = popupGravity;
            this.retryingSignIn = false;
            this.sdkVariant = sdkVariant;
            this.forceResolveAccountKey = null;
            this.proxyApis = proxyApis;
            this.unauthenticated = false;
            this.skipPgaCheck = false;
            this.skipWelcomePopup = false;
            this.signInAccount = account;
            this.realClientPackageName = null;
            this.unusedFlags = 0;
            this.apiVersion = apiVersion;
            this.gameRunToken = null;
            this.settings = settings;
        }

        /**
         * Returns whatever account build() received; it is null only if no account was assigned to
         * the builder.
         */
        @Override
        public final GoogleSignInAccount getGoogleSignInAccount() {
            return this.signInAccount;
        }

        /**
         * Serializes the options under full string keys. Values the constructor always fixes are
         * written directly as false or null rather than read from the fields, and the account goes
         * in as a Parcelable.
         */
        public final Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.google.android.gms.games.key.isHeadless", false);
            bundle.putBoolean("com.google.android.gms.games.key.showConnectingPopup", this.showConnectingPopup);
            bundle.putInt("com.google.android.gms.games.key.connectingPopupGravity", this.connectingPopupGravity);
            bundle.putBoolean("com.google.android.gms.games.key.retryingSignIn", false);
            bundle.putInt("com.google.android.gms.games.key.sdkVariant", this.sdkVariant);
            bundle.putString("com.google.android.gms.games.key.forceResolveAccountKey", null);
            bundle.putStringArrayList("com.google.android.gms.games.key.proxyApis", this.proxyApis);
            bundle.putBoolean("com.google.android.gms.games.key.unauthenticated", false);
            bundle.putBoolean("com.google.android.gms.games.key.skipPgaCheck", false);
            bundle.putBoolean("com.google.android.gms.games.key.skipWelcomePopup", false);
            bundle.putParcelable("com.google.android.gms.games.key.googleSignInAccount", this.signInAccount);
            bundle.putString("com.google.android.gms.games.key.realClientPackageName", null);
            bundle.putInt("com.google.android.gms.games.key.API_VERSION", this.apiVersion);
            bundle.putString("com.google.android.gms.games.key.gameRunToken", null);
            return bundle;
        }

        @Override
        public final boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Options)) {
                return false;
            }
            Options options = (Options) obj;
            // Compares only the fields a Builder can set, since the constructor gives the
            // remaining fields the same constant value in every instance; two null accounts count
            // as equal.
            if (this.showConnectingPopup == options.showConnectingPopup && this.connectingPopupGravity == options.connectingPopupGravity && this.sdkVariant == options.sdkVariant && this.proxyApis.equals(options.proxyApis)) {
                GoogleSignInAccount account = this.signInAccount;
                if ((account == null ? options.signInAccount == null : account.equals(options.signInAccount)) && TextUtils.equals(null, null) && this.apiVersion == options.apiVersion && com.google.android.gms.common.internal.Objects.equal(null, null)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // Hashes the same six fields equals compares, so equal options always share a hash.
            // The multipliers 961, 29791 and 923521 are 31 squared, cubed and to the fourth power.
            int hash = ((((((this.showConnectingPopup ? 1 : 0) + 16337) * 31) + this.connectingPopupGravity) * 961) + this.sdkVariant) * 961;
            int listHash = this.proxyApis.hashCode();
            int total = (hash + listHash) * 923521;
            GoogleSignInAccount account = this.signInAccount;
            return ((total + (account == null ? 0 : account.hashCode())) * 29791 + this.apiVersion) * 31;
        }
    }
}
