/*
 * Lists the two game types: GameChatView selects SHAIZI from its first game button and CAIQUAN
 * from its second.
 */
package com.eltetia.cloud.view.game;

public enum Game {
    SHAIZI, CAIQUAN
}
