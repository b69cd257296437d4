/*
 * Turns the billing connection state and two purchase lookups into a list model for a store
 * screen. buildItems returns early with an empty or error item until the connection is usable and
 * both lookups are present. It then runs the catalog from ProductCatalog through three lazy filter
 * chains that share ownership flags computed once. shouldHideItem is the pivot: when it is false a
 * product may enter the two for-sale sections, and when it is true the product enters the owned
 * section, where resolveStatus attaches a status. A section gets a title row only when it has at
 * least one product row.
 */
package store;

import kotlin.jvm.internal.Intrinsics;
import app.billing2.*;
import resources.Strings;
import app.billing.BillingConnection;
import app.billing.IabProduct;
import billing.InAppProduct;
import billing.ProductCatalog;
import com.obraria.musiciankit.PromoWindows;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

/**
 * Its only state is the context, which supplies section titles, the product catalog and the
 * promotion window checks.
 */
public final class SightReadingPresetEditorView {
    private final Context context;

    public SightReadingPresetEditorView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Returns EmptyListItem while nothing can be shown and an error item for ERROR. Otherwise it
     * returns ItemsListItem, whose rows give each non-empty section a SectionTitleItem followed by
     * its product rows, in the order tiers, products, owned. Within a section, products keep the
     * catalog order.
     */
    public final ItemListModel buildItems(BillingConnection.ConnectionState connectionState, PurchasesBySku purchasesBySku, PurchasesByProduct purchasesByProduct) {
        if (connectionState == null) return new EmptyListItem();

        // Any state other than the three listed, including a connected one, falls through to
        // building the list.
        switch (connectionState) {
            case NOT_CONNECTED:
            case CONNECTING:
                return new EmptyListItem();
            case ERROR:
                return new PurchaseCountItem(Strings.errorTitle, Strings.errorMessage, true);
        }

        // Every filter below needs both lookups, so a missing one yields an empty list rather than
        // a partial one.
        if(purchasesBySku == null || purchasesByProduct == null) {
            return new EmptyListItem();
        }

        switch (connectionState) {
            case NOT_CONNECTED:
            case CONNECTING:
                return new EmptyListItem();
            case ERROR:
                return new PurchaseCountItem(Strings.errorTitle, Strings.errorMessage, true);
        }

        // Takes the first subscription, in IabProduct.subscriptions() order, that appears in the
        // purchases; below, only whether one exists is used.
        IabProduct ownedTier = null;
        for (IabProduct product : IabProduct.Companion.subscriptions()) {
            if (purchasesByProduct.containsPurchase(product.getSku())) {
                ownedTier = product;
                break;
            }
        }
        boolean ownsAnyTier = ownedTier != null;
        boolean ownsFullPack = purchasesByProduct.containsPurchase(IabProduct.IAB_FULL_PACK.getSku());
        // The family flag is true for either pack, while ownsFullPack tracks only the first, and
        // shouldHideItem treats the two differently. For example, owning only IAB_FULL_PACK_2
        // gives ownsFullPack false and ownsFullPackFamily true.
        boolean ownsFullPackFamily = purchasesByProduct.containsPurchase(IabProduct.IAB_FULL_PACK.getSku())
                || purchasesByProduct.containsPurchase(IabProduct.IAB_FULL_PACK_2.getSku());

        // Built once and shared by the three sections, which never overlap. The first two need
        // shouldHideItem false and the third needs it true. The first keeps only subscriptions and
        // the second drops them.
        List<InAppProduct> products = ProductCatalog.INSTANCE.buildProducts(context);
        List<Object> rows = new ArrayList<>();

        // Tier offers are listed only while the user owns neither a tier nor a full pack
        if (!ownsAnyTier && !ownsFullPackFamily) {
            // Each predicate in the lazy chain sees only products that passed the earlier ones. A
            // subscription is kept when it is not hidden, its offer is available and
            // purchasesBySku has its id; these rows carry no status.
            List<ProductDetailsItem> rewardRows = (List<ProductDetailsItem>) SequencesKt.toList(
                SequencesKt.map(
                    SequencesKt.filter(
                        SequencesKt.filter(
                            SequencesKt.filter(
                                SequencesKt.filter(
                                    CollectionsKt.asSequence(products),
                                    product -> isItemNotHidden(ownsAnyTier, ownsFullPackFamily, ownsFullPack, purchasesByProduct, (InAppProduct)product)
                                ),
                                product -> isItemPurchased((InAppProduct)product)
                            ),
                            product -> hasAvailableOffer((InAppProduct)product)
                        ),
                        product -> isKnownProduct(purchasesBySku, (InAppProduct)product)
                    ),
                    product -> createPlainRow(purchasesBySku, (InAppProduct)product)
                )
            );

            // The title is added only together with rows, so an empty section leaves no heading.
            if (!rewardRows.isEmpty()) {
                String rewardTitle = context.getString(Strings.tiersTitle);
                Intrinsics.checkNotNullExpressionValue(rewardTitle, "getString(...)");
                rows.add(new SectionTitleItem(rewardTitle));
                rows.addAll(rewardRows);
            }
        }

        // Keeps non-subscription products that are known, not hidden and currently offered;
        // isNotPackUpgrade also drops IAB_FULL_PACK_2 while IAB_FULL_PACK is owned. Unlike the
        // tier section, this runs whatever tiers are owned.
        List<ProductDetailsItem> offerRows = (List<ProductDetailsItem>) SequencesKt.toList(
            SequencesKt.map(
                SequencesKt.filter(
                    SequencesKt.filter(
                        SequencesKt.filter(
                            SequencesKt.filter(
                                SequencesKt.filter(
                                    CollectionsKt.asSequence(products),
                                    product -> isListedProduct(purchasesBySku, (InAppProduct)product)
                                ),
                                product -> isItemVisible(ownsAnyTier, ownsFullPackFamily, ownsFullPack, purchasesByProduct, (InAppProduct)product)
                            ),
                            product -> isNotPurchased((InAppProduct)product)
                        ),
                        product -> isOfferActive((InAppProduct)product)
                    ),
                    product -> isNotPackUpgrade(purchasesByProduct, (InAppProduct)product)
                ),
                product -> createBasicRow(purchasesBySku, (InAppProduct)product)
            )
        );

        if (!offerRows.isEmpty()) {
            String offerTitle = context.getString(Strings.productsTitle);
            Intrinsics.checkNotNullExpressionValue(offerTitle, "getString(...)");
            rows.add(new SectionTitleItem(offerTitle));
            rows.addAll(offerRows);
        }

        // Collects everything shouldHideItem sends to the owned section, with no check against
        // purchasesBySku or offer availability; each row takes its status from resolveStatus.
        List<ProductDetailsItem> upsellRows = (List<ProductDetailsItem>) SequencesKt.toList(
            SequencesKt.map(
                SequencesKt.filter(
                    SequencesKt.filter(
                        CollectionsKt.asSequence(products),
                        product -> isHiddenItem(ownsAnyTier, ownsFullPackFamily, ownsFullPack, purchasesByProduct, (InAppProduct)product)
                    ),
                    product -> isHiddenEntry(ownsAnyTier, ownsFullPackFamily, ownsFullPack, purchasesByProduct, (InAppProduct)product)
                ),
                product -> createRow(purchasesBySku, purchasesByProduct, (InAppProduct)product)
            )
        );

        if (!upsellRows.isEmpty()) {
            String upsellTitle = context.getString(Strings.purchasedTitle);
            Intrinsics.checkNotNullExpressionValue(upsellTitle, "getString(...)");
            rows.add(new SectionTitleItem(upsellTitle));
            rows.addAll(upsellRows);
        }

        return new ItemsListItem(rows);
    }

