/*
 * Renders the streak overview screen with Jetpack Compose. ThemedStreaksOverviewScreen fills in a
 * default modifier and view model and wraps StreaksOverviewScreen in the app theme; that screen
 * lays out a scaffold with a top bar and a body. The body, StreakOverviewContent, collects the
 * data source's state flow and shows a progress indicator until the first snapshot arrives. It
 * then shows a scrolling column with an optional badge, the calendar card and the bonus icon
 * cards. User actions go back through remembered references to the data source's moveForward,
 * moveBackward and setStreakIconSelected, and each function keeps per-parameter change flags to
 * skip work and registers a rerun lambda.
 */
package streaks;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingValues;

import androidx.compose.ui.layout.MeasurePolicy;

import app.streaks.calendar.StreakCalendar;
import app.streaks.calendar.StreakCalendarCardKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TopAppBarDefaults;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Updater;

import androidx.compose.animation.AnimationModifierKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.res.StringResources_androidKt;

import res.Strings;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.lifecycle.compose.FlowExtKt;

import java.util.Iterator;

import app.core.StreakSettings;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.reflect.KFunction;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.Color;

import androidx.compose.ui.unit.Dp;

import androidx.compose.foundation.ScrollKt;

import kotlin.Unit;

import theme.ThemeKt;

