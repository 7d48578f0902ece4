/*
 * Runs one fixed, branch-free sequence of AND, OR, XOR, AND-NOT and NOT steps over the numbered
 * integer fields of a shared CipherState, reading and overwriting them in place. The two
 * constructors only store the state reference, and transform ignores its byte arrays, so all input
 * and output goes through those fields. No step shifts, adds or branches, so each bit position of
 * every field is worked out only from the same bit position of the others: one boolean function
 * runs side by side in every bit lane. The order of the steps matters. Many fields are reused as
 * scratch values and overwritten several times, and each read sees whatever the field holds at
 * that moment, either its value on entry or one written earlier in the same call. A recurring
 * pattern XORs a freshly built term into a field and then uses that updated field to select among
 * the terms built after it.
 */
package unnamed;

final class SliceCipherRound implements BlockTransform
{
   /**
    * Holds the reference passed to the constructor. transform takes no lock, so calls that share one
    * CipherState must not run at the same time.
    */
   final CipherState state;
   
   private SliceCipherRound(CipherState state)
   {
      // state is not checked here. A null only shows up as a NullPointerException at the first
      // field access in transform.
      this.state = state;
   }

   // The byte argument only tells this constructor apart from the private one.
   SliceCipherRound(CipherState state, byte unused)
   {
      // Delegating keeps the only assignment of state in the private constructor, so whichever
      // constructor runs, the field ends up holding the reference passed in.
      this(state);
   }