    /**
     * The only row builder that fills the status; the owned section uses it.
     */
    private static final ProductDetailsItem createRow(
        PurchasesBySku purchasesBySku,
        PurchasesByProduct purchasesByProduct,
        InAppProduct product
    ) {
        Intrinsics.checkNotNullParameter(product, "it");
        return new ProductDetailsItem(
            product.getName(),
            product.getDescription(),
            purchasesBySku.getProductDetails(product.getId()),
            resolveStatus(product, purchasesByProduct)
        );
    }

    /**
     * True exactly for subscription products, because isPurchased tests the subscription flag
     * rather than ownership; this keeps only tiers in the first section.
     */
    private static final boolean isItemPurchased(InAppProduct product) {
        Intrinsics.checkNotNullParameter(product, "it");
        return isPurchased(product);
    }

    /**
     * An instance method because isOfferAvailable reads the context for the promotion windows.
     */
    private final boolean hasAvailableOffer(InAppProduct product) {
        Intrinsics.checkNotNullParameter(product, "it");
        return isOfferAvailable(product);
    }

    /**
     * Keeps only products whose id has an entry in purchasesBySku; createPlainRow then reads the
     * details under the same id.
     */
    private static final boolean isKnownProduct(PurchasesBySku purchasesBySku, InAppProduct product) {
        Intrinsics.checkNotNullParameter(product, "it");
        return purchasesBySku.containsSku(product.getId());
    }

