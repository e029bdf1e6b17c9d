/*
 * Holds a fixed table of integer data in static fields: a long list of int constants with values
 * from 0 to 73, and a set of int arrays that the static block fills once. The class reads none of
 * its own fields, so each value is reached only by its field name. The constants are compile-time
 * constants, so reading one does not initialize the class, while the first read of any array field
 * runs the static block and builds every array in one pass. Each array lists its values in
 * strictly ascending order. The values come from a lower range near 16.8 million and an upper
 * range just above 2.13 billion, so lower-range values come first in any array that has both.
 */
package app.ui.styles;

/**
 * Declared abstract so it cannot be created with new, and every member is static, so no instance
 * is needed to reach any value. Fields are read as StyleableIds.NAME; a subclass would gain
 * nothing, since static fields are reached the same way through either name.
 */
public abstract class StyleableIds {
	/**
	 * Every INDEX_ field is a static final int set from a literal, which makes it a compile-time
	 * constant: Java copies the value into each class that reads it, and that read does not run
	 * the static block below. Changing a value here does not change already compiled readers until
	 * they are recompiled too.
	 */
	public static final int INDEX_A0 = 15;
	/**
	 * Equal values do not link two names: INDEX_A1 and INDEX_H7 are both 37, and INDEX_G,
	 * INDEX_G6, INDEX_H1, INDEX_H2 and many others are all 0. Which position a value picks out
	 * depends entirely on the array it is applied to.
	 */
	public static final int INDEX_A1 = 37;
	public static final int INDEX_A3 = 1;
	public static final int INDEX_A4 = 2;
	public static final int INDEX_A5 = 10;
	public static final int INDEX_A6 = 22;
	public static final int INDEX_A7 = 30;
	public static final int INDEX_B0 = 16;
	public static final int INDEX_B1 = 39;
	public static final int INDEX_B3 = 2;
	public static final int INDEX_B4 = 3;
	public static final int INDEX_B6 = 23;
	public static final int INDEX_B7 = 31;
	public static final int INDEX_C0 = 17;
	public static final int INDEX_C1 = 40;
	public static final int INDEX_C3 = 3;
	public static final int INDEX_C4 = 4;
	public static final int INDEX_C5 = 2;
	public static final int INDEX_C6 = 24;
	public static final int INDEX_C7 = 32;
	public static final int INDEX_D0 = 18;
	public static final int INDEX_D1 = 41;
	public static final int INDEX_D3 = 4;
	public static final int INDEX_D5 = 3;
	public static final int INDEX_D6 = 25;
	public static final int INDEX_D7 = 33;
	public static final int INDEX_E0 = 19;
	public static final int INDEX_E3 = 5;
	public static final int INDEX_E5 = 4;
	public static final int INDEX_E6 = 26;
	public static final int INDEX_E7 = 34;
	public static final int INDEX_F0 = 20;
	public static final int INDEX_F3 = 6;
	public static final int INDEX_F5 = 5;
	public static final int INDEX_F7 = 35;
	/**
	 * Taken in letter order with no digit suffix, INDEX_G through INDEX_Z count up by one, from 0
	 * at INDEX_G to 19 at INDEX_Z.
	 */
	public static final int INDEX_G = 0;
	public static final int INDEX_G0 = 21;
	public static final int INDEX_G3 = 7;
	public static final int INDEX_G5 = 6;
	public static final int INDEX_G6 = 0;
	public static final int INDEX_G7 = 36;
	public static final int INDEX_H = 1;
	public static final int INDEX_H0 = 23;
	public static final int INDEX_H1 = 0;
	public static final int INDEX_H2 = 0;
	public static final int INDEX_H3 = 8;
	public static final int INDEX_H6 = 1;
	public static final int INDEX_H7 = 37;
	public static final int INDEX_I = 2;
	public static final int INDEX_I1 = 1;
	public static final int INDEX_I2 = 1;
	public static final int INDEX_I3 = 9;
	public static final int INDEX_I6 = 2;
	public static final int INDEX_I7 = 38;
	public static final int INDEX_J = 3;
	public static final int INDEX_J2 = 2;
	public static final int INDEX_J6 = 3;
	public static final int INDEX_J7 = 39;
	public static final int INDEX_K = 4;
	public static final int INDEX_K1 = 0;
	public static final int INDEX_K2 = 3;
	public static final int INDEX_K3 = 0;
	public static final int INDEX_K5 = 0;
	public static final int INDEX_K6 = 4;
	public static final int INDEX_K7 = 40;
	public static final int INDEX_L = 5;
	public static final int INDEX_L0 = 3;
	public static final int INDEX_L1 = 1;
	public static final int INDEX_L2 = 4;
	public static final int INDEX_L3 = 1;
	public static final int INDEX_L5 = 1;
	public static final int INDEX_L6 = 5;
	public static final int INDEX_L7 = 41;
	public static final int INDEX_M = 6;
	public static final int INDEX_M1 = 2;
	public static final int INDEX_M2 = 5;
	public static final int INDEX_M3 = 2;
	public static final int INDEX_M5 = 2;
	public static final int INDEX_M6 = 6;
	public static final int INDEX_M7 = 42;
	public static final int INDEX_N = 7;
	public static final int INDEX_N0 = 0;
	public static final int INDEX_N2 = 6;
	public static final int INDEX_N3 = 3;
	public static final int INDEX_N5 = 3;
	public static final int INDEX_N6 = 7;
	public static final int INDEX_N7 = 43;
	public static final int INDEX_O = 8;
	public static final int INDEX_O3 = 4;
	public static final int INDEX_O5 = 4;
	public static final int INDEX_O6 = 8;
	public static final int INDEX_O7 = 44;
	public static final int INDEX_P = 9;
	/**
	 * The digit-2 names form two separate runs, INDEX_H2 to INDEX_N2 at 0 to 6 and INDEX_P2 to
	 * INDEX_Z2 at 0 to 10, so for example INDEX_H2 and INDEX_P2 are both 0 and INDEX_N2 and
	 * INDEX_V2 are both 6.
	 */
	public static final int INDEX_P2 = 0;
	public static final int INDEX_P3 = 5;
	public static final int INDEX_P5 = 5;
	public static final int INDEX_P6 = 9;
	public static final int INDEX_P7 = 45;
	public static final int INDEX_Q = 10;
	public static final int INDEX_Q0 = 0;
	public static final int INDEX_Q2 = 1;
	public static final int INDEX_Q3 = 6;
	public static final int INDEX_Q5 = 6;
	public static final int INDEX_Q6 = 10;
	public static final int INDEX_Q7 = 46;
	public static final int INDEX_R = 11;
	public static final int INDEX_R0 = 1;
	public static final int INDEX_R2 = 2;
	public static final int INDEX_R3 = 7;
	public static final int INDEX_R5 = 7;
	/**
	 * The digit-6 run from INDEX_G6 at 0 reaches INDEX_Q6 at 10, then skips 11 here and 13 at
	 * INDEX_S6, which holds 14.
	 */
	public static final int INDEX_R6 = 12;
	public static final int INDEX_R7 = 47;
	public static final int INDEX_S = 12;
	public static final int INDEX_S0 = 3;
	public static final int INDEX_S2 = 3;
	public static final int INDEX_S3 = 11;
	public static final int INDEX_S5 = 8;
	public static final int INDEX_S6 = 14;
	public static final int INDEX_S7 = 48;
	public static final int INDEX_T = 13;
	public static final int INDEX_T0 = 4;
	public static final int INDEX_T2 = 4;
	public static final int INDEX_T3 = 12;
	public static final int INDEX_T5 = 9;
	public static final int INDEX_T7 = 49;
	public static final int INDEX_U = 14;
	public static final int INDEX_U0 = 5;
	public static final int INDEX_U2 = 5;
	/**
	 * INDEX_U6 drops back to 0 after INDEX_S6 held 14; INDEX_W6 is also 0, and INDEX_X6 to
	 * INDEX_Z6 follow at 1, 2 and 3.
	 */
	public static final int INDEX_U6 = 0;
	public static final int INDEX_U7 = 50;
	public static final int INDEX_V = 15;
	public static final int INDEX_V0 = 6;
	public static final int INDEX_V2 = 6;
	public static final int INDEX_V3 = 0;
	public static final int INDEX_V7 = 51;
	public static final int INDEX_W = 16;
	public static final int INDEX_W0 = 7;
	public static final int INDEX_W2 = 7;
	public static final int INDEX_W3 = 1;
	public static final int INDEX_W4 = 0;
	public static final int INDEX_W6 = 0;
	public static final int INDEX_W7 = 52;
	public static final int INDEX_X = 17;
	public static final int INDEX_X0 = 8;
	public static final int INDEX_X2 = 8;
	public static final int INDEX_X3 = 2;
	public static final int INDEX_X6 = 1;
	public static final int INDEX_X7 = 53;
	public static final int INDEX_Y = 18;
	public static final int INDEX_Y0 = 9;
	public static final int INDEX_Y2 = 9;
	public static final int INDEX_Y3 = 3;
	public static final int INDEX_Y6 = 2;
	public static final int INDEX_Y7 = 54;
	public static final int INDEX_Z = 19;
	public static final int INDEX_Z0 = 10;
	public static final int INDEX_Z2 = 10;
	public static final int INDEX_Z3 = 4;
	public static final int INDEX_Z6 = 3;
	public static final int INDEX_Z7 = 55;
	/**
	 * Names that differ only in letter case are unrelated fields: INDEX_a0 is 20 while INDEX_A0 is
	 * 15. Writing the wrong case still compiles and yields the other value.
	 */
	public static final int INDEX_a0 = 20;
	public static final int INDEX_a1 = 11;
	public static final int INDEX_a3 = 11;
	public static final int INDEX_a4 = 6;
	public static final int INDEX_a5 = 0;
	/**
	 * The digit-7 names from INDEX_a7 to INDEX_z7 run from 4 to 29. INDEX_A7 to INDEX_Z7 continue
	 * from 30 to 55, and INDEX_a8 to INDEX_f8 go on from 56 to 61.
	 */
	public static final int INDEX_a7 = 4;
	public static final int INDEX_a8 = 56;
	public static final int INDEX_b0 = 21;
	public static final int INDEX_b1 = 12;
	public static final int INDEX_b3 = 12;
	public static final int INDEX_b4 = 7;
	public static final int INDEX_b6 = 0;
	public static final int INDEX_b7 = 5;
	public static final int INDEX_b8 = 57;
	public static final int INDEX_c0 = 22;
	public static final int INDEX_c1 = 13;
	public static final int INDEX_c2 = 0;
	public static final int INDEX_c3 = 13;
	public static final int INDEX_c4 = 8;
	public static final int INDEX_c7 = 6;
	public static final int INDEX_c8 = 58;
	public static final int INDEX_d0 = 23;
	public static final int INDEX_d1 = 14;
	public static final int INDEX_d2 = 1;
	public static final int INDEX_d3 = 14;
	public static final int INDEX_d4 = 9;
	public static final int INDEX_d5 = 0;
	public static final int INDEX_d7 = 7;
	public static final int INDEX_d8 = 59;
	public static final int INDEX_e0 = 24;
	public static final int INDEX_e1 = 15;
	public static final int INDEX_e3 = 15;
	public static final int INDEX_e4 = 10;
	public static final int INDEX_e6 = 0;
	public static final int INDEX_e7 = 8;
	public static final int INDEX_e8 = 60;
	public static final int INDEX_f0 = 25;
	public static final int INDEX_f1 = 16;
	public static final int INDEX_f3 = 16;
	public static final int INDEX_f6 = 1;
	public static final int INDEX_f7 = 9;
	public static final int INDEX_f8 = 61;
	public static final int INDEX_g0 = 26;
	public static final int INDEX_g1 = 17;
	public static final int INDEX_g2 = 0;
	public static final int INDEX_g3 = 19;
	public static final int INDEX_g6 = 2;
	public static final int INDEX_g7 = 10;
	/**
	 * INDEX_g8 jumps from 61 to 64; no constant in the class holds 62 or 63, and the run then goes
	 * on to 73 at INDEX_p8.
	 */
	public static final int INDEX_g8 = 64;
	public static final int INDEX_h1 = 18;
	public static final int INDEX_h3 = 20;
	public static final int INDEX_h5 = 0;
	public static final int INDEX_h6 = 3;
	public static final int INDEX_h7 = 11;
	public static final int INDEX_h8 = 65;
	public static final int INDEX_i1 = 19;
	public static final int INDEX_i3 = 21;
	public static final int INDEX_i4 = 0;
	public static final int INDEX_i5 = 1;
	public static final int INDEX_i6 = 4;
	public static final int INDEX_i7 = 12;
	public static final int INDEX_i8 = 66;
	public static final int INDEX_j1 = 20;
	public static final int INDEX_j4 = 1;
	public static final int INDEX_j5 = 2;
	public static final int INDEX_j6 = 5;
	public static final int INDEX_j7 = 13;
	public static final int INDEX_j8 = 67;
	public static final int INDEX_k1 = 21;
	public static final int INDEX_k3 = 0;
	public static final int INDEX_k5 = 3;
	public static final int INDEX_k6 = 6;
	public static final int INDEX_k7 = 14;
	public static final int INDEX_k8 = 68;
	/**
	 * Single lowercase letters INDEX_l to INDEX_t count from 0 to 8, while INDEX_w, INDEX_x and
	 * INDEX_y start over at 0, 1 and 2.
	 */
	public static final int INDEX_l = 0;
	public static final int INDEX_l0 = 0;
	public static final int INDEX_l1 = 22;
	public static final int INDEX_l2 = 0;
	public static final int INDEX_l3 = 1;
	public static final int INDEX_l4 = 0;
	public static final int INDEX_l5 = 4;
	public static final int INDEX_l6 = 7;
	public static final int INDEX_l7 = 15;
	public static final int INDEX_l8 = 69;
	public static final int INDEX_m = 1;
	public static final int INDEX_m0 = 1;
	public static final int INDEX_m1 = 23;
	public static final int INDEX_m2 = 1;
	public static final int INDEX_m3 = 2;
	public static final int INDEX_m4 = 1;
	public static final int INDEX_m5 = 5;
	public static final int INDEX_m6 = 8;
	public static final int INDEX_m7 = 16;
	public static final int INDEX_m8 = 70;
	public static final int INDEX_n = 2;
	public static final int INDEX_n0 = 2;
	public static final int INDEX_n1 = 24;
	public static final int INDEX_n2 = 2;
	public static final int INDEX_n3 = 3;
	public static final int INDEX_n5 = 6;
	public static final int INDEX_n6 = 9;
	public static final int INDEX_n7 = 17;
	public static final int INDEX_n8 = 71;
	public static final int INDEX_o = 3;
	public static final int INDEX_o0 = 3;
	public static final int INDEX_o1 = 25;
	public static final int INDEX_o5 = 7;
	public static final int INDEX_o6 = 10;
	public static final int INDEX_o7 = 18;
	public static final int INDEX_o8 = 72;
	public static final int INDEX_p = 4;
	public static final int INDEX_p0 = 4;
	public static final int INDEX_p1 = 26;
	public static final int INDEX_p3 = 1;
	public static final int INDEX_p4 = 0;
	public static final int INDEX_p5 = 8;
	public static final int INDEX_p6 = 11;
	public static final int INDEX_p7 = 19;
	/**
	 * 73 is the largest value among these constants and 0 the smallest. Used as a position, 73 is
	 * valid only in an array of at least 74 entries; for example, the 29-entry STYLEABLE_a accepts
	 * only 0 to 28.
	 */
	public static final int INDEX_p8 = 73;
	public static final int INDEX_q = 5;
	public static final int INDEX_q0 = 5;
	public static final int INDEX_q1 = 27;
	public static final int INDEX_q3 = 2;
	public static final int INDEX_q4 = 1;
	public static final int INDEX_q5 = 9;
	public static final int INDEX_q6 = 12;
	public static final int INDEX_q7 = 20;
	public static final int INDEX_r = 6;
	public static final int INDEX_r0 = 6;
	public static final int INDEX_r1 = 28;
	public static final int INDEX_r3 = 3;
	public static final int INDEX_r4 = 2;
	public static final int INDEX_r6 = 13;
	public static final int INDEX_r7 = 21;
	/**
	 * INDEX_r8, INDEX_s8 and INDEX_t8 start over at 0, 1 and 2 instead of continuing the 56-to-73
	 * run of the other digit-8 names, so a shared suffix does not mean a shared sequence.
	 */
	public static final int INDEX_r8 = 0;
	public static final int INDEX_s = 7;
	public static final int INDEX_s0 = 7;
	public static final int INDEX_s1 = 29;
	public static final int INDEX_s3 = 4;
	public static final int INDEX_s5 = 0;
	public static final int INDEX_s6 = 14;
	public static final int INDEX_s7 = 22;
	public static final int INDEX_s8 = 1;
	public static final int INDEX_t = 8;
	public static final int INDEX_t0 = 8;
	public static final int INDEX_t1 = 30;
	public static final int INDEX_t3 = 5;
	public static final int INDEX_t4 = 0;
	public static final int INDEX_t5 = 1;
	public static final int INDEX_t6 = 15;
	public static final int INDEX_t7 = 23;
	public static final int INDEX_t8 = 2;
	public static final int INDEX_u0 = 9;
	public static final int INDEX_u1 = 31;
	public static final int INDEX_u3 = 7;
	public static final int INDEX_u4 = 1;
	public static final int INDEX_u5 = 2;
	public static final int INDEX_u6 = 16;
	public static final int INDEX_u7 = 24;
	public static final int INDEX_v0 = 10;
	public static final int INDEX_v1 = 32;
	public static final int INDEX_v3 = 8;
	public static final int INDEX_v4 = 2;
	public static final int INDEX_v5 = 3;
	public static final int INDEX_v6 = 17;
	public static final int INDEX_v7 = 25;
	public static final int INDEX_w = 0;
	public static final int INDEX_w0 = 11;
	public static final int INDEX_w1 = 33;
	public static final int INDEX_w3 = 9;
	public static final int INDEX_w5 = 4;
	public static final int INDEX_w6 = 18;
	public static final int INDEX_w7 = 26;
	public static final int INDEX_x = 1;
	public static final int INDEX_x0 = 12;
	public static final int INDEX_x1 = 34;
	public static final int INDEX_x3 = 10;
	public static final int INDEX_x5 = 5;
	public static final int INDEX_x6 = 19;
	public static final int INDEX_x7 = 27;
	public static final int INDEX_y = 2;
	public static final int INDEX_y0 = 13;
	public static final int INDEX_y1 = 35;
	public static final int INDEX_y4 = 0;
	public static final int INDEX_y5 = 6;
	public static final int INDEX_y6 = 20;
	public static final int INDEX_y7 = 28;
	public static final int INDEX_z0 = 14;
	public static final int INDEX_z1 = 36;
	public static final int INDEX_z3 = 0;
	public static final int INDEX_z4 = 1;
	public static final int INDEX_z5 = 9;
	public static final int INDEX_z6 = 21;
	public static final int INDEX_z7 = 29;

