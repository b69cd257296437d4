/*
 * Creates one composable wrapper around each singleton body when the class is initialised, and
 * exposes some of them through getters, so every caller shares one wrapper per body. Each wrapper
 * is keyed with the same integer that its body passes to traceEventStart, which keeps the wrapper
 * key and the trace id in step.
 */
package about.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AboutScreenLambdas {
   /**
    * Shared instance through which the getters are called; the fields themselves are static.
    */
   public static final AboutScreenLambdas INSTANCE = new AboutScreenLambdas();
   /**
    * This wrapper takes three arguments because its body runs with a column scope as receiver; the
    * others take only a composer and flag bits.
    */
   private static Function3 cardContent = ComposableLambdaKt.composableLambdaInstance(1242751206, false, CardContentLambda.INSTANCE);
   private static Function2 themedIconLambda = ComposableLambdaKt.composableLambdaInstance(448407718, false, ThemedIconLambda.INSTANCE);
   private static Function2 resourceListLambda = ComposableLambdaKt.composableLambdaInstance(417033988, false, ResourceListLambda.INSTANCE);
   private static Function2 placeholderLambda = ComposableLambdaKt.composableLambdaInstance(-237036523, false, PlaceholderLambda.INSTANCE);
   private static Function2 backIconLambda = ComposableLambdaKt.composableLambdaInstance(2110060148, false, BackIconLambda.INSTANCE);
   private static Function2 tintedIconLambda = ComposableLambdaKt.composableLambdaInstance(552215329, false, TintedIconLambda.INSTANCE);
   private static Function2 versionCardLambda = ComposableLambdaKt.composableLambdaInstance(-1373574064, false, AboutVersionCardLambda.INSTANCE);
   private static Function2 linksCardLambda = ComposableLambdaKt.composableLambdaInstance(-1829258342, false, AboutLinksCardLambda.INSTANCE);

   public final Function2 getPlaceholderLambda() {
      return placeholderLambda;
   }

   public final Function3 getCardContent() {
      return cardContent;
   }

   public final Function2 getBackIconLambda() {
      return backIconLambda;
   }

   public final Function2 getResourceListLambda() {
      return resourceListLambda;
   }

   public final Function2 getThemedIconLambda() {
      return themedIconLambda;
   }

   public final Function2 getTintedIconLambda() {
      return tintedIconLambda;
   }
}