    /**
     * Builds a row with no status, for the tier section.
     */
    private static final ProductDetailsItem createPlainRow(PurchasesBySku purchasesBySku, InAppProduct product) {
        Intrinsics.checkNotNullParameter(product, "it");
        return new ProductDetailsItem(product.getName(), product.getDescription(), purchasesBySku.getProductDetails(product.getId()), null);
    }

    /**
     * Runs the same test as isKnownProduct, for the products section.
     */
    private static final boolean isListedProduct(PurchasesBySku purchasesBySku, InAppProduct product) {
        Intrinsics.checkNotNullParameter(product, "it");
        return purchasesBySku.containsSku(product.getId());
    }

    /**
     * Negates shouldHideItem for the products section.
     */
    private static final boolean isItemVisible(
        boolean ownsAnyTier,
        boolean ownsFullPackFamily,
        boolean ownsFullPack,
        PurchasesByProduct purchasesByProduct,
        InAppProduct product
    ) {
        Intrinsics.checkNotNullParameter(product, "it");
        return !shouldHideItem(product, ownsAnyTier, ownsFullPackFamily, ownsFullPack, purchasesByProduct);
    }

    /**
     * Keeps non-subscriptions, the complement of isItemPurchased.
     */
    private static final boolean isNotPurchased(InAppProduct product) {
        Intrinsics.checkNotNullParameter(product, "it");
        return !isPurchased(product);
    }

    /**
     * Runs the same test as hasAvailableOffer, for the products section.
     */
    private final boolean isOfferActive(InAppProduct product) {
        Intrinsics.checkNotNullParameter(product, "it");
        return isOfferAvailable(product);
    }

    /**
     * For example, this drops IAB_FULL_PACK_2 from sale when IAB_FULL_PACK has a purchase, even
     * though shouldHideItem left it visible.
     */
    private static final boolean isNotPackUpgrade(PurchasesByProduct purchasesByProduct, InAppProduct product) {
        Intrinsics.checkNotNullParameter(product, "it");
        return !isPackUpgrade(product, purchasesByProduct);
    }

    /**
     * Runs the same test as isItemVisible, for the tier section.
     */
    private static final boolean isItemNotHidden(
        boolean ownsAnyTier,
        boolean ownsFullPackFamily,
        boolean ownsFullPack,
        PurchasesByProduct purchasesByProduct,
        InAppProduct product
    ) {
        Intrinsics.checkNotNullParameter(product, "it");
        return !shouldHideItem(product, ownsAnyTier, ownsFullPackFamily, ownsFullPack, purchasesByProduct);
    }

    /**
     * Builds a row with no status for the products section, the same way as createPlainRow.
     */
    private static final ProductDetailsItem createBasicRow(PurchasesBySku purchasesBySku, InAppProduct product) {
        Intrinsics.checkNotNullParameter(product, "it");
        return new ProductDetailsItem(product.getName(), product.getDescription(), purchasesBySku.getProductDetails(product.getId()), null);
    }

    /**
     * isHiddenItem and isHiddenEntry run the same test, so the owned section's second filter never
     * removes a product the first kept.
     */
    private static final boolean isHiddenItem(
        boolean ownsAnyTier,
        boolean ownsFullPackFamily,
        boolean ownsFullPack,
        PurchasesByProduct purchasesByProduct,
        InAppProduct product
    ) {
        Intrinsics.checkNotNullParameter(product, "it");
        return shouldHideItem(product, ownsAnyTier, ownsFullPackFamily, ownsFullPack, purchasesByProduct);
    }

    private static final boolean isHiddenEntry(
        boolean ownsAnyTier,
        boolean ownsFullPackFamily,
        boolean ownsFullPack,
        PurchasesByProduct purchasesByProduct,
        InAppProduct product
    ) {
        Intrinsics.checkNotNullParameter(product, "it");
        return shouldHideItem(product, ownsAnyTier, ownsFullPackFamily, ownsFullPack, purchasesByProduct);
    }

