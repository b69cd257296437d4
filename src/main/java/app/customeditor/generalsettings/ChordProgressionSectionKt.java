/*
 * Draws the chord-progression settings as a Compose column with a deep-root switch, a
 * key-signature switch, an inversions header and a two-option selector. Values are read from the
 * config on each composition, and the user's changes go only to the PlaybackListener; nothing here
 * writes back to the config. Each listener hook is wrapped once and kept in the composer's
 * remembered slots, and is rebuilt only when the listener changes. When the function ends, the
 * restart group registers a lambda that runs the whole function again with the same arguments on
 * recomposition.
 */
package app.customeditor.generalsettings;

import androidx.compose.runtime.Updater;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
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

import app.course.model.InversionMode;
import app.resources6.StringIds;
import app.customeditor.views.EditorViewsComposeCalls;
import app.customeditor.views.TextKt;
import app.customeditor.views.SingleChoiceSelector;
import app.customeditor.views.SingleSwitchRowKt;

import androidx.compose.ui.unit.Dp;

import music.config.ChordProgressionConfig;
import music.config.PlaybackListener;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;

public abstract class ChordProgressionSectionKt {
	/**
	 * changed carries caller-known state as bit pairs per parameter: 2/4 for the config, 16/32 for
	 * the listener and 128/256 for the modifier. Bits 1, 2 and 4 of defaults mark omitted
	 * parameters. dirty merges both with the composer's own comparisons.
	 */
	public static final void ChordProgressionContent(ChordProgressionConfig chordProgressionConfig, PlaybackListener eventsCallback, Modifier modifier, Composer composer, int changed, int defaults) {
		Modifier mod;
		int dirty;
		Intrinsics.checkNotNullParameter(chordProgressionConfig, "chordProgressionConfig");
		Intrinsics.checkNotNullParameter(eventsCallback, "eventsCallback");
		composer = composer.startRestartGroup(-1050976404);
		if ((defaults & 1) != 0) {
			dirty = (changed | 6);
		} else if ((changed & 6) == 0) {
			// With no verdict from the caller, the composer compares the config with the value
			// stored last time: 4 means changed and 2 means unchanged.
			dirty = changed | (composer.changed(chordProgressionConfig) ? 4 : 2);
		} else {
			dirty = changed;
		}

		if ((defaults & 2) != 0) {
			dirty |= 48;
		} else if ((changed & 48) == 0) {
			// Bit 64 of changed switches the test from equality to instance identity through
			// changedInstance. The result is 32 for changed and 16 for same.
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

		// 147 masks the three unchanged bits (2, 16, 128) plus bit 1, so skipping needs all three
		// parameters unchanged and bit 1 clear. Example: dirty 146 skips, but a config change
		// gives 4|16|128 = 148, and 148 & 147 = 144, so the body runs.
		if ((dirty & 147) == 146 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			if ((defaults & 4) != 0) {
				// The default modifier is substituted only when the body runs. The restart call
				// keeps the same defaults value and substitutes it again.
				mod = Modifier.Companion;
			}

			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(-1050976404, dirty, -1, "com.example.musicapp.customeditor.generalsettings.ChordProgressionSection (ChordProgressionSection.kt:25)");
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

			// Opens the column's layout node: a new node is built while inserting, otherwise the
			// existing one is reused. Everything emitted before endNode becomes a child, in
			// emission order.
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
			// The key hash is written to the node only on first insert or when it differs from the
			// remembered copy, so an unchanged hash causes no write.
			if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
				updater.updateRememberedValue(compositeKeyHash);
				updater.apply(compositeKeyHash, setCompositeKeyHash);
			}

			EditorViewsComposeCalls.updaterSet(updater, materializedModifier, node.getSetModifier());
			ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
			String deepRootTitle = StringResources_androidKt.stringResource(StringIds.deep_root, composer, 0);
			boolean deepRoot = chordProgressionConfig.getDeepRoot();
			composer.startReplaceGroup(5004770);
			// The listener's change bits (16 and 32) are isolated once here and reused by all
			// three remembered callbacks below.
			int callbackDirty = dirty & 112;
			// The remembered callback is recreated when the events callback changed
			boolean deepRootCallbackChanged = callbackDirty == 32 || ((dirty & 64) != 0 && composer.changedInstance(eventsCallback));
			Object deepRootCallback = composer.rememberedValue();
			if (deepRootCallbackChanged || deepRootCallback == Composer.Companion.getEmpty()) {
				// The reference binds the listener passed in at creation as its receiver, so a
				// kept reference keeps calling that same instance.
				final class DeepRootSettingReference extends FunctionReferenceImpl implements Function1 {
					DeepRootSettingReference(Object receiver) {
						super(1, receiver, PlaybackListener.class, "onDeepRootSettingChanged", "onDeepRootSettingChanged(Z)V", 0);
					}

					public final void invoke(boolean value) {
						((PlaybackListener) this.receiver).onDeepRootSettingChanged(value);
					}

					@Override
					public Object invoke(Object value) {
						// Unboxes the Boolean arriving through the generic Function1 interface and
						// returns Unit, as Kotlin function types require.
						invoke(((Boolean) value).booleanValue());
						return Unit.INSTANCE;
					}
				}
				deepRootCallback = new DeepRootSettingReference(eventsCallback);
				composer.updateRememberedValue(deepRootCallback);
			}

			KFunction deepRootFunction = (KFunction) deepRootCallback;
			composer.endReplaceGroup();
			// The row shows deepRoot as read from the config, and a toggle reaches the listener
			// through the remembered reference.
			SingleSwitchRowKt.singleSwitchRow(deepRootTitle, deepRoot, (Function1) deepRootFunction, null, composer, 0, 8);
			String keySignatureTitle = StringResources_androidKt.stringResource(StringIds.display_key_signature, composer, 0);
			boolean displayKeySignature = chordProgressionConfig.getDisplayKeySignature();
			// Each replace group holds one remembered callback at a fixed position, so each
			// control reads back its own object on recomposition.
			composer.startReplaceGroup(5004770);
			boolean keySignatureCallbackChanged = callbackDirty == 32 || ((dirty & 64) != 0 && composer.changedInstance(eventsCallback));
			Object keySignatureCallback = composer.rememberedValue();
			if (keySignatureCallbackChanged || keySignatureCallback == Composer.Companion.getEmpty()) {
				final class DisplayKeySignatureReference extends FunctionReferenceImpl implements Function1 {
					DisplayKeySignatureReference(Object receiver) {
						super(1, receiver, PlaybackListener.class, "onDisplayKeySignatureChanged", "onDisplayKeySignatureChanged(Z)V",
								0);
					}

					public final void invoke(boolean value) {
						((PlaybackListener) this.receiver).onDisplayKeySignatureChanged(value);
					}

					@Override
					public Object invoke(Object value) {
						invoke(((Boolean) value).booleanValue());
						return Unit.INSTANCE;
					}
				}
				keySignatureCallback = new DisplayKeySignatureReference(eventsCallback);
				composer.updateRememberedValue(keySignatureCallback);
			}

			KFunction keySignatureFunction = (KFunction) keySignatureCallback;
			composer.endReplaceGroup();
			SingleSwitchRowKt.singleSwitchRow(keySignatureTitle, displayKeySignature, (Function1) keySignatureFunction, null, composer, 0, 8);
			// The switch below picks the selected label by its position in this list, so the two
			// must keep the same order: index 0 for no inversions and index 1 for random.
			List choices = CollectionsKt.listOf(new String[]{StringResources_androidKt.stringResource(StringIds.no_inversions, composer, 0), StringResources_androidKt.stringResource(StringIds.random_inversions, composer, 0)});
			String selectedChoice;
			switch (chordProgressionConfig.getInversionType()) {
				case NO_INVERSIONS:
					selectedChoice = (String) choices.get(0);
					break;
				case RANDOM:
					selectedChoice = (String) choices.get(1);
					break;
				default:
					// An InversionMode constant other than the two handled here throws
					// NoWhenBranchMatchedException during composition.
					throw new NoWhenBranchMatchedException();
			}

			String inversionsTitle = StringResources_androidKt.stringResource(StringIds.inversions, composer, 0);
			TextKt.Text(inversionsTitle, EditorViewsComposeCalls.padding(Modifier.Companion, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), composer, 0, 0);
			composer.startReplaceGroup(5004770);
			boolean selectionCallbackChanged = callbackDirty == 32 || ((dirty & 64) != 0 && composer.changedInstance(eventsCallback));
			Object selectionCallback = composer.rememberedValue();
			if (selectionCallbackChanged || selectionCallback == Composer.Companion.getEmpty()) {
				// The lambda captures eventsCallback, so it must be rebuilt whenever the listener
				// changes, as with the two references above.
				selectionCallback = (Function2) (choice, index) -> onInversionSelected(eventsCallback, (String) choice, (Integer) index);
				composer.updateRememberedValue(selectionCallback);
			}

			Function2 onSelected = (Function2) selectionCallback;
			composer.endReplaceGroup();
			SingleChoiceSelector.singleChoiceSelector(selectedChoice, choices, onSelected, null, composer, 0, 8);
			composer.endNode();
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		}

		// A scope comes back only when this group can be recomposed on its own, and it then stores
		// the lambda that re-enters this function.
		ScopeUpdateScope scope = composer.endRestartGroup();
		if (scope != null) {
			Modifier restartModifier = mod;
			scope.updateScope((nextComposer, nextChanged) -> restartChordProgressionContent(chordProgressionConfig, eventsCallback, restartModifier, changed, defaults, (Composer) nextComposer, (Integer) nextChanged));
		}

	}

	private static final Unit restartChordProgressionContent(ChordProgressionConfig chordProgressionConfig, PlaybackListener eventsCallback, Modifier modifier, int changed, int defaults, Composer composer, int changed1) {
		// Bit 1 is ORed in, so the skip test, which needs that bit clear, never matches 146 on
		// this path and the body runs again.
		ChordProgressionContent(chordProgressionConfig, eventsCallback, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
		return Unit.INSTANCE;
	}

	/**
	 * The selector index reaches onInversionTypeChanged unchanged. The text argument is only
	 * null-checked.
	 */
	private static final Unit onInversionSelected(PlaybackListener eventsCallback, String unused, int index) {
		Intrinsics.checkNotNullParameter(unused, "<unused var>");
		eventsCallback.onInversionTypeChanged(index);
		return Unit.INSTANCE;
	}
}
