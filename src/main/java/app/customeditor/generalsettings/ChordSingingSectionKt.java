/*
 * Draws the chord-singing settings as a Compose column with a section title, an
 * incremental-singing switch and a small hint text. The switch value is read from the config on
 * each composition. Toggles go to the PlaybackListener through a remembered function reference
 * that is rebuilt only when the listener changes. A restart lambda runs the function again with
 * the original arguments when its scope is invalidated.
 */
package app.customeditor.generalsettings;

import app.customeditor.views.TextKt;

import androidx.compose.runtime.Updater;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;

import app.articles.res.ArticleStrings;
import app.resources6.StringIds;
import app.customeditor.views.EditorViewsComposeCalls;
import app.customeditor.views.SingleSwitchRowKt;

import androidx.compose.ui.unit.Dp;

import music.config.ChordSingingConfig;
import music.config.PlaybackListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;

public abstract class ChordSingingSectionKt {
	/**
	 * changed holds caller-known state as bit pairs: 2/4 for the config, 16/32 for the listener
	 * and 128/256 for the modifier. defaults bits 1, 2 and 4 mark omitted parameters, and dirty
	 * collects the final verdicts.
	 */
	public static final void ChordSingingContent(ChordSingingConfig chordSingingConfig, PlaybackListener eventsCallback, Modifier modifier, Composer composer, int changed, int defaults) {
		Modifier mod;
		int dirty;
		Intrinsics.checkNotNullParameter(chordSingingConfig, "chordSingingConfig");
		Intrinsics.checkNotNullParameter(eventsCallback, "eventsCallback");
		composer = composer.startRestartGroup(284177332);
		if ((defaults & 1) != 0) {
			dirty = (changed | 6);
		} else if ((changed & 6) == 0) {
			dirty = changed | (composer.changed(chordSingingConfig) ? 4 : 2);
		} else {
			dirty = changed;
		}

		if ((defaults & 2) != 0) {
			dirty |= 48;
		} else if ((changed & 48) == 0) {
			// Bit 64 of changed selects an identity test through changedInstance instead of
			// equality. The result is 32 for changed and 16 for same.
			dirty |= ((changed & 64) == 0 ? composer.changed(eventsCallback) : composer.changedInstance(eventsCallback)) ? 32 : 16;
		}

		if ((defaults & 4) != 0) {
			dirty |= 384;
			mod = modifier;
		} else if ((changed & 384) == 0) {
			mod = modifier;
			dirty |= composer.changed(modifier) ? 256 : 128;
		} else {
			mod = modifier;
		}

		// Example: with all three parameters unchanged, dirty & 147 is 2|16|128 = 146, and the
		// body is skipped if the composer allows it. A listener change sets 32 instead of 16,
		// giving 162 & 147 = 130, so the body runs.
		if ((dirty & 147) == 146 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			if ((defaults & 4) != 0) {
				// The default modifier is substituted only on the running path. The restart lambda
				// passes defaults unchanged, so the same substitution happens again.
				mod = Modifier.Companion;
			}

			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(284177332, dirty, -1, "com.example.musicapp.customeditor.generalsettings.ChordSingingSection (ChordSingingSection.kt:25)");
			}

			MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
			int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
			CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
			Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, mod);
			ComposeUiNode.Companion node = ComposeUiNode.Companion;
			Function0 constructor = node.getConstructor();
			if (composer.getApplier() == null) {
				ComposablesKt.invalidApplier();
			}

			// Builds the column's node on first insert and reuses it afterwards. The title, switch
			// and hint emitted before endNode become its children, in that order.
			composer.startReusableNode();
			if (composer.getInserting()) {
				composer.createNode(constructor);
			} else {
				composer.useNode();
			}