    // True when the product goes to the owned section instead of being offered for sale
    private static final boolean shouldHideItem(
        InAppProduct product,
        boolean ownsAnyTier,
        boolean ownsFullPackFamily,
        boolean ownsFullPack,
        PurchasesByProduct purchasesByProduct
    ) {
        // Despite the variable's name, this only tests whether the product is a subscription, not
        // whether it was bought.
        boolean isSubscriptionPurchased = IabProduct.Companion.isSubscription(product.getProductEnum());
        // Owning any tier moves every non-subscription product to the owned section before any
        // pack rule applies.
        if (!isSubscriptionPurchased && ownsAnyTier) {
            return true;
        }
        // The second pack is decided only by its own purchase, whatever the first pack's state.
        if (Intrinsics.areEqual(IabProduct.IAB_FULL_PACK_2.getSku(), product.getId())) {
            return purchasesByProduct.containsPurchase(product.getId());
        }
        // Owning the first pack hides every remaining non-subscription.
        if (ownsFullPack && !isSubscriptionPurchased) {
            return true;
        }
        // For example, with no tier and only IAB_FULL_PACK_2 owned, this returns false for
        // IAB_FULL_PACK, so the first pack stays on sale instead of being caught by the family
        // rule below.
        if (Intrinsics.areEqual(IabProduct.IAB_FULL_PACK.getSku(), product.getId())
            && purchasesByProduct.containsPurchase(IabProduct.IAB_FULL_PACK_2.getSku())) {
            return false;
        }
        // Owning the second pack hides other non-subscriptions except IAB_FULL_CUSTOM, which falls
        // through and is hidden only when bought itself.
        if (!Intrinsics.areEqual(IabProduct.IAB_FULL_CUSTOM.getSku(), product.getId()) && ownsFullPackFamily && !isSubscriptionPurchased) {
            return true;
        }
        // Subscriptions, and products no rule above claimed, count as owned exactly when their own
        // id has a purchase.
        return purchasesByProduct.containsPurchase(product.getId());
    }

    // Status of a row in the owned section; null when none applies
    private static final ItemStatus resolveStatus(InAppProduct product, PurchasesByProduct purchasesByProduct) {
        // A product with its own purchase entry reports Ready when isPurchased confirms it and
        // Idle otherwise; this comes before any tier or pack status.
        if (purchasesByProduct.containsPurchase(product.getId())) {
            if (!purchasesByProduct.isPurchased(product.getId())) {
                return IdlePurchaseState.INSTANCE;
            }
            return ReadyPurchaseState.INSTANCE;
        }

        // Otherwise, a row shown because a tier is owned takes that tier's title.
        int ownedTier = findOwnedTier(purchasesByProduct);
        if (ownedTier != -1) {
            return new PurchaseCountState(ownedTier);
        }

        // Returns null when neither pack covers the product: the first pack is not owned, and
        // either the product is IAB_FULL_CUSTOM or the second pack is not owned either.
        if (!purchasesByProduct.containsPurchase(IabProduct.IAB_FULL_PACK.getSku())
            && (Intrinsics.areEqual(IabProduct.IAB_FULL_CUSTOM.getSku(), product.getId())
                || !purchasesByProduct.containsPurchase(IabProduct.IAB_FULL_PACK_2.getSku()))) {
            return null;
        }

        // Both packs report the first pack's title. For example, owning only IAB_FULL_PACK_2 gives
        // a non-custom row a PurchaseCountState holding IAB_FULL_PACK's title.
        return new PurchaseCountState(IabProduct.IAB_FULL_PACK.getTitleRes());
    }

    /**
     * Returns the title resource of the first owned subscription in subscriptions() order, or -1
     * when none is owned; this is the same search as at the top of buildItems.
     */
    private static final int findOwnedTier(PurchasesByProduct purchasesByProduct) {
        for (IabProduct product : IabProduct.Companion.subscriptions()) {
            if (purchasesByProduct.containsPurchase(product.getSku())) {
                return product.getTitleRes();
            }
        }
        return -1;
    }

    /**
     * Two seasonal products are offered only inside their PromoWindows periods. Any other product
     * is offered only when it is not flagged as promoted, so other promoted products never reach
     * the for-sale sections.
     */
    private final boolean isOfferAvailable(InAppProduct product) {
        switch (product.getProductEnum()) {
            case IAB_FULL_CHRISTMAS:
                return PromoWindows.isHolidaySale(context);
            case IAB_FULL_BLACK_FRIDAY:
                return PromoWindows.isBlackFridayWindow(context);
            default:
                return !product.getProductEnum().isPromoted();
        }
    }

    /**
     * Returns the subscription flag; every caller relies on that meaning.
     */
    private static final boolean isPurchased(InAppProduct product) {
        return IabProduct.Companion.isSubscription(product.getProductEnum());
    }

    /**
     * True only for IAB_FULL_PACK_2 while IAB_FULL_PACK is owned, which keeps the second pack off
     * sale for owners of the first.
     */
    private static final boolean isPackUpgrade(InAppProduct product, PurchasesByProduct purchasesByProduct) {
        return Intrinsics.areEqual(IabProduct.IAB_FULL_PACK_2.getSku(), product.getId())
            && purchasesByProduct.containsPurchase(IabProduct.IAB_FULL_PACK.getSku());
    }
}
