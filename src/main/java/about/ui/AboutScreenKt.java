/*
 * Renders an about screen with Jetpack Compose. themedAboutScreen wraps aboutScreen in appTheme.
 * aboutScreen builds a scaffold with a back button in its top bar, a floating button that calls
 * onRateClick, and a body that calls aboutContentSection, which forwards to aboutContent.
 * aboutContent stacks cards in a scrolling column; each card is drawn by aboutSimpleCard or
 * aboutCard, and clefsCard sits inside one of them. Every composable here follows one protocol:
 * open a restart group, fold each parameter's change state into a 3-bit slot of $dirty, then skip
 * or run the body. Last, it registers a restart lambda that calls the function again with bit 0
 * set on changed.
 */
package about.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.Arrangement;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.TextKt;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.runtime.Updater;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.foundation.layout.PaddingKt;

import common.CommonStrings;

import androidx.compose.ui.unit.Dp;

import androidx.compose.ui.Alignment;

import resources.Bools;
import resources.Strings;

import androidx.compose.ui.graphics.Color;

import theme.ThemeKt;

import androidx.compose.foundation.ScrollKt;

import kotlin.Unit;

/**
 * Holds only static composables. The private ones are reached through aboutScreen,
 * themedAboutScreen and the two public Section forwarders at the end.
 */
