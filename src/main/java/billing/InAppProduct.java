/*
 * Immutable value type describing one purchasable product: its SKU id, the IabProduct constant it
 * came from, and its display name and description text. Instances are built by
 * ProductCatalog.toProduct. They compare, hash and print by all four fields, so two entries with
 * the same values are interchangeable in sets or maps.
 */
package billing;

import app.billing.IabProduct;

import kotlin.jvm.internal.Intrinsics;

public final class InAppProduct {
    private final String id;
    private final IabProduct productEnum;
    private final String name;
    private final String description;

    /**
     * Every argument is checked for null up front, which is what lets equals and hashCode use the
     * fields without null guards.
     */
    public InAppProduct(String id, IabProduct productEnum, String name, String description) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(productEnum, "productEnum");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        this.id = id;
        this.productEnum = productEnum;
        this.name = name;
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final IabProduct getProductEnum() {
        return this.productEnum;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InAppProduct)) {
            return false;
        }
        InAppProduct that = (InAppProduct) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        // Enum constants are singletons, so a reference comparison is enough here.
        if (this.productEnum != that.productEnum) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, that.description)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // A standard 31-multiplier chain over the fields in declaration order; it uses exactly the
        // fields equals compares, so equal objects always hash equally.
        return (((((this.id.hashCode() * 31) + this.productEnum.hashCode()) * 31) + this.name.hashCode()) * 31) + this.description.hashCode();
    }

    public String toString() {
        String id = this.id;
        IabProduct productEnum = this.productEnum;
        String name = this.name;
        String description = this.description;
        return "InAppProduct(id=" + id + ", productEnum=" + productEnum + ", name=" + name + ", description=" + description + ")";
    }
}
