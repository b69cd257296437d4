/*
 * Adapts a StoreModelFactory into a two-argument Kotlin function, so that its produce method can
 * be passed wherever a Function2 from loaded products and owned purchases to a StoreModel is
 * expected. The reflection overrides describe the referenced method, and invoke forwards both
 * arguments to the bound factory.
 */
package com.obraria.musiciankit.upgrade.store;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;

import com.obraria.musiciankit.upgrade.store.model.LoadedProducts;
import com.obraria.musiciankit.upgrade.store.model.OwnedPurchases;
import com.obraria.musiciankit.upgrade.store.model.StoreModel;
import com.obraria.musiciankit.upgrade.store.model.StoreModelFactory;

final class StoreModelProducer extends FunctionReference implements Function2<LoadedProducts, OwnedPurchases, StoreModel> {

    StoreModelProducer(StoreModelFactory modelProducer) {
        // Arity 2 matches Function2, and the factory becomes the bound receiver that invoke casts
        // back.
        super(2, modelProducer);
    }

    @Override
    public final kotlin.reflect.KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(StoreModelFactory.class);
    }

    @Override
    public final String getName() {
        return "produce";
    }

    /**
     * This is the JVM descriptor of produce, taking LoadedProducts and OwnedPurchases and
     * returning StoreModel; it must match getName and the parameter types.
     */
    @Override
    public final String getSignature() {
        return "produce(Lcom/obraria/musiciankit/upgrade/store/model/LoadedProducts;Lcom/obraria/musiciankit/upgrade/store/model/OwnedPurchases;)Lcom/obraria/musiciankit/upgrade/store/model/StoreModel;";
    }

    @Override
    public final StoreModel invoke(LoadedProducts products, OwnedPurchases purchases) {
        return ((StoreModelFactory) receiver).produce(products, purchases);
    }
}
