/*
 * Draws a wizard's bottom bar: a Material bottom app bar holding a centred Box in which an
 * optional row of page dots and a row of navigation buttons are stacked. wizardBottomBar supplies
 * the bar's content lambda, which calls pageIndicator only when there is more than one page and
 * always calls wizardButtons; those public functions forward unchanged to drawPageIndicator and
 * drawWizardButtons. Each drawing function checks its arguments against the previous composition,
 * skips its body when none changed, and afterwards registers a restart lambda that calls it again
 * with the same arguments. The buttons show previous after the first page, then either next or, on
 * the last page, save, which passes the current ToastEvent to onSaveClicked.
 */
package app.customeditor.views;

import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.Arrangement;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.editor.ToastEvent;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.Updater;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.graphics.Color;

import kotlin.Unit;

public abstract class WizardBottomBarKt {
    /**
     * pageCount's change bits sit under mask 6 and currentPage's under mask 48.
     */
    private static final void drawPageIndicator(int pageCount, int currentPage, Composer composer, int changed) {
        int dirty = changed;
        Composer restartComposer = composer.startRestartGroup(664868920);
        if ((changed & 6) == 0) {
            dirty |= restartComposer.changed(pageCount) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(currentPage) ? 32 : 16;
        }
        // 19 selects bit 0 and the lower bits 2 and 16, so the body is skipped only when bit 0 is
        // clear and both arguments reported unchanged.
        if ((dirty & 19) == 18 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(664868920, dirty, -1, "com.example.musiciankit.customeditor.views.PageIndicator (WizardBottomBar.kt:119)");
            }
            // Centring the dots vertically lines up the larger current-page dot with the smaller
            // ones.
            androidx.compose.ui.Alignment.Vertical centerVertically = androidx.compose.ui.Alignment.Companion.getCenterVertically();
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, restartComposer, 48);
            int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap currentCompositionLocalMap = restartComposer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier materializeInGroup = androidx.compose.ui.ComposedModifierKt.materializeModifier(restartComposer, companion);
            androidx.compose.ui.node.ComposeUiNode.Companion composeUiNodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 constructor = composeUiNodeCompanion.getConstructor();
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            // On insertion a new row node is created; on later passes the existing node is reused.
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer constructor2 = EditorViewsComposeCalls.updater(restartComposer);
            EditorViewsComposeCalls.updaterSet(constructor2, rowMeasurePolicy, composeUiNodeCompanion.getSetMeasurePolicy());
            EditorViewsComposeCalls.updaterSet(constructor2, currentCompositionLocalMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = composeUiNodeCompanion.getSetCompositeKeyHash();
            // The key hash is stored and applied only on insertion or when it differs from the
            // remembered one.
            if (constructor2.getInserting() || !Intrinsics.areEqual(constructor2.rememberedValue(), currentCompositeKeyHash)) {
                constructor2.updateRememberedValue(currentCompositeKeyHash);
                constructor2.apply(currentCompositeKeyHash, setCompositeKeyHash);
            }
            EditorViewsComposeCalls.updaterSet(constructor2, materializeInGroup, composeUiNodeCompanion.getSetModifier());
            androidx.compose.foundation.layout.RowScopeInstance row = androidx.compose.foundation.layout.RowScopeInstance.INSTANCE;
            restartComposer.startReplaceGroup(285970528);
            // One round dot per page; the current page is larger and drawn in the theme colour.
            int i = 0;
            // A pageCount of zero or less draws no dots, and a currentPage outside 0..pageCount-1
            // leaves every dot light gray and small. For example, pageCount 3 with currentPage 1
            // gives dots of 5, 6 and 5 dp, with only the middle one in the primary colour.
            while (i < pageCount) {
                // Each dot's colour choice sits in its own replace group because the theme is read
                // only for the current page.
                restartComposer.startReplaceGroup(285972497);
                long primary = currentPage == i ? EditorViewsComposeCalls.primary(androidx.compose.material3.MaterialTheme.INSTANCE.getColorScheme(restartComposer, androidx.compose.material3.MaterialTheme.$stable)) : EditorViewsComposeCalls.lightGray();
                restartComposer.endReplaceGroup();
                // The 2 dp padding comes before the circle clip and the background, so it forms
                // unpainted space around each dot; the 5 or 6 dp size applies inside it.
                BoxKt.Box(EditorViewsComposeCalls.size(EditorViewsComposeCalls.background(androidx.compose.ui.draw.ClipKt.clip(EditorViewsComposeCalls.padding(androidx.compose.ui.Modifier.Companion, EditorViewsComposeCalls.dp(2)), androidx.compose.foundation.shape.RoundedCornerShapeKt.getCircleShape()), primary, null, 2, null), EditorViewsComposeCalls.dp(currentPage == i ? (float) 6 : 5)), restartComposer, 0);
                i++;
            }
            restartComposer.endReplaceGroup();
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda keeps the original changed rather than dirty, so a restarted pass
            // compares both values again.
            endRestartGroup.updateScope((nextComposer, nextChanged) -> {
                return WizardBottomBarKt.drawPageIndicator$lambda$8(pageCount, currentPage, changed, (Composer) nextComposer, ((Integer) nextChanged).intValue());
            });
        }
    }

    private static final Unit drawPageIndicator$lambda$8(int pageCount, int currentPage, int changed, Composer nextComposer, int nextChanged) {
        // Bit 0 is set on changed so the restarted pass cannot take the skip path.
        drawPageIndicator(pageCount, currentPage, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * The six slots of dirty are pageCount 6, currentPage 48, onPreviousClicked 384, onNextClicked
     * 3072, onSaveClicked 24576 and saveButton 196608. The three callbacks are compared by
     * instance.
     */
    public static final void wizardBottomBar(int pageCount, int currentPage, kotlin.jvm.functions.Function0 onPreviousClicked, kotlin.jvm.functions.Function0 onNextClicked, Function1 onSaveClicked, ToastEvent saveButton, Composer composer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(onPreviousClicked, "onPreviousClicked");
        Intrinsics.checkNotNullParameter(onNextClicked, "onNextClicked");
        Intrinsics.checkNotNullParameter(onSaveClicked, "onSaveClicked");
        Intrinsics.checkNotNullParameter(saveButton, "saveButton");
        Composer restartComposer = composer.startRestartGroup(-1552818857);
        if ((changed & 6) == 0) {
            dirty |= restartComposer.changed(pageCount) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(currentPage) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartComposer.changedInstance(onPreviousClicked) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= restartComposer.changedInstance(onNextClicked) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= restartComposer.changedInstance(onSaveClicked) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            // saveButton is compared by equality unless bit 262144 of changed is set, in which
            // case changedInstance compares it by identity.
            dirty |= ((262144 & changed) == 0 ? restartComposer.changed(saveButton) : restartComposer.changedInstance(saveButton)) ? 131072 : 65536;
        }
        // 74899 is bit 0 plus the lower bit of each of the six slots (2, 16, 128, 1024, 8192,
        // 65536), and 74898 needs all six with bit 0 clear. Any changed argument or a restarted
        // pass therefore draws the bar.
        if ((74899 & dirty) == 74898 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1552818857, dirty, -1, "com.example.musiciankit.customeditor.views.WizardBottomBar (WizardBottomBar.kt:39)");
            }
            // The bar's container colour is the theme's surface colour, and its content is a
            // remembered composable lambda whose invoke captures this call's arguments.
            EditorViewsComposeCalls.bottomAppBar(null, EditorViewsComposeCalls.surface(androidx.compose.material3.MaterialTheme.INSTANCE.getColorScheme(restartComposer, androidx.compose.material3.MaterialTheme.$stable)), 0L, 0.0F, null, null, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-34419377, true, new Function3() {
                public final void invoke(RowScope $this$BottomAppBar, Composer barComposer, int barChanged) {
                    Intrinsics.checkNotNullParameter($this$BottomAppBar, "$this$BottomAppBar");
                    // The content skips only when barChanged has bit 4 set, bit 0 clear, and the
                    // composer allows skipping.
                    if ((barChanged & 17) == 16 && barComposer.getSkipping()) {
                        barComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-34419377, barChanged, -1, "com.example.musiciankit.customeditor.views.WizardBottomBar.<anonymous> (WizardBottomBar.kt:41)");
                    }
                    // The Box centres each child, so the page dots and the button row are drawn on
                    // top of each other rather than side by side.
                    androidx.compose.ui.Alignment contentAlignment = androidx.compose.ui.Alignment.Companion.getCenter();
                    androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
                    MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(contentAlignment, false);
                    int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(barComposer, 0);
                    CompositionLocalMap currentCompositionLocalMap = barComposer.getCurrentCompositionLocalMap();
                    // The Box's modifier is the plain Modifier.Companion, so the Box adds no size,
                    // padding or background of its own.
                    androidx.compose.ui.Modifier materializeInGroup = androidx.compose.ui.ComposedModifierKt.materializeModifier(barComposer, companion);
                    androidx.compose.ui.node.ComposeUiNode.Companion composeUiNodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
                    kotlin.jvm.functions.Function0 constructor = composeUiNodeCompanion.getConstructor();
                    if (barComposer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    barComposer.startReusableNode();
                    if (barComposer.getInserting()) {
                        barComposer.createNode(constructor);
                    } else {
                        barComposer.useNode();
                    }
                    Composer constructor2 = EditorViewsComposeCalls.updater(barComposer);
                    EditorViewsComposeCalls.updaterSet(constructor2, boxMeasurePolicy, composeUiNodeCompanion.getSetMeasurePolicy());
                    EditorViewsComposeCalls.updaterSet(constructor2, currentCompositionLocalMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
                    Function2 setCompositeKeyHash = composeUiNodeCompanion.getSetCompositeKeyHash();
                    if (constructor2.getInserting() || !Intrinsics.areEqual(constructor2.rememberedValue(), currentCompositeKeyHash)) {
                        constructor2.updateRememberedValue(currentCompositeKeyHash);
                        constructor2.apply(currentCompositeKeyHash, setCompositeKeyHash);
                    }
                    EditorViewsComposeCalls.updaterSet(constructor2, materializeInGroup, composeUiNodeCompanion.getSetModifier());
                    BoxScopeInstance box = BoxScopeInstance.INSTANCE;
                    // The replace group around the conditional indicator keeps the following
                    // groups aligned whether or not the dots are shown; a single page shows no
                    // dots.
                    barComposer.startReplaceGroup(-1420628127);
                    if (pageCount > 1) {
                        // Passing 0 as changed leaves both comparisons to drawPageIndicator
                        // itself.
                        WizardBottomBarKt.pageIndicator(pageCount, currentPage, barComposer, 0);
                    }
                    barComposer.endReplaceGroup();
                    // The button row is always drawn; changed 0 again makes drawWizardButtons
                    // compare all six arguments itself.
                    WizardBottomBarKt.wizardButtons(currentPage, onPreviousClicked, pageCount, saveButton, onNextClicked, onSaveClicked, barComposer, 0);
                    barComposer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                @Override
                public Object invoke(Object o, Object o1, Object o2) {
                    // The generic invoke casts and unboxes its three arguments, forwards them to
                    // the typed invoke and returns Unit.
                    invoke((RowScope) o, (Composer) o1, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), restartComposer, 1572864, 61);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // Captures all six arguments with the original changed, so the restarted bar sees the
            // same inputs.
            endRestartGroup.updateScope((nextComposer, nextChanged) -> {
                return WizardBottomBarKt.wizardBottomBar$lambda$1(pageCount, currentPage, onPreviousClicked, onNextClicked, onSaveClicked, saveButton, changed, (Composer) nextComposer, ((Integer) nextChanged).intValue());
            });
        }
    }

    private static final Unit wizardBottomBar$lambda$1(int pageCount, int currentPage, kotlin.jvm.functions.Function0 onPreviousClicked, kotlin.jvm.functions.Function0 onNextClicked, Function1 onSaveClicked, ToastEvent saveButton, int changed, Composer nextComposer, int nextChanged) {
        // changed | 1 sets bit 0, which rules out the skip path on the restarted pass.
        wizardBottomBar(pageCount, currentPage, onPreviousClicked, onNextClicked, onSaveClicked, saveButton, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Slots follow this method's own parameter order: currentPage 6, onPreviousClicked 48,
     * pageCount 384, saveButton 3072 (with 4096 selecting identity comparison), onNextClicked
     * 24576 and onSaveClicked 196608.
     */
    private static final void drawWizardButtons(int currentPage, kotlin.jvm.functions.Function0 onPreviousClicked, int pageCount, ToastEvent saveButton, kotlin.jvm.functions.Function0 onNextClicked, Function1 onSaveClicked, Composer composer, int changed) {
        int dirty = changed;
        Composer restartComposer = composer.startRestartGroup(-22695010);
        if ((changed & 6) == 0) {
            dirty |= restartComposer.changed(currentPage) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.changedInstance(onPreviousClicked) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartComposer.changed(pageCount) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= ((changed & 4096) == 0 ? restartComposer.changed(saveButton) : restartComposer.changedInstance(saveButton)) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= restartComposer.changedInstance(onNextClicked) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= restartComposer.changedInstance(onSaveClicked) ? 131072 : 65536;
        }
        // The same six-slot skip test as in wizardBottomBar, applied to this parameter order.
        if ((74899 & dirty) == 74898 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-22695010, dirty, -1, "com.example.musiciankit.customeditor.views.WizardButtons (WizardBottomBar.kt:65)");
            }
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), androidx.compose.ui.Alignment.Companion.getTop(), restartComposer, 0);
            int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap currentCompositionLocalMap = restartComposer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier materializeInGroup = androidx.compose.ui.ComposedModifierKt.materializeModifier(restartComposer, companion);
            androidx.compose.ui.node.ComposeUiNode.Companion composeUiNodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 constructor = composeUiNodeCompanion.getConstructor();
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            Composer constructor2 = EditorViewsComposeCalls.updater(restartComposer);
            EditorViewsComposeCalls.updaterSet(constructor2, rowMeasurePolicy, composeUiNodeCompanion.getSetMeasurePolicy());
            EditorViewsComposeCalls.updaterSet(constructor2, currentCompositionLocalMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = composeUiNodeCompanion.getSetCompositeKeyHash();
            if (constructor2.getInserting() || !Intrinsics.areEqual(constructor2.rememberedValue(), currentCompositeKeyHash)) {
                constructor2.updateRememberedValue(currentCompositeKeyHash);
                constructor2.apply(currentCompositeKeyHash, setCompositeKeyHash);
            }
            EditorViewsComposeCalls.updaterSet(constructor2, materializeInGroup, composeUiNodeCompanion.getSetModifier());
            androidx.compose.foundation.layout.RowScopeInstance row = androidx.compose.foundation.layout.RowScopeInstance.INSTANCE;
            restartComposer.startReplaceGroup(-478358795);
            // The previous button appears from the second page on. dirty >> 3 & 14 moves
            // onPreviousClicked's bits (16/32) into the first slot, the one for TextButton's
            // onClick.
            if (currentPage > 0) {
                androidx.compose.material3.ButtonKt.TextButton(onPreviousClicked, null, false, null, null, null, null, null, null, WizardBottomBarSingletons.Instance.getIconButtonLambda(), restartComposer, dirty >> 3 & 14 | 805306368, 510);
            }
            restartComposer.endReplaceGroup();
            // The spacer with weight 1.0 takes the width left between the previous button and the
            // trailing button, which pushes that button to the row's end.
            androidx.compose.foundation.layout.SpacerKt.Spacer(EditorViewsComposeCalls.weight(row, companion, 1.0F, false, 2, null), restartComposer, 0);
            // The last page shows the save button instead of the next button.
            if (currentPage == pageCount - 1) {
                // With pageCount 3, pages 0 and 1 show next and page 2 shows save. With pageCount
                // 1, page 0 is both first and last, so it shows save and no previous button.
                restartComposer.startReplaceGroup(-1943809168);
                androidx.compose.material3.ButtonDefaults buttonDefaults = androidx.compose.material3.ButtonDefaults.INSTANCE;
                androidx.compose.material3.MaterialTheme materialTheme = androidx.compose.material3.MaterialTheme.INSTANCE;
                int themeStable = androidx.compose.material3.MaterialTheme.$stable;
                // Save uses the theme primary as its content colour and onSurface passed through
                // copy with 0.38 as its disabled content colour; the disabled colour shows while
                // saveEnabled is false.
                androidx.compose.material3.ButtonColors saveColors = EditorViewsComposeCalls.textButtonColors(0L, EditorViewsComposeCalls.primary(materialTheme.getColorScheme(restartComposer, themeStable)), 0L, EditorViewsComposeCalls.copy(EditorViewsComposeCalls.onSurface(materialTheme.getColorScheme(restartComposer, themeStable)), 0.38F, 0.0F, 0.0F, 0.0F, 14, null), restartComposer, androidx.compose.material3.ButtonDefaults.$stable << 12, 5);
                // Only ToastEvent.NoToast disables saving; any other value leaves the button
                // enabled.
                boolean saveEnabled = !(saveButton instanceof ToastEvent.NoToast);
                restartComposer.startReplaceGroup(-1633490746);
                // The save handler is rebuilt when onSaveClicked's slot reports a change (131072),
                // when saveButton's slot equals 2048, or when the identity flag 4096 is set and
                // changedInstance finds a new instance. Otherwise the remembered handler is
                // reused.
                int invalid = ((458752 & dirty) == 131072 ? 1 : 0)
                        | ((dirty & 7168) != 2048 && ((dirty & 4096) == 0 || !restartComposer.changedInstance(saveButton)) ? 0 : 1);
                Object it = restartComposer.rememberedValue();
                if (invalid != 0 || it == Composer.Companion.getEmpty()) {
                    // The handler captures this pass's saveButton, which is why a new saveButton
                    // must rebuild it.
                    it = (kotlin.jvm.functions.Function0) () -> {
                        return WizardBottomBarKt.drawWizardButtons$lambda$15$lambda$14(onSaveClicked, saveButton);
                    };
                    restartComposer.updateRememberedValue(it);
                }
                kotlin.jvm.functions.Function0 onSave = (kotlin.jvm.functions.Function0) it;
                restartComposer.endReplaceGroup();
                // saveEnabled decides whether the button is enabled, and a click runs the
                // remembered onSave.
                androidx.compose.material3.ButtonKt.TextButton(onSave, null, saveEnabled, null, saveColors, null, null, null, null, WizardBottomBarSingletons.Instance.getTextButtonLambda(), restartComposer, 805306368, 490);
                restartComposer.endReplaceGroup();
            } else {
                // A separate group key lets a move between the save and next branches replace one
                // button with the other.
                restartComposer.startReplaceGroup(-1942996255);
                androidx.compose.material3.ButtonDefaults buttonDefaults = androidx.compose.material3.ButtonDefaults.INSTANCE;
                androidx.compose.material3.MaterialTheme materialTheme = androidx.compose.material3.MaterialTheme.INSTANCE;
                int themeStable = androidx.compose.material3.MaterialTheme.$stable;
                // The next button uses the same colour construction as save. dirty >> 12 & 14
                // moves onNextClicked's bits (8192/16384) into the first slot for onClick.
                androidx.compose.material3.ButtonKt.TextButton(onNextClicked, null, false, null,
                        EditorViewsComposeCalls.textButtonColors(0L, EditorViewsComposeCalls.primary(materialTheme.getColorScheme(restartComposer, themeStable)), 0L, EditorViewsComposeCalls.copy(EditorViewsComposeCalls.onSurface(materialTheme.getColorScheme(restartComposer, themeStable)), 0.38F, 0.0F, 0.0F, 0.0F, 14, null), restartComposer,
                        androidx.compose.material3.ButtonDefaults.$stable << 12, 5), null, null, null, null, WizardBottomBarSingletons.Instance.getIconTextButtonLambda(), restartComposer, dirty >> 12 & 14 | 805306368, 494);
                restartComposer.endReplaceGroup();
            }
            // endNode closes the row node opened by startReusableNode before tracing ends.
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // Restarts with the original changed and all six captured arguments.
            endRestartGroup.updateScope((nextComposer, nextChanged) -> {
                return WizardBottomBarKt.drawWizardButtons$lambda$17(currentPage, onPreviousClicked, pageCount, saveButton, onNextClicked, onSaveClicked, changed, (Composer) nextComposer, ((Integer) nextChanged).intValue());
            });
        }
    }

    /**
     * A save tap hands the captured ToastEvent to onSaveClicked, whatever its subtype.
     */
    private static final Unit drawWizardButtons$lambda$15$lambda$14(Function1 onSaveClicked, ToastEvent saveButton) {
        onSaveClicked.invoke(saveButton);
        return Unit.INSTANCE;
    }

    private static final Unit drawWizardButtons$lambda$17(int currentPage, kotlin.jvm.functions.Function0 onPreviousClicked, int pageCount, ToastEvent saveButton, kotlin.jvm.functions.Function0 onNextClicked, Function1 onSaveClicked, int changed, Composer nextComposer, int nextChanged) {
        // Bit 0 on changed keeps the restarted call from skipping its body.
        drawWizardButtons(currentPage, onPreviousClicked, pageCount, saveButton, onNextClicked, onSaveClicked, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Forwards every argument and the flags straight to drawPageIndicator; the content lambda of
     * wizardBottomBar is the caller.
     */
    public static final void pageIndicator(int pageCount, int currentPage, Composer composer, int changed) {
        drawPageIndicator(pageCount, currentPage, composer, changed);
    }

    /**
     * Forwards to drawWizardButtons unchanged. Its parameter order (currentPage,
     * onPreviousClicked, pageCount, saveButton, onNextClicked, onSaveClicked) differs from
     * wizardBottomBar's, so callers must match it.
     */
    public static final void wizardButtons(int currentPage, kotlin.jvm.functions.Function0 onPreviousClicked, int pageCount, ToastEvent saveButton, kotlin.jvm.functions.Function0 onNextClicked, Function1 onSaveClicked, Composer composer, int changed) {
        drawWizardButtons(currentPage, onPreviousClicked, pageCount, saveButton, onNextClicked, onSaveClicked, composer, changed);
    }
}