	/**
	 * The array fields are blank finals, so Java requires the static block to assign each one
	 * exactly once; adding a field without an assignment below, or assigning one twice, will not
	 * compile. Final fixes only the reference: each element can still be written through the
	 * field, and every reader sees the same single array instance.
	 */
	public static final int[] STYLEABLE_a;

	public static final int[] STYLEABLE_b;

	public static final int[] STYLEABLE_c;

	public static final int[] STYLEABLE_d;

	public static final int[] STYLEABLE_e;

	public static final int[] STYLEABLE_f;

	public static final int[] STYLEABLE_g;

	public static final int[] STYLEABLE_h;

	public static final int[] STYLEABLE_i;

	public static final int[] STYLEABLE_j;

	public static final int[] STYLEABLE_k;

	public static final int[] STYLEABLE_u;

	public static final int[] STYLEABLE_v;

	public static final int[] STYLEABLE_z;

	public static final int[] STYLEABLE_A;

	public static final int[] STYLEABLE_B;

	public static final int[] STYLEABLE_C;

	public static final int[] STYLEABLE_D;

	public static final int[] STYLEABLE_E;

	public static final int[] STYLEABLE_F;

	public static final int[] STYLEABLE_h0;

	public static final int[] STYLEABLE_i0;

	public static final int[] STYLEABLE_j0;