public abstract class AboutScreenKt {
    /**
     * Slots hold title (6), titleColor (48), modifier (384), icon (3072) and content (24576). An
     * omitted color takes the theme value, an omitted modifier takes androidx.compose.ui.Modifier.Companion, and an omitted
     * icon becomes null.
     */
    private static final void aboutCard(String title, long titleColor, androidx.compose.ui.Modifier modifier, Function2 icon, Function2 content, Composer composer, int changed, int defaultBits) {
        // Slot i of $dirty covers bits 3i+1 to 3i+3. So title uses bits 1-3, and mask 6 tests its
        // bits 1 and 2. titleColor uses bits 4-6, and so on up to content at bits 13-15.
        int $dirty = changed;
        // The group opened here with this function's fixed key is closed by endRestartGroup at the
        // end, on both the skipping and the running path.
        Composer $composer = composer.startRestartGroup(1870513139);
        // An omitted parameter gets the value 6 in its slot, so it is never passed to changed() or changedInstance().
        if ((defaultBits & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // changed() returning true gives 4 and false gives 2. Only 2 carries the slot's low
            // bit, so an unchanged title still allows skipping and a changed one forces the body
            // to run.
            $dirty = ($composer.changed(title) ? 4 : 2) | changed;
        }
        // The color slot is filled only when the caller left both of its bits (48) clear.
        if ((changed & 48) == 0) {
            int colorBits;
            // An omitted color is recorded as 16 without calling changed(), because its real value is
            // only set below from the theme.
            if ((defaultBits & 2) == 0 && $composer.changed(titleColor)) {
                colorBits = 32;
            } else {
                colorBits = 16;
            }
            $dirty |= colorBits;
        }
        // modifierDefault and iconDefault are kept because the same tests decide, inside the
        // defaults block below, whether Modifier.Companion or null replaces the passed value.
        int modifierDefault = defaultBits & 4;
        androidx.compose.ui.Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty |= 384;
            // modifier2 carries the value into the defaults step and into the restart lambda,
            // whichever branch is taken.
            modifier2 = modifier;
        } else if ((changed & 384) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.changed(modifier) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        int iconDefault = defaultBits & 8;
        Function2 icon2;
        if (iconDefault != 0) {
            $dirty |= 3072;
            icon2 = icon;
        } else if ((changed & 3072) == 0) {
            icon2 = icon;
            $dirty |= $composer.changedInstance(icon) ? 2048 : 1024;
        } else {
            icon2 = icon;
        }
        // content occupies bits 13-15. 24576 = 8192 + 16384 gives it the value 6, as for any
        // omitted parameter.
        if ((defaultBits & 16) != 0) {
            $dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            $dirty |= $composer.changedInstance(content) ? 16384 : 8192;
        }
        // 9363 = 1 + 2 + 16 + 128 + 1024 + 8192, which is bit 0 plus the low bit of each of the
        // five slots. The body is skipped only if bit 0 is clear, every slot has its low bit set,
        // and getSkipping() is true.
        if (($dirty & 9363) == 9362 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // Defaults must be resolved before the layout code below, which reads titleColor,
            // modifier2 and icon2.
            $composer.startDefaults();
            // When bit 0 of changed is set and getDefaultsInvalid() is false, defaults are not computed again.
            // titleColor then keeps the value passed in, which for a rerun is the color captured
            // below.
            if ((changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                if ((defaultBits & 2) != 0) {
                    // -113 is ~112, so this clears the whole color slot (16 + 32 + 64), because
                    // the caller did not supply the color.
                    $dirty &= -113;
                }
            } else {
                if ((defaultBits & 2) != 0) {
                    // An omitted color takes the value of AboutComposeCalls.tertiary applied to
                    // the current MaterialTheme color scheme.
                    titleColor = AboutComposeCalls.tertiary(MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable));
                    $dirty &= -113;
                }
                if (modifierDefault != 0) {
                    modifier2 = androidx.compose.ui.Modifier.Companion;
                }
                if (iconDefault != 0) {
                    icon2 = null;
                }
            }
            $composer.endDefaults();
            // Tracing calls run only while a trace is in progress, and each start is paired with
            // the traceEventEnd at the end of this branch.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1870513139, $dirty, -1, "com.obraria.musiciankit.about.AboutCard (AboutScreen.kt:83)");
            }
            // icon2 is null both when the caller passes null and when the icon is omitted, so both
            // cases take this branch. Each branch has its own replace-group key, so switching
            // between them replaces the subtree.
            if (icon2 == null) {
                // Without an icon the card is a single column of title and content.
                $composer.startReplaceGroup(1551509731);
                // The column fills the width allowed by modifier2. It then gets
                // AboutComposeCalls.padding_VpY3zN4 with 16 dp and 0.
                androidx.compose.ui.Modifier columnModifier = AboutComposeCalls.padding_VpY3zN4(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifier2, 1.0f), AboutComposeCalls.dp(16), 0.0f);
                // Children stack from the top and align to the start edge.
                MeasurePolicy columnMeasurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), $composer, 0);
                int compositeKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
                CompositionLocalMap currentCompositionLocalMap = $composer.getCurrentCompositionLocalMap();
                androidx.compose.ui.Modifier materializedModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier($composer, columnModifier);
                androidx.compose.ui.node.ComposeUiNode.Companion nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion;
                Function0 factory = nodeFactory.getConstructor();
                // Without an applier there is no node tree to attach to, so invalidApplier is
                // called before any node is started.
                if ($composer.getApplier() == null) {
                    androidx.compose.runtime.ComposablesKt.invalidApplier();
                }
                // startReusableNode opens the layout node. When inserting, a new node is built
                // from the ComposeUiNode constructor; otherwise useNode reuses the node already at
                // this position.
                $composer.startReusableNode();
                if ($composer.getInserting()) {
                    $composer.createNode(factory);
                } else {
                    $composer.useNode();
                }
                // Node properties are set through the updater in a fixed order: measure policy,
                // composition locals, key hash, then the materialized modifier.
                Composer updater = AboutComposeCalls.updater($composer);
                AboutComposeCalls.updaterSet(updater, columnMeasurePolicy, nodeFactory.getSetMeasurePolicy());
                AboutComposeCalls.updaterSet(updater, currentCompositionLocalMap, nodeFactory.getSetResolvedCompositionLocals());
                Function2 setCompositeKeyHash = nodeFactory.getSetCompositeKeyHash();
                // The key hash is written only when getInserting() is true or the stored value differs from
                // compositeKeyHash.
                if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                    updater.updateRememberedValue(Integer.valueOf(compositeKeyHash));
                    updater.apply(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
                }
                AboutComposeCalls.updaterSet(updater, materializedModifier, nodeFactory.getSetModifier());
                androidx.compose.foundation.layout.ColumnScopeInstance columnScope = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;
                // The title is styled with titleMedium from the current typography and colored
                // with the titleColor resolved above.
                TextStyle textStyle = MaterialTheme.INSTANCE.getTypography($composer, MaterialTheme.$stable).getTitleMedium();
                // The title gets AboutComposeCalls.paddingFromBaseline with 8 dp on a fresh
                // Modifier.Companion, not on modifier2.
                AboutComposeCalls.text(title, AboutComposeCalls.paddingFromBaseline(androidx.compose.ui.Modifier.Companion, AboutComposeCalls.dp(8)), titleColor, textStyle, $composer, 0);
                // Shifting by 12 moves the content slot (bits 13-15) down to bits 1-3, and & 14
                // keeps only that slot, so content receives its own change state. For example, a
                // content slot of 8192 arrives as 2.
                content.invoke($composer, $dirty >> 12 & 14);
                // Each startReusableNode() above is matched by one endNode(), and the startReplaceGroup(...) group is closed by endReplaceGroup().
                $composer.endNode();
                $composer.endReplaceGroup();
            } else {
                // With an icon the column takes the remaining width of a row and the icon sits at its end.
                $composer.startReplaceGroup(1551945684);
                // The row fills the width from modifier2 and gets
                // AboutComposeCalls.padding_qDBjuR0 with 16 dp as the first value and 0 for the
                // other three.
                androidx.compose.ui.Modifier rowModifier = AboutComposeCalls.padding_qDBjuR0(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifier2, 1.0f), AboutComposeCalls.dp(16), 0.0f, 0.0f,
                        0.0f);
                Alignment.Companion alignment = Alignment.Companion;
                // Row children are centered vertically, so the icon lines up with the middle of
                // the title and content column.
                Alignment.Vertical verticalAlignment = alignment.getCenterVertically();
                Arrangement arrangement = Arrangement.INSTANCE;
                MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), verticalAlignment, $composer, 48);
                int rowKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
                CompositionLocalMap rowLocalMap = $composer.getCurrentCompositionLocalMap();
                androidx.compose.ui.Modifier rowMaterializedModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier($composer, rowModifier);
                androidx.compose.ui.node.ComposeUiNode.Companion nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion;
                Function0 rowFactory = nodeFactory.getConstructor();
                if ($composer.getApplier() == null) {
                    androidx.compose.runtime.ComposablesKt.invalidApplier();
                }
                $composer.startReusableNode();
                if ($composer.getInserting()) {
                    $composer.createNode(rowFactory);
                } else {
                    $composer.useNode();
                }
                Composer rowUpdater = AboutComposeCalls.updater($composer);
                AboutComposeCalls.updaterSet(rowUpdater, rowMeasurePolicy, nodeFactory.getSetMeasurePolicy());
                AboutComposeCalls.updaterSet(rowUpdater, rowLocalMap, nodeFactory.getSetResolvedCompositionLocals());
                Function2 setRowKeyHash = nodeFactory.getSetCompositeKeyHash();
                if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                    rowUpdater.updateRememberedValue(Integer.valueOf(rowKeyHash));
                    rowUpdater.apply(Integer.valueOf(rowKeyHash), setRowKeyHash);
                }
                AboutComposeCalls.updaterSet(rowUpdater, rowMaterializedModifier, nodeFactory.getSetModifier());
                RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
                // weight 1 with fill true gives the column all the width left after the icon is
                // measured, so long text wraps instead of pushing the icon out of the row.
                androidx.compose.ui.Modifier columnModifier = rowScope.weight(modifierCompanion, 1.0f, true);
                MeasurePolicy columnMeasurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), $composer, 0);
                int columnKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
                CompositionLocalMap columnLocalMap = $composer.getCurrentCompositionLocalMap();
                androidx.compose.ui.Modifier columnMaterializedModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier($composer, columnModifier);
                // The column reuses the row's nodeFactory. Because its startReusableNode comes
                // before the row's endNode, it becomes a child of the row.
                Function0 columnFactory = nodeFactory.getConstructor();
                if ($composer.getApplier() == null) {
                    androidx.compose.runtime.ComposablesKt.invalidApplier();
                }
                $composer.startReusableNode();
                if ($composer.getInserting()) {
                    $composer.createNode(columnFactory);
                } else {
                    $composer.useNode();
                }
                Composer columnUpdater = AboutComposeCalls.updater($composer);
                AboutComposeCalls.updaterSet(columnUpdater, columnMeasurePolicy, nodeFactory.getSetMeasurePolicy());
                AboutComposeCalls.updaterSet(columnUpdater, columnLocalMap, nodeFactory.getSetResolvedCompositionLocals());
                Function2 setColumnKeyHash = nodeFactory.getSetCompositeKeyHash();
                if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), Integer.valueOf(columnKeyHash))) {
                    columnUpdater.updateRememberedValue(Integer.valueOf(columnKeyHash));
                    columnUpdater.apply(Integer.valueOf(columnKeyHash), setColumnKeyHash);
                }
                AboutComposeCalls.updaterSet(columnUpdater, columnMaterializedModifier, nodeFactory.getSetModifier());
                androidx.compose.foundation.layout.ColumnScopeInstance columnScope = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;
                TextStyle textStyle = MaterialTheme.INSTANCE.getTypography($composer, MaterialTheme.$stable).getTitleMedium();
                AboutComposeCalls.text(title, AboutComposeCalls.paddingFromBaseline(modifierCompanion, AboutComposeCalls.dp(8)), titleColor, textStyle, $composer, 0);
                content.invoke($composer, $dirty >> 12 & 14);
                // This endNode closes the column, so the icon invoked next becomes the row's
                // second child, after the column.
                $composer.endNode();
                // Shifting by 9 moves the icon slot (bits 10-12) down to bits 1-3. For example, an
                // icon slot of 2048 arrives as 4, meaning changed.
                icon2.invoke($composer, $dirty >> 9 & 14);
                // Closes the row, so both endNode calls match the two startReusableNode calls of
                // this branch.
                $composer.endNode();
                $composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // When endRestartGroup() returns a scope, the lambda reruns this function with the same flags and the
        // resolved color, modifier and icon.
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            // Java lambdas capture only effectively final locals, and titleColor, modifier2 and
            // icon2 may have been reassigned above, so copies are taken. The rerun therefore gets
            // the resolved values while defaultBits still marks them as omitted.
            long titleColor2 = titleColor;
            androidx.compose.ui.Modifier modifier3 = modifier2;
            Function2 icon3 = icon2;
            scope.updateScope((nextComposer, nextChanged) -> restartAboutCard(title, titleColor2, modifier3, icon3, content, changed,
                    defaultBits, (Composer) nextComposer, (Integer) nextChanged));
        }
    }

    private static final Unit restartAboutCard(String title, long titleColor, androidx.compose.ui.Modifier modifier, Function2 icon, Function2 content, int changed, int defaultBits, Composer composer, int ignored) {
        // Bit 0 is set on changed before it is passed on through RecomposeScopeImplKt.updateChangedFlags. The second int is not
        // used.
        aboutCard(title, titleColor, modifier, icon, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultBits);
        // The scope lambda is a Kotlin Function2, so it must return an object, and Unit.INSTANCE
        // is that value.
        return Unit.INSTANCE;
    }

    /**
     * Slots hold text (6), onClefsClick (48), onContactClick (384) and modifier (3072). Only the
     * modifier has a default. Draws, in order, a contact card, an info card when text is not null,
     * a clefs card, a theory card when the boolean resource is true, and a footer card.
     */
    private static final void aboutContent(String text, Function0 onClefsClick, Function0 onContactClick, androidx.compose.ui.Modifier modifier, Composer composer, int changed, int defaultBits) {
        int $dirty = changed;
        Composer $composer = composer.startRestartGroup(-2138312289);
        if ((defaultBits & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.changed(text) ? 4 : 2) | changed;
        }
        if ((defaultBits & 2) != 0) {
            $dirty |= 48;
        } else if ((changed & 48) == 0) {
            $dirty |= $composer.changedInstance(onClefsClick) ? 32 : 16;
        }
        if ((defaultBits & 4) != 0) {
            $dirty |= 384;
        } else if ((changed & 384) == 0) {
            $dirty |= $composer.changedInstance(onContactClick) ? 256 : 128;
        }
        int modifierDefault = defaultBits & 8;
        androidx.compose.ui.Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty |= 3072;
            modifier2 = modifier;
        } else if ((changed & 3072) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.changed(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        // 1171 = 1 + 2 + 16 + 128 + 1024, which is bit 0 plus the low bit of the four slots. A
        // changed modifier (2048) or callback leaves its low bit clear and forces the body to run.
        if (($dirty & 1171) == 1170 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // Only the modifier is replaced by a default. Omitted text or callbacks keep whatever
            // value was passed in.
            if (modifierDefault != 0) {
                modifier2 = androidx.compose.ui.Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2138312289, $dirty, -1, "com.obraria.musiciankit.about.AboutContent (AboutScreen.kt:143)");
            }
            // The scroll state comes from rememberScrollState with initial value 0, so the scroll
            // position survives recomposition. Scrolling is applied to modifier2 before
            // AboutComposeCalls.padding_VpY3zN4 with 0 and 16 dp.
            androidx.compose.ui.Modifier columnModifier = AboutComposeCalls.padding_VpY3zN4(ScrollKt.verticalScroll(modifier2, ScrollKt.rememberScrollState(0, $composer, 0, 1), true, null, false), 0.0f,
                    AboutComposeCalls.dp(16));
            // spacedBy with 24 dp puts a fixed gap between consecutive cards. The optional cards
            // get a gap only when they are present.
            MeasurePolicy columnMeasurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(AboutComposeCalls.spacedBy(AboutComposeCalls.dp(24)), Alignment.Companion.getStart(), $composer, 6);
            int compositeKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap currentCompositionLocalMap = $composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier materializedModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier($composer, columnModifier);
            androidx.compose.ui.node.ComposeUiNode.Companion nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion;
            Function0 factory = nodeFactory.getConstructor();
            if ($composer.getApplier() == null) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            Composer updater = AboutComposeCalls.updater($composer);
            AboutComposeCalls.updaterSet(updater, columnMeasurePolicy, nodeFactory.getSetMeasurePolicy());
            AboutComposeCalls.updaterSet(updater, currentCompositionLocalMap, nodeFactory.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = nodeFactory.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                updater.updateRememberedValue(Integer.valueOf(compositeKeyHash));
                updater.apply(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
            }
            AboutComposeCalls.updaterSet(updater, materializedModifier, nodeFactory.getSetModifier());
            androidx.compose.foundation.layout.ColumnScopeInstance columnScope = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;
            // Contact card: defaultBits 12 = 4 + 8 marks titleColor and modifier as omitted, so
            // the 0L and null passed for them are replaced inside aboutSimpleCard. 24576 puts 6 in
            // the icon slot, so the remembered lambda is never compared with changedInstance.
            aboutSimpleCard(androidx.compose.ui.res.StringResources_androidKt.stringResource(Strings.contactTitle, $composer, 0), androidx.compose.ui.res.StringResources_androidKt.stringResource(Strings.contactText, $composer, 0), 0L, null,
                    androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1370359607, true, new Function2() {
                        @Override
                        public Object invoke(Object obj, Object obj2) {
                            content((Composer) obj, ((Number) obj2).intValue());
                            return Unit.INSTANCE;
                        }

                        public final void content(Composer innerComposer, int innerChanged) {
                            // The lambda skips only when bit 1 is set and bit 0 is clear in its
                            // flags and the composer reports skipping.
                            if ((innerChanged & 3) == 2 && innerComposer.getSkipping()) {
                                innerComposer.skipToGroupEnd();
                                return;
                            }
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(-1370359607, innerChanged, -1,
                                        "com.obraria.musiciankit.about.AboutContent.<anonymous>.<anonymous> (AboutScreen.kt:154)");
                            }
                            // 30 = 2 + 4 + 8 + 16 marks the four null or false arguments after
                            // onContactClick as omitted. 196608 puts 6 in the slot of the sixth
                            // argument, the themed icon lambda.
                            IconButtonKt.IconButton(onContactClick, null, false, null, null,
                                    AboutScreenLambdas.INSTANCE.getThemedIconLambda(), innerComposer, 196608, 30);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        }
                    }, $composer, 54), $composer, 24576, 12);
            // The optional card sits inside its own startReplaceGroup/endReplaceGroup pair, so the calls that follow run at the
            // same group position whether text is null or not.
            $composer.startReplaceGroup(582038804);
            if (text != null) {
                // $dirty << 3 & 112 moves this function's text slot (bits 1-3) into bits 4-6,
                // which is the text slot of aboutSimpleCard; for example, 4 becomes 32. The title
                // slot is 0, so aboutSimpleCard compares the resource string itself. 28 = 4 + 8 +
                // 16 omits color, modifier and icon.
                aboutSimpleCard(androidx.compose.ui.res.StringResources_androidKt.stringResource(CommonStrings.infoTitle, $composer, 0), text, 0L, null, null, $composer, $dirty << 3 & 112, 28);
            }
            $composer.endReplaceGroup();
            // Clefs card: 14 = 2 + 4 + 8 omits color, modifier and icon. icon2 therefore becomes
            // null and aboutCard takes its column-only branch. 24576 marks the content slot.
            aboutCard(androidx.compose.ui.res.StringResources_androidKt.stringResource(Strings.clefsTitle, $composer, 0), 0L, null, null, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1971317605, true, new Function2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    content((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void content(Composer innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2 && innerComposer.getSkipping()) {
                        innerComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1971317605, innerChanged, -1,
                                "com.obraria.musiciankit.about.AboutContent.<anonymous>.<anonymous> (AboutScreen.kt:172)");
                    }
                    // defaultBits 2 omits the modifier, so clefsCard uses Modifier.Companion.
                    // changed 0 makes it compare onClefsClick itself.
                    AboutScreenKt.clefsCardSection(onClefsClick, null, innerComposer, 0, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }, $composer, 54), $composer, 24576, 14);
            // The theory card's presence comes from a boolean resource, so it can differ per
            // resource configuration without any code change.
            boolean showTheoryArticles = androidx.compose.ui.res.PrimitiveResources_androidKt.booleanResource(Bools.showTheoryArticles, $composer, 0);
            $composer.startReplaceGroup(582052301);
            if (showTheoryArticles) {
                // Title and text are fixed literals rather than resources. 54 = 6 + 48 puts 6 in
                // both string slots, so neither is passed to changed(), and 28 omits color,
                // modifier and icon.
                aboutSimpleCard("Статьи по теории", "Иванова Анна Петровна", 0L, null, null, $composer, 54, 28);
            }
            $composer.endReplaceGroup();
            // The footer card uses the same flags as the clefs card, with the resource list lambda
            // from AboutScreenLambdas as its content.
            aboutCard(androidx.compose.ui.res.StringResources_androidKt.stringResource(Strings.footerTitle, $composer, 0), 0L, null, null,
                    AboutScreenLambdas.INSTANCE.getResourceListLambda(), $composer, 24576, 14);
            // Closes the scrolling column opened above. Every card drawn since then is its child.
            $composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            // Copied because the lambda may capture only effectively final locals, and modifier2
            // may have been replaced by Modifier.Companion.
            androidx.compose.ui.Modifier modifier3 = modifier2;
            scope.updateScope((nextComposer, nextChanged) -> restartAboutContent(text, onClefsClick, onContactClick, modifier3, changed,
                    defaultBits, (Composer) nextComposer, (Integer) nextChanged));
        }
    }

    private static final Unit restartAboutContent(String text, Function0 onClefsClick, Function0 onContactClick, androidx.compose.ui.Modifier modifier, int changed, int defaultBits, Composer composer, int ignored) {
        aboutContent(text, onClefsClick, onContactClick, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultBits);
        return Unit.INSTANCE;
    }

    /**
     * The four callbacks go through Intrinsics.checkNotNullParameter by name but title does not. Title is passed on as
     * aboutContent's text, where null leaves out the info card.
     */
    public static final void aboutScreen(String title, Function0 onClefsClick, Function0 onRateClick, Function0 onContactClick, Function0 onBackClicked, androidx.compose.ui.Modifier modifier, Composer composer, int changed, int defaultBits) {
        int $dirty = changed;
        Intrinsics.checkNotNullParameter(onClefsClick, "onClefsClick");
        Intrinsics.checkNotNullParameter(onRateClick, "onRateClick");
        Intrinsics.checkNotNullParameter(onContactClick, "onContactClick");
        Intrinsics.checkNotNullParameter(onBackClicked, "onBackClicked");
        // The null checks run before startRestartGroup, so a null callback throws before any group
        // is opened.
        Composer $composer = composer.startRestartGroup(468652696);
        if ((defaultBits & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.changed(title) ? 4 : 2) | changed;
        }
        if ((defaultBits & 2) != 0) {
            $dirty |= 48;
        } else if ((changed & 48) == 0) {
            $dirty |= $composer.changedInstance(onClefsClick) ? 32 : 16;
        }
        if ((defaultBits & 4) != 0) {
            $dirty |= 384;
        } else if ((changed & 384) == 0) {
            $dirty |= $composer.changedInstance(onRateClick) ? 256 : 128;
        }
        if ((defaultBits & 8) != 0) {
            $dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            $dirty |= $composer.changedInstance(onContactClick) ? 2048 : 1024;
        }
        if ((defaultBits & 16) != 0) {
            $dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            $dirty |= $composer.changedInstance(onBackClicked) ? 16384 : 8192;
        }
        // Six slots: title, onClefsClick, onRateClick, onContactClick, onBackClicked, and modifier
        // at bits 16-18 (196608 = 65536 + 131072).
        int modifierDefault = defaultBits & 32;
        androidx.compose.ui.Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty |= 196608;
            modifier2 = modifier;
        } else if ((196608 & changed) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.changed(modifier) ? 131072 : 65536;
        } else {
            modifier2 = modifier;
        }
        // 74899 = 1 + 2 + 16 + 128 + 1024 + 8192 + 65536. Skipping needs bit 0 clear and the low
        // bit of all six slots set.
        if ((74899 & $dirty) == 74898 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            modifier2 = modifierDefault != 0 ? androidx.compose.ui.Modifier.Companion : modifier2;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(468652696, $dirty, -1, "com.obraria.musiciankit.about.AboutScreen (AboutScreen.kt:208)");
            }
            // AboutComposeCalls.scaffold receives modifier2 and three remembered lambdas. The
            // first draws the top app bar, the second the floating button, and the three-argument
            // one the body, which receives the scaffold's padding values.
            AboutComposeCalls.scaffold(modifier2, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-103332260, true, new Function2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    content((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void content(Composer innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2 && innerComposer.getSkipping()) {
                        innerComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-103332260, innerChanged, -1,
                                "com.obraria.musiciankit.about.AboutScreen.<anonymous> (AboutScreen.kt:221)");
                    }
                    // The bar's title comes from the placeholder lambda and its navigation icon is
                    // a NavIconContent holding onBackClicked. Its colors pair the theme's
                    // surfaceVariant with AboutComposeCalls.white.
                    AboutComposeCalls.topAppBar(AboutScreenLambdas.INSTANCE.getPlaceholderLambda(),
                            androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1776808855, true, new NavIconContent(onBackClicked), innerComposer, 54),
                            AboutComposeCalls.topAppBarColors(AboutComposeCalls.surfaceVariant(MaterialTheme.INSTANCE.getColorScheme(innerComposer, MaterialTheme.$stable)), AboutComposeCalls.white(), innerComposer, 0),
                            innerComposer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }, $composer, 54), androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1501611105, true, new Function2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    content((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void content(Composer innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2 && innerComposer.getSkipping()) {
                        innerComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1501611105, innerChanged, -1,
                                "com.obraria.musiciankit.about.AboutScreen.<anonymous> (AboutScreen.kt:212)");
                    }
                    // The floating button calls onRateClick when pressed and shows the tinted icon
                    // lambda.
                    AboutComposeCalls.floatingActionButton(onRateClick, AboutScreenLambdas.INSTANCE.getTintedIconLambda(),
                            innerComposer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }, $composer, 54), androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(119905895, true, new kotlin.jvm.functions.Function3() {
                public final void content(PaddingValues padding, Composer innerComposer, int innerChanged) {
                    Intrinsics.checkNotNullParameter(padding, "padding");
                    // The padding slot is compared with changed() only when the caller left it
                    // unset.
                    if ((innerChanged & 6) == 0) {
                        innerChanged |= innerComposer.changed(padding) ? 4 : 2;
                    }
                    // 19 = 1 + 2 + 16: skipping needs bit 0 clear with bits 2 and 16 set. A
                    // changed padding gives 4 and forces the body to run.
                    if ((innerChanged & 19) == 18 && innerComposer.getSkipping()) {
                        innerComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(119905895, innerChanged, -1,
                                "com.obraria.musiciankit.about.AboutScreen.<anonymous> (AboutScreen.kt:241)");
                    }
                    // The title becomes aboutContent's text, and Modifier.Companion is padded with
                    // the scaffold padding. Flags 0, 0 make every parameter compared and none
                    // omitted.
                    AboutScreenKt.aboutContentSection(title, onClefsClick, onContactClick, PaddingKt.padding(androidx.compose.ui.Modifier.Companion, padding),
                            innerComposer, 0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                @Override
                public Object invoke(Object obj, Object obj2, Object obj3) {
                    content((PaddingValues) obj, (Composer) obj2, ((Number) obj3).intValue());
                    return Unit.INSTANCE;
                }
            }, $composer, 54), $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            // Copied for capture by the restart lambda, as in the other functions.
            androidx.compose.ui.Modifier modifier3 = modifier2;
            scope.updateScope((nextComposer, nextChanged) -> restartAboutScreen(title, onClefsClick, onRateClick, onContactClick,
                    onBackClicked, modifier3, changed, defaultBits, (Composer) nextComposer, (Integer) nextChanged));
        }
    }

    private static final Unit restartAboutScreen(String title, Function0 onClefsClick, Function0 onRateClick, Function0 onContactClick, Function0 onBackClicked, androidx.compose.ui.Modifier modifier, int changed, int defaultBits, Composer composer, int ignored) {
        aboutScreen(title, onClefsClick, onRateClick, onContactClick, onBackClicked, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultBits);
        return Unit.INSTANCE;
    }

    /**
     * Slots hold title (6), text (48), titleColor (384), modifier (3072) and icon (24576).
     * Defaults match aboutCard's, with the color taking the theme's tertiary value. Wraps text in
     * a bodyLarge content lambda and passes everything to aboutCard.
     */
    private static final void aboutSimpleCard(String title, String text, long titleColor, androidx.compose.ui.Modifier modifier, Function2 icon, Composer composer, int changed, int defaultBits) {
        int $dirty = changed;
        Composer $composer = composer.startRestartGroup(-569481031);
        if ((defaultBits & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.changed(title) ? 4 : 2) | changed;
        }
        if ((defaultBits & 2) != 0) {
            $dirty |= 48;
        } else if ((changed & 48) == 0) {
            $dirty |= $composer.changed(text) ? 32 : 16;
        }
        // An omitted color is recorded as 128 without calling changed(), because its value is only set
        // below.
        if ((changed & 384) == 0) {
            int colorBits;
            if ((defaultBits & 4) == 0 && $composer.changed(titleColor)) {
                colorBits = 256;
            } else {
                colorBits = 128;
            }
            $dirty |= colorBits;
        }
        int modifierDefault = defaultBits & 8;
        androidx.compose.ui.Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty |= 3072;
            modifier2 = modifier;
        } else if ((changed & 3072) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.changed(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        int iconDefault = defaultBits & 16;
        Function2 icon2;
        if (iconDefault != 0) {
            $dirty |= 24576;
            icon2 = icon;
        } else if ((changed & 24576) == 0) {
            icon2 = icon;
            $dirty |= $composer.changedInstance(icon) ? 16384 : 8192;
        } else {
            icon2 = icon;
        }
        // 9363 again, but here 16 is the text slot's low bit, 128 the color's, 1024 the modifier's
        // and 8192 the icon's.
        if (($dirty & 9363) == 9362 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            $composer.startDefaults();
            if ((changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                if ((defaultBits & 4) != 0) {
                    // -897 is ~896, so this clears the whole color slot (128 + 256 + 512).
                    $dirty &= -897;
                }
            } else {
                if ((defaultBits & 4) != 0) {
                    titleColor = AboutComposeCalls.tertiary(MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable));
                    $dirty &= -897;
                }
                if (modifierDefault != 0) {
                    modifier2 = androidx.compose.ui.Modifier.Companion;
                }
                if (iconDefault != 0) {
                    icon2 = null;
                }
            }
            $composer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-569481031, $dirty, -1, "com.obraria.musiciankit.about.AboutSimpleCard (AboutScreen.kt:128)");
            }
            // The content lambda is remembered under a fixed key and captures text. It draws that
            // text in bodyLarge through AboutComposeCalls.text.
            androidx.compose.runtime.internal.ComposableLambda content = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1464077035, true, new Function2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    content((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void content(Composer innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2 && innerComposer.getSkipping()) {
                        innerComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1464077035, innerChanged, -1,
                                "com.obraria.musiciankit.about.AboutSimpleCard.<anonymous> (AboutScreen.kt:130)");
                    }
                    AboutComposeCalls.text(text,
                            MaterialTheme.INSTANCE.getTypography(innerComposer, MaterialTheme.$stable).getBodyLarge(), innerComposer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }, $composer, 54);
            // Move the title color, modifier and icon bits into the slots of aboutCard.
            int shiftedDirty = $dirty >> 3;
            // 24576 fills aboutCard's content slot, so the lambda built above is never compared.
            // defaultBits 0 tells aboutCard that every argument is explicit, because the defaults
            // were already resolved here. For example, a color slot of 256 becomes 32 after the
            // shift and the & 112 mask.
            aboutCard(title, titleColor, modifier2, icon2, content, $composer,
                    $dirty & 14 | 24576 | shiftedDirty & 112 | shiftedDirty & 896 | shiftedDirty & 7168, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            long titleColor2 = titleColor;
            androidx.compose.ui.Modifier modifier3 = modifier2;
            Function2 icon3 = icon2;
            scope.updateScope((nextComposer, nextChanged) -> restartAboutSimpleCard(title, text, titleColor2, modifier3, icon3, changed,
                    defaultBits, (Composer) nextComposer, (Integer) nextChanged));
        }
    }

    private static final Unit restartAboutSimpleCard(String title, String text, long titleColor, androidx.compose.ui.Modifier modifier, Function2 icon, int changed, int defaultBits, Composer composer, int ignored) {
        aboutSimpleCard(title, text, titleColor, modifier, icon, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultBits);
        return Unit.INSTANCE;
    }

    /**
     * Slots hold onClick (6) and modifier (48), and only the modifier has a default,
     * Modifier.Companion. Draws a clickable Card whose content is the card lambda from
     * AboutScreenLambdas.
     */
    private static final void clefsCard(Function0 onClick, androidx.compose.ui.Modifier modifier, Composer composer, int changed, int defaultBits) {
        int $dirty = changed;
        Composer $composer = composer.startRestartGroup(-1453205765);
        if ((defaultBits & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.changedInstance(onClick) ? 4 : 2) | changed;
        }
        int modifierDefault = defaultBits & 2;
        androidx.compose.ui.Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty |= 48;
            modifier2 = modifier;
        } else if ((changed & 48) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.changed(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        // 19 = 1 + 2 + 16, which is bit 0 plus the low bits of the two slots.
        if (($dirty & 19) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            modifier2 = modifierDefault != 0 ? androidx.compose.ui.Modifier.Companion : modifier2;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1453205765, $dirty, -1, "com.obraria.musiciankit.about.ClefsCard (AboutScreen.kt:49)");
            }
            androidx.compose.material3.CardDefaults cardDefaults = androidx.compose.material3.CardDefaults.INSTANCE;
            int cardDefaultsChanged = androidx.compose.material3.CardDefaults.$stable;
            // onClick and modifier are Card's first two parameters, so $dirty & 14 and $dirty &
            // 112 pass their slots straight through. 100663296 = 33554432 + 67108864 puts 6 in the
            // slot of the content lambda at zero-based position 8. 204 = 4 + 8 + 64 + 128 omits
            // positions 2, 3, 6 and 7, which are the false and null arguments.
            CardKt.Card(onClick, modifier2, false, null, cardDefaults.cardColors($composer, cardDefaultsChanged),
                    AboutComposeCalls.cardElevation($composer, 0),
                    null, null, AboutScreenLambdas.INSTANCE.getCardContent(), $composer,
                    $dirty & 14 | 100663296 | $dirty & 112, 204);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            androidx.compose.ui.Modifier modifier3 = modifier2;
            scope.updateScope((nextComposer, nextChanged) -> restartClefsCard(onClick, modifier3, changed, defaultBits,
                    (Composer) nextComposer, (Integer) nextChanged));
        }
    }

    private static final Unit restartClefsCard(Function0 onClick, androidx.compose.ui.Modifier modifier, int changed, int defaultBits, Composer composer, int ignored) {
        clefsCard(onClick, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultBits);
        return Unit.INSTANCE;
    }

    /**
     * Same parameters, null checks and slot layout as aboutScreen. Composes aboutScreen as the
     * content of appTheme.
     */
    public static final void themedAboutScreen(String title, Function0 onClefsClick, Function0 onRateClick, Function0 onContactClick, Function0 onBackClicked, androidx.compose.ui.Modifier modifier, Composer composer, int changed, int defaultBits) {
        int $dirty = changed;
        Intrinsics.checkNotNullParameter(onClefsClick, "onClefsClick");
        Intrinsics.checkNotNullParameter(onRateClick, "onRateClick");
        Intrinsics.checkNotNullParameter(onContactClick, "onContactClick");
        Intrinsics.checkNotNullParameter(onBackClicked, "onBackClicked");
        Composer $composer = composer.startRestartGroup(-841114147);
        if ((defaultBits & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.changed(title) ? 4 : 2) | changed;
        }
        if ((defaultBits & 2) != 0) {
            $dirty |= 48;
        } else if ((changed & 48) == 0) {
            $dirty |= $composer.changedInstance(onClefsClick) ? 32 : 16;
        }
        if ((defaultBits & 4) != 0) {
            $dirty |= 384;
        } else if ((changed & 384) == 0) {
            $dirty |= $composer.changedInstance(onRateClick) ? 256 : 128;
        }
        if ((defaultBits & 8) != 0) {
            $dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            $dirty |= $composer.changedInstance(onContactClick) ? 2048 : 1024;
        }
        if ((defaultBits & 16) != 0) {
            $dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            $dirty |= $composer.changedInstance(onBackClicked) ? 16384 : 8192;
        }
        int modifierDefault = defaultBits & 32;
        androidx.compose.ui.Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty |= 196608;
            modifier2 = modifier;
        } else if ((196608 & changed) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.changed(modifier) ? 131072 : 65536;
        } else {
            modifier2 = modifier;
        }
        // Same skip mask as aboutScreen, since the slot layout is identical.
        if ((74899 & $dirty) == 74898 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier2 = androidx.compose.ui.Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-841114147, $dirty, -1, "com.obraria.musiciankit.about.ThemedAboutScreen (AboutScreen.kt:34)");
            }
            // The anonymous class may capture only effectively final locals, and modifier2 may
            // have been reassigned, so it is copied first.
            androidx.compose.ui.Modifier capturedModifier = modifier2;
            // 3072 puts 6 in the fourth slot, the content lambda. 7 = 1 + 2 + 4 omits the first
            // three arguments, passed as null, false and null.
            ThemeKt.appTheme(null, false, null, (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1013648207, true, new Function2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    content((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void content(Composer innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2 && innerComposer.getSkipping()) {
                        innerComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1013648207, innerChanged, -1,
                                "com.obraria.musiciankit.about.ThemedAboutScreen.<anonymous> (AboutScreen.kt:36)");
                    }
                    // Flags 0, 0 make aboutScreen compare every argument itself and use
                    // capturedModifier rather than its own default.
                    AboutScreenKt.aboutScreen(title, onClefsClick, onRateClick, onContactClick, onBackClicked, capturedModifier,
                            innerComposer, 0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }, $composer, 54), $composer, 3072, 7);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            // Copied for capture by the restart lambda.
            androidx.compose.ui.Modifier modifier3 = modifier2;
            scope.updateScope((nextComposer, nextChanged) -> restartThemedAboutScreen(title, onClefsClick, onRateClick, onContactClick,
                    onBackClicked, modifier3, changed, defaultBits, (Composer) nextComposer, (Integer) nextChanged));
        }
    }

    private static final Unit restartThemedAboutScreen(String title, Function0 onClefsClick, Function0 onRateClick, Function0 onContactClick, Function0 onBackClicked, androidx.compose.ui.Modifier modifier, int changed, int defaultBits, Composer composer, int ignored) {
        themedAboutScreen(title, onClefsClick, onRateClick, onContactClick, onBackClicked, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultBits);
        return Unit.INSTANCE;
    }

    /**
     * Public entry that passes every argument, flags included, unchanged to the private
     * aboutContent. The scaffold body in aboutScreen calls it.
     */
    public static final void aboutContentSection(String text, Function0 onClefsClick, Function0 onContactClick, androidx.compose.ui.Modifier modifier, Composer composer, int changed, int defaultBits) {
        aboutContent(text, onClefsClick, onContactClick, modifier, composer, changed, defaultBits);
    }

    /**
     * Public forwarder to clefsCard, called from the clefs card's content lambda in aboutContent.
     */
    public static final void clefsCardSection(Function0 onClick, androidx.compose.ui.Modifier modifier, Composer composer, int changed, int defaultBits) {
        clefsCard(onClick, modifier, composer, changed, defaultBits);
    }
}
