// Stand-in for the Mintegral SDK: reward info (type only).
package com.mbridge.msdk.out;

public class RewardInfo {
}
