/*
 * Shows a week summary in a one-text row. bind formats the model's WeekInfo with the row's context
 * and the default locale, then places the result in the text view. The row has no click handling.
 */
package dailystats;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding2.OneTextBinding;
import app.stats.week.StatEntry;
import app.stats.week.WeekInfo;
import app.stats.week.WeekInfoKt;

import kotlin.jvm.internal.Intrinsics;

final class SummaryViewHolder extends RecyclerView.ViewHolder {

	private final OneTextBinding binding;

	public SummaryViewHolder(OneTextBinding binding) {
		super(binding.getRoot());
		Intrinsics.checkNotNullParameter(binding, "binding");
		this.binding = binding;
	}

	public final void bind(StatEntry.WeekItem model) {
		Intrinsics.checkNotNullParameter(model, "model");
		TextView textView = this.binding.textView;
		WeekInfo weekInfo = model.getWeekInfo();
		Context context = this.binding.getRoot().getContext();
		Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
		// The locale is read on every bind, so a locale change appears the next time the row is
		// bound.
		textView.setText(WeekInfoKt.formatWeekInfo(weekInfo, context, java.util.Locale.getDefault()));
	}

}
