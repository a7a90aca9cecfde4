// Stand-in type of the sign-in and compliance service: the reward of a real-name check.
package com.ss.union.game.sdk.core.realName.entity;

public class LGRealNameRewardInfo {
}
