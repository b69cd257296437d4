/*
 * Maps product id strings to pack constants; the first eleven ids repeat the IabProduct SKUs and
 * the last three name sample packs.
 */
package app.billing

/**
 * fromProductId throws NoSuchElementException for an unknown id instead of returning null.
 */
enum class ProductPack private constructor(val productId: String) { PackIntervals("upg_intervals"), PackScales("upg_scales"), PackChords("upg_chords"), PackRhythm("upg_rhythm"), CustomEditor("upg_custom"), FullPack("full_pack"), FullPack2("full_pack_2"), PerfectEarUpgrade("full_pep"), Sale("full_sale"), ChristmasPack("full_christmas_2013"), BlackFridayPack("full_black_friday"), SamplesClassicPiano("sample_pack_piano_classic"), SamplesJazzPiano("sample_pack_piano_jazz"), SamplesHonkyTonk("sample_pack_piano_ht"), ; companion object { fun fromProductId(productId: String): ProductPack = entries.first { it.productId == productId } } }
