package app.permission;

/**
 * Static but not final, so these are not compile-time constants and cannot be case labels.
 */
public abstract class ViewResIds {
    /**
     * Within each series the values rise in letter order but are not contiguous. VIEW_C_UPPER and
     * VIEW_D_UPPER differ by 1, while VIEW_A_UPPER and VIEW_B_UPPER differ by 9, so no id can be
     * derived from another by arithmetic.
     */
    public static int VIEW_A_UPPER = 2131362297;
    public static int VIEW_A0_UPPER = 2131362750;
    public static int VIEW_B_UPPER = 2131362306;
    public static int VIEW_B0_UPPER = 2131362756;
    public static int VIEW_C_UPPER = 2131362307;
    public static int VIEW_C0_UPPER = 2131362759;
    public static int VIEW_D_UPPER = 2131362308;
    public static int VIEW_D0_UPPER = 2131362760;
    public static int VIEW_E_UPPER = 2131362309;
    public static int VIEW_E0_UPPER = 2131362805;
    public static int VIEW_F_UPPER = 2131362310;
    public static int VIEW_F0_UPPER = 2131362852;
    public static int VIEW_G_UPPER = 2131362311;
    public static int VIEW_G0_UPPER = 2131362862;
    public static int VIEW_H_UPPER = 2131362312;
    public static int VIEW_H0_UPPER = 2131362864;
    public static int VIEW_I_UPPER = 2131362313;
    public static int VIEW_I0_UPPER = 2131362869;
    public static int VIEW_J_UPPER = 2131362319;
    public static int VIEW_J0_UPPER = 2131362870;
    public static int VIEW_K_UPPER = 2131362346;
    public static int VIEW_K0_UPPER = 2131362901;
    public static int VIEW_L_UPPER = 2131362347;
    public static int VIEW_L0_UPPER = 2131362927;
    public static int VIEW_M_UPPER = 2131362366;
    public static int VIEW_M0_UPPER = 2131362928;
    public static int VIEW_N_UPPER = 2131362368;
    public static int VIEW_N0_UPPER = 2131362940;
    public static int VIEW_O_UPPER = 2131362388;
    public static int VIEW_O0_UPPER = 2131362961;
    public static int VIEW_P_UPPER = 2131362389;
    public static int VIEW_P0_UPPER = 2131362962;
    public static int VIEW_Q_UPPER = 2131362390;
    public static int VIEW_Q0_UPPER = 2131362964;
    public static int VIEW_R_UPPER = 2131362395;
    public static int VIEW_R0_UPPER = 2131363004;
    public static int VIEW_S_UPPER = 2131362405;
    public static int VIEW_S0_UPPER = 2131363005;
    public static int VIEW_T_UPPER = 2131362414;
    public static int VIEW_T0_UPPER = 2131363006;
    public static int VIEW_U_UPPER = 2131362448;
    public static int VIEW_U0_UPPER = 2131363007;
    public static int VIEW_V_UPPER = 2131362449;
    public static int VIEW_V0_UPPER = 2131363022;
    public static int VIEW_W_UPPER = 2131362450;
    public static int VIEW_W0_UPPER = 2131363032;
    public static int VIEW_X_UPPER = 2131362452;
    public static int VIEW_X0_UPPER = 2131363072;
    public static int VIEW_Y_UPPER = 2131362530;
    public static int VIEW_Y0_UPPER = 2131363103;
    public static int VIEW_Z_UPPER = 2131362533;
    /**
     * Same pattern here, with gaps of any size: VIEW_B to VIEW_C is 1, and VIEW_C to VIEW_D is 39.
     */
    public static int VIEW_A = 2131361847;
    public static int VIEW_A0 = 2131362567;
    public static int VIEW_B = 2131361849;
    public static int VIEW_B0 = 2131362570;
    public static int VIEW_C = 2131361850;
    public static int VIEW_C0 = 2131362581;
    public static int VIEW_D = 2131361889;
    public static int VIEW_D0 = 2131362595;
    public static int VIEW_E = 2131361903;
    public static int VIEW_E0 = 2131362596;
    public static int VIEW_F = 2131361904;
    public static int VIEW_F0 = 2131362603;
    public static int VIEW_G = 2131361907;
    public static int VIEW_G0 = 2131362621;
    public static int VIEW_H = 2131361909;
    public static int VIEW_H0 = 2131362623;
    public static int VIEW_I = 2131361916;
    public static int VIEW_I0 = 2131362624;
    public static int VIEW_J = 2131361921;
    public static int VIEW_J0 = 2131362625;
    public static int VIEW_K = 2131361940;
    public static int VIEW_K0 = 2131362627;
    public static int VIEW_L = 2131361970;
    public static int VIEW_L0 = 2131362628;
    public static int VIEW_M = 2131361978;
    public static int VIEW_M0 = 2131362673;
    public static int VIEW_N = 2131361985;
    public static int VIEW_N0 = 2131362674;
    public static int VIEW_O = 2131361986;
    public static int VIEW_O0 = 2131362684;
    public static int VIEW_P = 2131361992;
    public static int VIEW_P0 = 2131362689;
    public static int VIEW_Q = 2131361999;
    public static int VIEW_Q0 = 2131362695;
    public static int VIEW_R = 2131362000;
    public static int VIEW_R0 = 2131362696;
    public static int VIEW_S = 2131362011;
    public static int VIEW_S0 = 2131362724;
    public static int VIEW_T = 2131362090;
    public static int VIEW_T0 = 2131362729;
    public static int VIEW_U = 2131362107;
    public static int VIEW_U0 = 2131362734;
    public static int VIEW_V = 2131362108;
    public static int VIEW_V0 = 2131362738;
    public static int VIEW_W = 2131362167;
    public static int VIEW_W0 = 2131362739;
    public static int VIEW_X = 2131362207;
    public static int VIEW_X0 = 2131362740;
    public static int VIEW_Y = 2131362213;
    public static int VIEW_Y0 = 2131362741;
    public static int VIEW_Z = 2131362227;
    public static int VIEW_Z0 = 2131362747;
}
