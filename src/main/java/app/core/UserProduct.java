/*
 * Value object holding an entity ID, four required strings (sku, token, signature, json), an
 * optional type, a sync flag and a last-touched timestamp. Fields are assigned only in the
 * constructor and the class is final, so instances never change after construction. equals,
 * hashCode and toString each cover all eight fields, and id and type may be null.
 */
package app.core;

import com.obraria.musiciankit.model.EntityId;

import kotlin.jvm.internal.Intrinsics;

public final class UserProduct {
    public UserProduct(EntityId id, String sku, String token, String signature, String json, String type, boolean isSync, long lastTouched) {
        // Throws at construction if sku, token, signature or json is null; id and type are stored
        // without a check.
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(signature, "signature");
        Intrinsics.checkNotNullParameter(json, "json");
        this.id = id;
        this.sku = sku;
        this.token = token;
        this.signature = signature;
        this.json = json;
        this.type = type;
        this.sync = isSync;
        this.lastTouched = lastTouched;
    }

    public final EntityId getId() {
        return this.id;
    }

    public final String getJson() {
        return this.json;
    }

    public final long getLastTouched() {
        return this.lastTouched;
    }

    public final String getSignature() {
        return this.signature;
    }

    public final String getSku() {
        return this.sku;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean isSync() {
        return this.sync;
    }

    /**
     * Compares every field, including token, which has no getter; two instances that differ only
     * in token or lastTouched are therefore not equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserProduct)) {
            return false;
        }
        UserProduct that = (UserProduct) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sku, that.sku)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, that.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.signature, that.signature)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.json, that.json)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, that.type)) {
            return false;
        }
        if (this.sync != that.sync) {
            return false;
        }
        if (this.lastTouched != that.lastTouched) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        EntityId entityId = this.id;
        // Folds the same eight fields as equals in declaration order, using multiplier 31 in int
        // arithmetic that can overflow and wrap. A null id or type contributes 0, while sku,
        // token, signature and json are hashed without null checks because the constructor already
        // rejects null for them.
        int result = (entityId == null ? 0 : entityId.hashCode()) * 31;
        result = (((result + this.sku.hashCode()) * 31) + this.token.hashCode()) * 31;
        result = (((result + this.signature.hashCode()) * 31) + this.json.hashCode()) * 31;
        String str = this.type;
        return ((((result + (str != null ? str.hashCode() : 0)) * 31) + Boolean.hashCode(this.sync)) * 31) + Long.hashCode(this.lastTouched);
    }

    public String toString() {
        EntityId entityId = this.id;
        String str = this.sku;
        String str2 = this.token;
        String str3 = this.signature;
        String str4 = this.json;
        String str5 = this.type;
        // Prints every field, token and signature included, and labels the sync field as isSync.
        return "UserProduct(id=" + entityId + ", sku=" + str + ", token=" + str2 + ", signature=" + str3 + ", json=" + str4 + ", type=" + str5 + ", isSync=" + this.sync + ", lastTouched=" + this.lastTouched + ")";
    }

    private EntityId id;
    private String sku;
    private String token;
    private String signature;
    private String json;
    private String type;
    private boolean sync;
    private long lastTouched;
}