   // One bitsliced round over the shared state words; the buffers are not touched here.
   @Override
   public final void transform(byte[] input, byte[] output)
   {
      // w1 becomes ((w26 & w66) ^ w139 | w42) & ~w124, built in four steps from the values the
      // fields held on entry. With 4-bit values w26=1100, w66=1010, w139=0110, w42=0001 and
      // w124=0011, the steps give 1000, 1110, 1111 and finally 1100. Each bit is worked out on its
      // own, as in every step of this method.
      state.w1 = state.w26 & state.w66;
      state.w1 = state.w139 ^ state.w1;
      state.w1 = state.w1 | state.w42;
      state.w1 = state.w1 & ~state.w124;
      // w177 gets w50 ^ (w26 & ~w4) and is XORed into w144, and the new w144 is then XORed into
      // w1. This order is needed: w1 must already hold the term from the four steps above, and
      // w144 must be updated before it is folded in.
      state.w177 = state.w26 & ~state.w4;
      state.w177 = state.w50 ^ state.w177;
      state.w144 = state.w177 ^ state.w144;
      state.w1 = state.w144 ^ state.w1;
      // w181 is read before it is overwritten, so its entry value feeds w26 & ~w181. The result
      // then moves down a chain of XORs, into w138 and from there into w174. Reordering these
      // three steps would fold in a stale or missing term.
      state.w181 = state.w26 & ~state.w181;
      state.w181 = state.w184 ^ state.w181;
      state.w138 = state.w181 ^ state.w138;
      state.w174 = state.w138 ^ state.w174;
      // w138 can be reused only now, after its accumulated value has been XORed into w174. It
      // restarts from w26 & ~w4, the same term that fed w177 above, because neither w26 nor w4 is
      // written in between.
      state.w138 = state.w26 & ~state.w4;
      state.w138 = state.w66 ^ state.w138;
      state.w100 = state.w138 ^ state.w100;
      state.w148 = state.w100 ^ state.w148;
      // Same chain shape as above: w26 & ~w50 is folded into w44, and the new w44 is folded into
      // w64.
      state.w100 = state.w26 & ~state.w50;
      state.w44 = state.w100 ^ state.w44;
      state.w64 = state.w44 ^ state.w64;
      // w139 is narrowed to the bits also set in w26, mixed with w180 and XORed into w168. It must
      // reach w168 before the next two steps overwrite it with w71 ^ (w42 & w139).
      state.w139 = state.w26 & state.w139;
      state.w139 = state.w180 ^ state.w139;
      state.w168 = state.w139 ^ state.w168;
      state.w139 = state.w42 & state.w139;
      state.w139 = state.w71 ^ state.w139;
      // w186 ends as w168 ^ (w124 | (w127 ^ (w42 & ~(w186 ^ w26)))). This uses the entry w186 and
      // the w168 that was just updated, so this block has to follow the one before it.
      state.w186 = state.w186 ^ state.w26;
      state.w186 = state.w42 & ~state.w186;
      state.w186 = state.w127 ^ state.w186;
      state.w186 = state.w124 | state.w186;
      state.w186 = state.w168 ^ state.w186;
      // A four-step XOR chain carries w122 through w128, w101 and w82 into w5. The updated w5 is
      // then the selector for the long run of products that follows, which combines it with w21,
      // w37, w29, w33, w154 and w121.
      state.w128 = state.w122 ^ state.w128;
      state.w101 = state.w128 ^ state.w101;
      state.w82 = state.w101 ^ state.w82;
      state.w5 = state.w82 ^ state.w5;
      // w82 first holds w21 | w5. The values w37 | w82 and w82 & ~w21 are taken from it before w82
      // itself is reduced to w5 ^ (w82 & ~w37). For a bit with w5=1, w21=0 and w37=1, the steps
      // give w82=1, w101=1, w128=1, then w82 = 1 ^ (1 & 0) = 1.
      state.w82 = state.w21 | state.w5;
      state.w101 = state.w37 | state.w82;
      state.w128 = state.w82 & ~state.w21;
      state.w82 = state.w82 & ~state.w37;
      state.w82 = state.w5 ^ state.w82;
      // w122 now holds w5 & w21; its earlier value was already used up by the chain into w5. The
      // same OR, w37 | w122, is stored separately in w168, w128 and w71, and w122 & ~w37 is stored
      // in both w127 and w180. Neither w37 nor w122 changes over this stretch, and each copy is
      // then combined differently.
      state.w122 = state.w5 & state.w21;
      state.w168 = state.w37 | state.w122;
      state.w168 = state.w128 ^ state.w168;
      state.w165 = state.w168 ^ state.w165;
      state.w128 = state.w37 | state.w122;
      state.w128 = state.w122 ^ state.w128;
      state.w127 = state.w122 & ~state.w37;
      state.w71 = state.w37 | state.w122;
      state.w71 = state.w29 & state.w71;
      state.w180 = state.w122 & ~state.w37;
      state.w180 = state.w122 ^ state.w180;
      state.w180 = state.w29 & ~state.w180;
      // w122 is reused again, now as w154 & ~w5, with w154 still at its entry value. The next
      // steps build AND-NOT and OR combinations of w5, w33, w122 and w121, which are later merged
      // into w49, w185, w177 and w102.
      state.w122 = state.w154 & ~state.w5;
      state.w49 = state.w122 ^ state.w49;
      state.w49 = state.w121 | state.w49;
      state.w44 = state.w33 & ~state.w122;
      state.w44 = state.w122 ^ state.w44;
      state.w44 = state.w44 & ~state.w121;
      state.w100 = state.w33 & ~state.w122;
      state.w100 = state.w5 ^ state.w100;
      state.w49 = state.w100 ^ state.w49;
      state.w100 = state.w33 & ~state.w122;
      state.w138 = state.w5 | state.w122;
      state.w66 = state.w138 & ~state.w121;
      state.w28 = state.w138 ^ state.w28;
      state.w181 = state.w138 ^ state.w33;
      state.w138 = state.w33 & state.w138;
      state.w138 = state.w122 ^ state.w138;
      state.w184 = state.w138 & ~state.w121;
      state.w144 = state.w33 & ~state.w5;
      state.w177 = state.w121 | state.w144;
      state.w177 = state.w181 ^ state.w177;
      state.w177 = state.w51 | state.w177;
      // w181 = w5 ^ w21 is the shared starting term for the products with w37, w29 and w84 that
      // follow. It is not rewritten before it is read again for w127.
      state.w181 = state.w5 ^ state.w21;
      state.w52 = state.w181 & ~state.w37;
      state.w52 = state.w5 ^ state.w52;
      state.w166 = state.w29 & ~state.w181;
      state.w166 = state.w82 ^ state.w166;
      state.w166 = state.w84 & ~state.w166;
      state.w101 = state.w181 ^ state.w101;
      state.w101 = state.w29 & ~state.w101;
      state.w101 = state.w52 ^ state.w101;
      state.w52 = state.w181 & ~state.w37;
      state.w52 = state.w21 ^ state.w52;
      state.w82 = state.w29 & ~state.w52;
      state.w82 = state.w5 ^ state.w82;
      state.w82 = state.w84 & state.w82;
      state.w82 = state.w165 ^ state.w82;
      state.w52 = state.w29 & ~state.w52;
      state.w52 = state.w128 ^ state.w52;
      state.w52 = state.w84 & ~state.w52;
      state.w128 = state.w29 & ~state.w181;
      state.w128 = state.w168 ^ state.w128;
      state.w128 = state.w84 & state.w128;
      state.w128 = state.w101 ^ state.w128;
      // w101 is taken as w121 | w128 before w128 is reduced to w128 & w121, so w101 sees the
      // unreduced value. Swapping the two lines would change w101.
      state.w101 = state.w121 | state.w128;
      state.w128 = state.w128 & state.w121;
      state.w127 = state.w181 ^ state.w127;
      state.w180 = state.w127 ^ state.w180;
      state.w166 = state.w180 ^ state.w166;
      state.w180 = state.w121 | state.w166;
      state.w180 = state.w82 ^ state.w180;
      // w108 takes in w180 by XOR, and w180 is immediately rebuilt as w93 ^ w108 from the updated
      // w108. Both w93 and w108 are read again much later, in the products with w132.
      state.w108 = state.w180 ^ state.w108;
      state.w180 = state.w93 ^ state.w108;
      state.w166 = state.w121 & state.w166;
      state.w166 = state.w82 ^ state.w166;
      // w164 is updated once here and then acts as the selector for the next group. Each of w41,
      // w84, w31 and w83 receives a term taken from its own fields through an AND or AND-NOT with
      // w164.
      state.w164 = state.w166 ^ state.w164;
      state.w119 = state.w164 & state.w119;
      state.w119 = state.w131 ^ state.w119;
      state.w41 = state.w119 ^ state.w41;
      // w119 and w131 were already read above, so they can now be overwritten with w164 ^ w38 and
      // w38 & w164. The same w38 & w164 is stored again in w58, and w38 & ~w164 goes into both w6
      // and w173.
      state.w119 = state.w164 ^ state.w38;
      state.w131 = state.w38 & state.w164;
      state.w6 = state.w164 & ~state.w6;
      state.w6 = state.w173 ^ state.w6;
      state.w84 = state.w6 ^ state.w84;
      state.w6 = state.w38 & ~state.w164;
      state.w173 = state.w38 & ~state.w164;
      state.w58 = state.w164 & ~state.w58;
      state.w58 = state.w172 ^ state.w58;
      state.w31 = state.w58 ^ state.w31;
      state.w58 = state.w38 & state.w164;
      // w83 is masked by ~w164, then XORed with w172 and with w154. Both w172 and w154 still hold
      // their entry values here, since neither is written until further down.
      state.w83 = state.w83 & ~state.w164;
      state.w83 = state.w172 ^ state.w83;
      state.w83 = state.w83 ^ state.w154;
      // w101 first takes in w71 ^ w127 and w52, and then w34 takes in w101. The new w34 then
      // selects the terms for w161, w7, w47 and w21 in the steps that follow.
      state.w71 = state.w127 ^ state.w71;
      state.w52 = state.w71 ^ state.w52;
      state.w101 = state.w52 ^ state.w101;
      state.w34 = state.w101 ^ state.w34;
      state.w148 = state.w34 & state.w148;
      state.w148 = state.w68 ^ state.w148;
      state.w161 = state.w148 ^ state.w161;
      state.w174 = state.w34 & state.w174;
      state.w174 = state.w186 ^ state.w174;
      state.w7 = state.w174 ^ state.w7;
      state.w64 = state.w34 & ~state.w64;
      state.w64 = state.w74 ^ state.w64;
      state.w47 = state.w64 ^ state.w47;
      // The same product, w47 & w31, is written into four fields. Each copy later takes a
      // different XOR: w186 with w39, w74 with w167, w174 with w100 and w64 with w155, so they
      // cannot share one field.
      state.w64 = state.w47 & state.w31;
      state.w74 = state.w47 & state.w31;
      state.w174 = state.w47 & state.w31;
      state.w186 = state.w47 & state.w31;
      state.w139 = state.w34 & ~state.w139;
      state.w139 = state.w1 ^ state.w139;
      state.w21 = state.w139 ^ state.w21;
      // w139 has already been used as a selector for w21. It is rebuilt as w84 | w21 from the w84
      // and w21 updated above.
      state.w139 = state.w84 | state.w21;
      state.w128 = state.w52 ^ state.w128;
      // w149 takes in w128 = w52 ^ w128. The block after this pairs w149 with w2 to produce w60,
      // w114, w175, w94, w167, w56, w97 and w136, and each of these is later selected by w135.
      state.w149 = state.w128 ^ state.w149;
      state.w114 = state.w114 & state.w149;
      state.w114 = state.w171 ^ state.w114;
      state.w60 = state.w60 & state.w149;
      state.w60 = state.w97 ^ state.w60;
      state.w60 = state.w60 & ~state.w2;
      state.w60 = state.w114 ^ state.w60;
      state.w114 = state.w149 & ~state.w81;
      state.w114 = state.w175 ^ state.w114;
      state.w114 = state.w114 | state.w2;
      state.w175 = state.w149 & ~state.w142;
      state.w175 = state.w19 ^ state.w175;
      state.w175 = state.w175 | state.w2;
      state.w94 = state.w149 & ~state.w94;
      state.w94 = state.w142 ^ state.w94;
      state.w94 = state.w2 & state.w94;
      state.w56 = state.w56 & state.w149;
      state.w56 = state.w40 ^ state.w56;
      state.w171 = state.w149 | state.w171;
      state.w171 = state.w81 ^ state.w171;
      state.w114 = state.w171 ^ state.w114;
      state.w94 = state.w171 ^ state.w94;
      state.w102 = state.w102 ^ state.w149;
      state.w175 = state.w102 ^ state.w175;
      state.w167 = state.w149 & state.w167;
      state.w167 = state.w97 ^ state.w167;
      state.w167 = state.w167 | state.w2;
      state.w167 = state.w56 ^ state.w167;
      state.w56 = state.w19 & ~state.w149;
      state.w56 = state.w2 | state.w56;
      state.w97 = state.w149 & ~state.w97;
      state.w97 = state.w95 ^ state.w97;
      state.w56 = state.w97 ^ state.w56;
      state.w97 = state.w149 & ~state.w24;
      state.w97 = state.w72 ^ state.w97;
      state.w97 = state.w97 & ~state.w2;
      state.w19 = state.w19 ^ state.w149;
      state.w97 = state.w19 ^ state.w97;
      state.w136 = state.w149 & ~state.w136;
      state.w136 = state.w158 ^ state.w136;
      state.w136 = state.w2 | state.w136;
      state.w183 = state.w149 & state.w183;
      state.w183 = state.w185 ^ state.w183;
      state.w136 = state.w183 ^ state.w136;
      // w183 and w185 both start from w33 & ~w5 and then go separate ways. w5 has not changed
      // since its update, so this is the term w144 still holds at this point.
      state.w183 = state.w33 & ~state.w5;
      state.w185 = state.w33 & ~state.w5;
      state.w185 = state.w122 ^ state.w185;
      state.w185 = state.w185 & ~state.w121;
      // w158 holds w154 | w5 only long enough for w19, w72 and w122 to start from w33 & ~w158. It
      // is then rebuilt as w154 & w5.
      state.w158 = state.w154 | state.w5;
      state.w19 = state.w33 & ~state.w158;
      state.w72 = state.w33 & ~state.w158;
      state.w72 = state.w122 ^ state.w72;
      state.w122 = state.w33 & ~state.w158;
      state.w122 = state.w158 ^ state.w122;
      state.w158 = state.w154 & state.w5;
      // w95 = w5 & ~w154 seeds the terms for w185, w49, w144, w91 and w171 below. Over the next
      // three steps w185 becomes w49 ^ (w51 | (w95 ^ w185)).
      state.w95 = state.w5 & ~state.w154;
      state.w185 = state.w95 ^ state.w185;
      state.w185 = state.w51 | state.w185;
      state.w185 = state.w49 ^ state.w185;
      state.w49 = state.w33 & ~state.w95;
      state.w49 = state.w95 ^ state.w49;
      state.w49 = state.w121 & ~state.w49;
      state.w49 = state.w144 ^ state.w49;
      state.w49 = state.w51 | state.w49;
      // w5 & ~w95 reduces to w5 & w154 bit for bit, because w95 is w5 & ~w154.
      state.w144 = state.w5 & ~state.w95;
      state.w102 = state.w121 | state.w144;
      // w91 folds w144 into its entry value. That result then moves into w177 before w91 is
      // overwritten with w95 ^ (w33 & w95).
      state.w91 = state.w144 ^ state.w91;
      state.w177 = state.w91 ^ state.w177;
      state.w91 = state.w33 & state.w95;
      state.w91 = state.w95 ^ state.w91;
      state.w171 = state.w91 & state.w121;
      state.w171 = state.w144 ^ state.w171;
      state.w171 = state.w51 | state.w171;
      state.w66 = state.w91 ^ state.w66;
      state.w66 = state.w51 | state.w66;
      state.w144 = state.w121 | state.w91;
      state.w144 = state.w138 ^ state.w144;
      state.w171 = state.w144 ^ state.w171;
      state.w102 = state.w91 ^ state.w102;
      state.w102 = state.w102 & ~state.w51;
      // w91 now holds w154 ^ w5 and is not written again until the method's last step, so every
      // read of w91 after this sees that value.
      state.w91 = state.w154 ^ state.w5;
      state.w100 = state.w91 ^ state.w100;
      state.w100 = state.w100 & ~state.w121;
      state.w100 = state.w122 ^ state.w100;
      state.w102 = state.w100 ^ state.w102;
      state.w102 = state.w123 & ~state.w102;
      state.w102 = state.w171 ^ state.w102;
      // w135 takes in w102 and becomes the selector for the following block. That block mixes it
      // with w10, w26, w34, w105 and w2, and with the eight w149 terms built earlier.
      state.w135 = state.w102 ^ state.w135;
      state.w102 = state.w26 & state.w135;
      state.w102 = state.w102 & ~state.w34;
      state.w102 = state.w105 | state.w102;
      state.w171 = state.w10 ^ state.w135;
      state.w100 = state.w26 & state.w171;
      state.w122 = state.w171 ^ state.w26;
      state.w144 = state.w10 & ~state.w135;
      state.w138 = state.w26 & state.w144;
      state.w138 = state.w10 ^ state.w138;
      state.w81 = state.w138 | state.w34;
      state.w81 = state.w10 ^ state.w81;
      state.w81 = state.w105 | state.w81;
      state.w142 = state.w26 & state.w144;
      state.w128 = state.w34 & ~state.w142;
      state.w128 = state.w10 ^ state.w128;
      state.w52 = state.w34 & ~state.w142;
      state.w52 = state.w171 ^ state.w52;
      state.w142 = state.w34 & state.w142;
      state.w142 = state.w26 ^ state.w142;
      state.w142 = state.w142 & ~state.w105;
      state.w142 = state.w52 ^ state.w142;
      state.w52 = state.w26 & ~state.w144;
      state.w52 = state.w135 ^ state.w52;
      state.w1 = state.w26 & ~state.w135;
      state.w1 = state.w135 ^ state.w1;
      state.w148 = state.w1 & ~state.w34;
      state.w148 = state.w26 ^ state.w148;
      state.w148 = state.w105 | state.w148;
      state.w1 = state.w1 & ~state.w34;
      state.w175 = state.w135 & ~state.w175;
      state.w175 = state.w94 ^ state.w175;
      // w37 takes in a term selected by w135. The steps after it store the two-input functions of
      // w7 and w37: XOR in w175, AND in w94, OR in w71. w37 & ~w94 in w68 equals w37 & ~w7 bit for
      // bit, and w71 & ~w37 in w127 equals w7 & ~w37, the same value as w172.
      state.w37 = state.w175 ^ state.w37;
      state.w175 = state.w7 ^ state.w37;
      state.w94 = state.w7 & state.w37;
      state.w68 = state.w37 & ~state.w94;
      state.w101 = state.w37 & ~state.w7;
      state.w71 = state.w7 | state.w37;
      state.w127 = state.w71 & ~state.w37;
      state.w172 = state.w7 & ~state.w37;
      state.w167 = state.w135 & ~state.w167;
      state.w167 = state.w114 ^ state.w167;
      state.w89 = state.w167 ^ state.w89;
      // w167 is rebuilt as w34 & (w144 ^ (w26 & w135 & w10)). The w144 read here is w10 & ~w135,
      // computed in this block, not the older value.
      state.w167 = state.w135 & state.w10;
      state.w167 = state.w26 & state.w167;
      state.w167 = state.w144 ^ state.w167;
      state.w167 = state.w34 & state.w167;
      state.w114 = state.w10 | state.w135;
      state.w166 = state.w26 & ~state.w114;
      state.w166 = state.w144 ^ state.w166;
      state.w166 = state.w166 & ~state.w34;
      state.w144 = state.w114 ^ state.w26;
      state.w167 = state.w144 ^ state.w167;
      state.w81 = state.w167 ^ state.w81;
      state.w100 = state.w114 ^ state.w100;
      state.w100 = state.w100 | state.w34;
      state.w100 = state.w138 ^ state.w100;
      state.w60 = state.w135 & ~state.w60;
      state.w60 = state.w136 ^ state.w60;
      state.w67 = state.w60 ^ state.w67;
      state.w60 = state.w26 & ~state.w135;
      state.w60 = state.w34 & ~state.w60;
      state.w136 = state.w26 & state.w135;
      state.w136 = state.w171 ^ state.w136;
      state.w136 = state.w136 | state.w34;
      state.w136 = state.w10 ^ state.w136;
      state.w136 = state.w136 & ~state.w105;
      state.w136 = state.w100 ^ state.w136;
      state.w136 = state.w2 & ~state.w136;
      state.w136 = state.w81 ^ state.w136;
      state.w134 = state.w136 ^ state.w134;
      state.w97 = state.w135 & ~state.w97;
      state.w97 = state.w56 ^ state.w97;
      state.w15 = state.w97 ^ state.w15;
      state.w97 = state.w135 & ~state.w10;
      state.w56 = state.w135 & ~state.w97;
      state.w56 = state.w34 & ~state.w56;
      state.w56 = state.w105 | state.w56;
      state.w56 = state.w128 ^ state.w56;
      state.w56 = state.w2 & ~state.w56;
      state.w1 = state.w97 ^ state.w1;
      state.w1 = state.w105 | state.w1;
      state.w1 = state.w166 ^ state.w1;
      state.w1 = state.w2 & state.w1;
      state.w1 = state.w142 ^ state.w1;
      // w39 takes in w1, and the long stretch that follows builds products of w39 with w31, w47,
      // w89, w7 and w15. Eight of them end up in w178, w142, w99, w174, w82, w111, w182 and w64,
      // which are later selected by w63.
      state.w39 = state.w1 ^ state.w39;
      state.w1 = state.w39 & state.w31;
      state.w142 = state.w47 & state.w1;
      state.w142 = state.w39 ^ state.w142;
      state.w142 = state.w89 & ~state.w142;
      state.w166 = state.w47 & state.w1;
      state.w128 = state.w47 & ~state.w39;
      state.w128 = state.w31 ^ state.w128;
      state.w128 = state.w128 | state.w89;
      state.w136 = state.w39 & state.w7;
      state.w81 = state.w7 & ~state.w136;
      state.w186 = state.w39 ^ state.w186;
      state.w100 = state.w47 & ~state.w39;
      state.w171 = state.w39 & ~state.w7;
      state.w167 = state.w31 ^ state.w39;
      state.w144 = state.w47 & ~state.w167;
      state.w144 = state.w31 ^ state.w144;
      state.w144 = state.w89 & state.w144;
      state.w144 = state.w39 ^ state.w144;
      state.w82 = state.w47 & ~state.w167;
      state.w82 = state.w1 ^ state.w82;
      state.w82 = state.w82 & ~state.w89;
      state.w181 = state.w47 & state.w167;
      state.w168 = state.w47 & state.w167;
      state.w74 = state.w167 ^ state.w74;
      state.w74 = state.w74 & ~state.w89;
      state.w165 = state.w47 & ~state.w167;
      state.w176 = state.w39 & state.w15;
      state.w182 = state.w31 | state.w39;
      state.w100 = state.w182 ^ state.w100;
      state.w111 = state.w100 | state.w89;
      state.w111 = state.w168 ^ state.w111;
      state.w142 = state.w100 ^ state.w142;
      state.w182 = state.w47 & ~state.w182;
      state.w182 = state.w1 ^ state.w182;
      state.w74 = state.w182 ^ state.w74;
      state.w182 = state.w89 & state.w182;
      state.w1 = state.w7 & ~state.w39;
      state.w100 = state.w31 & ~state.w39;
      state.w181 = state.w100 ^ state.w181;
      state.w128 = state.w181 ^ state.w128;
      state.w181 = state.w100 | state.w89;
      state.w178 = state.w47 & ~state.w100;
      state.w174 = state.w100 ^ state.w174;
      state.w99 = state.w174 & ~state.w89;
      state.w99 = state.w186 ^ state.w99;
      state.w174 = state.w174 & ~state.w89;
      state.w174 = state.w31 ^ state.w174;
      state.w100 = state.w100 | state.w39;
      state.w163 = state.w47 & state.w100;
      state.w163 = state.w163 & ~state.w89;
      state.w165 = state.w100 ^ state.w165;
      state.w165 = state.w89 & state.w165;
      state.w165 = state.w168 ^ state.w165;
      // w100 ^ (w47 & w100) equals w100 & ~w47 bit for bit. That value is then masked by ~w89 and
      // XORed with w186.
      state.w168 = state.w47 & state.w100;
      state.w168 = state.w100 ^ state.w168;
      state.w168 = state.w168 & ~state.w89;
      state.w168 = state.w186 ^ state.w168;
      state.w186 = state.w39 | state.w7;
      state.w100 = state.w186 & ~state.w7;
      state.w113 = state.w15 | state.w100;
      state.w155 = state.w39 & ~state.w31;
      state.w166 = state.w155 ^ state.w166;
      state.w182 = state.w166 ^ state.w182;
      state.w166 = state.w166 & ~state.w89;
      state.w166 = state.w39 ^ state.w166;
      state.w178 = state.w155 ^ state.w178;
      state.w181 = state.w178 ^ state.w181;
      state.w178 = state.w47 & state.w155;
      state.w178 = state.w167 ^ state.w178;
      state.w163 = state.w178 ^ state.w163;
      state.w64 = state.w155 ^ state.w64;
      state.w178 = state.w64 & ~state.w89;
      state.w178 = state.w155 ^ state.w178;
      state.w64 = state.w64 & ~state.w89;
      state.w64 = state.w47 ^ state.w64;
      // w155 is overwritten with w39 ^ w7 only after its earlier value, w39 & ~w31, has been used
      // for w166, w178 and w64.
      state.w155 = state.w39 ^ state.w7;
      // w97 is still w135 & ~w10 here. This block mixes it with w26, w34 and w105 into w60, and
      // then into w56, which ends as that value XOR the previous w56 XOR w33.
      state.w167 = state.w26 & state.w97;
      state.w60 = state.w167 ^ state.w60;
      state.w60 = state.w60 & ~state.w105;
      state.w167 = state.w34 & ~state.w97;
      state.w167 = state.w122 ^ state.w167;
      state.w60 = state.w167 ^ state.w60;
      state.w56 = state.w60 ^ state.w56;
      state.w56 = state.w56 ^ state.w33;
      state.w97 = state.w26 & ~state.w97;
      state.w97 = state.w114 ^ state.w97;
      state.w114 = state.w34 & ~state.w97;
      state.w114 = state.w52 ^ state.w114;
      state.w148 = state.w114 ^ state.w148;
      state.w148 = state.w2 & ~state.w148;
      state.w97 = state.w34 & state.w97;
      state.w97 = state.w138 ^ state.w97;
      state.w102 = state.w97 ^ state.w102;
      state.w148 = state.w102 ^ state.w148;
      // w45 takes in w148. Then w148 and w102 are both reset to w7 & w45: the same value in two
      // fields, which are combined differently further down.
      state.w45 = state.w148 ^ state.w45;
      state.w148 = state.w7 & state.w45;
      state.w102 = state.w7 & state.w45;
      // w127 still holds w7 & ~w37 here, so the result is w45 & ~(w7 & ~w37).
      state.w127 = state.w45 & ~state.w127;
      state.w19 = state.w91 ^ state.w19;
      state.w184 = state.w19 ^ state.w184;
      state.w183 = state.w91 ^ state.w183;
      state.w44 = state.w183 ^ state.w44;
      state.w49 = state.w44 ^ state.w49;
      state.w44 = state.w33 & ~state.w91;
      state.w44 = state.w154 ^ state.w44;
      state.w44 = state.w44 & ~state.w51;
      state.w44 = state.w72 ^ state.w44;
      state.w44 = state.w123 & ~state.w44;
      state.w44 = state.w49 ^ state.w44;
      // w20 takes in w44. The next w44, (w4 | w20) & ~w4, reduces to w20 & ~w4: with w4=1 both
      // forms give 0, and with w4=0 both give w20.
      state.w20 = state.w44 ^ state.w20;
      state.w44 = state.w4 | state.w20;
      state.w44 = state.w44 & ~state.w4;
      // w49, w72, w154 and w183 all start as w36 | w44, with w36 at its entry value, and are then
      // combined differently with w4, w97, w140 and w12.
      state.w49 = state.w36 | state.w44;
      state.w49 = state.w4 ^ state.w49;
      state.w72 = state.w36 | state.w44;
      state.w154 = state.w36 | state.w44;
      state.w183 = state.w36 | state.w44;
      state.w19 = state.w4 & ~state.w20;
      state.w19 = state.w19 & ~state.w36;
      state.w19 = state.w44 ^ state.w19;
      state.w19 = state.w140 & ~state.w19;
      state.w44 = state.w20 & state.w4;
      state.w97 = state.w4 & ~state.w44;
      state.w138 = state.w36 | state.w97;
      state.w138 = state.w44 ^ state.w138;
      state.w44 = state.w20 & ~state.w4;
      state.w72 = state.w44 ^ state.w72;
      state.w72 = state.w140 & ~state.w72;
      state.w114 = state.w44 & ~state.w36;
      state.w114 = state.w140 & ~state.w114;
      state.w44 = state.w44 & ~state.w36;
      state.w44 = state.w97 ^ state.w44;
      state.w72 = state.w44 ^ state.w72;
      state.w114 = state.w44 ^ state.w114;
      state.w44 = state.w140 & state.w20;
      state.w97 = state.w20 ^ state.w4;
      state.w154 = state.w97 ^ state.w154;
      state.w44 = state.w154 ^ state.w44;
      state.w154 = state.w140 & state.w97;
      state.w154 = state.w49 ^ state.w154;
      // w12 is never written in this method. It masks four terms here and below before they are
      // merged with w19 and w44.
      state.w154 = state.w154 & state.w12;
      state.w49 = state.w36 | state.w97;
      state.w49 = state.w20 ^ state.w49;
      state.w19 = state.w49 ^ state.w19;
      state.w154 = state.w19 ^ state.w154;
      // w154 is split by w124. The bits set in w124 but not in w154 go to w19, and the bits of
      // w154 outside w124 stay in w154. w19 has to be taken first because the next step overwrites
      // w154.
      state.w19 = state.w124 & ~state.w154;
      state.w154 = state.w154 & ~state.w124;
      state.w49 = state.w36 | state.w97;
      state.w49 = state.w4 ^ state.w49;
      state.w52 = state.w140 & ~state.w49;
      state.w52 = state.w183 ^ state.w52;
      state.w52 = state.w12 & state.w52;
      state.w52 = state.w72 ^ state.w52;
      state.w19 = state.w52 ^ state.w19;
      // w63 takes in w19 and then chooses between pairs of earlier values. Each of the eight
      // fields from the w39 block is rebuilt as one value XOR (w63 & x) or (w63 & ~x). In a lane
      // where w63 is 0, each result is just the value it is XORed with.
      state.w63 = state.w19 ^ state.w63;
      state.w178 = state.w63 & state.w178;
      state.w178 = state.w166 ^ state.w178;
      state.w142 = state.w63 & state.w142;
      state.w142 = state.w181 ^ state.w142;
      state.w99 = state.w63 & ~state.w99;
      state.w99 = state.w168 ^ state.w99;
      state.w174 = state.w63 & ~state.w174;
      state.w174 = state.w163 ^ state.w174;
      state.w82 = state.w63 & ~state.w82;
      state.w82 = state.w74 ^ state.w82;
      state.w111 = state.w63 & state.w111;
      state.w111 = state.w165 ^ state.w111;
      state.w182 = state.w63 & ~state.w182;
      state.w182 = state.w128 ^ state.w182;
      state.w64 = state.w63 & state.w64;
      state.w64 = state.w144 ^ state.w64;
      // w154 still holds its w124-masked part here. XOR with w52 folds it into w53.
      state.w154 = state.w52 ^ state.w154;
      state.w53 = state.w154 ^ state.w53;
      state.w49 = state.w140 & ~state.w49;
      state.w49 = state.w4 ^ state.w49;
      state.w49 = state.w12 & ~state.w49;
      state.w49 = state.w44 ^ state.w49;
      state.w97 = state.w140 & state.w97;
      state.w97 = state.w138 ^ state.w97;
      state.w97 = state.w12 & state.w97;
      state.w97 = state.w114 ^ state.w97;
      state.w114 = state.w124 & ~state.w97;
      state.w114 = state.w49 ^ state.w114;
      // w11 takes in w114 = w49 ^ (w124 & ~w97). The next group builds products of w11, w41 and
      // w134, which are combined with w112 once w112 has been updated.
      state.w11 = state.w114 ^ state.w11;
      state.w114 = state.w11 & ~state.w41;
      state.w114 = state.w41 ^ state.w114;
      state.w138 = state.w11 & state.w41;
      state.w44 = state.w11 & state.w41;
      state.w44 = state.w41 ^ state.w44;
      state.w154 = state.w44 & ~state.w134;
      state.w154 = state.w138 ^ state.w154;
      state.w44 = state.w44 & ~state.w134;
      state.w138 = state.w11 & ~state.w41;
      // w97 is masked by ~w124 and mixed with w49 and with w123, which this method never writes.
      // The result is then paired with w83 in every basic way: AND, OR, XOR and both AND-NOTs.
      state.w97 = state.w97 & ~state.w124;
      state.w97 = state.w49 ^ state.w97;
      state.w97 = state.w97 ^ state.w123;
      state.w49 = state.w97 & ~state.w83;
      state.w52 = state.w49 | state.w83;
      state.w144 = state.w97 | state.w83;
      state.w128 = state.w67 | state.w144;
      state.w165 = state.w67 | state.w144;
      state.w74 = state.w97 ^ state.w83;
      state.w163 = state.w83 & state.w97;
      state.w168 = state.w83 & ~state.w97;
      state.w165 = state.w168 ^ state.w165;
      state.w181 = state.w83 & ~state.w168;
      state.w166 = state.w33 & state.w91;
      state.w166 = state.w158 ^ state.w166;
      state.w125 = state.w166 ^ state.w125;
      state.w125 = state.w125 & ~state.w51;
      state.w125 = state.w184 ^ state.w125;
      state.w125 = state.w123 & state.w125;
      state.w125 = state.w185 ^ state.w125;
      // w132 takes in w125 and is the selector for the next block. There it is paired with w48,
      // w104, w156, w14, w141, w93 and w162, and many of the results are then ORed or masked with
      // w30 or w38.
      state.w132 = state.w125 ^ state.w132;
      state.w125 = state.w0 ^ state.w132;
      state.w185 = state.w36 | state.w132;
      state.w184 = state.w132 & ~state.w48;
      state.w184 = state.w141 ^ state.w184;
      state.w184 = state.w30 | state.w184;
      state.w166 = state.w104 & ~state.w132;
      state.w166 = state.w187 ^ state.w166;
      state.w166 = state.w30 | state.w166;
      state.w156 = state.w132 & ~state.w156;
      state.w156 = state.w3 ^ state.w156;
      state.w184 = state.w156 ^ state.w184;
      // w14 is read here with the value it had on entry. It is updated only later, after w17 has
      // been rebuilt.
      state.w156 = state.w132 & state.w14;
      state.w156 = state.w18 ^ state.w156;
      state.w156 = state.w30 | state.w156;
      state.w156 = state.w125 ^ state.w156;
      state.w141 = state.w132 & ~state.w141;
      state.w141 = state.w48 ^ state.w141;
      state.w141 = state.w30 | state.w141;
      state.w48 = state.w132 & state.w104;
      state.w48 = state.w104 ^ state.w48;
      state.w125 = state.w48 & ~state.w30;
      state.w125 = state.w48 ^ state.w125;
      state.w125 = state.w125 | state.w38;
      state.w48 = state.w132 & ~state.w93;
      state.w18 = state.w108 & state.w48;
      state.w3 = state.w48 ^ state.w108;
      state.w3 = state.w3 & state.w36;
      state.w3 = state.w3 & ~state.w187;
      state.w158 = state.w48 & state.w36;
      state.w162 = state.w132 & ~state.w162;
      state.w162 = state.w137 ^ state.w162;
      state.w17 = state.w162 ^ state.w17;
      state.w125 = state.w17 ^ state.w125;
      // w112 takes in w125, and w125 is reused at once for w41 ^ w112. So the products with w11
      // and w134 that follow see the updated w112.
      state.w112 = state.w125 ^ state.w112;
      state.w125 = state.w41 ^ state.w112;
      state.w17 = state.w125 ^ state.w11;
      state.w17 = state.w17 | state.w134;
      state.w162 = state.w11 & ~state.w125;
      state.w137 = state.w11 & ~state.w125;
      state.w137 = state.w125 ^ state.w137;
      state.w137 = state.w137 | state.w134;
      state.w19 = state.w112 & ~state.w41;
      state.w138 = state.w19 ^ state.w138;
      state.w138 = state.w134 & state.w138;
      state.w138 = state.w114 ^ state.w138;
      state.w72 = state.w112 & ~state.w19;
      state.w72 = state.w11 & ~state.w72;
      state.w72 = state.w19 ^ state.w72;
      state.w72 = state.w72 | state.w134;
      state.w183 = state.w11 & state.w19;
      state.w183 = state.w183 & ~state.w134;
      state.w60 = state.w19 & ~state.w134;
      state.w60 = state.w11 ^ state.w60;
      state.w167 = state.w19 ^ state.w11;
      state.w122 = state.w167 | state.w134;
      state.w122 = state.w114 ^ state.w122;
      state.w114 = state.w11 & ~state.w19;
      state.w114 = state.w125 ^ state.w114;
      state.w125 = state.w114 | state.w134;
      state.w114 = state.w114 ^ state.w134;
      // w8 = w41 & ~w112 seeds w162, w85, w179, w160 and w8 itself. w162 is first w8 ^ w162, and
      // once that has been folded into w44 it is reset to w112 | w8.
      state.w8 = state.w41 & ~state.w112;
      state.w162 = state.w8 ^ state.w162;
      state.w44 = state.w162 ^ state.w44;
      state.w162 = state.w112 | state.w8;
      state.w85 = state.w11 & state.w162;
      state.w85 = state.w8 ^ state.w85;
      state.w179 = state.w134 & state.w162;
      state.w179 = state.w167 ^ state.w179;
      state.w167 = state.w11 & state.w162;
      state.w167 = state.w19 ^ state.w167;
      state.w167 = state.w167 ^ state.w134;
      state.w160 = state.w11 & state.w162;
      state.w160 = state.w112 ^ state.w160;
      state.w160 = state.w160 | state.w134;
      state.w8 = state.w11 & state.w8;
      state.w8 = state.w19 ^ state.w8;
      state.w160 = state.w8 ^ state.w160;
      state.w8 = state.w11 & state.w112;
      state.w72 = state.w8 ^ state.w72;
      state.w8 = state.w11 & state.w112;
      state.w19 = state.w41 & state.w112;
      state.w8 = state.w19 ^ state.w8;
      state.w137 = state.w8 ^ state.w137;
      state.w19 = state.w19 ^ state.w11;
      state.w125 = state.w19 ^ state.w125;
      state.w19 = state.w112 | state.w41;
      state.w19 = state.w11 & ~state.w19;
      state.w19 = state.w162 ^ state.w19;
      state.w19 = state.w19 & ~state.w134;
      state.w19 = state.w85 ^ state.w19;
      // w96 passes its entry value through w132 & ~w96 and w98 before being masked by ~w30. w98 is
      // overwritten with w93 ^ w132 only after this read.
      state.w96 = state.w132 & ~state.w96;
      state.w96 = state.w98 ^ state.w96;
      state.w96 = state.w96 & ~state.w30;
      state.w98 = state.w93 ^ state.w132;
      state.w158 = state.w98 ^ state.w158;
      state.w158 = state.w187 | state.w158;
      state.w85 = state.w108 & state.w132;
      state.w162 = state.w93 & state.w132;
      state.w85 = state.w162 ^ state.w85;
      state.w85 = state.w36 | state.w85;
      state.w8 = state.w108 & ~state.w162;
      state.w8 = state.w162 ^ state.w8;
      state.w8 = state.w8 & ~state.w187;
      state.w153 = state.w108 & ~state.w162;
      state.w153 = state.w48 ^ state.w153;
      state.w153 = state.w153 & ~state.w36;
      state.w133 = state.w108 & ~state.w162;
      state.w133 = state.w132 ^ state.w133;
      state.w153 = state.w133 ^ state.w153;
      state.w3 = state.w153 ^ state.w3;
      state.w3 = state.w140 | state.w3;
      state.w153 = state.w108 & state.w162;
      state.w153 = state.w48 ^ state.w153;
      state.w153 = state.w153 & ~state.w36;
      state.w133 = state.w132 & ~state.w162;
      state.w133 = state.w108 & ~state.w133;
      state.w150 = state.w108 & state.w162;
      state.w150 = state.w36 | state.w150;
      state.w150 = state.w98 ^ state.w150;
      state.w8 = state.w150 ^ state.w8;
      state.w3 = state.w8 ^ state.w3;
      // w117 takes in w3 and then selects among the products of w97 and w83 built above. w67 is
      // ORed into many of the results.
      state.w117 = state.w3 ^ state.w117;
      state.w52 = state.w117 & state.w52;
      state.w52 = state.w168 ^ state.w52;
      state.w52 = state.w67 | state.w52;
      state.w3 = state.w117 & ~state.w168;
      state.w3 = state.w168 ^ state.w3;
      state.w8 = state.w67 | state.w3;
      state.w150 = state.w117 & ~state.w168;
      state.w98 = state.w117 & state.w168;
      state.w98 = state.w83 ^ state.w98;
      state.w72 = state.w117 & state.w72;
      state.w72 = state.w125 ^ state.w72;
      state.w125 = state.w117 & state.w97;
      state.w125 = state.w74 ^ state.w125;
      state.w146 = state.w67 | state.w125;
      state.w126 = state.w67 | state.w125;
      state.w65 = state.w117 & state.w74;
      state.w128 = state.w65 ^ state.w128;
      state.w65 = state.w117 & state.w49;
      state.w143 = state.w117 & state.w97;
      state.w143 = state.w143 & ~state.w67;
      state.w143 = state.w98 ^ state.w143;
      // w17 picks up w117 & ~w17, using the w17 from the w11 block, and then w60 and w161 are
      // mixed in. After one more term is added, w14 takes it in.
      state.w17 = state.w117 & ~state.w17;
      state.w17 = state.w60 ^ state.w17;
      state.w17 = state.w161 & state.w17;
      state.w49 = state.w49 ^ state.w117;
      state.w49 = state.w67 | state.w49;
      state.w49 = state.w3 ^ state.w49;
      state.w3 = state.w117 & state.w168;
      state.w3 = state.w168 ^ state.w3;
      state.w3 = state.w3 & ~state.w67;
      state.w60 = state.w67 & ~state.w117;
      state.w168 = state.w117 & state.w168;
      state.w168 = state.w97 ^ state.w168;
      state.w168 = state.w67 | state.w168;
      state.w98 = state.w117 & ~state.w97;
      state.w98 = state.w83 ^ state.w98;
      state.w90 = state.w98 & state.w67;
      state.w90 = state.w125 ^ state.w90;
      state.w126 = state.w98 ^ state.w126;
      state.w163 = state.w117 & state.w163;
      state.w163 = state.w144 ^ state.w163;
      state.w146 = state.w163 ^ state.w146;
      state.w163 = state.w117 & ~state.w83;
      state.w163 = state.w97 ^ state.w163;
      state.w168 = state.w163 ^ state.w168;
      state.w160 = state.w117 & ~state.w160;
      state.w160 = state.w19 ^ state.w160;
      state.w163 = state.w117 & ~state.w97;
      state.w163 = state.w144 ^ state.w163;
      state.w183 = state.w117 & ~state.w183;
      state.w183 = state.w114 ^ state.w183;
      state.w17 = state.w183 ^ state.w17;
      state.w14 = state.w17 ^ state.w14;
      state.w17 = state.w117 & ~state.w74;
      state.w17 = state.w181 ^ state.w17;
      state.w17 = state.w67 | state.w17;
      state.w17 = state.w163 ^ state.w17;
      state.w163 = state.w117 & state.w97;
      state.w163 = state.w97 ^ state.w163;
      state.w8 = state.w163 ^ state.w8;
      state.w167 = state.w167 | state.w117;
      state.w167 = state.w19 ^ state.w167;
      state.w137 = state.w117 & ~state.w137;
      state.w137 = state.w138 ^ state.w137;
      state.w137 = state.w137 & state.w161;
      state.w137 = state.w72 ^ state.w137;
      // w105 takes in w137 here. Every earlier read of w105 in this call saw its entry value.
      state.w105 = state.w137 ^ state.w105;
      state.w44 = state.w117 & state.w44;
      state.w44 = state.w154 ^ state.w44;
      state.w44 = state.w161 & ~state.w44;
      state.w44 = state.w160 ^ state.w44;
      // w76 is never written in this method. w44 ends as its selected term XOR w76, and the
      // complement is stored in w160, so both forms are left in the state.
      state.w44 = state.w44 ^ state.w76;
      state.w160 = ~state.w44;
      state.w122 = state.w117 & ~state.w122;
      state.w122 = state.w179 ^ state.w122;
      state.w122 = state.w161 & ~state.w122;
      state.w122 = state.w167 ^ state.w122;
      // The w36 read here is still its entry value, because w36 is rewritten further down. As
      // above, the result and its complement end up in w122 and w167.
      state.w122 = state.w122 ^ state.w36;
      state.w167 = ~state.w122;
      state.w74 = state.w74 ^ state.w117;
      state.w52 = state.w74 ^ state.w52;
      state.w147 = state.w132 & state.w147;
      state.w147 = state.w187 ^ state.w147;
      state.w141 = state.w147 ^ state.w141;
      state.w141 = state.w38 | state.w141;
      state.w147 = state.w108 & state.w132;
      state.w147 = state.w132 ^ state.w147;
      state.w147 = state.w147 & ~state.w36;
      state.w147 = state.w93 ^ state.w147;
      state.w147 = state.w187 | state.w147;
      state.w74 = state.w108 & ~state.w132;
      state.w74 = state.w74 & ~state.w36;
      state.w0 = state.w132 & ~state.w0;
      state.w0 = state.w27 ^ state.w0;
      state.w166 = state.w0 ^ state.w166;
      state.w141 = state.w166 ^ state.w141;
      // w51 takes in w141. Then w141 and w166 both start from w51 & ~w56, using the w56 left after
      // it took in w60 and w33.
      state.w51 = state.w141 ^ state.w51;
      state.w141 = state.w51 & ~state.w56;
      state.w166 = state.w51 & ~state.w56;
      state.w73 = state.w132 & ~state.w73;
      state.w73 = state.w104 ^ state.w73;
      state.w73 = state.w73 & ~state.w30;
      state.w130 = state.w132 & ~state.w130;
      state.w130 = state.w57 ^ state.w130;
      state.w96 = state.w130 ^ state.w96;
      state.w96 = state.w96 & ~state.w38;
      state.w96 = state.w184 ^ state.w96;
      // w55 takes in w96 and then selects between the eight fields prepared by w63: w174 with
      // w182, w64 with w82, w178 with w111, and w99 with w142. The four results go into w124, w64,
      // w86 and w10.
      state.w55 = state.w96 ^ state.w55;
      state.w174 = state.w55 & ~state.w174;
      state.w174 = state.w182 ^ state.w174;
      // w124 gets its new value only here, so every earlier read of w124 in this call, including
      // the mask in the first steps, used its entry value. The complement goes to w174.
      state.w124 = state.w174 ^ state.w124;
      state.w174 = ~state.w124;
      state.w64 = state.w55 & state.w64;
      state.w64 = state.w82 ^ state.w64;
      // w187 is never written in this method. w64 keeps the XOR with it, and w82 keeps the
      // complement.
      state.w64 = state.w64 ^ state.w187;
      state.w82 = ~state.w64;
      state.w178 = state.w55 & ~state.w178;
      state.w178 = state.w111 ^ state.w178;
      state.w86 = state.w178 ^ state.w86;
      state.w178 = ~state.w86;
      state.w99 = state.w55 & state.w99;
      state.w99 = state.w142 ^ state.w99;
      state.w10 = state.w99 ^ state.w10;
      // Now that w10 is updated, w99 becomes a temporary. It is first w132 ^ w108 for w85, then
      // w93 | w132, which several of the following steps mask with w108.
      state.w99 = state.w132 ^ state.w108;
      state.w85 = state.w99 ^ state.w85;
      state.w99 = state.w93 | state.w132;
      state.w142 = state.w108 & ~state.w99;
      state.w142 = state.w162 ^ state.w142;
      state.w162 = state.w108 & state.w99;
      state.w162 = state.w99 ^ state.w162;
      state.w162 = state.w36 | state.w162;
      state.w162 = state.w142 ^ state.w162;
      state.w18 = state.w99 ^ state.w18;
      state.w18 = state.w18 & ~state.w187;
      state.w18 = state.w162 ^ state.w18;
      state.w162 = state.w108 & ~state.w99;
      state.w162 = state.w93 ^ state.w162;
      state.w162 = state.w162 & ~state.w36;
      state.w162 = state.w180 ^ state.w162;
      state.w158 = state.w162 ^ state.w158;
      state.w162 = state.w108 & ~state.w99;
      state.w162 = state.w48 ^ state.w162;
      state.w162 = state.w162 & state.w36;
      state.w162 = state.w93 ^ state.w162;
      state.w147 = state.w162 ^ state.w147;
      state.w147 = state.w147 | state.w140;
      state.w147 = state.w18 ^ state.w147;
      // w5 is updated a second time here, and everything from this point reads the new value. The
      // earlier products of w5 used the value from after its first update. Several of the
      // following pairs store one product twice, such as w51 & w18 in w180 and w142, so that each
      // copy can take in a different term later.
      state.w5 = state.w147 ^ state.w5;
      state.w147 = state.w5 & ~state.w84;
      state.w18 = state.w5 & ~state.w56;
      // w5 & ~w18 equals w5 & w56 bit for bit, because w18 is w5 & ~w56.
      state.w162 = state.w5 & ~state.w18;
      state.w162 = state.w51 & ~state.w162;
      state.w166 = state.w18 ^ state.w166;
      state.w48 = state.w18 ^ state.w51;
      state.w180 = state.w51 & state.w18;
      state.w142 = state.w51 & state.w18;
      state.w111 = state.w5 & ~state.w84;
      state.w111 = state.w21 ^ state.w111;
      state.w182 = state.w5 & ~state.w21;
      state.w96 = state.w5 ^ state.w21;
      state.w184 = state.w84 | state.w96;
      state.w130 = state.w96 & ~state.w84;
      state.w57 = state.w84 | state.w96;
      state.w104 = state.w96 & ~state.w84;
      state.w0 = state.w51 & state.w5;
      state.w179 = state.w51 & ~state.w5;
      state.w154 = state.w84 | state.w5;
      state.w154 = state.w96 ^ state.w154;
      state.w96 = state.w21 | state.w5;
      state.w137 = state.w84 | state.w96;
      state.w96 = state.w96 & ~state.w21;
      state.w72 = state.w84 | state.w96;
      state.w137 = state.w96 ^ state.w137;
      state.w96 = state.w51 & state.w5;
      state.w138 = state.w51 & ~state.w5;
      state.w19 = state.w56 | state.w5;
      state.w163 = state.w19 ^ state.w51;
      state.w181 = state.w51 & ~state.w19;
      state.w181 = state.w56 ^ state.w181;
      state.w183 = state.w51 & ~state.w19;
      state.w141 = state.w19 ^ state.w141;
      state.w141 = state.w97 & ~state.w141;
      state.w19 = state.w51 & ~state.w5;
      state.w19 = state.w18 ^ state.w19;
      state.w114 = state.w5 & state.w21;
      state.w144 = state.w21 & ~state.w114;
      state.w184 = state.w144 ^ state.w184;
      state.w104 = state.w144 ^ state.w104;
      state.w98 = state.w84 | state.w144;
      state.w98 = state.w144 ^ state.w98;
      state.w139 = state.w114 ^ state.w139;
      state.w114 = state.w56 & ~state.w5;
      state.w144 = state.w51 & ~state.w114;
      state.w162 = state.w114 ^ state.w162;
      state.w96 = state.w114 ^ state.w96;
      state.w142 = state.w114 ^ state.w142;
      state.w125 = state.w114 | state.w5;
      state.w180 = state.w125 ^ state.w180;
      state.w144 = state.w125 ^ state.w144;
      state.w144 = state.w97 & state.w144;
      state.w125 = state.w51 & ~state.w114;
      state.w125 = state.w114 ^ state.w125;
      state.w70 = state.w51 & state.w114;
      state.w70 = state.w18 ^ state.w70;
      state.w138 = state.w114 ^ state.w138;
      state.w157 = state.w114 ^ state.w51;
      state.w88 = state.w51 & state.w5;
      state.w88 = state.w56 ^ state.w88;
      state.w87 = state.w56 ^ state.w5;
      state.w43 = state.w51 & state.w87;
      state.w43 = state.w56 ^ state.w43;
      state.w92 = state.w87 ^ state.w51;
      state.w179 = state.w87 ^ state.w179;
      state.w87 = state.w21 & ~state.w5;
      state.w147 = state.w87 ^ state.w147;
      state.w69 = state.w5 ^ state.w84;
      // w99 was w93 | w132, so w99 & ~w132 leaves w93 & ~w132. w36 is then rewritten for the first
      // time in this call: it is ORed with that term and combined with w133, w187, w153 and w140
      // before w115 takes it in.
      state.w99 = state.w99 & ~state.w132;
      state.w36 = state.w36 | state.w99;
      state.w36 = state.w133 ^ state.w36;
      state.w36 = state.w36 & ~state.w187;
      state.w133 = state.w108 & ~state.w132;
      state.w133 = state.w132 ^ state.w133;
      state.w153 = state.w133 ^ state.w153;
      state.w36 = state.w153 ^ state.w36;
      state.w36 = state.w36 & ~state.w140;
      state.w36 = state.w158 ^ state.w36;
      // w115 is paired with w89. The AND-NOT w89 & ~w115 is stored in four fields and the OR in
      // two. In w35, w89 ^ (w89 & ~w115) is just w89 & w115, which is then masked by w112 and
      // cleared from w134.
      state.w115 = state.w36 ^ state.w115;
      state.w36 = state.w89 & ~state.w115;
      state.w158 = state.w89 ^ state.w115;
      state.w153 = state.w115 | state.w89;
      state.w133 = state.w89 & ~state.w115;
      state.w118 = state.w115 | state.w89;
      state.w109 = state.w89 & ~state.w115;
      state.w35 = state.w89 & ~state.w115;
      state.w35 = state.w89 ^ state.w35;
      state.w35 = state.w35 & state.w112;
      state.w35 = state.w134 & ~state.w35;
      // w78 and w27 are both read with their entry values before either is reused. w73 collects
      // the result, which then goes into w29.
      state.w78 = state.w132 & ~state.w78;
      state.w78 = state.w27 ^ state.w78;
      state.w73 = state.w78 ^ state.w73;
      state.w73 = state.w73 | state.w38;
      state.w73 = state.w156 ^ state.w73;
      // w29 takes in w73 and is the selector for the rest of the method. It is paired with w7,
      // w37, w45, w53 and the combinations of w7 and w37 prepared after w37 changed.
      state.w29 = state.w73 ^ state.w29;
      state.w73 = state.w71 & ~state.w29;
      state.w73 = state.w37 ^ state.w73;
      state.w73 = state.w45 | state.w73;
      // w172 ^ (w172 & ~w29) equals w172 & w29; for w172=1 and w29=0 it gives 1 ^ 1 = 0.
      state.w156 = state.w172 & ~state.w29;
      state.w156 = state.w172 ^ state.w156;
      state.w78 = state.w156 & ~state.w45;
      state.w182 = state.w182 & state.w29;
      state.w182 = state.w98 ^ state.w182;
      state.w182 = state.w37 & state.w182;
      state.w27 = state.w29 | state.w71;
      state.w27 = state.w7 ^ state.w27;
      state.w27 = state.w45 & ~state.w27;
      state.w130 = state.w29 & ~state.w130;
      state.w130 = state.w137 ^ state.w130;
      state.w137 = state.w101 & ~state.w29;
      state.w151 = state.w29 | state.w37;
      state.w151 = state.w37 ^ state.w151;
      state.w78 = state.w151 ^ state.w78;
      state.w148 = state.w151 ^ state.w148;
      state.w148 = state.w53 & ~state.w148;
      state.w148 = state.w78 ^ state.w148;
      state.w151 = state.w151 & ~state.w45;
      state.w78 = state.w29 | state.w7;
      state.w110 = state.w45 & ~state.w78;
      state.w110 = state.w101 ^ state.w110;
      state.w110 = state.w53 & state.w110;
      state.w13 = state.w45 & ~state.w78;
      state.w13 = state.w137 ^ state.w13;
      state.w110 = state.w13 ^ state.w110;
      state.w78 = state.w45 & ~state.w78;
      state.w78 = state.w37 ^ state.w78;
      state.w78 = state.w53 & ~state.w78;
      state.w68 = state.w29 | state.w68;
      state.w68 = state.w71 ^ state.w68;
      state.w127 = state.w68 ^ state.w127;
      state.w78 = state.w127 ^ state.w78;
      state.w127 = state.w175 ^ state.w29;
      state.w151 = state.w127 ^ state.w151;
      state.w184 = state.w184 & ~state.w29;
      state.w184 = state.w98 ^ state.w184;
      state.w184 = state.w37 & ~state.w184;
      state.w98 = state.w94 & ~state.w29;
      state.w98 = state.w172 ^ state.w98;
      state.w102 = state.w98 ^ state.w102;
      state.w102 = state.w53 & state.w102;
      state.w73 = state.w98 ^ state.w73;
      state.w94 = state.w94 & ~state.w29;
      state.w94 = state.w45 & ~state.w94;
      state.w94 = state.w127 ^ state.w94;
      state.w111 = state.w29 & state.w111;
      state.w111 = state.w69 ^ state.w111;
      state.w69 = state.w45 | state.w29;
      state.w102 = state.w69 ^ state.w102;
      state.w57 = state.w29 | state.w57;
      state.w57 = state.w87 ^ state.w57;
      state.w57 = state.w37 & state.w57;
      state.w57 = state.w111 ^ state.w57;
      state.w87 = state.w29 & state.w87;
      state.w87 = state.w72 ^ state.w87;
      state.w87 = state.w37 & ~state.w87;
      state.w87 = state.w130 ^ state.w87;
      state.w130 = state.w172 & ~state.w29;
      state.w130 = state.w175 ^ state.w130;
      state.w130 = state.w130 & ~state.w45;
      state.w130 = state.w156 ^ state.w130;
      state.w130 = state.w53 & ~state.w130;
      state.w147 = state.w29 & state.w147;
      state.w147 = state.w154 ^ state.w147;
      state.w184 = state.w147 ^ state.w184;
      state.w104 = state.w29 & ~state.w104;
      state.w104 = state.w139 ^ state.w104;
      state.w182 = state.w104 ^ state.w182;
      state.w104 = state.w71 & ~state.w29;
      state.w104 = state.w101 ^ state.w104;
      state.w104 = state.w104 & ~state.w45;
      state.w104 = state.w127 ^ state.w104;
      state.w130 = state.w104 ^ state.w130;
      state.w175 = state.w29 | state.w175;
      state.w175 = state.w71 ^ state.w175;
      state.w27 = state.w175 ^ state.w27;
      state.w27 = state.w53 & ~state.w27;
      state.w27 = state.w151 ^ state.w27;
      // By the same rule, w7 ^ (w7 & ~w29) is w7 & w29. It is then masked by ~w45, XORed with w29,
      // masked by w53 and merged with w73.
      state.w151 = state.w7 & ~state.w29;
      state.w151 = state.w7 ^ state.w151;
      state.w151 = state.w151 & ~state.w45;
      state.w151 = state.w29 ^ state.w151;
      state.w151 = state.w53 & state.w151;
      state.w151 = state.w73 ^ state.w151;
      // This is the last use of w172. It ends as w94 ^ (w53 & ~(w172 & ~w29 & w45)).
      state.w172 = state.w172 & ~state.w29;
      state.w172 = state.w172 & state.w45;
      state.w172 = state.w53 & ~state.w172;
      state.w172 = state.w94 ^ state.w172;
      // w94 is reused as w108 & w93 & ~w132. It feeds both w185 and w74, which are then combined
      // into w23.
      state.w94 = state.w93 & ~state.w132;
      state.w94 = state.w108 & state.w94;
      state.w185 = state.w94 ^ state.w185;
      state.w185 = state.w187 | state.w185;
      state.w185 = state.w99 ^ state.w185;
      state.w185 = state.w185 & ~state.w140;
      state.w74 = state.w94 ^ state.w74;
      state.w74 = state.w187 | state.w74;
      state.w74 = state.w85 ^ state.w74;
      state.w185 = state.w74 ^ state.w185;
      // w23 is written only here. It takes in w185, which by now also contains w74.
      state.w23 = state.w185 ^ state.w23;
      // The method ends by leaving w33 & ~w91 in w91. Here w91 is still the w154 ^ w5 formed
      // earlier, built from w154 and the once-updated w5 as they were at that point.
      state.w91 = state.w33 & ~state.w91;
   }
}
