// Stand-in for the ad mediation SDK (an ad service, not rebuilt): the reward of a played video.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