	public static final int[] STYLEABLE_k0;

	public static final int[] STYLEABLE_I0;

	public static final int[] STYLEABLE_J0;

	public static final int[] STYLEABLE_K0;

	public static final int[] STYLEABLE_M0;

	public static final int[] STYLEABLE_O0;

	public static final int[] STYLEABLE_P0;

	public static final int[] STYLEABLE_E1;

	public static final int[] STYLEABLE_F1;

	public static final int[] STYLEABLE_G1;

	public static final int[] STYLEABLE_J1;

	public static final int[] STYLEABLE_N1;

	public static final int[] STYLEABLE_O1;

	public static final int[] STYLEABLE_P1;

	public static final int[] STYLEABLE_Q1;

	public static final int[] STYLEABLE_R1;

	public static final int[] STYLEABLE_S1;

	public static final int[] STYLEABLE_T1;

	public static final int[] STYLEABLE_U1;

	public static final int[] STYLEABLE_V1;

	public static final int[] STYLEABLE_W1;

	public static final int[] STYLEABLE_X1;

	public static final int[] STYLEABLE_Y1;

	public static final int[] STYLEABLE_Z1;

	public static final int[] STYLEABLE_a2;

	public static final int[] STYLEABLE_b2;

	public static final int[] STYLEABLE_e2;

