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
     * reports the unit to onClicked whatever the new toggle state is. i holds three bits per
     * argument above bit 0. Bit 2 of i2 makes the factory come from rememberRhythmDrawableFactory.
     */
    public static final void rhythmUnit(EditorUnit unit, BeamedNotesFactory beamedNotesFactory, Function1 onClicked, Composer composer, int i, int i2) {
        Function1 onUnitClicked;
        int i3 = i;
        Intrinsics.checkNotNullParameter(unit, "unit");
        Intrinsics.checkNotNullParameter(onClicked, "onClicked");
        Composer innerComposer = composer.startRestartGroup(-1024190694);
        int defaultMask = i2 & 1;
        if (defaultMask != 0) {
            i3 = i | 6;
        } else if ((i & 6) == 0) {
            i3 = i | (innerComposer.changedInstance(unit) ? 4 : 2);
        }

        BeamedNotesFactory drawableFactory = beamedNotesFactory;
        if ((i & 48) == 0) {
            int factoryBits;
            // The factory slot (bits 4 to 6) gets 32 only when a factory was passed in and m
            // returns true. Otherwise it gets 16.
            if ((i2 & 2) == 0 && innerComposer.changedInstance(beamedNotesFactory)) {
                factoryBits = 32;
            } else {
                factoryBits = 16;
            }

            i3 |= factoryBits;
        }

        int clickDefaultMask = i2 & 4;
        if (clickDefaultMask != 0) {
            i3 |= 384;
        } else if ((i & 384) == 0) {
            i3 |= innerComposer.changedInstance(onClicked) ? 256 : 128;
        }


        // Mask 147 reads bits 0, 1, 4 and 7. Skipping needs bit 0 clear, and bits 1, 4 and 7 set
        // (as by 2 or 6, 16 or 48, and 128 or 384), and innerComposer.getSkipping() true.
        if ((i3 & 147) != 146 || !innerComposer.getSkipping()) {
            innerComposer.startDefaults();
            if ((i & 1) != 0 && !innerComposer.getDefaultsInvalid()) {
                innerComposer.skipToGroupEnd();
                if ((i2 & 2) != 0) {
                    // -113 clears bits 4 to 6, dropping the factory slot once the default factory
                    // is in use.
                    i3 &= -113;
                }
            } else if ((i2 & 2) != 0) {
                drawableFactory = rememberRhythmDrawableFactory(innerComposer, 0);
                i3 &= -113;
            }

            innerComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1024190694, i3, -1, "com.example.rhythmapp.customeditor.patterns.RhythmUnitView (RhythmUnitView.kt:31)");
            }

            byte[] data = unit.getData().getBytes();
            innerComposer.startReplaceGroup(5004770);
            // The painter is rebuilt only when S reports the byte array changed or nothing is
            // stored yet. mutate() gives it drawable state not shared with other drawables from
            // the same source.
            boolean changedPartPainter = innerComposer.changed(data);
            Object rememberedPainter = innerComposer.rememberedValue();
            if (changedPartPainter || rememberedPainter == Composer.Companion.getEmpty()) {
                Drawable drawable = drawableFactory.create(data).mutate();
                Intrinsics.checkNotNullExpressionValue(drawable, "mutate(...)");
                rememberedPainter = new DrawablePainter(drawable);
                innerComposer.updateRememberedValue(rememberedPainter);
            }

            DrawablePainter painter = (DrawablePainter) rememberedPainter;
            innerComposer.endReplaceGroup();
            MeasurePolicy columnMeasureFactory = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int columnConstructorKey = ComposablesKt.getCurrentCompositeKeyHash(innerComposer, 0);
            CompositionLocalMap currentCompositionLocals = innerComposer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier columnModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier(innerComposer, androidx.compose.ui.Modifier.Companion);
            ComposeUiNode.Companion instance = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 columnNodeConstructor = instance.getConstructor();
            if (innerComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }

            innerComposer.startReusableNode();
            if (innerComposer.getInserting()) {
                innerComposer.createNode(columnNodeConstructor);
            } else {
                innerComposer.useNode();
            }

            Composer columnUpdater = EditorViewsComposeCalls.updater(innerComposer);
            EditorViewsComposeCalls.updaterSet(columnUpdater, columnMeasureFactory, instance.getSetMeasurePolicy());
            EditorViewsComposeCalls.updaterSet(columnUpdater, currentCompositionLocals, instance.getSetResolvedCompositionLocals());
            Function2 columnPass = instance.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnConstructorKey)) {
                columnUpdater.updateRememberedValue(columnConstructorKey);
                columnUpdater.apply(columnConstructorKey, columnPass);
            }

            EditorViewsComposeCalls.updaterSet(columnUpdater, columnModifier, instance.getSetModifier());
            BoxScopeInstance columnScope = BoxScopeInstance.INSTANCE;
            boolean selected = unit.isSelected();
            boolean enabled = unit.isEnabled();
            androidx.compose.ui.Modifier toggleModifier = EditorViewsComposeCalls.size(androidx.compose.ui.Modifier.Companion, EditorViewsComposeCalls.dp(64));
            innerComposer.startReplaceGroup(-1633490746);
            // The click lambda is rebuilt when the onClicked slot (bits 7 to 9) reads 256 or
            // innerComposer.changedInstance(unit) is true. This way it never keeps an old unit or callback.
            boolean changedOnClicked = (i3 & 896) == 256;
            boolean changedUnit = innerComposer.changedInstance(unit);
            Object rememberedOnClicked = innerComposer.rememberedValue();
            if ((changedOnClicked | changedUnit) || rememberedOnClicked == Composer.Companion.getEmpty()) {
                onUnitClicked = (Function1) obj -> notifyUnitClicked(onClicked, unit, (Boolean) obj);

                innerComposer.updateRememberedValue(onUnitClicked);
            } else {
                onUnitClicked = (Function1) rememberedOnClicked;
            }

            innerComposer.endReplaceGroup();
            IconButtonKt.IconToggleButton(selected, onUnitClicked, toggleModifier, enabled, null, null, (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(245892409, true, new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    drawContent((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void drawContent(Composer composer, int i) {
                    if ((i & 3) != 2 || !composer.getSkipping()) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(245892409, i, -1, "com.example.rhythmapp.customeditor.patterns.RhythmUnitView.<anonymous>.<anonymous> (RhythmUnitView.kt:44)");
                        }
                        EditorViewsComposeCalls.icon(painter, "", null, 0L, composer, 48, 12);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                }
            }, innerComposer, 54), innerComposer, 1573248, 48);
            innerComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            innerComposer.skipToGroupEnd();
        }


        ScopeUpdateScope scopeUpdate = innerComposer.endRestartGroup();
        if (scopeUpdate != null) {
            // This captures the resolved factory. The rerun passes i | 1, and with bit 0 set and
            // innerComposer.getDefaultsInvalid() false the default branch is skipped, so this instance is the one
            // used.
            BeamedNotesFactory recomposeFactory = drawableFactory;
            scopeUpdate.updateScope((obj, obj2) -> rhythmUnitRecomposed(unit, recomposeFactory, onClicked, i, i2, (Composer) obj, (Integer) obj2));
        }

    }

    private static Unit notifyUnitClicked(Function1 onClicked, EditorUnit unit, boolean ignoredSelected) {
        onClicked.invoke(unit);
        return Unit.INSTANCE;
    }

    private static Unit rhythmUnitRecomposed(EditorUnit unit, BeamedNotesFactory beamedNotesFactory, Function1 onClicked, int i, int i2, Composer composer, int i3) {
        rhythmUnit(unit, beamedNotesFactory, onClicked, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }

    /**
     * The factory is created only when nothing is stored yet. It uses the context and one size,
     * derived from the density and 48, for both dimensions. A later density change does not
     * rebuild it.
     */
    public static final BeamedNotesFactory rememberRhythmDrawableFactory(Composer composer, int i) {
        composer.startReplaceGroup(627978058);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(627978058, i, -1, "com.example.rhythmapp.customeditor.patterns.rememberRhythmDrawableFactory (RhythmUnitView.kt:53)");
        }

        androidx.compose.ui.unit.Density density = (androidx.compose.ui.unit.Density) composer.consume(CompositionLocalsKt.getLocalDensity());
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        int e = MathKt.roundToInt(EditorViewsComposeCalls.toPx(density, EditorViewsComposeCalls.dp(48)));

        composer.startReplaceGroup(1849434622);
        Object rememberedFactory = composer.rememberedValue();
        if (rememberedFactory == Composer.Companion.getEmpty()) {
            rememberedFactory = new BeamedNotesFactory(context, e, e);
            composer.updateRememberedValue(rememberedFactory);
        }

        BeamedNotesFactory factory = (BeamedNotesFactory) rememberedFactory;
        composer.endReplaceGroup();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        // This J closes the T(627978058) opened at the start. The inner T/J pair around the stored
        // factory must stay nested inside it.
        composer.endReplaceGroup();
        return factory;
    }
}
