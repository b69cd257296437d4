/*
 * Renders one EditorUnit as a 64 dp icon toggle button inside a centred box, with the icon painter
 * built from the unit's bytes by a BeamedNotesFactory. rhythmUnit fills its dirty flags by
 * comparing its three arguments with the previous run, decides whether it may skip, and resolves
 * the factory default through rememberRhythmDrawableFactory. It then remembers the painter and the
 * click lambda. Afterwards it registers rhythmUnitRecomposed, so a later rerun calls rhythmUnit
 * again with the same arguments. rememberRhythmDrawableFactory creates one factory per call site,
 * sized at 48 dp in pixels, and keeps it in the composer.
 */
package customeditor.patterns;

import app.customeditor.views.EditorViewsComposeCalls;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.internal.Intrinsics;

import kotlin.math.MathKt;

import androidx.compose.material3.IconKt;

import androidx.compose.runtime.Updater;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import notation.drawable.BeamedNotesFactory;

import app.editor.EditorUnit;

import androidx.compose.ui.Alignment;

import app.customeditor.views.DrawablePainter;
import androidx.compose.material3.IconButtonKt;

import kotlin.Unit;

public abstract class RhythmUnitViewKt {
    /**
     * Draws one unit as a toggle button showing a painter built from the unit's bytes. A click
     * reports the unit to onClicked whatever the new toggle state is. changed holds three bits per
     * argument above bit 0. Bit 1 of defaults (value 2) makes the factory come from rememberRhythmDrawableFactory.
     */
    public static final void rhythmUnit(EditorUnit unit, BeamedNotesFactory beamedNotesFactory, Function1 onClicked, Composer composer, int changed, int defaults) {
        Function1 onUnitClicked;
        // dirty starts from the caller's flags and gains a two-bit value in each argument slot.
        // Bits 1-3 hold unit, bits 4-6 the factory and bits 7-9 onClicked.
        int dirty = changed;
        Intrinsics.checkNotNullParameter(unit, "unit");
        Intrinsics.checkNotNullParameter(onClicked, "onClicked");
        Composer innerComposer = composer.startRestartGroup(-1024190694);
        int defaultMask = defaults & 1;
        if (defaultMask != 0) {
            // When defaults bit 0 is set, the unit slot is forced to 6 and changedInstance is
            // never asked.
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // If the caller left the unit slot empty, changedInstance decides. It gives 4 when the
            // instance differs from the last run and 2 when it is the same.
            dirty = changed | (innerComposer.changedInstance(unit) ? 4 : 2);
        }

        BeamedNotesFactory drawableFactory = beamedNotesFactory;
        // The factory slot is filled only when the caller left bits 4 and 5 clear. Any value the
        // caller put there is kept as it is.
        if ((changed & 48) == 0) {
            int factoryBits;
            // The factory slot (bits 4 to 6) gets 32 only when a factory was passed in and
            // changedInstance returns true. Otherwise it gets 16.
            if ((defaults & 2) == 0 && innerComposer.changedInstance(beamedNotesFactory)) {
                factoryBits = 32;
            } else {
                factoryBits = 16;
            }

            dirty |= factoryBits;
        }

        int clickDefaultMask = defaults & 4;
        if (clickDefaultMask != 0) {
            // When onClicked is defaulted, its slot is forced to 384, meaning bits 7 and 8 are
            // both set.
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            // As with the unit, 256 means onClicked differs from the last run and 128 means it is
            // the same instance.
            dirty |= innerComposer.changedInstance(onClicked) ? 256 : 128;
        }


        // Mask 147 reads bits 0, 1, 4 and 7. Skipping needs bit 0 clear, and bits 1, 4 and 7 set
        // (as by 2 or 6, 16 or 48, and 128 or 384), and innerComposer.getSkipping() true.
        if ((dirty & 147) != 146 || !innerComposer.getSkipping()) {
            // startDefaults and endDefaults bracket the resolution of default arguments, so the
            // composer can record that step or skip it.
            innerComposer.startDefaults();
            // Bit 0 is set on a rerun through rhythmUnitRecomposed. If the defaults are still
            // valid, that section is skipped and the factory captured for the rerun is used
            // unchanged.
            if ((changed & 1) != 0 && !innerComposer.getDefaultsInvalid()) {
                innerComposer.skipToGroupEnd();
                if ((defaults & 2) != 0) {
                    // -113 is ~112. It clears bits 4 to 6, so a defaulted factory no longer reads
                    // as changed in dirty.
                    dirty &= -113;
                }
            } else if ((defaults & 2) != 0) {
                // The factory is resolved here only on a first or invalidated run where it is
                // defaulted. The result replaces whatever value was passed in.
                drawableFactory = rememberRhythmDrawableFactory(innerComposer, 0);
                dirty &= -113;
            }

            innerComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1024190694, dirty, -1, "com.example.rhythmapp.customeditor.patterns.RhythmUnitView (RhythmUnitView.kt:31)");
            }

