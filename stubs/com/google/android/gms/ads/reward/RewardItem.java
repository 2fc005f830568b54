// Stand-in for Google's mobile ads SDK: the reward of a watched video.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