	public static final int[] STYLEABLE_f2;

	public static final int[] STYLEABLE_h2;

	public static final int[] STYLEABLE_i2;

	public static final int[] STYLEABLE_j2;

	public static final int[] STYLEABLE_k2;

	public static final int[] STYLEABLE_o2;

	public static final int[] STYLEABLE_p2;

	public static final int[] STYLEABLE_q2;

	public static final int[] STYLEABLE_r2;

	public static final int[] STYLEABLE_s2;

	public static final int[] STYLEABLE_t2;

	public static final int[] STYLEABLE_u2;

	public static final int[] STYLEABLE_v2;

	public static final int[] STYLEABLE_w2;

	public static final int[] STYLEABLE_x2;

	public static final int[] STYLEABLE_y2;

	public static final int[] STYLEABLE_z2;

	public static final int[] STYLEABLE_A2;

	public static final int[] STYLEABLE_B2;

	public static final int[] STYLEABLE_C2;

	public static final int[] STYLEABLE_D2;

	public static final int[] STYLEABLE_E2;

	public static final int[] STYLEABLE_F2;

	public static final int[] STYLEABLE_G2;

	public static final int[] STYLEABLE_O2;

	public static final int[] STYLEABLE_j3;

	public static final int[] STYLEABLE_o3;

	public static final int[] STYLEABLE_y3;

	public static final int[] STYLEABLE_J3;

	public static final int[] STYLEABLE_U3;

	public static final int[] STYLEABLE_f4;

	public static final int[] STYLEABLE_g4;

	public static final int[] STYLEABLE_h4;

	public static final int[] STYLEABLE_k4;

	public static final int[] STYLEABLE_n4;

	public static final int[] STYLEABLE_o4;

	public static final int[] STYLEABLE_s4;

	public static final int[] STYLEABLE_w4;

	public static final int[] STYLEABLE_x4;

	public static final int[] STYLEABLE_D4;

	public static final int[] STYLEABLE_E4;

	public static final int[] STYLEABLE_F4;

	public static final int[] STYLEABLE_G4;

	public static final int[] STYLEABLE_H4;

	public static final int[] STYLEABLE_I4;

	public static final int[] STYLEABLE_J4;

	public static final int[] STYLEABLE_K4;

	public static final int[] STYLEABLE_L4;

	public static final int[] STYLEABLE_M4;

	public static final int[] STYLEABLE_N4;

	public static final int[] STYLEABLE_O4;

	public static final int[] STYLEABLE_P4;

	public static final int[] STYLEABLE_Q4;

	public static final int[] STYLEABLE_R4;

	public static final int[] STYLEABLE_S4;

	public static final int[] STYLEABLE_T4;

	public static final int[] STYLEABLE_U4;

	public static final int[] STYLEABLE_V4;

	public static final int[] STYLEABLE_X4;

	public static final int[] STYLEABLE_Y4;

	public static final int[] STYLEABLE_Z4;

	public static final int[] STYLEABLE_b5;

	public static final int[] STYLEABLE_c5;

	public static final int[] STYLEABLE_e5;

	public static final int[] STYLEABLE_f5;

	public static final int[] STYLEABLE_g5;

	public static final int[] STYLEABLE_r5;

	public static final int[] STYLEABLE_B5;

	public static final int[] STYLEABLE_H5;

	public static final int[] STYLEABLE_I5;

	public static final int[] STYLEABLE_J5;

	public static final int[] STYLEABLE_U5;

	public static final int[] STYLEABLE_V5;

	public static final int[] STYLEABLE_W5;

	public static final int[] STYLEABLE_X5;

	public static final int[] STYLEABLE_Y5;

	public static final int[] STYLEABLE_Z5;

	public static final int[] STYLEABLE_a6;

	public static final int[] STYLEABLE_c6;

	public static final int[] STYLEABLE_d6;

	public static final int[] STYLEABLE_F6;