            // The bytes are read on every run. If the array changes, the painter below is rebuilt.
            byte[] data = unit.getData().getBytes();
            innerComposer.startReplaceGroup(5004770);
            // The painter is rebuilt only when changed(data) reports the byte array changed or nothing is
            // stored yet. mutate() gives it drawable state not shared with other drawables from
            // the same source.
            boolean changedPartPainter = innerComposer.changed(data);
            Object rememberedPainter = innerComposer.rememberedValue();
            if (changedPartPainter || rememberedPainter == Composer.Companion.getEmpty()) {
                // drawableFactory must be non-null here. It is either the value passed in or the
                // one resolved from rememberRhythmDrawableFactory above.
                Drawable drawable = drawableFactory.create(data).mutate();
                Intrinsics.checkNotNullExpressionValue(drawable, "mutate(...)");
                rememberedPainter = new DrawablePainter(drawable);
                innerComposer.updateRememberedValue(rememberedPainter);
            }

            DrawablePainter painter = (DrawablePainter) rememberedPainter;
            innerComposer.endReplaceGroup();
            // The box centres its content. The false argument means it does not pass minimum
            // constraints on to its child.
            MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(innerComposer, 0);
            CompositionLocalMap currentCompositionLocals = innerComposer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier boxModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier(innerComposer, androidx.compose.ui.Modifier.Companion);
            ComposeUiNode.Companion instance = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 boxNodeConstructor = instance.getConstructor();
            // A composer without an applier cannot create UI nodes, so invalidApplier is called
            // before any node work.
            if (innerComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }

            // This pairs with endNode further down. Everything emitted in between, including the
            // toggle button, becomes a child of this box node.
            innerComposer.startReusableNode();
            // While inserting, a new node is built from the constructor. On later runs, useNode
            // keeps the existing node.
            if (innerComposer.getInserting()) {
                innerComposer.createNode(boxNodeConstructor);
            } else {
                innerComposer.useNode();
            }

