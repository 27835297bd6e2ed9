/*
 * Declares a public final class with no members, so it holds no state.
 */
package org.cocos2dx.lib;

public final class EmptyHolder {
}
