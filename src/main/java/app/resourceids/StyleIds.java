package app.resourceids;

import com.obraria.musiciankit.R;

/**
 * Static holder of resource ids. It is abstract, so it cannot be instantiated directly.
 */
public abstract class StyleIds {
    public static int tempoDialogTitle = com.obraria.musiciankit.R.string.tempoDialogTitle;
    public static int tempoValue = com.obraria.musiciankit.R.string.tempoValue;
    /**
     * Each id name is its value in hex, for example 0x7f14006e = 2132017262. All entries share the
     * 0x7f14 high half, so they are one resource type of the app package, and the low 16 bits
     * number the entry.
     */
    public static int id7f14006e = 2132017262;
    public static int id7f140236 = 2132017718;
    public static int id7f140489 = 2132018313;
    public static int id7f1405b4 = 2132018612;
    // Subject line of the feedback e-mail.
    public static int feedbackEmailSubject = 2132017264;
    public static int app_iap_restriction = com.obraria.musiciankit.R.string.app_iap_restriction;
    /**
     * The fields are not final, so they are not compile-time constants. Every reader fetches the
     * current value at run time, and an assignment anywhere would change it for all readers.
     */
    public static int id7f140238 = 2132017720;
    public static int id7f14048a = 2132018314;
    public static int id7f1405b7 = 2132018615;
    /**
     * Entries are looked up by field name only, so the order in which they are listed has no
     * effect.
     */
    public static int id7f140073 = 2132017267;
    public static int id7f14024b = 2132017739;
    public static int id7f14048c = 2132018316;
    public static int id7f1405ba = 2132018618;
    public static int id7f140084 = 2132017284;
    public static int id7f140253 = 2132017747;
    public static int id7f14049c = 2132018332;
    public static int id7f1405c1 = 2132018625;
    public static int id7f140085 = 2132017285;
    public static int id7f140256 = 2132017750;
    public static int id7f14049d = 2132018333;
    public static int id7f1405c2 = 2132018626;
    public static int id7f140088 = 2132017288;
    public static int id7f14025c = 2132017756;
    public static int id7f1404a4 = 2132018340;
    public static int id7f1405c3 = 2132018627;
    public static int id7f14008f = 2132017295;
    public static int id7f14026f = 2132017775;
    public static int id7f1404a9 = 2132018345;
    public static int id7f1400a8 = 2132017320;
    public static int id7f140277 = 2132017783;
    public static int id7f1404ac = 2132018348;
    public static int id7f1400ba = 2132017338;
    public static int id7f140278 = 2132017784;
    public static int id7f1404ad = 2132018349;
    public static int id7f1400e0 = 2132017376;
    public static int id7f140279 = 2132017785;
    public static int id7f1404ae = 2132018350;
    public static int id7f1400e3 = 2132017379;
    public static int id7f1402b5 = 2132017845;
    public static int id7f1404b0 = 2132018352;
    public static int id7f1400e4 = 2132017380;
    public static int id7f140301 = 2132017921;
    public static int id7f1404b1 = 2132018353;
    public static int id7f1400e9 = 2132017385;
    public static int id7f140328 = 2132017960;
    public static int id7f1404b2 = 2132018354;
    public static int id7f1400ea = 2132017386;
    public static int id7f140329 = 2132017961;
    public static int id7f1404b3 = 2132018355;
    public static int id7f1400eb = 2132017387;
    public static int id7f14032a = 2132017962;
    public static int id7f1404b4 = 2132018356;
    public static int id7f1400ec = 2132017388;
    public static int id7f140330 = 2132017968;
    public static int id7f1404b6 = 2132018358;
    public static int id7f1400ed = 2132017389;
    public static int id7f14033b = 2132017979;
    public static int id7f1404b7 = 2132018359;
    public static int id7f1400ee = 2132017390;
    public static int id7f14033c = 2132017980;
    public static int id7f1404b8 = 2132018360;
    public static int id7f1400f2 = 2132017394;
    public static int id7f14037f = 2132018047;
    public static int id7f1404ba = 2132018362;
    public static int id7f140116 = 2132017430;
    public static int id7f140385 = 2132018053;
    public static int id7f1404bb = 2132018363;
    public static int id7f14011d = 2132017437;
    public static int id7f14039b = 2132018075;
    public static int id7f1404bc = 2132018364;
    public static int id7f14011f = 2132017439;
    public static int id7f14039d = 2132018077;
    public static int id7f1404bd = 2132018365;
    public static int id7f140172 = 2132017522;
    public static int id7f14039e = 2132018078;
    public static int id7f1404c0 = 2132018368;
    public static int id7f14017b = 2132017531;
    public static int id7f1403a0 = 2132018080;
    public static int id7f1404c5 = 2132018373;
    public static int id7f14018b = 2132017547;
    public static int id7f1403a1 = 2132018081;
    public static int id7f1404c6 = 2132018374;
    public static int id7f140198 = 2132017560;
    public static int id7f1403a2 = 2132018082;
    public static int id7f1404f1 = 2132018417;
    public static int id7f14019e = 2132017566;
    public static int id7f1403a3 = 2132018083;
    public static int id7f1404f3 = 2132018419;
    public static int id7f14019f = 2132017567;
    public static int id7f1403b1 = 2132018097;
    public static int id7f1404fa = 2132018426;
    public static int id7f1401a3 = 2132017571;
    public static int id7f1403c0 = 2132018112;
    public static int id7f14050a = 2132018442;
    public static int id7f1401a9 = 2132017577;
    public static int id7f1403c1 = 2132018113;
    public static int id7f140512 = 2132018450;
    public static int id7f1401ac = 2132017580;
    public static int id7f1403c2 = 2132018114;
    public static int id7f140516 = 2132018454;
    public static int id7f1401ad = 2132017581;
    public static int id7f1403c4 = 2132018116;
    public static int id7f14051a = 2132018458;
    public static int id7f1401ae = 2132017582;
    public static int id7f1403ec = 2132018156;
    public static int id7f14051c = 2132018460;
    public static int id7f1401b0 = 2132017584;
    public static int id7f1403ed = 2132018157;
    public static int id7f140523 = 2132018467;
    public static int id7f1401b2 = 2132017586;
    public static int id7f1403f3 = 2132018163;
    public static int id7f140535 = 2132018485;
    public static int id7f1401b6 = 2132017590;
    public static int id7f1403f9 = 2132018169;
    public static int id7f140537 = 2132018487;
    public static int id7f1401b7 = 2132017591;
    public static int id7f1403fa = 2132018170;
    public static int id7f14054e = 2132018510;
    public static int id7f1401b9 = 2132017593;
    public static int id7f1403fb = 2132018171;
    public static int id7f140556 = 2132018518;
    public static int id7f1401d2 = 2132017618;
    public static int id7f1403fc = 2132018172;
    public static int id7f140559 = 2132018521;
    public static int id7f1401d3 = 2132017619;
    public static int id7f140447 = 2132018247;
    public static int id7f14055c = 2132018524;
    public static int id7f1401d4 = 2132017620;
    public static int id7f140448 = 2132018248;
    public static int id7f140560 = 2132018528;
    public static int id7f1401d9 = 2132017625;
    public static int id7f14046a = 2132018282;
    public static int id7f140561 = 2132018529;
    public static int id7f1401e5 = 2132017637;
    public static int id7f14046b = 2132018283;
    public static int id7f140562 = 2132018530;
    public static int id7f1401e6 = 2132017638;
    public static int id7f14046d = 2132018285;
    public static int id7f140570 = 2132018544;
    public static int id7f1401e7 = 2132017639;
    public static int id7f14046f = 2132018287;
    public static int id7f140572 = 2132018546;
    public static int id7f1401ee = 2132017646;
    public static int id7f140476 = 2132018294;
    public static int id7f140577 = 2132018551;
    public static int id7f1401f6 = 2132017654;
    public static int id7f14047d = 2132018301;
    public static int id7f140578 = 2132018552;
    public static int id7f1401f7 = 2132017655;
    public static int id7f140480 = 2132018304;
    public static int id7f140579 = 2132018553;
    public static int id7f1401f9 = 2132017657;
    public static int id7f140481 = 2132018305;
    public static int id7f140583 = 2132018563;
    public static int id7f1401fd = 2132017661;
    public static int id7f140484 = 2132018308;
    public static int id7f140596 = 2132018582;
    public static int id7f140230 = 2132017712;
    public static int id7f140485 = 2132018309;
    public static int id7f140597 = 2132018583;
    public static int id7f140231 = 2132017713;
    public static int id7f140488 = 2132018312;
    public static int id7f1405a2 = 2132018594;
    public static int continueFirstPageText = R.string.continueFirstPageText;
    public static int continueLastPageText = R.string.continueLastPageText;
    public static int settingsTitle = R.string.settingsTitle;
    public static int ear_training = R.string.ear_training;
    public static int rhythm_training = R.string.rhythm_training;
    public static int drills = R.string.drills;
    public static int theory = R.string.theory;
    public static int styleLowerB = R.string.styleLowerB;
    public static int classicPianoName = R.string.classicPianoName;
    public static int jazzPianoName = R.string.jazzPianoName;
    public static int honkyTonkPianoName = R.string.honkyTonkPianoName;
    public static int midiName = R.string.midiName;
    public static int articlesTitle = R.string.articlesTitle;
    public static int styleUpperH1 = R.string.styleUpperH1;
    public static int styleUpperL1 = R.string.styleUpperL1;
    public static int styleUpperF1 = R.string.styleUpperF1;
    public static int styleUpperG0 = R.string.styleUpperG0;
    public static int styleLowerA0 = R.string.styleLowerA0;
    public static int styleUpperM1 = R.string.styleUpperM1;
    public static int styleLowerG0 = R.string.styleLowerG0;
    public static int styleLowerW1 = R.string.styleLowerW1;
    public static int styleLowerK = R.string.styleLowerK;
    public static int styleLowerB1 = R.string.styleLowerB1;
    public static int dialogTitle = R.string.dialogTitle;
    public static int dialogMessage = R.string.dialogMessage;
    public static int mainStatisticsTitle = R.string.mainStatisticsTitle;
    public static int statisticsTitle = R.string.statisticsTitle;
}
