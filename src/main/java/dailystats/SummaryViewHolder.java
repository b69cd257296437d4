package dailystats;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding2.OneTextBinding;
import app.stats.week.StatEntry;
import app.stats.week.WeekInfo;
import app.stats.week.WeekInfoKt;

import Ld.s_2;

final class SummaryViewHolder extends RecyclerView.ViewHolder {

	private final OneTextBinding binding;

	public SummaryViewHolder(OneTextBinding binding) {
		super(binding.getRoot());
		s_2.g(binding, "binding");
		this.binding = binding;
	}

	/**
	 * model must not be null. The single text is replaced with the formatted WeekInfo of this
	 * week.
	 */
	public final void bind(StatEntry.WeekItem model) {
		s_2.g(model, "model");
		TextView textView = this.binding.textView;
		WeekInfo weekInfo = model.getWeekInfo();
		Context context = this.binding.getRoot().getContext();
		s_2.f(context, "getContext(...)");
		textView.setText(WeekInfoKt.formatWeekInfo(weekInfo, context, null, 2, null));
	}

}
