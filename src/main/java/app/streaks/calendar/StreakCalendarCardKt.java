package app.streaks.calendar;

import C.K_2;
import C.M_2;
import C.N_2;

import J0.E_2;

import Kd.q_2;

import L0.g_2;

import Ld.s_2;

import V.L_2;
import V.O_2;
import V.r0_2;
import V.r_2;
import V.y0_2;

import V0.S_2;

import Z.F1_2;
import Z.L0_2;
import Z.X0_2;
import Z.k_2;
import Z.n_2;
import Z.x_2;

import androidx.compose.foundation.layout.p_2;

import app.theme.PerfectEarColors;
import app.theme.ThemeKt;

import g1.j_2;

import ui.unit.h_2;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import t0.n0_2;

import wd.F_2;

/**
 * Composables for the streak calendar card. The card holds a header with back and forward buttons
 * around the title, then a row of weekday names, then one row of day cells per week.
 */
public abstract class StreakCalendarCardKt {
    /**
     * Target of the restart lambda at 437. It forwards to redrawStreakCalendarCard unchanged.
     */
    public static F_2 restartStreakCalendarCard(StreakCalendar streakCalendar, Kd.a_2 onGoForward, Kd.a_2 onGoBackward,
            m0.l_2 modifier, int changed, int defaults, k_2 composer, int restartFlags) {
        return redrawStreakCalendarCard(streakCalendar, onGoForward, onGoBackward, modifier, changed, defaults, composer,
                restartFlags);
    }

    /**
     * Target of the restart lambda at 205. It forwards to redrawCalendarDay unchanged.
     */
    public static F_2 restartCalendarDay(M_2 rowScope, CalendarDay day, int changed, k_2 composer, int restartFlags) {
        return redrawCalendarDay(rowScope, day, changed, composer, restartFlags);
    }