            Composer boxUpdater = EditorViewsComposeCalls.updater(innerComposer);
            EditorViewsComposeCalls.updaterSet(boxUpdater, boxMeasurePolicy, instance.getSetMeasurePolicy());
            EditorViewsComposeCalls.updaterSet(boxUpdater, currentCompositionLocals, instance.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = instance.getSetCompositeKeyHash();
            // The composite key hash is written only on insert, or when it differs from the value
            // remembered through the updater. This avoids a write on every run.
            if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), compositeKeyHash)) {
                boxUpdater.updateRememberedValue(compositeKeyHash);
                boxUpdater.apply(compositeKeyHash, setCompositeKeyHash);
            }

            EditorViewsComposeCalls.updaterSet(boxUpdater, boxModifier, instance.getSetModifier());
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            boolean selected = unit.isSelected();
            boolean enabled = unit.isEnabled();
            // The toggle has a fixed 64 dp size. selected and enabled come straight from the unit
            // on each run.
            androidx.compose.ui.Modifier toggleModifier = EditorViewsComposeCalls.size(androidx.compose.ui.Modifier.Companion, EditorViewsComposeCalls.dp(64));
            innerComposer.startReplaceGroup(-1633490746);
            // The click lambda is rebuilt when the onClicked slot (bits 7 to 9) reads 256 or
            // innerComposer.changedInstance(unit) is true. This way it never keeps an old unit or callback.
            boolean changedOnClicked = (dirty & 896) == 256;
            // Comparing the unit here makes the lambda rebuild when a new unit arrives, even if
            // onClicked did not change.
            boolean changedUnit = innerComposer.changedInstance(unit);
            Object rememberedOnClicked = innerComposer.rememberedValue();
            if ((changedOnClicked | changedUnit) || rememberedOnClicked == Composer.Companion.getEmpty()) {
                // The Boolean from the toggle is passed along but not used. notifyUnitClicked
                // reports only the unit.
                onUnitClicked = (Function1) checked -> notifyUnitClicked(onClicked, unit, (Boolean) checked);

                innerComposer.updateRememberedValue(onUnitClicked);
            } else {
                onUnitClicked = (Function1) rememberedOnClicked;
            }

            innerComposer.endReplaceGroup();
            // The button content is a remembered composable lambda under key 245892409 that draws
            // the remembered painter. It captures painter, which stays the same object until the
            // data bytes change.
            IconButtonKt.IconToggleButton(selected, onUnitClicked, toggleModifier, enabled, null, null, (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(245892409, true, new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    drawContent((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void drawContent(Composer composer, int changed) {
                    if ((changed & 3) != 2 || !composer.getSkipping()) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(245892409, changed, -1, "com.example.rhythmapp.customeditor.patterns.RhythmUnitView.<anonymous>.<anonymous> (RhythmUnitView.kt:44)");
                        }
                        // Defaults 12 sets bits 2 and 3, so the third and fourth icon arguments,
                        // passed as null and 0L, take their defaults. Changed flags 48 mark the
                        // second argument's slot.
                        EditorViewsComposeCalls.icon(painter, "", null, 0L, composer, 48, 12);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
            }, innerComposer, 54), innerComposer, 1573248, 48);
            // Closes the box node opened by startReusableNode. Without this call, the node group
            // would be left open.
            innerComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // This is the skipped run: all three argument slots read unchanged and the composer
            // allows skipping. The button from the last run stays.
            innerComposer.skipToGroupEnd();
        }


        // endRestartGroup returns a scope only when this group can be recomposed on its own. When
        // it returns null, nothing is registered.
        ScopeUpdateScope scopeUpdate = innerComposer.endRestartGroup();
        if (scopeUpdate != null) {
            // This captures the resolved factory. The rerun passes changed | 1, and with bit 0 set and
            // innerComposer.getDefaultsInvalid() false the default branch is skipped, so this instance is the one
            // used.
            BeamedNotesFactory recomposeFactory = drawableFactory;
            scopeUpdate.updateScope((nextComposer, force) -> rhythmUnitRecomposed(unit, recomposeFactory, onClicked, changed, defaults, (Composer) nextComposer, (Integer) force));
        }

    }

    /**
     * ignoredSelected is never read. onClicked receives only the unit that was bound when the
     * lambda was built.
     */
    private static Unit notifyUnitClicked(Function1 onClicked, EditorUnit unit, boolean ignoredSelected) {
        onClicked.invoke(unit);
        return Unit.INSTANCE;
    }

    private static Unit rhythmUnitRecomposed(EditorUnit unit, BeamedNotesFactory beamedNotesFactory, Function1 onClicked, int changed, int defaults, Composer composer, int force) {
        // Setting bit 0 is what lets rhythmUnit skip default resolution on this rerun. The force
        // argument from the scope is not read.
        rhythmUnit(unit, beamedNotesFactory, onClicked, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final BeamedNotesFactory rememberRhythmDrawableFactory(Composer composer, int changed) {
        composer.startReplaceGroup(627978058);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(627978058, changed, -1, "com.example.rhythmapp.customeditor.patterns.rememberRhythmDrawableFactory (RhythmUnitView.kt:53)");
        }

        // Density and context are read on every call, but only the first call's values reach the
        // factory. The factory is created once and afterwards returned from the remembered slot,
        // so a later density or context change does not rebuild it.
        androidx.compose.ui.unit.Density density = (androidx.compose.ui.unit.Density) composer.consume(CompositionLocalsKt.getLocalDensity());
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // For example, at density 2.0, 48 dp converts to 96.0 px, which rounds to 96. That value
        // is passed twice to the factory constructor.
        int sizePx = MathKt.roundToInt(EditorViewsComposeCalls.toPx(density, EditorViewsComposeCalls.dp(48)));

        composer.startReplaceGroup(1849434622);
        Object rememberedFactory = composer.rememberedValue();
        if (rememberedFactory == Composer.Companion.getEmpty()) {
            rememberedFactory = new BeamedNotesFactory(context, sizePx, sizePx);
            composer.updateRememberedValue(rememberedFactory);
        }

        BeamedNotesFactory factory = (BeamedNotesFactory) rememberedFactory;
        composer.endReplaceGroup();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // This endReplaceGroup closes the startReplaceGroup(627978058) opened at the start. The
        // inner start/end pair around the stored factory must stay nested inside it.
        composer.endReplaceGroup();
        // The same factory instance is returned on every run of this call site.
        return factory;
    }
}
