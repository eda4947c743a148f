/*
 * Three vote states; declaration order fixes the ordinals READY 0, NOW 1, END 2.
 */
package com.dalritix.dalritix.view.fanplus;

public enum VoteStatus {
    READY,
    NOW,
    END
}
