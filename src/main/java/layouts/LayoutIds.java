package layouts;

import com.obraria.musiciankit.R;

/**
 * The store's data-binding layouts (upgrade DataBinderMapperImpl).
 */
public abstract class LayoutIds {

    public static int storeItemProduct = R.layout.store_item_product;
    public static int storeListFragment = R.layout.store_list_fragment;

}
