/*
 * Declares a public interface with no methods, so implementing it adds nothing.
 */
package org.cocos2dx.lib;

public interface EmptyMarker {

}