    private static final void calendarDayContent(M_2 rowScope, CalendarDay day, k_2 parentComposer, int changed) {
        int flags = changed;
        k_2 composer = parentComposer.r(1531881926);
        if ((changed & 6) == 0) {
            flags = (composer.S(rowScope) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composer.S(day) ? 32 : 16;
        }
        // 0x13 is bit 0 plus 2 and 16, the low bits of the rowScope and day pairs. The sum is 18,
        // and the body is passed over, only when both pairs hold their lower code and bit 0 is
        // clear.
        if ((flags & 0x13) == 18 && composer.u()) {
            composer.A();
        } else {
            if (n_2.H()) {
                n_2.P(1531881926, flags, -1,
                        "com.example.app.streaks.calendar.CalendarDay (StreakCalendarCard.kt:99)");
            }
            StreakState state = day.getState();
            long color;
            // Each branch opens with T under its own key and closes with J. The default branch
            // closes before throwing so the pair stays matched. Default is reached only for a
            // non-null state not listed here.
            switch (state) {
                case Empty:
                    composer.T(-1035246511);
                    composer.J();
                    color = n0_2.b.g();
                    break;
                case NoStreak:
                    composer.T(-1035244751);
                    composer.J();
                    color = n0_2.b.g();
                    break;
                case Streak:
                    composer.T(-1035242283);
                    color = ((PerfectEarColors) composer.f(ThemeKt.getLocalPerfectEarColors())).getStreak();
                    composer.J();
                    break;
                case Freeze:
                    composer.T(-1035239691);
                    color = ((PerfectEarColors) composer.f(ThemeKt.getLocalPerfectEarColors())).getFreeze();
                    composer.J();
                    break;
                default:
                    composer.T(-1035248365);
                    composer.J();
                    throw new NoWhenBranchMatchedException();
            }
            // Copied into a variable assigned exactly once so the today-cell lambda at 157 can
            // capture it.
            long textColor = color;
            m0.e_2 center = m0.e_2.a.e();
            m0.l_2.a_2 modifierCompanion = m0.l_2.a_5;
            float cellSize = 32;
            // Weight 1 matches the spacer at 406 and the weekday names at 366. With equal weights,
            // each day sits under its name only while a week holds as many entries as getDayNames
            // returns. Mask 2 marks the boolean as defaulted, so the false passed here is not
            // used.
            m0.l_2 boxModifier = M_2.b(rowScope, p_2.i(modifierCompanion, h_2.m(cellSize), 0.0F, 2, null), 1.0F, false, 2,
                    null);
            E_2 boxPolicy = androidx.compose.foundation.layout.d_2.g(center, false);
            int keyHash = Z.h_2.a(composer, 0);
            x_2 localMap = composer.G();
            m0.l_2 materializedModifier = m0.k_2.e(composer, boxModifier);
            g_2.a_2 nodeCompanion = g_2.b_5;
            Kd.a_2 nodeFactory = nodeCompanion.a();
            if (composer.w() == null) {
                Z.h_2.c();
            }
            composer.t();
            if (composer.n()) {
                composer.o(nodeFactory);
            } else {
                composer.I();
            }
            k_2 updater = F1_2.a(composer);
            F1_2.b(updater, boxPolicy, nodeCompanion.c());
            F1_2.b(updater, localMap, nodeCompanion.e());
            Kd.p_2 setKeyHash = nodeCompanion.b();
            if (updater.n() || !s_2.b(updater.h(), keyHash)) {
                updater.K(keyHash);
                updater.C(keyHash, setKeyHash);
            }
            F1_2.b(updater, materializedModifier, nodeCompanion.d());
            androidx.compose.foundation.layout.f_2 boxScope = androidx.compose.foundation.layout.f_2.a;
            // Today's date is drawn inside a 32-sized surface with a half-alpha background; other
            // days get the bare text. The two paths open different T keys, 988801379 and
            // 989459447.
            if (day.isToday()) {
                composer.T(988801379);
                // The trailing 14 sets bits 1-3, so only the first float, 0.5, is taken. The three
                // zeros after it are placeholders.
                long background = n0_2.m(n0_2.b.c(), 0.5F, 0.0F, 0.0F, 0.0F, 14, null);
                J.f_2 shape = J.g_2.e();
                r0_2.a(p_2.n(modifierCompanion, h_2.m(cellSize)), shape, background, 0L, 0.0F, 0.0F, null, h0.d_2.d(-912712566, true, new Kd.p_2() {
                    @Override
                    public Object G(Object o, Object o1) {
                        content((k_2) o, ((Number) o1).intValue());
                        return F_2.a;
                    }

                    public final void content(k_2 surfaceComposer, int surfaceChanged) {
                        if ((surfaceChanged & 3) == 2 && surfaceComposer.u()) {
                            surfaceComposer.A();
                            return;
                        }
                        if (n_2.H()) {
                            n_2.P(-912712566, surfaceChanged, -1,
                                    "com.example.app.streaks.calendar.CalendarDay.<anonymous>.<anonymous> (StreakCalendarCard.kt:119)");
                        }
                        m0.e_2 innerCenter = m0.e_2.a.e();
                        // This 32 repeats cellSize from 106 as a literal. Change both together, or
                        // the today cell's inner box differs in size from the other cells.
                        m0.l_2 innerModifier = p_2.i(m0.l_2.a_5, h_2.m(32), 0.0F, 2, null);
                        CalendarDay currentDay = day;
                        long dayColor = textColor;
                        E_2 innerPolicy = androidx.compose.foundation.layout.d_2.g(innerCenter, false);
                        int innerKeyHash = Z.h_2.a(surfaceComposer, 0);
                        x_2 innerLocalMap = surfaceComposer.G();
                        m0.l_2 innerMaterialized = m0.k_2.e(surfaceComposer, innerModifier);
                        g_2.a_2 innerNodeCompanion = g_2.b_5;
                        Kd.a_2 innerFactory = innerNodeCompanion.a();
                        if (surfaceComposer.w() == null) {
                            Z.h_2.c();
                        }
                        surfaceComposer.t();
                        if (surfaceComposer.n()) {
                            surfaceComposer.o(innerFactory);
                        } else {
                            surfaceComposer.I();
                        }
                        k_2 innerUpdater = F1_2.a(surfaceComposer);
                        F1_2.b(innerUpdater, innerPolicy, innerNodeCompanion.c());
                        F1_2.b(innerUpdater, innerLocalMap, innerNodeCompanion.e());
                        Kd.p_2 innerSetKeyHash = innerNodeCompanion.b();
                        if (innerUpdater.n() || !s_2.b(innerUpdater.h(), innerKeyHash)) {
                            innerUpdater.K(innerKeyHash);
                            innerUpdater.C(innerKeyHash, innerSetKeyHash);
                        }
                        F1_2.b(innerUpdater, innerMaterialized, innerNodeCompanion.d());
                        androidx.compose.foundation.layout.f_2 innerBoxScope = androidx.compose.foundation.layout.f_2.a;
                        // 65018 leaves bits 0, 2 and 9 clear. So only the text, color and
                        // alignment are taken from the first sixteen positions, and the nulls and
                        // zeros in between are placeholders. The style sits past bit 15 and is
                        // taken.
                        y0_2.b(String.valueOf(currentDay.getDate()), null, dayColor, 0L, null, null, null, 0L, null, j_2.h(j_2.b.a()), 0L,
                                0, false, 0, 0, null, O_2.a.c(surfaceComposer, O_2.b).c(), surfaceComposer, 0, 0, 65018);
                        surfaceComposer.Q();
                        if (n_2.H()) {
                            n_2.O();
                        }
                    }
                }, composer, 54), composer, 12583302, 120);
                composer.J();
            } else {
                composer.T(989459447);
                y0_2.b(String.valueOf(day.getDate()), null, textColor, 0L, null, null, null, 0L, null, j_2.h(j_2.b.a()), 0L, 0, false,
                        0, 0, null, O_2.a.c(composer, O_2.b).c(), composer, 0, 0, 65018);
                composer.J();
            }
            composer.Q();
            // Closes the P opened at 72 under the same H() check. A return added between them
            // would leave one P without its O.
            if (n_2.H()) {
                n_2.O();
            }
        }
        X0_2 restartScope = composer.z();
        if (restartScope != null) {
            restartScope.a((restartComposer, restartFlags) -> restartCalendarDay(rowScope, day, changed, (k_2) restartComposer, (Integer) restartFlags));
        }
    }

    private static final F_2 redrawCalendarDay(M_2 rowScope, CalendarDay day, int changed, k_2 composer, int restartFlags) {
        // Bit 0 set here is also inside the 0x13 mask at 68, where the skip value 18 needs it
        // clear.
        calendarDayContent(rowScope, day, composer, L0_2.a(changed | 1));
        return F_2.a;
    }

    /**
     * streakCalendar and both callbacks have no fallback. Only modifier can be defaulted, through
     * bit 8 of defaults.
     */
    public static final void StreakCalendarCard(StreakCalendar streakCalendar, Kd.a_2 onGoForward, Kd.a_2 onGoBackward,
            m0.l_2 modifier, k_2 parentComposer, int changed, int defaults) {
        int flags = changed;
        s_2.g(streakCalendar, "streakCalendar");
        s_2.g(onGoForward, "onGoForward");
        s_2.g(onGoBackward, "onGoBackward");
        k_2 composer = parentComposer.r(884048953);
        // Each defaults bit (1, 2, 4, 8) belongs to one argument in order. A set bit fills that
        // argument's pair (6, 0x30, 0x180, 0xc00), so no comparison is made for it.
        if ((defaults & 1) != 0) {
            flags = changed | 6;
        } else if ((changed & 6) == 0) {
            flags = (composer.m(streakCalendar) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            flags |= 0x30;
        } else if ((changed & 0x30) == 0) {
            flags |= composer.m(onGoForward) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            flags |= 0x180;
        } else if ((changed & 0x180) == 0) {
            flags |= composer.m(onGoBackward) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        m0.l_2 cardModifier;
        if (modifierDefault != 0) {
            flags |= 0xc00;
            cardModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            cardModifier = modifier;
            flags |= composer.S(modifier) ? 2048 : 1024;
        } else {
            cardModifier = modifier;
        }
        // 0x493 covers bit 0 plus the low bit of each argument's pair (2, 16, 128, 1024). 1170 is
        // the sum of those low bits without bit 0. So the body is passed over only when all four
        // arguments hold their lower code and bit 0 is clear.
        if ((flags & 0x493) == 1170 && composer.u()) {
            composer.A();
        } else {
            // Only the modifier has a real fallback. This replacement comes after the skip test,
            // so a skipped pass leaves cardModifier as passed in.
            if (modifierDefault != 0) {
                cardModifier = m0.l_2.a_5;
            }
            if (n_2.H()) {
                n_2.P(884048953, flags, -1,
                        "com.example.app.streaks.calendar.StreakCalendarCard (StreakCalendarCard.kt:41)");
            }
            r_2.c(cardModifier, null, null, null, h0.d_2.d(1843935134, true, new q_2() {
                public final void content(C.j_2 $this$ElevatedCard, k_2 cardComposer, int cardChanged) {
                    s_2.g($this$ElevatedCard, "$this$ElevatedCard");
                    if ((cardChanged & 0x11) == 16 && cardComposer.u()) {
                        cardComposer.A();
                        return;
                    }
                    if (n_2.H()) {
                        n_2.P(1843935134, cardChanged, -1,
                                "com.example.app.streaks.calendar.StreakCalendarCard.<anonymous> (StreakCalendarCard.kt:45)");
                    }
                    m0.l_2.a_2 modifierCompanion = m0.l_2.a_5;
                    float smallPadding = 8;
                    m0.l_2 columnModifier = p_2.f(androidx.compose.foundation.layout.m_2.i(modifierCompanion, h_2.m(smallPadding)), 0.0F, 1, null);
                    m0.e_2.a_2 alignments = m0.e_2.a;
                    m0.e_2.b_2 horizontalCenter = alignments.g();
                    StreakCalendar calendar = streakCalendar;
                    Kd.a_2 goBackward = onGoBackward;
                    Kd.a_2 goForward = onGoForward;
                    C.c_2 arrangement = C.c_2.a;
                    E_2 columnPolicy = C.h_2.a(arrangement.e(), horizontalCenter, cardComposer, 48);
                    int columnKeyHash = Z.h_2.a(cardComposer, 0);
                    x_2 columnLocalMap = cardComposer.G();
                    m0.l_2 columnMaterialized = m0.k_2.e(cardComposer, columnModifier);
                    g_2.a_2 nodeCompanion = g_2.b_5;
                    Kd.a_2 columnFactory = nodeCompanion.a();
                    if (cardComposer.w() == null) {
                        Z.h_2.c();
                    }
                    cardComposer.t();
                    if (cardComposer.n()) {
                        cardComposer.o(columnFactory);
                    } else {
                        cardComposer.I();
                    }
                    k_2 columnUpdater = F1_2.a(cardComposer);
                    F1_2.b(columnUpdater, columnPolicy, nodeCompanion.c());
                    F1_2.b(columnUpdater, columnLocalMap, nodeCompanion.e());
                    Kd.p_2 columnSetKeyHash = nodeCompanion.b();
                    if (columnUpdater.n() || !s_2.b(columnUpdater.h(), columnKeyHash)) {
                        columnUpdater.K(columnKeyHash);
                        columnUpdater.C(columnKeyHash, columnSetKeyHash);
                    }
                    F1_2.b(columnUpdater, columnMaterialized, nodeCompanion.d());
                    C.k_2 columnScope = C.k_2.a;
                    m0.e_2.c_2 verticalCenter = alignments.i();
                    E_2 headerPolicy = K_2.b(arrangement.d(), verticalCenter, cardComposer, 48);
                    int headerKeyHash = Z.h_2.a(cardComposer, 0);
                    x_2 headerLocalMap = cardComposer.G();
                    m0.l_2 headerMaterialized = m0.k_2.e(cardComposer, modifierCompanion);
                    Kd.a_2 headerFactory = nodeCompanion.a();
                    if (cardComposer.w() == null) {
                        Z.h_2.c();
                    }
                    cardComposer.t();
                    if (cardComposer.n()) {
                        cardComposer.o(headerFactory);
                    } else {
                        cardComposer.I();
                    }
                    k_2 headerUpdater = F1_2.a(cardComposer);
                    F1_2.b(headerUpdater, headerPolicy, nodeCompanion.c());
                    F1_2.b(headerUpdater, headerLocalMap, nodeCompanion.e());
                    Kd.p_2 headerSetKeyHash = nodeCompanion.b();
                    if (headerUpdater.n() || !s_2.b(headerUpdater.h(), headerKeyHash)) {
                        headerUpdater.K(headerKeyHash);
                        headerUpdater.C(headerKeyHash, headerSetKeyHash);
                    }
                    F1_2.b(headerUpdater, headerMaterialized, nodeCompanion.d());
                    N_2 rowScope = N_2.a;
                    StreakCalendarCardLambdas icons = StreakCalendarCardLambdas.INSTANCE;
                    L_2.a(goBackward, null, false, null, null, icons.backIcon(), cardComposer, 196608, 30);
                    String title = calendar.getTitle();
                    int titleAlign = j_2.b.a();
                    S_2 titleStyle = O_2.a.c(cardComposer, O_2.b).a();
                    // 65020 clears bits 0, 1 and 9 instead. Here the weighted modifier is taken,
                    // and the 0L color is a placeholder.
                    y0_2.b(title, M_2.b(rowScope, modifierCompanion, 1.0F, false, 2, null), 0L, 0L, null, null, null, 0L, null, j_2.h(titleAlign), 0L,
                            0, false, 0, 0, null, titleStyle, cardComposer, 0, 0, 65020);
                    L_2.a(goForward, null, false, null, null, icons.forwardIcon(), cardComposer, 196608, 30);
                    cardComposer.Q();
                    float verticalPadding = h_2.m(smallPadding);
                    float largePadding = 16;
                    m0.l_2 weekdayRowModifier = androidx.compose.foundation.layout.m_2.j(modifierCompanion, h_2.m(largePadding), verticalPadding);
                    E_2 weekdayPolicy = K_2.b(arrangement.d(), alignments.l(), cardComposer, 0);
                    int weekdayKeyHash = Z.h_2.a(cardComposer, 0);
                    x_2 weekdayLocalMap = cardComposer.G();
                    m0.l_2 weekdayMaterialized = m0.k_2.e(cardComposer, weekdayRowModifier);
                    Kd.a_2 weekdayFactory = nodeCompanion.a();
                    if (cardComposer.w() == null) {
                        Z.h_2.c();
                    }
                    cardComposer.t();
                    if (cardComposer.n()) {
                        cardComposer.o(weekdayFactory);
                    } else {
                        cardComposer.I();
                    }
                    k_2 weekdayUpdater = F1_2.a(cardComposer);
                    F1_2.b(weekdayUpdater, weekdayPolicy, nodeCompanion.c());
                    F1_2.b(weekdayUpdater, weekdayLocalMap, nodeCompanion.e());
                    Kd.p_2 weekdaySetKeyHash = nodeCompanion.b();
                    if (weekdayUpdater.n() || !s_2.b(weekdayUpdater.h(), weekdayKeyHash)) {
                        weekdayUpdater.K(weekdayKeyHash);
                        weekdayUpdater.C(weekdayKeyHash, weekdaySetKeyHash);
                    }
                    F1_2.b(weekdayUpdater, weekdayMaterialized, nodeCompanion.d());
                    cardComposer.T(-276856330);
                    for (String weekday : (List<String>) calendar.getHeader().getDayNames()) {
                        int weekdayAlign = j_2.b.a();
                        S_2 weekdayStyle = O_2.a.c(cardComposer, O_2.b).o();
                        y0_2.b(weekday, M_2.b(rowScope, m0.l_2.a_5, 1.0F, false, 2, null), 0L, 0L, null, null, null, 0L, null,
                                j_2.h(weekdayAlign), 0L, 0, false, 0, 0, null, weekdayStyle, cardComposer, 0, 0, 65020);
                    }
                    cardComposer.J();
                    cardComposer.Q();
                    cardComposer.T(-1488642006);
                    // An empty weeks list leaves only the header and weekday row. An empty days
                    // list gives an empty row.
                    for (CalendarWeek week : (List<CalendarWeek>) calendar.getWeeks()) {
                        m0.l_2.a_2 weekModifierCompanion = m0.l_2.a_5;
                        float weekVerticalPadding = h_2.m(smallPadding);
                        // This is the same padding pair as the weekday row at 338. If one changes
                        // without the other, the day columns drift away from their names.
                        m0.l_2 weekModifier = androidx.compose.foundation.layout.m_2.j(weekModifierCompanion, h_2.m(largePadding), weekVerticalPadding);
                        E_2 weekPolicy = K_2.b(C.c_2.a.d(), m0.e_2.a.l(), cardComposer, 0);
                        int weekKeyHash = Z.h_2.a(cardComposer, 0);
                        x_2 weekLocalMap = cardComposer.G();
                        m0.l_2 weekMaterialized = m0.k_2.e(cardComposer, weekModifier);
                        g_2.a_2 weekNodeCompanion = g_2.b_5;
                        Kd.a_2 weekFactory = weekNodeCompanion.a();
                        if (cardComposer.w() == null) {
                            Z.h_2.c();
                        }
                        cardComposer.t();
                        if (cardComposer.n()) {
                            cardComposer.o(weekFactory);
                        } else {
                            cardComposer.I();
                        }
                        k_2 weekUpdater = F1_2.a(cardComposer);
                        F1_2.b(weekUpdater, weekPolicy, weekNodeCompanion.c());
                        F1_2.b(weekUpdater, weekLocalMap, weekNodeCompanion.e());
                        Kd.p_2 weekSetKeyHash = weekNodeCompanion.b();
                        if (weekUpdater.n() || !s_2.b(weekUpdater.h(), weekKeyHash)) {
                            weekUpdater.K(weekKeyHash);
                            weekUpdater.C(weekKeyHash, weekSetKeyHash);
                        }
                        F1_2.b(weekUpdater, weekMaterialized, weekNodeCompanion.d());
                        N_2 weekScope = N_2.a;
                        cardComposer.T(428188245);
                        for (CalendarDay day : (List<CalendarDay>) week.getDays()) {
                            // Empty days stop here and get a weighted spacer. So from this card
                            // the Empty branch at 78 is never reached; that branch serves only
                            // other callers of drawCalendarDay.
                            if (day.getState() == StreakState.Empty) {
                                // Empty slots still take their share of the row width.
                                cardComposer.T(389031266);
                                C.O_2.a(M_2.b(weekScope, m0.l_2.a_5, 1.0F, false, 2, null), cardComposer, 0);
                                cardComposer.J();
                                continue;
                            }
                            cardComposer.T(389130032);
                            StreakCalendarCardKt.drawCalendarDay(weekScope, day, cardComposer, 6);
                            cardComposer.J();
                        }
                        cardComposer.J();
                        cardComposer.Q();
                    }
                    cardComposer.J();
                    cardComposer.Q();
                    if (n_2.H()) {
                        n_2.O();
                    }
                }

                @Override
                public Object n(Object o, Object o1, Object o2) {
                    content((C.j_2) o, (k_2) o1, ((Number) o2).intValue());
                    return F_2.a;
                }
            }, composer, 54), composer, flags >> 9 & 0xe | 0x6000, 14);
            if (n_2.H()) {
                n_2.O();
            }
        }
        X0_2 restartScope = composer.z();
        if (restartScope != null) {
            m0.l_2 finalModifier = cardModifier;
            // The original changed value is replayed here, not flags. The same defaults mask goes
            // along with it, so a defaulted modifier is replaced again at 251 on every redraw.
            restartScope.a((restartComposer, restartFlags) -> restartStreakCalendarCard(streakCalendar, onGoForward, onGoBackward, finalModifier, changed, defaults, (k_2) restartComposer, (Integer) restartFlags));
        }
    }

    private static final F_2 redrawStreakCalendarCard(StreakCalendar streakCalendar, Kd.a_2 onGoForward, Kd.a_2 onGoBackward,
            m0.l_2 modifier, int changed, int defaults, k_2 composer, int restartFlags) {
        // changed | 1 sets bit 0. The skip test at 247 needs bit 0 clear, because 1170 is 0x493
        // without bit 0. So as long as L0_2.a keeps that bit, a redraw runs the body.
        StreakCalendarCard(streakCalendar, onGoForward, onGoBackward, modifier, composer, L0_2.a(changed | 1), defaults);
        return F_2.a;
    }

    public static final void drawCalendarDay(M_2 rowScope, CalendarDay day, k_2 composer, int changed) {
        calendarDayContent(rowScope, day, composer, changed);
    }
}
