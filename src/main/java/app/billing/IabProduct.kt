/*
 * Catalogs the in-app billing products. Each SKU string is paired with title and description
 * resources from UpgradeLevels, plus subscription and promotion flags. The companion finds
 * products by SKU and lists the subscriptions, both in declaration order.
 */
package app.billing

import app.upgrades.UpgradeLevels

enum class IabProduct private constructor(
  val sku: String, val titleRes: Int,
  val descriptionRes: Int,
  private val isSubscription: Boolean,
  val isPromoted: Boolean = false,
) {
  /**
   * Two entries are declared per line, and declaration order matters because indexOfSku returns
   * positions in it. IAB_FULL_PACK and IAB_FULL_SALE are the only promoted entries, and
   * IAB_FULL_PACK_2 reuses the full-pack title and description.
   */
  IAB_FULL_INTERVALS("upg_intervals", UpgradeLevels.intervalsTitle, UpgradeLevels.intervalsDescription, false), IAB_FULL_SCALES(
      "upg_scales",
      UpgradeLevels.scalesTitle,
      UpgradeLevels.scalesDescription,
      false,
    ),
  IAB_FULL_CHORDS("upg_chords", UpgradeLevels.chordsTitle, UpgradeLevels.chordsDescription, false), IAB_FULL_RHYTHM(
      "upg_rhythm",
      UpgradeLevels.rhythmTitle,
      UpgradeLevels.rhythmDescription,
      false,
    ),
  IAB_FULL_CUSTOM("upg_custom", UpgradeLevels.customTitle, UpgradeLevels.customDescription, false), IAB_FULL_PACK(
      "full_pack",
      UpgradeLevels.fullPackTitle,
      UpgradeLevels.fullPackDescription,
      false,
      true,
    ),
  IAB_FULL_PACK_2("full_pack_2", UpgradeLevels.fullPackTitle, UpgradeLevels.fullPackDescription, false), IAB_FULL_PE(
      "full_pep",
      UpgradeLevels.peTitle,
      UpgradeLevels.peDescription,
      true,
    ),
  IAB_FULL_SALE("full_sale", UpgradeLevels.saleTitle, UpgradeLevels.saleDescription, true, true), IAB_FULL_CHRISTMAS(
      "full_christmas_2013",
      UpgradeLevels.christmasTitle,
      UpgradeLevels.christmasDescription,
      true,
    ),
  IAB_FULL_BLACK_FRIDAY(
      "full_black_friday",
      UpgradeLevels.blackFridayTitle,
      UpgradeLevels.blackFridayDescription,
      true,
    ),
  ;

  companion object {
    /**
     * Scans linearly and returns the declaration position of the first entry with a matching SKU,
     * or -1 when none matches; for example, upg_scales gives 1.
     */
    fun indexOfSku(sku: String): Int {
      for (i in entries.indices) {
        val iabProduct = entries.toTypedArray()[i]
        if (iabProduct.sku == sku) {
          return i
        }
      }
      return -1
    }

    fun isSubscription(productEnum: IabProduct): Boolean = productEnum.isSubscription

    /**
     * Yields IAB_FULL_PE, IAB_FULL_SALE, IAB_FULL_CHRISTMAS and IAB_FULL_BLACK_FRIDAY, the entries
     * built with a true subscription flag.
     */
    fun subscriptions(): Array<IabProduct> = entries.filter { it.isSubscription }.toTypedArray()
  }
}