public abstract class StreaksOverviewScreenKt {
    /**
     * Resolves defaults for modifier and viewModel, then renders StreaksOverviewScreen inside
     * AppTheme. Bits 0, 1 and 2 of defaults flag that onBackClicked, modifier or viewModel was omitted.
     */
    public static final void ThemedStreaksOverviewScreen(final Function0<Unit> onBackClicked, Modifier modifier, StreaksOverviewViewModel viewModel, Composer composer, final int changed, final int defaults) {
        // dirty starts from the caller's flags and gets one slot per parameter. Bit 0 marks a
        // forced rerun, then bits 1–3 hold onBackClicked, bits 4–6 modifier and bits 7–9
        // viewModel. Within a slot, 4 means changed and 2 means unchanged.
        int dirty = changed;
        Intrinsics.checkNotNullParameter(onBackClicked, "onBackClicked");
        // Opens the restart group that endRestartGroup closes at the end; every path between them
        // must leave the groups balanced.
        Composer startRestartGroup = composer.startRestartGroup(1130893070);
        if ((defaults & 1) != 0) {
            // An omitted callback gets 6, which includes the unchanged bit, so this slot does not
            // block skipping.
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // The composer is asked only when the caller left the slot empty; otherwise the
            // caller's flags are kept.
            dirty = (startRestartGroup.changedInstance(onBackClicked) ? 4 : 2) | changed;
        }
        // Kept in a variable because the defaults block below tests it again.
        int modifierOmitted = defaults & 2;
        if (modifierOmitted != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= startRestartGroup.changed(modifier) ? 32 : 16;
        }
        // An omitted viewModel is marked 128 (unchanged), so skipping never compares a value that
        // has not been created yet.
        if ((changed & 384) == 0) {
            dirty |= ((defaults & 4) == 0 && startRestartGroup.changedInstance(viewModel)) ? 256 : 128;
        }
        // 147 masks bit 0 plus the unchanged bit of each slot. For example, slots 2, 16 and 128
        // with no forced rerun give 146, so the whole body is skipped if the composer allows it.
        if ((dirty & 147) == 146 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            startRestartGroup.startDefaults();
            // On a forced rerun with still-valid defaults, the default-resolution block is passed
            // over.
            if ((changed & 1) != 0 && !startRestartGroup.getDefaultsInvalid()) {
                startRestartGroup.skipToGroupEnd();
                if ((defaults & 4) != 0) {
                    // -897 clears bits 7–9 and drops the viewModel slot, because the value came
                    // from defaults rather than from the caller.
                    dirty &= -897;
                }
            } else {
                if (modifierOmitted != 0) {
                    modifier = Modifier.Companion;
                }
                if ((defaults & 4) != 0) {
                    // When viewModel is omitted, streaksOverviewViewModel supplies it each time
                    // this block runs.
                    viewModel = StreaksOverviewViewModelKt.streaksOverviewViewModel(startRestartGroup, 0);
                    dirty &= -897;
                }
            }
            // endDefaults pairs with startDefaults on both branches above.
            startRestartGroup.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1130893070, dirty, -1, "com.example.musiciankit.streaks.ThemedStreaksOverviewScreen (StreaksOverviewScreen.kt:41)");
            }
            // Final copies are needed because the theme lambda below captures them.
            final StreaksOverviewViewModel streaksOverviewViewModel = viewModel;
            final Modifier modifier2 = modifier;
            // appTheme receives the screen as a remembered composable lambda with its own key; its
            // first three arguments are left as null, false and null.
            ThemeKt.appTheme(null, false, null, (Function2) ComposableLambdaKt.rememberComposableLambda(924866688, true, new Function2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer composer2, int changed) {
                    // Same skip rule as the other lambdas: bit 0 is clear, bit 1 is set and the
                    // composer is skipping.
                    if ((changed & 3) == 2 && composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(924866688, changed, -1, "com.example.musiciankit.streaks.ThemedStreaksOverviewScreen.<anonymous> (StreaksOverviewScreen.kt:43)");
                    }
                    // Passes the view model as the StreakScreenDataSource argument with flags 0,
                    // so StreaksOverviewScreen checks every parameter itself.
                    StreaksOverviewScreenKt.StreaksOverviewScreen(onBackClicked, streaksOverviewViewModel, modifier2, composer2, 0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }, startRestartGroup, 54), startRestartGroup, 3072, 7);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // The rerun lambda captures the resolved values, and the (changed & 1) path above keeps them
        // instead of resolving again.
        final Modifier modifier3 = modifier;
        final StreaksOverviewViewModel streaksOverviewViewModel2 = viewModel;
        // endRestartGroup returns null when there is no scope to restart. Otherwise the lambda
        // lets Compose rerun this function on its own with the same arguments.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return StreaksOverviewScreenKt.ThemedStreaksOverviewScreen$lambda$1(onBackClicked, modifier3, streaksOverviewViewModel2, changed, defaults, (Composer) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    /**
     * Builds the scaffold: a top app bar with a title and back button, and a body that passes the
     * scaffold's inner padding to StreakOverviewContent. The slots are onBackClicked (bits 1–3),
     * streakScreenDataSource (bits 4–6) and modifier (bits 7–9), and defaults bits 0, 1 and 2 mark
     * each one as omitted.
     */
    public static final void StreaksOverviewScreen(final Function0<Unit> onBackClicked, final StreakScreenDataSource streakScreenDataSource, Modifier modifier, Composer composer, final int changed, final int defaults) {
        int dirty = changed;
        Modifier modifier2;
        Intrinsics.checkNotNullParameter(onBackClicked, "onBackClicked");
        Intrinsics.checkNotNullParameter(streakScreenDataSource, "streakScreenDataSource");
        Composer startRestartGroup = composer.startRestartGroup(-943981474);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (startRestartGroup.changedInstance(onBackClicked) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            // 64 in the caller's flags selects the check: when clear, changed compares by
            // equality; when set, changedInstance compares by instance.
            dirty |= ((changed & 64) == 0 ? startRestartGroup.changed(streakScreenDataSource) : startRestartGroup.changedInstance(streakScreenDataSource)) ? 32 : 16;
        }
        int modifierOmitted = defaults & 4;
        if (modifierOmitted != 0) {
            dirty |= 384;
            modifier2 = modifier;
        } else if ((changed & 384) == 0) {
            modifier2 = modifier;
            dirty |= startRestartGroup.changed(modifier2) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        // Same skip test as in ThemedStreaksOverviewScreen, applied to this function's three
        // slots.
        if ((dirty & 147) == 146 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            // The default modifier is resolved only when the body actually runs; a skipped call
            // keeps the argument as it was passed.
            modifier2 = modifierOmitted != 0 ? Modifier.Companion : modifier2;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-943981474, dirty, -1, "com.example.musiciankit.streaks.StreaksOverviewScreen (StreaksOverviewScreen.kt:57)");
            }
            // scaffold takes the modifier, a top-bar lambda and a body lambda that receives the
            // inner padding; each lambda is remembered under its own key.
            StreaksComposeCalls.scaffold(modifier2, ComposableLambdaKt.rememberComposableLambda(1680223266, true, new Function2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer composer2, int changed) {
                    if ((changed & 3) == 2 && composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1680223266, changed, -1, "com.example.musiciankit.streaks.StreaksOverviewScreen.<anonymous> (StreaksOverviewScreen.kt:61)");
                    }
                    StreaksOverviewComposables streaksOverviewComposables = StreaksOverviewComposables.INSTANCE;
                    // The title comes from StreaksOverviewComposables, and the back button comes
                    // from a BackButtonContent that holds onBackClicked.
                    Function2 titleLambda = streaksOverviewComposables.getTitleLambda();
                    TopAppBarDefaults topAppBarDefaults = TopAppBarDefaults.INSTANCE;
                    MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                    int stable = MaterialTheme.$stable;
                    // The bar colors are built from the theme's surfaceVariant color and white,
                    // read inside this lambda so they follow the current theme.
                    StreaksComposeCalls.topAppBar(titleLambda, ComposableLambdaKt.rememberComposableLambda(-895369188, true, new BackButtonContent(onBackClicked), composer2, 54), StreaksComposeCalls.topAppBarColors(StreaksComposeCalls.surfaceVariant(materialTheme.getColorScheme(composer2, stable)), StreaksComposeCalls.white(), composer2, 0), composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }, startRestartGroup, 54), ComposableLambdaKt.rememberComposableLambda(680347949, true, new Function3() {
                @Override
                public Object invoke(Object obj, Object obj2, Object obj3) {
                    invoke((PaddingValues) obj, (Composer) obj2, ((Number) obj3).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(PaddingValues padding, Composer composer2, int changed) {
                    Intrinsics.checkNotNullParameter(padding, "padding");
                    // The body lambda keeps its own flags, with bits 1–3 describing padding; they
                    // are filled from changed(padding) only when the caller left them empty.
                    int contentDirty = (changed & 6) == 0 ? changed | (composer2.changed(padding) ? 4 : 2) : changed;
                    // The body is skipped only when the masked bits equal 18 and the composer
                    // allows it. A changed padding puts 4 in the slot, which clears bit 1, so the
                    // body runs.
                    if ((contentDirty & 19) == 18 && composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(680347949, contentDirty, -1, "com.example.musiciankit.streaks.StreaksOverviewScreen.<anonymous> (StreaksOverviewScreen.kt:81)");
                    }
                    // Shifting left by 3 moves padding's slot from bits 1–3 to bits 4–6, where
                    // StreakOverviewContent keeps its second parameter. For example, a changed
                    // padding of 4 becomes 32, the value StreakOverviewContent itself records for
                    // a changed padding. The data source slot stays 0, so the callee checks it.
                    StreaksOverviewScreenKt.StreakOverviewContent(streakScreenDataSource, padding, composer2, (contentDirty << 3) & 112);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }, startRestartGroup, 54), startRestartGroup, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Holds the modifier as resolved on this pass; the rerun lambda captures it together with
        // the original flags.
        final Modifier modifier4 = modifier2;
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return StreaksOverviewScreenKt.StreaksOverviewScreen$lambda$2(onBackClicked, streakScreenDataSource, modifier4, changed, defaults, (Composer) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    /**
     * Shows the body for the current snapshot. The data source's slot is bits 1–3, where 8 selects
     * instance comparison, and padding's slot is bits 4–6.
     */
    private static final void StreakOverviewContent(final StreakScreenDataSource streakScreenDataSource, final PaddingValues paddingValues, Composer composer, final int changed) {
        Composer startRestartGroup = composer.startRestartGroup(-60076124);
        // If the caller left the source slot empty, 8 in the caller's flags selects
        // changedInstance over changed.
        int dirty = (changed & 6) == 0 ? changed | (((changed & 8) == 0 ? startRestartGroup.changed(streakScreenDataSource) : startRestartGroup.changedInstance(streakScreenDataSource)) ? 4 : 2) : changed;
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.changed(paddingValues) ? 32 : 16;
        }
        // 18 is 2 (data source unchanged) plus 16 (padding unchanged) with bit 0 clear; only that
        // combination lets the body skip.
        if ((dirty & 19) == 18 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-60076124, dirty, -1, "com.example.musiciankit.streaks.StreakOverviewContent (StreaksOverviewScreen.kt:89)");
            }
            // collectAsStateWithLifecycle starts from the null initial value passed here. Reading
            // getValue during composition makes this function recompose each time the flow emits a
            // new snapshot.
            StreaksOverviewScreenModel streaksOverviewScreenModel = (StreaksOverviewScreenModel) FlowExtKt.collectAsStateWithLifecycle(streakScreenDataSource.getState(), null, (androidx.lifecycle.LifecycleOwner) null, null, null, startRestartGroup, 48, 14).getValue();
            if (streaksOverviewScreenModel == null) {
                // Still loading: progress indicator in a box
                startRestartGroup.startReplaceableGroup(1273849082);
                Alignment centerAlignment = Alignment.Companion.getCenter();
                // Padding is applied before fillMaxSize, so the indicator is centered inside the
                // scaffold's inner padding.
                Modifier fillModifier = SizeKt.fillMaxSize(PaddingKt.padding(Modifier.Companion, paddingValues), 1.0f);
                MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(centerAlignment, false);
                // The steps from here to endNode build the Box layout node by hand, writing the
                // measure policy, composition locals, compose key hash and modifier into it.
                int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
                CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
                Modifier materializeModifier = ComposedModifierKt.materializeModifier(startRestartGroup, fillModifier);
                ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                Function0 constructor = nodeCompanion.getConstructor();
                if (startRestartGroup.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                startRestartGroup.startReusableNode();
                // A new node is created only while inserting; on recomposition the existing node
                // is reused.
                if (startRestartGroup.getInserting()) {
                    startRestartGroup.createNode(constructor);
                } else {
                    startRestartGroup.useNode();
                }
                Composer boxUpdater = StreaksComposeCalls.updater(startRestartGroup);
                StreaksComposeCalls.updaterSet(boxUpdater, boxMeasurePolicy, nodeCompanion.getSetMeasurePolicy());
                StreaksComposeCalls.updaterSet(boxUpdater, currentCompositionLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
                Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
                // The compose key hash is written only for a new node or when the remembered hash
                // no longer matches, which avoids redundant updates.
                if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), Integer.valueOf(currentCompositeKeyHash))) {
                    boxUpdater.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash));
                    boxUpdater.apply(Integer.valueOf(currentCompositeKeyHash), setCompositeKeyHash);
                }
                StreaksComposeCalls.updaterSet(boxUpdater, materializeModifier, nodeCompanion.getSetModifier());
                BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
                // The indicator is emitted between startReusableNode and endNode, which makes it
                // the Box's only child.
                StreaksComposeCalls.circularProgressIndicator(startRestartGroup, 0);
                startRestartGroup.endNode();
                startRestartGroup.endReplaceableGroup();
            } else {
                // Loaded branch: the column node is built in the same way as the Box above.
                startRestartGroup.startReplaceableGroup(1274117604);
                StreakState streakState = streaksOverviewScreenModel.getStreakState();
                StreakCalendar calendarState = streaksOverviewScreenModel.getCalendarState();
                Modifier.Companion companion3 = Modifier.Companion;
                // Padding comes before verticalScroll, so the inner padding stays outside the
                // scrolling content; the remembered scroll state starts at 0.
                Modifier verticalScroll$default = ScrollKt.verticalScroll(PaddingKt.padding(companion3, paddingValues), ScrollKt.rememberScrollState(0, startRestartGroup, 0, 1), true, null, false);
                Arrangement arrangement = Arrangement.INSTANCE;
                // Children stack from the top and align to the start edge.
                MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), Alignment.Companion.getStart(), startRestartGroup, 0);
                int currentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
                CompositionLocalMap currentCompositionLocalMap2 = startRestartGroup.getCurrentCompositionLocalMap();
                Modifier materializeModifier2 = ComposedModifierKt.materializeModifier(startRestartGroup, verticalScroll$default);
                ComposeUiNode.Companion nodeCompanion2 = ComposeUiNode.Companion;
                Function0 constructor3 = nodeCompanion2.getConstructor();
                if (startRestartGroup.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                startRestartGroup.startReusableNode();
                if (startRestartGroup.getInserting()) {
                    startRestartGroup.createNode(constructor3);
                } else {
                    startRestartGroup.useNode();
                }
                Composer columnUpdater = StreaksComposeCalls.updater(startRestartGroup);
                StreaksComposeCalls.updaterSet(columnUpdater, columnMeasurePolicy, nodeCompanion2.getSetMeasurePolicy());
                StreaksComposeCalls.updaterSet(columnUpdater, currentCompositionLocalMap2, nodeCompanion2.getSetResolvedCompositionLocals());
                Function2 setCompositeKeyHash2 = nodeCompanion2.getSetCompositeKeyHash();
                if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), Integer.valueOf(currentCompositeKeyHash2))) {
                    columnUpdater.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash2));
                    columnUpdater.apply(Integer.valueOf(currentCompositeKeyHash2), setCompositeKeyHash2);
                }
                StreaksComposeCalls.updaterSet(columnUpdater, materializeModifier2, nodeCompanion2.getSetModifier());
                ColumnScopeInstance columnScopeInstance2 = ColumnScopeInstance.INSTANCE;
                // The badge sits in its own replaceable group, so the calls after it keep their
                // slot positions whether or not it is shown.
                startRestartGroup.startReplaceableGroup(-1854839866);
                // Only Active draws a badge; None leaves this group empty.
                if (streakState instanceof StreakState.Active) {
                    StreakBadge.StreakBadge((StreakState.Active) streakState, StreaksComposeCalls.padding_3ABfNKs(companion3, StreaksComposeCalls.dp(16)), startRestartGroup, 48, 0);
                }
                startRestartGroup.endReplaceableGroup();
                SectionHeader(StringResources_androidKt.stringResource(Strings.streak, startRestartGroup, 0), startRestartGroup, 0);
                startRestartGroup.startReplaceableGroup(5004770);
                // sourceSlot is the data source's slot, and 4 there means the caller reported it changed.
                int sourceSlot = dirty & 14;
                // Remembered references are recreated only when the data source changes
                boolean changedInstance = sourceSlot == 4 || ((dirty & 8) != 0 && startRestartGroup.changedInstance(streakScreenDataSource));
                Object rememberedValue = startRestartGroup.rememberedValue();
                // A new bound reference is stored when the source changed or on first composition,
                // when the slot is empty. Otherwise the same object comes back, so
                // StreakCalendarCard gets a stable callback.
                if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                    // Bound function reference to moveForward on the captured data source; invoke
                    // forwards the call and returns Unit.
                    final class MoveForwardReference extends FunctionReferenceImpl implements Function0 {
                        MoveForwardReference(Object receiver) {
                            super(0, receiver, StreakScreenDataSource.class, "moveForward", "moveForward()V", 0);
                        }

                        public final void invokeTarget() {
                            ((StreakScreenDataSource) this.receiver).moveForward();
                        }

                        @Override
                        public Object invoke() {
                            invokeTarget();
                            return Unit.INSTANCE;
                        }
                    }
                    rememberedValue = new MoveForwardReference(streakScreenDataSource);
                    startRestartGroup.updateRememberedValue(rememberedValue);
                }
                // The remembered object is cast through KFunction to the Function0 callback that
                // the calendar card takes.
                Function0 moveForward = (Function0) ((KFunction) rememberedValue);
                startRestartGroup.endReplaceableGroup();
                // Each remember has its own group, so the forward and backward references occupy
                // separate slots even though the keys are equal.
                startRestartGroup.startReplaceableGroup(5004770);
                boolean changedInstance2 = sourceSlot == 4 || ((dirty & 8) != 0 && startRestartGroup.changedInstance(streakScreenDataSource));
                Object rememberedValue2 = startRestartGroup.rememberedValue();
                if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                    final class MoveBackwardReference extends FunctionReferenceImpl implements Function0 {
                        MoveBackwardReference(Object receiver) {
                            super(0, receiver, StreakScreenDataSource.class, "moveBackward", "moveBackward()V", 0);
                        }

                        public final void invokeTarget() {
                            ((StreakScreenDataSource) this.receiver).moveBackward();
                        }

                        @Override
                        public Object invoke() {
                            invokeTarget();
                            return Unit.INSTANCE;
                        }
                    }
                    rememberedValue2 = new MoveBackwardReference(streakScreenDataSource);
                    startRestartGroup.updateRememberedValue(rememberedValue2);
                }
                startRestartGroup.endReplaceableGroup();
                // The card gets the calendar state, the forward and backward callbacks, and a
                // modifier with 16 and 8 dp padding plus animateContentSize, so changes in its
                // size are animated.
                StreakCalendarCardKt.StreakCalendarCard(calendarState, moveForward, (Function0) ((KFunction) rememberedValue2), StreaksComposeCalls.animateContentSize(StreaksComposeCalls.padding_VpY3zN4(companion3, StreaksComposeCalls.dp(16), StreaksComposeCalls.dp(8))), startRestartGroup, 0, 0);
                // The bonus section has its own group, which keeps later slots stable whether or
                // not the section is shown.
                startRestartGroup.startReplaceableGroup(-1854818910);
                // An empty list leaves out both the header and the cards.
                if (!streaksOverviewScreenModel.getCustomIcons().isEmpty()) {
                    SectionHeader(StringResources_androidKt.stringResource(Strings.bonus, startRestartGroup, 0), startRestartGroup, 0);
                    Iterator it = streaksOverviewScreenModel.getCustomIcons().iterator();
                    while (it.hasNext()) {
                        StreakBonusItem streakBonusItem = (StreakBonusItem) it.next();
                        Modifier padding = StreaksComposeCalls.padding_VpY3zN4(Modifier.Companion, StreaksComposeCalls.dp(16), StreaksComposeCalls.dp(8));
                        // Each item gets its own remember group. The setStreakIconSelected
                        // reference is therefore stored once per list position and recreated only
                        // when the data source changes.
                        startRestartGroup.startReplaceableGroup(5004770);
                        boolean changedInstance3 = sourceSlot == 4 || ((dirty & 8) != 0 && startRestartGroup.changedInstance(streakScreenDataSource));
                        Object rememberedValue3 = startRestartGroup.rememberedValue();
                        if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                            // Two-argument bound reference to setStreakIconSelected, passed to
                            // every card as its selection callback.
                            final class SetStreakIconSelectedReference extends FunctionReferenceImpl implements Function2 {
                                SetStreakIconSelectedReference(Object receiver) {
                                    super(2, receiver, StreakScreenDataSource.class, "setStreakIconSelected",
                                            "setStreakIconSelected(Lcom/obraria/musiciankit/IconManager$AppIcon;Z)V",
                                            0);
                                }

                                @Override
                                public Object invoke(Object o, Object o1) {
                                    // The Boolean argument is unboxed here, so a null second
                                    // argument throws NullPointerException.
                                    invokeTarget((StreakSettings.StreakMode) o, (Boolean) o1);
                                    return Unit.INSTANCE;
                                }

                                public final void invokeTarget(StreakSettings.StreakMode p0, boolean selected) {
                                    // A null mode throws before the data source is called.
                                    Intrinsics.checkNotNullParameter(p0, "p0");
                                    ((StreakScreenDataSource) this.receiver).setStreakIconSelected(p0, selected);
                                }
                            }
                            rememberedValue3 = new SetStreakIconSelectedReference(streakScreenDataSource);
                            startRestartGroup.updateRememberedValue(rememberedValue3);
                        }
                        KFunction iconSelectedFunction = (KFunction) rememberedValue3;
                        startRestartGroup.endReplaceableGroup();
                        ActivityMap.iconRewardCard(streakBonusItem, (Function2) iconSelectedFunction, padding, startRestartGroup, 384, 0);
                    }
                }
                // Closes the bonus group, then the column node, then the content branch group, in
                // reverse of the order they were opened.
                startRestartGroup.endReplaceableGroup();
                startRestartGroup.endNode();
                startRestartGroup.endReplaceableGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // The rerun lambda passes the stored flags and padding, so the function can recompose
        // alone when the collected state changes.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return StreaksOverviewScreenKt.StreakOverviewContent$lambda$5(streakScreenDataSource, paddingValues, changed, (Composer) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    /**
     * Section title text. It recomposes only when title changes.
     */
    private static final void SectionHeader(final String title, Composer composer, final int changed) {
        Composer startRestartGroup = composer.startRestartGroup(-629859281);
        int dirty;
        // Bits 1–3 track title: 4 when it differs by equality, 2 when it does not.
        if ((changed & 6) == 0) {
            dirty = changed | (startRestartGroup.changed(title) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Skips when bit 0 is clear, the title is unchanged and the composer allows skipping.
        if ((dirty & 3) == 2 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-629859281, dirty, -1, "com.example.musiciankit.streaks.SectionHeader (StreaksOverviewScreen.kt:145)");
            }
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            int stable = MaterialTheme.$stable;
            // Reads the theme's labelLarge style, so the header follows the current typography.
            TextStyle textStyle = materialTheme.getTypography(startRestartGroup, stable).getLabelLarge();
            Modifier.Companion companion = Modifier.Companion;
            // The padding values are 16, 24, 16 and 8 dp, passed to padding_qDBjuR0 in that order.
            Modifier padding = StreaksComposeCalls.padding_qDBjuR0(companion, StreaksComposeCalls.dp(16), StreaksComposeCalls.dp(24), StreaksComposeCalls.dp(16), StreaksComposeCalls.dp(8));
            // dirty & 14 passes on only the title slot, since title is also text's first argument.
            StreaksComposeCalls.text(title, padding, textStyle, startRestartGroup, dirty & 14);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2() {
                @Override
                public final Object invoke(Object obj, Object obj2) {
                    return StreaksOverviewScreenKt.SectionHeader$lambda$7(title, changed, (Composer) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }

    /**
     * Rerun entry: sets bit 0 so the call counts as a forced rerun. The defaults mask is passed
     * unchanged.
     */
    private static final Unit StreaksOverviewScreen$lambda$2(Function0 onBackClicked, StreakScreenDataSource streakScreenDataSource, Modifier modifier, int changed, int defaults, Composer composer, int force) {
        StreaksOverviewScreen(onBackClicked, streakScreenDataSource, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Rerun entry for StreakOverviewContent: re-enters with the stored flags plus bit 0.
     */
    private static final Unit StreakOverviewContent$lambda$5(StreakScreenDataSource streakScreenDataSource, PaddingValues paddingValues, int changed, Composer composer, int force) {
        StreakOverviewContent(streakScreenDataSource, paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Rerun entry for SectionHeader, built the same way with the captured title.
     */
    private static final Unit SectionHeader$lambda$7(String title, int changed, Composer composer, int force) {
        SectionHeader(title, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Rerun entry for ThemedStreaksOverviewScreen, with bit 0 added to the stored flags and the
     * defaults mask unchanged.
     */
    private static final Unit ThemedStreaksOverviewScreen$lambda$1(Function0 onBackClicked, Modifier modifier, StreaksOverviewViewModel streaksOverviewViewModel, int changed, int defaults, Composer composer, int force) {
        ThemedStreaksOverviewScreen(onBackClicked, modifier, streaksOverviewViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
