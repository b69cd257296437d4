package app.course2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A row of product_state: one granted ProductPermission, by its name, kept in the permission
 * column (ProductStateDaoImpl writes writeToJson and reads the text back through the constructor).
 */
public final class ProductState {
    private final String name;

    public ProductState(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final String writeToJson() {
        return this.name;
    }
}
