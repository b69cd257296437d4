/*
 * Reads a string-array resource through the current composition's context and turns each entry
 * into an AnnotatedString. textArrayResource loads the array and loops over it, and
 * toAnnotatedText converts one entry at a time. The returned list keeps the resource order.
 */
package about.ui;

import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.style.TextDecoration;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ResourceHelpers {
   /**
    * The private constructor leaves INSTANCE as the only object; it holds no state.
    */
   public static final ResourceHelpers INSTANCE = new ResourceHelpers();

   private ResourceHelpers() {
   }

   public final List<AnnotatedString> textArrayResource(int resId, Composer $composer, int $changed) {
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-1348698981, $changed, -1, "com.example.musiciankit.about.ResourceHelpers.textArrayResource (ResourceHelpers.kt:18)");
      }
      // The configuration value is discarded; reading it ties this call to configuration changes,
      // so a locale or similar change makes the caller read the array again.
      $composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
      Context context = (Context)$composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
      // Entries come back as CharSequence, so any markup spans survive. An empty array yields an
      // empty list.
      CharSequence[] values = context.getResources().getTextArray(resId);
      Intrinsics.checkNotNullExpressionValue(values, "getTextArray(...)");
      Collection result = new ArrayList(values.length);

      for (int index = 0; index < values.length; ++index) {
         CharSequence item = values[index];
         result.add(INSTANCE.toAnnotatedText(item));
      }

      List texts = (List)result;
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      return texts;
   }

   // Turns underline spans and style spans of the resource text into span styles.
   private final AnnotatedString toAnnotatedText(CharSequence value) {
      // Entries without spans take the else branch and carry no styles.
      if (value instanceof Spanned) {
         List spanStyles = new ArrayList();
         Object[] spans = ((Spanned)value).getSpans(0, value.length(), UnderlineSpan.class);
         Intrinsics.checkNotNullExpressionValue(spans, "getSpans(...)");
         Collection underlineRanges = new ArrayList(spans.length);

         for (int index = 0; index < spans.length; ++index) {
            UnderlineSpan span = (UnderlineSpan)spans[index];
            // Each range uses the span's own start and end. For the entry "Tap here" with "here"
            // underlined, the range runs from 4 to 8.
            AnnotatedString.Range range = new AnnotatedString.Range(AboutComposeCalls.spanStyle(null, TextDecoration.Companion.getUnderline()), ((Spanned)value).getSpanStart(span), ((Spanned)value).getSpanEnd(span));
            underlineRanges.add(range);
         }

         spanStyles.addAll(underlineRanges);
         spans = ((Spanned)value).getSpans(0, value.length(), StyleSpan.class);
         Intrinsics.checkNotNullExpressionValue(spans, "getSpans(...)");
         Collection styleRanges = new ArrayList(spans.length);

         for (int index = 0; index < spans.length; ++index) {
            // Every StyleSpan becomes a bold range, whichever style it holds.
            StyleSpan span = (StyleSpan)spans[index];
            AnnotatedString.Range range = new AnnotatedString.Range(AboutComposeCalls.spanStyle(FontWeight.Companion.getBold(), null), ((Spanned)value).getSpanStart(span), ((Spanned)value).getSpanEnd(span));
            styleRanges.add(range);
         }

         // Underline ranges come before bold ranges in the list, and overlapping ranges are all
         // kept.
         spanStyles.addAll(styleRanges);
         // The third argument is an empty paragraph-style list.
         return new AnnotatedString(value.toString(), spanStyles, java.util.Collections.emptyList());
      } else {
         return new AnnotatedString(value.toString(), java.util.Collections.emptyList());
      }
   }
}