			Composer updater = EditorViewsComposeCalls.updater(composer);
			EditorViewsComposeCalls.updaterSet(updater, measurePolicy, node.getSetMeasurePolicy());
			EditorViewsComposeCalls.updaterSet(updater, localMap, node.getSetResolvedCompositionLocals());
			Function2 setCompositeKeyHash = node.getSetCompositeKeyHash();
			// The key hash is applied only when inserting or when it differs from the remembered
			// copy.
			if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
				updater.updateRememberedValue(compositeKeyHash);
				updater.apply(compositeKeyHash, setCompositeKeyHash);
			}

			EditorViewsComposeCalls.updaterSet(updater, materializedModifier, node.getSetModifier());
			ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
			String title = StringResources_androidKt.stringResource(ArticleStrings.chord_singing, composer, 0);
			// The section title uses dp(16) padding on three sides and dp(8) on the fourth,
			// through the local padding helper.
			TextKt.Text(title, EditorViewsComposeCalls.padding(Modifier.Companion, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer, 0, 0);
			String incrementalTitle = StringResources_androidKt.stringResource(StringIds.incremental_chord_singing, composer, 0);
			boolean incremental = chordSingingConfig.getIncremental();
			composer.startReplaceGroup(5004770);
			// The remembered callback is recreated when the events callback changed
			boolean callbackChanged = (dirty & 112) == 32 || ((dirty & 64) != 0 && composer.changedInstance(eventsCallback));
			Object incrementalCallback = composer.rememberedValue();
			if (callbackChanged || incrementalCallback == Composer.Companion.getEmpty()) {
				// Bound to the listener given at creation, so the reference must be replaced when
				// the listener changes or toggles would reach the old instance.
				final class IncrementalChordSingingReference extends FunctionReferenceImpl implements Function1 {
					IncrementalChordSingingReference(Object receiver) {
						super(1, receiver, PlaybackListener.class, "onIncrementalChordSingingChanged",
								"onIncrementalChordSingingChanged(Z)V", 0);
					}

					public final void invoke(boolean value) {
						((PlaybackListener) this.receiver).onIncrementalChordSingingChanged(value);
					}

					@Override
					public Object invoke(Object value) {
						invoke(((Boolean) value).booleanValue());
						return Unit.INSTANCE;
					}
				}
				incrementalCallback = new IncrementalChordSingingReference(eventsCallback);
				composer.updateRememberedValue(incrementalCallback);
			}

			KFunction incrementalFunction = (KFunction) incrementalCallback;
			composer.endReplaceGroup();
			// The switch shows the config's incremental value, and toggles go only to the
			// listener.
			SingleSwitchRowKt.singleSwitchRow(incrementalTitle, incremental, (Function1) incrementalFunction, null, composer, 0, 8);
			String advancedTextToShow = StringResources_androidKt.stringResource(StringIds.chord_singing_hint, composer, 0);
			MaterialTheme theme = MaterialTheme.INSTANCE;
			int themeStable = MaterialTheme.$stable;
			// The hint colour and bodySmall style are read from the current Material theme during
			// composition, so they follow theme changes.
			long textColor = EditorViewsComposeCalls.onSurfaceVariant(theme.getColorScheme(composer, themeStable));
			TextStyle textStyle = theme.getTypography(composer, themeStable).getBodySmall();
			EditorViewsComposeCalls.text(advancedTextToShow, EditorViewsComposeCalls.padding(Modifier.Companion, EditorViewsComposeCalls.dp(16)), textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
					composer, 48, 0, 65528);
			// Closes the column node after its three children. Content emitted after this line
			// would fall outside the column.
			composer.endNode();
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		}

		// A scope is returned only when this group can recompose alone, and it then keeps a lambda
		// that calls this function again.
		ScopeUpdateScope scope = composer.endRestartGroup();
		if (scope != null) {
			Modifier restartModifier = mod;
			scope.updateScope((nextComposer, nextChanged) -> restartChordSingingContent(chordSingingConfig, eventsCallback, restartModifier, changed, defaults, (Composer) nextComposer, (Integer) nextChanged));
		}

	}

	private static final Unit restartChordSingingContent(ChordSingingConfig chordSingingConfig, PlaybackListener eventsCallback, Modifier modifier, int changed, int defaults, Composer composer, int changed1) {
		// Bit 1 is ORed in, so the skip check, which needs that bit clear, does not skip and the
		// body runs again.
		ChordSingingContent(chordSingingConfig, eventsCallback, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
		return Unit.INSTANCE;
	}
}