	public static final int[] STYLEABLE_T6;

	public static final int[] STYLEABLE_V6;

	public static final int[] STYLEABLE_q8;

	public static final int[] STYLEABLE_u8;

	public static final int[] STYLEABLE_v8;

	public static final int[] STYLEABLE_w8;

	public static final int[] STYLEABLE_x8;

	public static final int[] STYLEABLE_y8;

	public static final int[] STYLEABLE_z8;

	public static final int[] STYLEABLE_A8;

	public static final int[] STYLEABLE_B8;

	public static final int[] STYLEABLE_C8;

	static {
		// Runs once, when the class is first initialized, for example on the first read of any
		// STYLEABLE_ field, and assigns every array in source order. STYLEABLE_a holds 29
		// upper-range values, written over three lines, so positions 0 to 28 are valid.
		STYLEABLE_a = new int[]{
				2130968669, 2130968676, 2130968677, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969289,
				2130969312, 2130969313, 2130969345, 2130969477, 2130969485, 2130969493, 2130969494, 2130969498, 2130969517, 2130969540,
				2130969664, 2130969800, 2130969872, 2130969880, 2130969881, 2130970091, 2130970095, 2130970269, 2130970283
		};
		// A one-entry array, so only position 0 is valid. Its value 16842931 is also at position 0
		// in STYLEABLE_B2, STYLEABLE_W1 and STYLEABLE_P4.
		STYLEABLE_b = new int[]{16842931};
		STYLEABLE_c = new int[]{16843071};
		// An empty array: its length is 0, a loop over it does nothing, and reading any position,
		// even 0, throws ArrayIndexOutOfBoundsException.
		STYLEABLE_d = new int[0];
		// Six values. 2130968669 and 2130968676 sit at positions 0 and 1 both here and in
		// STYLEABLE_a. 2130969477, 2130970095 and 2130970283 are at positions 3, 4 and 5 here, but
		// at 13, 26 and 28 in STYLEABLE_a.
		STYLEABLE_e = new int[]{
				2130968669, 2130968676, 2130969045, 2130969477, 2130970095, 2130970283
		};
		STYLEABLE_f = new int[]{2130969374, 2130969523};
		STYLEABLE_g = new int[]{
				16842994, 2130968764, 2130968793, 2130969649, 2130969650, 2130969795, 2130970015, 2130970033
		};
		// STYLEABLE_W5 below holds the same six values in the same order, but each line creates
		// its own array. So h == W5 is false while Arrays.equals(h, W5) is true, and a write to
		// one array does not show in the other.
		STYLEABLE_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
		// 16843161 is at position 1 here, at position 0 in STYLEABLE_j, and is the only entry of
		// STYLEABLE_X5.
		STYLEABLE_i = new int[]{16842960, 16843161};
		STYLEABLE_j = new int[]{16843161, 16843849, 16843850, 16843851};
		// Nine values: three from the lower range, then six from the upper. 2130969345 is at
		// position 3 here, at 12 in STYLEABLE_a and at 0 in STYLEABLE_Z1, so a position has
		// meaning only together with one particular array.
		STYLEABLE_k = new int[]{16842964, 16843919, 16844096, 2130969345, 2130969375, 2130969638, 2130969639, 2130969640, 2130970081};
		STYLEABLE_u = new int[]{2130970071, 2130970072, 2130970077, 2130970078};
		STYLEABLE_v = new int[]{2130969635, 2130969636, 2130969637};
		// Empty like STYLEABLE_d, but a separate array object; the two are not the same reference.
		STYLEABLE_z = new int[0];
		STYLEABLE_A = new int[]{16843033, 2130970059, 2130970266, 2130970267};
		STYLEABLE_B = new int[]{16843074, 2130970228, 2130970229, 2130970230};
		// All seven values come from the lower range; no upper-range value appears in this array.
		STYLEABLE_C = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
		// 22 values. The last four, 2130969447, 2130969457, 2130970142 and 2130970191, are also
		// the last four of STYLEABLE_F6, at positions 18 to 21 here and at 12 to 15 there.
		STYLEABLE_D = new int[]{
				16842804, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130969325, 2130969326, 2130969327, 2130969328, 2130969330, 2130969331, 2130969332, 2130969333, 2130969349, 2130969411, 2130969447, 2130969457, 2130969569, 2130969642, 2130970142, 2130970191
		};
		// One of the longest arrays: two lower-range values open it, and the rest are upper-range
		// values, many in consecutive runs such as 2130968577 through 2130968589.
		STYLEABLE_E = new int[]{
				16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968615, 2130968620, 2130968621, 2130968622, 2130968623, 2130968659, 2130968724, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968795, 2130968796, 2130968996, 2130969007, 2130969058, 2130969064, 2130969068, 2130969131, 2130969132, 2130969133, 2130969139, 2130969177, 2130969182, 2130969222, 2130969257, 2130969309, 2130969310, 2130969311, 2130969315, 2130969320, 2130969338, 2130969339, 2130969342, 2130969343, 2130969344, 2130969493, 2130969509, 2130969645, 2130969646, 2130969647, 2130969648, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969834, 2130969835, 2130969836, 2130969871, 2130969873, 2130969885, 2130969888, 2130969889, 2130969890, 2130969985, 2130969988, 2130969989, 2130969990, 2130970052, 2130970053, 2130970105, 2130970165, 2130970167, 2130970168, 2130970169, 2130970171, 2130970172, 2130970173, 2130970174, 2130970180, 2130970181, 2130970286, 2130970287, 2130970289, 2130970290, 2130970337, 2130970346, 2130970347, 2130970348, 2130970349, 2130970350, 2130970351, 2130970352, 2130970353, 2130970354, 2130970355
		};
		STYLEABLE_F = new int[]{2130968658, 2130968670, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130969495, 2130969496, 2130969568, 2130969733, 2130969737, 2130969807, 2130969809, 2130970328, 2130970329};
		STYLEABLE_h0 = new int[]{16843065, 2130969482, 2130969518, 2130969746, 2130970008, 2130970010, 2130970299, 2130970302, 2130970307};
		STYLEABLE_i0 = new int[]{2130968619, 2130968678, 2130969345, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969486, 2130969742, 2130969799, 2130969826, 2130969828, 2130969829, 2130969896};
		STYLEABLE_j0 = new int[]{16843072, 2130969228, 2130969534, 2130969993, 2130970001};
		STYLEABLE_k0 = new int[]{16843039, 16843040, 16843840, 2130968678, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968719, 2130968720, 2130968721, 2130968722, 2130969464, 2130969670, 2130969671, 2130969672, 2130969826, 2130969828, 2130969829, 2130969833, 2130969993, 2130970001, 2130970007};
		STYLEABLE_I0 = new int[]{2130968624};
		STYLEABLE_J0 = new int[]{2130969884, 2130970006};
		// 13 values. It shares 2130969247, 2130969248, 2130969250, 2130969251 and 2130969253 with
		// STYLEABLE_r5, which also holds 2130969249 and 2130969252 between them. The shared values
		// therefore fall at positions 8 to 12 here but at 0, 1, 3, 4 and 6 there.
		STYLEABLE_K0 = new int[]{16843071, 16843072, 2130968799, 2130968800, 2130968801, 2130968803, 2130968804, 2130968805, 2130969247, 2130969248, 2130969250, 2130969251, 2130969253};
		STYLEABLE_M0 = new int[]{2130968868};
		STYLEABLE_O0 = new int[]{16843016, 2130968993, 2130968994, 2130968995};
		STYLEABLE_P0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968999, 2130969000, 2130969004, 2130969005, 2130969008, 2130969009, 2130969010, 2130969012, 2130969013, 2130969014, 2130969015, 2130969016, 2130969017, 2130969018, 2130969023, 2130969024, 2130969025, 2130969027, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969361, 2130969483, 2130969499, 2130969503, 2130969902, 2130969993, 2130970001, 2130970012, 2130970182, 2130970192};
		STYLEABLE_E1 = new int[]{2130968998, 2130969019, 2130969020, 2130969021, 2130969991, 2130970034, 2130970035};
		STYLEABLE_F1 = new int[]{2130969519, 2130969521, 2130969522};
		STYLEABLE_G1 = new int[]{2130969034, 2130969037};
		STYLEABLE_J1 = new int[]{2130969035, 2130969711, 2130969992};
		STYLEABLE_N1 = new int[]{2130969049, 2130969050, 2130969051, 2130969254, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969392, 2130969459, 2130969736, 2130969969, 2130969971, 2130970082, 2130970269, 2130970271, 2130970272, 2130970279, 2130970282, 2130970285};
		STYLEABLE_O1 = new int[]{2130969579, 2130969580};
		STYLEABLE_P1 = new int[]{16843173, 16843551, 16844359, 2130968625, 2130969564};
		// STYLEABLE_U3 starts with the same 16843015 and 2130968761 but then inserts three values.
		// So 2130968797, at position 2 here, is at position 5 there.
		STYLEABLE_Q1 = new int[]{16843015, 2130968761, 2130968797, 2130968798};
		// STYLEABLE_U1 below is a near copy: it adds 16843189 and 16843190 after 16843072, and
		// 2130969307 after 2130969233, and it lacks this array's final 2130970338. The insertions
		// shift later entries, so 16843551 is at position 13 here but at 15 in U1.
		STYLEABLE_R1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968707, 2130968708, 2130968709, 2130968992, 2130969232, 2130969233, 2130969324, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969788, 2130969789, 2130969842, 2130969856, 2130970311, 2130970313, 2130970338};
		STYLEABLE_S1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968707, 2130968708, 2130968709, 2130968992, 2130969229, 2130969232, 2130969233, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969573, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969634};
		STYLEABLE_T1 = new int[]{2130969239, 2130969861};
		STYLEABLE_U1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968631, 2130968707, 2130968708, 2130968709, 2130968992, 2130969232, 2130969233, 2130969307, 2130969324, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969788, 2130969789, 2130969842, 2130969856, 2130970311, 2130970313};
		STYLEABLE_V1 = new int[]{2130969563, 2130970080};
		STYLEABLE_W1 = new int[]{16842931, 2130969576, 2130969577, 2130969578, 2130969623, 2130969632, 2130969633};
		STYLEABLE_X1 = new int[]{2130968657, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969290, 2130969291};
		STYLEABLE_Y1 = new int[]{2130968655, 2130968656, 2130968704, 2130969057, 2130969329, 2130969463, 2130970051, 2130970212};
		// A single value, 2130969345, which recurs in many arrays here at different positions,
		// such as 3 in STYLEABLE_k.
		STYLEABLE_Z1 = new int[]{2130969345};
		STYLEABLE_a2 = new int[]{2130969048, 2130969345, 2130969385, 2130969386, 2130969483, 2130970012, 2130970025};
		STYLEABLE_b2 = new int[]{2130968710, 2130968711};
		STYLEABLE_e2 = new int[]{16842766, 2130968678, 2130968679, 2130968723, 2130969345, 2130969361, 2130969400, 2130969401, 2130969483, 2130969497, 2130969735, 2130969878, 2130969902, 2130969993, 2130970001, 2130970012, 2130970321};
		// Holds only the first entry of STYLEABLE_b2, 2130968710, as a separate one-element array.
		STYLEABLE_f2 = new int[]{2130968710};
		STYLEABLE_h2 = new int[]{2130969551, 2130969643};
		// Eight consecutive values, so position p holds 2130969448 + p. For example, position 5
		// holds 2130969453, and 7 is the last valid position.
		STYLEABLE_i2 = new int[]{2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455};
		STYLEABLE_j2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969446, 2130969456, 2130969457, 2130969458, 2130970318};
		STYLEABLE_k2 = new int[]{16843017, 16843264, 2130969461};
		STYLEABLE_o2 = new int[]{16842755, 16842960, 16842961};
		// Equals STYLEABLE_o2 without its middle value 16842960, so 16842961 moves from position 2
		// there to position 1 here.
		STYLEABLE_p2 = new int[]{16842755, 16842961};
		// Twelve values, all from the lower range.
		STYLEABLE_q2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
		STYLEABLE_r2 = new int[]{16843173, 16844052};
		STYLEABLE_s2 = new int[]{2130968627, 2130968742, 2130969256, 2130969278, 2130969817, 2130969903, 2130969904, 2130969967, 2130970340};
		STYLEABLE_t2 = new int[]{2130969670, 2130969671, 2130969672, 2130969826, 2130969828, 2130969829, 2130969831, 2130969833};
		// 18 values. Unlike STYLEABLE_v2 and STYLEABLE_x2, it keeps 16843552 and 16843553 after
		// 16843551 and ends at 2130970313.
		STYLEABLE_u2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969282, 2130969462, 2130969788, 2130969790, 2130970311, 2130970313};
		// STYLEABLE_v2 and STYLEABLE_x2 share their first 16 entries and differ in the last four.
		// v2 ends with 2130970342 to 2130970345 and x2 with 2130970341 to 2130970344, so position
		// 16 holds 2130970342 in v2 and 2130970341 in x2.
		STYLEABLE_v2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969282, 2130969462, 2130969788, 2130969790, 2130970311, 2130970313, 2130970342, 2130970343, 2130970344, 2130970345};
		STYLEABLE_w2 = new int[]{2130969282, 2130969324, 2130969462, 2130969561, 2130969790, 2130969842, 2130969847, 2130969848, 2130969849, 2130969850, 2130970036, 2130970311};
		STYLEABLE_x2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969282, 2130969462, 2130969788, 2130969790, 2130970311, 2130970313, 2130970341, 2130970342, 2130970343, 2130970344};
		STYLEABLE_y2 = new int[]{2130969462, 2130969790, 2130969791, 2130969792, 2130969810, 2130969812, 2130969813, 2130970315, 2130970316, 2130970317};
		STYLEABLE_z2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968707, 2130968708, 2130968709, 2130968992, 2130969232, 2130969233, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631, 2130969734, 2130969739, 2130969745, 2130969749};
		STYLEABLE_A2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969313, 2130969318, 2130969740, 2130970011};
		STYLEABLE_B2 = new int[]{16842931, 16842996, 16842997, 16843137};
		STYLEABLE_C2 = new int[]{2130969516, 2130969520};
		STYLEABLE_D2 = new int[]{16843436, 16843437};
		STYLEABLE_E2 = new int[]{2130968671, 2130968672, 2130968673, 2130968674, 2130968678};
		STYLEABLE_F2 = new int[]{2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688};
		STYLEABLE_G2 = new int[]{16843296, 16843916, 2130969337, 2130970029, 2130970030, 2130970031, 2130970032};
		STYLEABLE_O2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968678, 2130968679, 2130969266, 2130969345, 2130969498, 2130969500, 2130969501, 2130969502, 2130969504, 2130969505, 2130969902, 2130969993, 2130970001, 2130970083, 2130970084, 2130970284};
		// Shares its last two values, 2130969991 and 2130970035, with STYLEABLE_E1, where
		// 2130970034 separates them.
		STYLEABLE_j3 = new int[]{16842766, 2130968997, 2130969991, 2130970035};
		STYLEABLE_o3 = new int[]{16843277, 2130968678, 2130969294, 2130969295, 2130969296, 2130969297, 2130969805, 2130969886, 2130970356, 2130970357, 2130970358};
		STYLEABLE_y3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969532, 2130969544, 2130969545, 2130969552, 2130969553, 2130969558};
		STYLEABLE_J3 = new int[]{16843237, 2130968802, 2130968999, 2130969001, 2130969002, 2130969003, 2130969004, 2130969902, 2130969993, 2130970001, 2130970074, 2130970083, 2130970084};
		STYLEABLE_U3 = new int[]{16843015, 2130968761, 2130968763, 2130968765, 2130968766, 2130968797, 2130968991, 2130969006, 2130969363, 2130969370, 2130970323};
		STYLEABLE_f4 = new int[]{2130970075, 2130970076};
		STYLEABLE_g4 = new int[]{2130969314, 2130969316, 2130969317, 2130969319, 2130969570};
		STYLEABLE_h4 = new int[]{2130968797, 2130970323};
		// Holds only the pair 2130969993 and 2130970001. The same two values also sit next to each
		// other in other arrays here, such as STYLEABLE_j0, STYLEABLE_k0, STYLEABLE_e2,
		// STYLEABLE_O2 and STYLEABLE_V6.
		STYLEABLE_k4 = new int[]{2130969993, 2130970001};
		STYLEABLE_n4 = new int[]{2130970215, 2130970216, 2130970217, 2130970218, 2130970303, 2130970304, 2130970305};
		STYLEABLE_o4 = new int[]{16843958, 16844159, 2130969642};
		// Differs from STYLEABLE_o4 only at position 0, which holds 16842804 here and 16843958
		// there; positions 1 and 2 hold the same two values in both.
		STYLEABLE_s4 = new int[]{16842804, 16844159, 2130969642};
		STYLEABLE_w4 = new int[]{2130968678, 2130969036, 2130969562};
		STYLEABLE_x4 = new int[]{2130969665, 2130969667, 2130969799, 2130970092, 2130970270};
		STYLEABLE_D4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
		STYLEABLE_E4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968590, 2130968610, 2130968612, 2130968626, 2130969240, 2130969504, 2130969505, 2130969808, 2130970009, 2130970292};
		STYLEABLE_F4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969877, 2130970085};
		STYLEABLE_G4 = new int[]{2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755};
		STYLEABLE_H4 = new int[]{2130968631, 2130969324, 2130969787, 2130969789, 2130969842, 2130970311};
		STYLEABLE_I4 = new int[]{2130969811, 2130969814};
		STYLEABLE_J4 = new int[]{2130968635, 2130969279, 2130969573, 2130969756, 2130969788, 2130970013};
		STYLEABLE_K4 = new int[]{2130969298, 2130969574};
		STYLEABLE_L4 = new int[]{2130970139, 2130970140, 2130970141};
		// Ends with 2130969993 but, unlike STYLEABLE_k4 and others, has no 2130970001 after it.
		STYLEABLE_M4 = new int[]{16843093, 16843097, 16843173, 2130969669, 2130969993};
		STYLEABLE_N4 = new int[]{2130968613, 2130968678, 2130969345, 2130969530, 2130969531, 2130969536, 2130969537, 2130969541, 2130969542, 2130969543, 2130969555, 2130969556, 2130969557, 2130969558, 2130969567, 2130969741};
		STYLEABLE_O4 = new int[]{2130969469, 2130969539, 2130969743, 2130969826, 2130969831, 2130969833, 2130969993, 2130970001};
		STYLEABLE_P4 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968726, 2130969316, 2130969317, 2130969335, 2130969345, 2130969469, 2130969531, 2130969533, 2130969535, 2130969536, 2130969537, 2130969538, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969554, 2130969556, 2130969558, 2130969559, 2130969741, 2130969993, 2130970001, 2130970086, 2130970087, 2130970088, 2130970089, 2130970293};
		STYLEABLE_Q4 = new int[]{2130969033, 2130970137};
		STYLEABLE_R4 = new int[]{2130969321, 2130969322, 2130969323, 2130969641, 2130969730, 2130969738, 2130969794, 2130969803, 2130969815, 2130970294, 2130970295, 2130970296};
		STYLEABLE_S4 = new int[]{16843126, 16843465, 2130969816};
		STYLEABLE_T4 = new int[]{2130970070};
		STYLEABLE_U4 = new int[]{16842972, 16843551, 2130969612, 2130969788, 2130970338};
		// A single value, 2130969711, which is also at position 1 in STYLEABLE_J1.
		STYLEABLE_V4 = new int[]{2130969711};
		STYLEABLE_X4 = new int[]{2130969747, 2130970326};
		STYLEABLE_Y4 = new int[]{2130969825, 2130969832};
		STYLEABLE_Z4 = new int[]{16842948, 16842987, 16842993, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969575, 2130969900, 2130970050, 2130970060};
		STYLEABLE_b5 = new int[]{2130969524};
		STYLEABLE_c5 = new int[]{2130968718};
		STYLEABLE_e5 = new int[]{16842804, 16843087, 16843088, 2130968678, 2130969299, 2130969302, 2130969345, 2130969460, 2130969484, 2130969799, 2130970083, 2130970084, 2130970268};
		STYLEABLE_f5 = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968629, 2130968630, 2130968660, 2130968668, 2130968678, 2130969038, 2130969227, 2130969301, 2130969465, 2130969469, 2130969484, 2130969506, 2130969572, 2130969882, 2130969883, 2130969982, 2130969983, 2130969984, 2130970090, 2130970101, 2130970322, 2130970339};
		// Ten values from 2130969261 to 2130969271, with 2130969266 absent. So position p holds
		// 2130969261 + p only for p from 0 to 4, and from position 5 on it holds 2130969262 + p;
		// for example, position 5 holds 2130969267.
		STYLEABLE_g5 = new int[]{2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271};
		STYLEABLE_r5 = new int[]{2130969247, 2130969248, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969993, 2130970001, 2130970083, 2130970084};
		STYLEABLE_B5 = new int[]{16843039, 16843040, 16843840, 2130968678, 2130968712, 2130969260, 2130969993, 2130970001};
		STYLEABLE_H5 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969467, 2130969468, 2130969565, 2130969566, 2130969748, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044, 2130970045, 2130970046, 2130970213, 2130970214, 2130970219, 2130970220, 2130970221, 2130970225, 2130970226, 2130970227, 2130970231, 2130970232, 2130970233, 2130970299, 2130970300, 2130970301, 2130970306};
		STYLEABLE_I5 = new int[]{2130970047, 2130970048, 2130970049};
		STYLEABLE_J5 = new int[]{16843039, 2130968611, 2130968632, 2130968675, 2130968678, 2130968679, 2130969345, 2130969731, 2130969993, 2130970001};
		STYLEABLE_U5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969872};
		STYLEABLE_V5 = new int[]{16842960, 2130969234};
		STYLEABLE_W5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
		STYLEABLE_X5 = new int[]{16843161};
		STYLEABLE_Y5 = new int[]{2130969303};
		STYLEABLE_Z5 = new int[]{16843044, 16843045, 16843074, 2130970014, 2130970058, 2130970103, 2130970104, 2130970106, 2130970222, 2130970223, 2130970224, 2130970298, 2130970308, 2130970309};
		// A single value, 2130970323, which is also the last entry of STYLEABLE_U3 and
		// STYLEABLE_h4.
		STYLEABLE_a6 = new int[]{2130970323};
		STYLEABLE_c6 = new int[]{16842754, 16842994, 16843087};
		// 27 upper-range values. Position p holds 2130970108 + p for p from 0 to 21. After that,
		// the missing 2130970130 and 2130970133 shift the mapping: position 22 holds 2130970131
		// and position 24 holds 2130970134.
		STYLEABLE_d6 = new int[]{2130970108, 2130970109, 2130970110, 2130970111, 2130970112, 2130970113, 2130970114, 2130970115, 2130970116, 2130970117, 2130970118, 2130970119, 2130970120, 2130970121, 2130970122, 2130970123, 2130970124, 2130970125, 2130970126, 2130970127, 2130970128, 2130970129, 2130970131, 2130970132, 2130970134, 2130970135, 2130970136};
		STYLEABLE_F6 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969447, 2130969457, 2130970142, 2130970191};
		STYLEABLE_T6 = new int[]{2130970186};
		STYLEABLE_V6 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969280, 2130969281, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969371, 2130969372, 2130969376, 2130969478, 2130969479, 2130969480, 2130969481, 2130969489, 2130969490, 2130969491, 2130969492, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969858, 2130969859, 2130969860, 2130969874, 2130969875, 2130969876, 2130969993, 2130970001, 2130970063, 2130970064, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069, 2130970098, 2130970099, 2130970100};
		STYLEABLE_q8 = new int[]{16842804, 2130969359, 2130969360};
		STYLEABLE_u8 = new int[]{16842927, 16843072, 2130968762, 2130969046, 2130969047, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969664, 2130969666, 2130969732, 2130969741, 2130969797, 2130969798, 2130969872, 2130970091, 2130970093, 2130970094, 2130970269, 2130970273, 2130970274, 2130970275, 2130970276, 2130970277, 2130970278, 2130970280, 2130970281};
		STYLEABLE_v8 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968678};
		// Eleven lower-range values that match positions 1 to 11 of STYLEABLE_u2, so each value
		// sits one place earlier here; for example, 16843770 is at 9 here and at 10 there.
		STYLEABLE_w8 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
		STYLEABLE_x8 = new int[]{16842960, 2130968666, 2130969230, 2130969231, 2130969340, 2130969574, 2130969785, 2130969842, 2130970061, 2130970310, 2130970312};
		STYLEABLE_y8 = new int[]{2130969234, 2130969892, 2130969893, 2130969894, 2130969895};
		STYLEABLE_z8 = new int[]{16842752, 16842970, 2130969827, 2130969830, 2130970211};
		STYLEABLE_A8 = new int[]{16842964, 2130968678, 2130968679};
		// A single value, 16842948, which is also at position 0 in STYLEABLE_R1, STYLEABLE_S1,
		// STYLEABLE_U1, STYLEABLE_z2 and STYLEABLE_Z4.
		STYLEABLE_B8 = new int[]{16842948};
		// The last array built. Once this line runs, the static block ends and every STYLEABLE_
		// field refers to a non-null array.
		STYLEABLE_C8 = new int[]{16842960, 16842994, 16842995};
	}
}
