/*
 * Declares no methods and serves as the type of GameCenterWrapper's gameCenter field.
 */
package org.cocos2dx.lib;

public interface GameCenterClient {
}
