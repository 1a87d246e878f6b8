/*
 * Maps each name in one family of dimension names to a fixed public int constant, with no state or
 * methods, so other code refers to a size by name and receives a number. Every field is static
 * final with a literal value, so Java inlines it into the classes that read it, and changing a
 * value only takes effect in those classes after they are recompiled. The values form one unbroken
 * run that rises by one per entry in declaration order, which makes each value follow from its
 * position in the list.
 */
package com.zensatro.livestream.iptv.resource;

public final class R$dimen {
    /**
     * The value of any entry is 2131100348 plus its zero-based position. For example, p_0 at
     * position 0 is 2131100348, p_10 at position 2 is 2131100350, and p_m_12 at position 180 is
     * 2131100528, for 181 entries in all.
     */
    public static final int p_0 = 2131100348;
    public static final int p_1 = 2131100349;
    /**
     * The number inside a name is neither the field's value nor its position: p_10 holds
     * 2131100350, not 10. Names are ordered character by character, so p_10 follows p_1 and comes
     * before p_100.
     */
    public static final int p_10 = 2131100350;
    public static final int p_100 = 2131100351;
    /**
     * p_1000 and p_1023 sit before p_106 because the comparison stops at the first differing
     * character after "p_10", and '0' and '2' both sort before '6'.
     */
    public static final int p_1000 = 2131100352;
    public static final int p_1023 = 2131100353;
    public static final int p_106 = 2131100354;
    public static final int p_108 = 2131100355;
    public static final int p_1080 = 2131100356;
    public static final int p_110 = 2131100357;
    public static final int p_1100 = 2131100358;
    public static final int p_112 = 2131100359;
    public static final int p_115 = 2131100360;
    public static final int p_12 = 2131100361;
    public static final int p_120 = 2131100362;
    public static final int p_122 = 2131100363;
    public static final int p_124 = 2131100364;
    public static final int p_13 = 2131100365;
    public static final int p_130 = 2131100366;
    public static final int p_134 = 2131100367;
    public static final int p_1340 = 2131100368;
    public static final int p_14 = 2131100369;
    public static final int p_140 = 2131100370;
    public static final int p_142 = 2131100371;
    public static final int p_145 = 2131100372;
    public static final int p_148 = 2131100373;
    public static final int p_15 = 2131100374;
    public static final int p_150 = 2131100375;
    public static final int p_152 = 2131100376;
    public static final int p_154 = 2131100377;
    public static final int p_1560 = 2131100378;
    public static final int p_158 = 2131100379;
    public static final int p_159 = 2131100380;
    public static final int p_16 = 2131100381;
    public static final int p_160 = 2131100382;
    public static final int p_165 = 2131100383;
    public static final int p_168 = 2131100384;
    public static final int p_170 = 2131100385;
    public static final int p_173 = 2131100386;
    public static final int p_174 = 2131100387;
    public static final int p_177 = 2131100388;
    public static final int p_1780 = 2131100389;
    public static final int p_18 = 2131100390;
    public static final int p_180 = 2131100391;
    public static final int p_186 = 2131100392;
    public static final int p_1920 = 2131100393;
    /**
     * p_2 comes after p_1920 rather than right after p_1, because every name starting with '1'
     * sorts ahead of one starting with '2'. At position 46 it holds 2131100348 + 46 = 2131100394.
     */
    public static final int p_2 = 2131100394;
    public static final int p_20 = 2131100395;
    public static final int p_200 = 2131100396;
    public static final int p_202 = 2131100397;
    public static final int p_203 = 2131100398;
    public static final int p_204 = 2131100399;
    public static final int p_210 = 2131100400;
    public static final int p_211 = 2131100401;
    public static final int p_216 = 2131100402;
    public static final int p_22 = 2131100403;
    public static final int p_220 = 2131100404;
    public static final int p_222 = 2131100405;
    public static final int p_225 = 2131100406;
    public static final int p_23 = 2131100407;
    public static final int p_230 = 2131100408;
    public static final int p_24 = 2131100409;
    public static final int p_240 = 2131100410;
    public static final int p_25 = 2131100411;
    public static final int p_250 = 2131100412;
    public static final int p_252 = 2131100413;
    public static final int p_255 = 2131100414;
    public static final int p_26 = 2131100415;
    public static final int p_260 = 2131100416;
    public static final int p_265 = 2131100417;
    public static final int p_27 = 2131100418;
    public static final int p_270 = 2131100419;
    public static final int p_273 = 2131100420;
    public static final int p_276 = 2131100421;
    public static final int p_28 = 2131100422;
    public static final int p_280 = 2131100423;
    public static final int p_295 = 2131100424;
    public static final int p_296 = 2131100425;
    public static final int p_3 = 2131100426;
    public static final int p_30 = 2131100427;
    public static final int p_300 = 2131100428;
    public static final int p_305 = 2131100429;
    public static final int p_310 = 2131100430;
    public static final int p_315 = 2131100431;
    public static final int p_32 = 2131100432;
    public static final int p_320 = 2131100433;
    public static final int p_322 = 2131100434;
    public static final int p_325 = 2131100435;
    public static final int p_33 = 2131100436;
    public static final int p_330 = 2131100437;
    public static final int p_334 = 2131100438;
    public static final int p_34 = 2131100439;
    public static final int p_340 = 2131100440;
    public static final int p_348 = 2131100441;
    public static final int p_35 = 2131100442;
    public static final int p_350 = 2131100443;
    public static final int p_352 = 2131100444;
    public static final int p_356 = 2131100445;
    public static final int p_36 = 2131100446;
    public static final int p_360 = 2131100447;
    public static final int p_363 = 2131100448;
    public static final int p_366 = 2131100449;
    public static final int p_370 = 2131100450;
    public static final int p_38 = 2131100451;
    public static final int p_380 = 2131100452;
    public static final int p_386 = 2131100453;
    /**
     * p_4 at position 106 holds 2131100454, following p_386 because '3' sorts before '4'.
     */
    public static final int p_4 = 2131100454;
    public static final int p_40 = 2131100455;
    public static final int p_400 = 2131100456;
    public static final int p_410 = 2131100457;
    public static final int p_418 = 2131100458;
    public static final int p_42 = 2131100459;
    public static final int p_420 = 2131100460;
    public static final int p_422 = 2131100461;
    public static final int p_430 = 2131100462;
    public static final int p_44 = 2131100463;
    public static final int p_440 = 2131100464;
    public static final int p_45 = 2131100465;
    public static final int p_450 = 2131100466;
    public static final int p_46 = 2131100467;
    public static final int p_460 = 2131100468;
    public static final int p_470 = 2131100469;
    public static final int p_472 = 2131100470;
    public static final int p_474 = 2131100471;
    public static final int p_475 = 2131100472;
    public static final int p_48 = 2131100473;
    public static final int p_490 = 2131100474;
    public static final int p_5 = 2131100475;
    public static final int p_50 = 2131100476;
    public static final int p_500 = 2131100477;
    public static final int p_52 = 2131100478;
    public static final int p_520 = 2131100479;
    public static final int p_53 = 2131100480;
    public static final int p_540 = 2131100481;
    public static final int p_544 = 2131100482;
    public static final int p_55 = 2131100483;
    public static final int p_56 = 2131100484;
    public static final int p_57 = 2131100485;
    public static final int p_570 = 2131100486;
    public static final int p_58 = 2131100487;
    public static final int p_590 = 2131100488;
    /**
     * p_6 holds 2131100489, which is 2131100348 plus its position, 141.
     */
    public static final int p_6 = 2131100489;
    public static final int p_60 = 2131100490;
    public static final int p_600 = 2131100491;
    public static final int p_62 = 2131100492;
    public static final int p_620 = 2131100493;
    public static final int p_638 = 2131100494;
    public static final int p_64 = 2131100495;
    public static final int p_640 = 2131100496;
    public static final int p_65 = 2131100497;
    public static final int p_66 = 2131100498;
    public static final int p_660 = 2131100499;
    public static final int p_674 = 2131100500;
    public static final int p_68 = 2131100501;
    public static final int p_690 = 2131100502;
    public static final int p_7 = 2131100503;
    public static final int p_70 = 2131100504;
    public static final int p_700 = 2131100505;
    public static final int p_710 = 2131100506;
    public static final int p_72 = 2131100507;
    public static final int p_720 = 2131100508;
    public static final int p_74 = 2131100509;
    public static final int p_740 = 2131100510;
    public static final int p_76 = 2131100511;
    public static final int p_770 = 2131100512;
    public static final int p_774 = 2131100513;
    public static final int p_78 = 2131100514;
    public static final int p_8 = 2131100515;
    public static final int p_80 = 2131100516;
    public static final int p_800 = 2131100517;
    public static final int p_84 = 2131100518;
    public static final int p_86 = 2131100519;
    public static final int p_88 = 2131100520;
    public static final int p_90 = 2131100521;
    public static final int p_900 = 2131100522;
    public static final int p_92 = 2131100523;
    public static final int p_94 = 2131100524;
    public static final int p_95 = 2131100525;
    public static final int p_96 = 2131100526;
    public static final int p_960 = 2131100527;
    /**
     * p_m_12 is last and holds the highest value, because the letter 'm' sorts after every digit
     * used in the other names.
     */
    public static final int p_m_12 = 2131100528;
}
